// Stand-in for the pull-to-refresh library's combined refresh and load-more callback.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

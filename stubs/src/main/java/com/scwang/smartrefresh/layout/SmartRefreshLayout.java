// Stand-in for the pull-to-refresh library's SmartRefreshLayout: a frame around one scrolling
// child. Dragging past the start of the content calls the refresh listener, dragging past its end
// calls the load-more listener; finishRefresh/finishLoadMore end those states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ClassicsHeader header;
    private final int touchSlop;
    private final float triggerDistance;
    private float downPos;
    /** 1 while pulling at the start of the content, -1 at its end, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** The refresh layout pulls along the vertical axis; the horizontal one overrides this. */
    protected boolean isHorizontal() {
        return false;
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.onRefreshing();
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    private void startLoadMore() {
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canScroll(View v, int direction) {
        return isHorizontal() ? v.canScrollHorizontally(direction) : v.canScrollVertically(direction);
    }

    private float pos(MotionEvent ev) {
        return isHorizontal() ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = pos(ev);
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float d = pos(ev) - downPos;
            boolean notFull = !canScroll(content, -1) && !canScroll(content, 1);
            if (d > touchSlop && enableRefresh && !refreshing && !canScroll(content, -1)) {
                dragDirection = 1;
            } else if (d < -touchSlop && enableLoadMore && !loading && !noMoreData
                    && !canScroll(content, 1) && (loadMoreWhenContentNotFull || !notFull)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        float d = (pos(ev) - downPos) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                d = dragDirection > 0 ? Math.max(d, 0) : Math.min(d, 0);
                if (isHorizontal()) {
                    content.setTranslationX(d);
                } else {
                    content.setTranslationY(d);
                }
                if (header != null && dragDirection > 0) {
                    header.setVisibility(VISIBLE);
                    header.onPull(d >= triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                content.setTranslationY(0);
                boolean passed = Math.abs(d) >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = dragDirection;
                dragDirection = 0;
                if (passed && direction > 0) {
                    autoRefresh();
                } else if (passed) {
                    startLoadMore();
                } else if (header != null && !refreshing) {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}

/*
 * Notice callbacks: the notice list, a read result as a nullable Int, and an IntArray with a
 * position.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.NoticeEntity

interface NoticeView : IBaseView {
    fun onGetNoticeList(data: NoticeEntity?)
    fun onReadNotice(data: Int?)
    fun readNotice(datas: IntArray, position: Int)
}

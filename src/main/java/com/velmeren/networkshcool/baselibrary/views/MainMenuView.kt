/*
 * Main-menu callbacks, all abstract: a lesson list that may be null, deal count, unread notices
 * and IM token. onGetImToken is separate from IBaseView's optional interimToken, though both carry
 * an InterIMToken.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.DealNumEntity
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity

interface MainMenuView : IBaseView {
    fun onLessonList(it: List<LessonEntity>?)
    fun onDealNum(it: DealNumEntity)
    fun onUnreadNotice(data: UnreadNoticeEntity)
    fun onGetImToken(interimToken:InterIMToken)
}

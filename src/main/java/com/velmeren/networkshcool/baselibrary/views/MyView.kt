/*
 * Callbacks for the user's own pages: user info, extended info, a QR code Bitmap, orders, lessons
 * and lesson detail. Every member has an empty default body, so implementers override only what
 * they show. The two user info payloads may be null, while the lists, Bitmap and detail may not.
 */
package com.velmeren.networkshcool.baselibrary.views

import android.graphics.Bitmap
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MyLessonItemEntity
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.entity.UserExtInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity

interface MyView : IBaseView {
    fun showUserInfo(userInfo: UserInfoEntity?) {}
    fun showUserExtInfo(userExtInfo: UserExtInfoEntity?) {}
    fun showQRCode(bitmap: Bitmap) {}
    // 查询我的订单
    fun showMyOrder(list: List<MyOrderEntity>) {}
    // 查询我的课程
    fun showMyLesson(list: List<MyLessonItemEntity>) {}
    // 查询我的课程(课程详情)
    fun showMyLessonDetail(myLessonDetailEntity: MyLessonDetailEntity) {}



}

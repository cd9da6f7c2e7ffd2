/*
 * Saves the user's name and, optionally, a new avatar. Given images, it uploads them through an
 * UploadPresenter and sends the save from the upload callback; otherwise it saves at once with no
 * avatar. The save runs on the io scheduler, delivers on the main thread, and drives the view's
 * loading, success and failure states.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkschool.impushlibrary.login.TUIWrapper
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.views.EditUserInfoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * 功能：用户信息
 */
class EditUserInfoPresenter(mContext: Context, mView: EditUserInfoView) : BasePresenter<EditUserInfoView>(mContext, mView) {
    /**
     * Built with the same context and view as this presenter.
     */
    private val uploadPresenter: UploadPresenter = UploadPresenter(mContext, mView)

    fun saveUserInfo(imgList: List<String>, name: String) {
        if (imgList.isNotEmpty()) {
            // One save request is sent per uploaded entity: its path goes to the server, while its
            // url is stored in prefs and set on TUIWrapper.
            uploadPresenter.uploadFile("avatar", imgList.toMutableList()) {
                for (uploadEntity in it) {
                    saveUserInfo(uploadEntity.path, name)
                    AppPrefsUtil.setRemoteHeaderUrl(uploadEntity.url)
                    TUIWrapper.getInstance().setSelfAvatar(uploadEntity.url)
                }
            }
        } else {
            // An empty avatar is left out of the map, so only the username is sent.
            saveUserInfo("", name)
        }
    }

    private fun saveUserInfo(avatar: String, name: String) {
        // Loading ends with hideSuccessLoading on success; on failure only showFailed is called.
        mView?.showLoading()

        val map = HashMap<String, String>()

        if (avatar.isNotEmpty())
            map["avatar"] = avatar

        map["username"] = name

        val observable: Observable<Response<ApiResponse<String>>> =
            RetrofitServiceManager.getInstance().getService(
                UserApiService::class.java, MKHttpConfigs.BASE_USER, "v1"
            ).saveUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : BaseSubscriber<Response<ApiResponse<String>>>(mContext, false, false) {

            override fun onSuccess(t: Response<ApiResponse<String>>) {
                mView?.hideSuccessLoading()
                mView?.handlerSuccess()
            }

            override fun onFailure(message: String, errorCode: Int) {
                mView?.showFailed()
            }
        })
    }
}

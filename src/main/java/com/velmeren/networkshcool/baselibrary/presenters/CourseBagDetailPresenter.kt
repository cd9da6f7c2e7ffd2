/*
 * Backs a course-bag detail screen: it loads one appointment's details, cancels an appointment and
 * fetches playback-room parameters. Each call gets a service from RetrofitServiceManager against
 * MKHttpConfigs.BASE_TEA_STU "v1", applies RxUtils.ioToMain() and reports results to
 * CourseBagDetailView. Playback entries are copied into TKJoinBackRoomModel objects before they
 * are handed to the view.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.entity.JoinPlaybackRoomEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CourseBagDetailView

import retrofit2.Response

class CourseBagDetailPresenter(mContext: Context, mView: CourseBagDetailView) : BasePresenter<CourseBagDetailView>(mContext, mView) {



    fun getAppointDetail(appointId: Int) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1").getAppointDetail(appointId).compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<Response<ApiResponse<AppointItemEntity>>>(mContext, false, false) {

            override fun onSuccess(t: Response<ApiResponse<AppointItemEntity>>?) {
                // The data check and the status check below are independent. A response that
                // carries data and has a status other than 200 calls both onAppointDetailSuccess
                // and onFailedMsg.
                t?.body()?.data?.let {
                    mView?.onAppointDetailSuccess(it)
                }
                // This compares the HTTP status code of the Retrofit response, not a code field
                // inside the body.
                if (t?.code() != 200) {
                    mView?.onFailedMsg(t?.body()?.msg.toString())
                }
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mView?.onFailedMsg(message)
            }
        })
    }




    fun onCancelAppointCourse(appointId: Int, id: Int) {
        // The loading indicator opened here is closed on both paths. Success closes it with
        // hideSuccessLoading and then reports the cancel, while failure closes it with hideLoading
        // and then shows the message.
        mView?.showLoading()
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1").cancelAppoint(appointId, id).compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
            override fun onSuccess(t: Response<ApiResponse<Any>>) {
                mView?.hideSuccessLoading()
                mView?.onAppointCancelSuccess()
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mView?.hideLoading()
                mView?.onFailedMsg(message)
            }

        })
    }



    /**
     * 获取加入回放教室参数
     */
    fun requestJoinPlaybackRoom(serialId: String) {
        // Uses CourseApiService rather than UserApiService. Its subscriber is built with true as
        // the second argument, unlike the other calls in these presenters.
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java,MKHttpConfigs.BASE_TEA_STU, "v1").joinPlaybackRoom(serialId)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<JoinPlaybackRoomEntity>>>>(mContext, true, false){
                override fun onSuccess(response: Response<ApiResponse<List<JoinPlaybackRoomEntity>>>) {
                    val entries = response.body()?.data
                    val models = arrayListOf<TKJoinBackRoomModel>()
                    // If data is null, the loop is skipped and joinPlaybackRoom still receives an
                    // empty list. Otherwise each entry maps to one model, with seven fields copied
                    // one-to-one.
                    entries?.let {
                        for (entry in entries){
                            val model = TKJoinBackRoomModel()
                            model.roomId = entry.room_id
                            model.name = entry.name
                            model.title = entry.title
                            model.url = entry.url
                            model.mp4url = entry.mp4url
                            model.m4aurl = entry.m4aurl
                            model.state = entry.state
                            models.add(model)
                        }
                    }
                    mView?.joinPlaybackRoom(models)
                }

                override fun onFailure(message: String, errorCode: Int) {
                }
            })
    }


}

package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.networkshcool.baselibrary.entity.JoinPlaybackRoomEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonDetailEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.JoinRoomView
import retrofit2.Response

class JoinRoomPresenter(context: Context, mView: JoinRoomView) : BasePresenter<JoinRoomView>(context, mView) {

    /**
     * Asks for the room of a lesson and hands the model on with the room filled in. The user, the
     * name and the role stay as the caller set them.
     */
    fun requestJoinRoom(serial: String, model: TKJoinRoomModel) {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .joinRoom(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LessonDetailEntity>>>(mContext, true, false) {
                override fun onSuccess(t: Response<ApiResponse<LessonDetailEntity>>) {
                    val room = t.body()?.data ?: return
                    model.roomId = room.room_id
                    model.roomtype = room.roomtype
                    model.serialId = serial
                    model.pwd = room.pwd
                    model.state = room.state
                    model.startTime = room.starttime
                    mView?.joinRoom(model)
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    /**
     * Asks for the recordings of a lesson; the view gets one model for each, in the server's
     * order, and an empty list when there is none.
     */
    fun requestJoinPlaybackRoom(serial: String) {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .joinPlaybackRoom(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<JoinPlaybackRoomEntity>>>>(mContext, true, false) {
                override fun onSuccess(t: Response<ApiResponse<List<JoinPlaybackRoomEntity>>>) {
                    val list = t.body()?.data.orEmpty().map {
                        TKJoinBackRoomModel().apply {
                            roomId = it.room_id
                            name = it.name
                            title = it.title
                            url = it.url
                            mp4url = it.mp4url
                            m4aurl = it.m4aurl
                            state = it.state
                        }
                    }
                    mView?.joinPlaybackRoom(list)
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }
}

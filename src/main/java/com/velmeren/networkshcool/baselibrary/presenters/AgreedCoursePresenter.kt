/*
 * Drives the teacher-appointment screens. Each network method fires one UserApiService call
 * against the BASE_TEA_STU host with "v1", composes it with RxUtils.ioToMain() and passes the
 * unwrapped data from a BaseSubscriber to a view. Results go either to the presenter's own weakly
 * held view or to a listener passed in, so a caller can route some answers to another view.
 * adjustTimeArrayList makes no request: it trims a slot list locally and wraps the result in a
 * Response, so it flows through the same subscriber path. The class keeps no state between calls,
 * and only onCommitAppoint reports failures to the view.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaDetail
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.AgreedCoursesView

import io.reactivex.Observable

import retrofit2.Response

/**
 * Declares no fields of its own. Context and view come from BasePresenter as weak references, so
 * every mView?. call is skipped once the view has been collected or detachView has run.
 */
class AgreedCoursePresenter(mContext: Context, mView: AgreedCoursesView) :
    BasePresenter<AgreedCoursesView>(mContext, mView) {

    fun getTeaList(appointId:Int,page:Int,date:String,name:String){
        // Asks for page `page` with 50 rows. The date and name filters are added to whatever
        // paging keys getPageRowMap returns.
        var map = MKHttpConfigs.getPageRowMap(page,50)
        map["data"] = date
        map["name"] = name
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .appointTeacher(appointId,map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<AppointTeaEntity>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<AppointTeaEntity>>) {
                    // Only a non-null body with non-null data reaches the view. An error body or
                    // missing data ends silently, and so does onFailure below.
                    t.body()?.data?.let {
                        mView?.onAppointTeaListSuccess(it)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }
            })
    }

    /**
     * Sends the same request as the overload above, but hands the result to the given listener
     * instead of mView. The listener is captured strongly by the subscriber until the request
     * finishes, unlike the weakly held mView.
     */
    fun getTeaList(appointId:Int,page:Int,date:String,name:String,listener: AgreedCoursesView){
        var map = MKHttpConfigs.getPageRowMap(page,50)
        map["data"] = date
        map["name"] = name
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .appointTeacher(appointId,map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<AppointTeaEntity>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<AppointTeaEntity>>) {
                    t.body()?.data?.let {
                        listener?.onAppointTeaListSuccess(it)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }
            })
    }

    /**
     * Fetches one teacher's time slots for a day and lesson. The list is passed on as a new
     * MutableList.
     */
    fun getTeaFreetTimeList(appointId: Int,userid:Int,data:String,lesson_id:String){
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .appointTeacherTime(appointId,userid,data,lesson_id)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<AppointTeaFreetTime>>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<List<AppointTeaFreetTime>>>) {
                    t.body()?.data?.let {
                        mView?.onAppointTeaFreetTimeSuccess(it.toMutableList())
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }
            })
    }

    /**
     * The body carries teacher id, date, start time, end time and lesson id, while appointId goes
     * to apoint as a separate argument.
     */
    fun onCommitAppoint(appointId: Int,appointLessonId:Int,userid: Int,data: String,fromTime: String,toTime: String){
        var map :MutableMap<String, Any> = HashMap()
        map["teacher_id"] = userid
        map["start_date"] = data
        map["start_time"] = fromTime
        map["end_time"] = toTime
        map["lesson_id"] = appointLessonId
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .apoint(appointId,map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<Any>>) {
                    // The view hears of success only when data is non-null. The flag is whether
                    // the HTTP status was exactly 200, and the text is the HTTP status message,
                    // not anything from the ApiResponse.
                    t.body()?.data?.let {
                        mView?.onAppointSuccess(t.code()==200,t.message())
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                    // Failures always report false, with the subscriber's message or the literal
                    // "onFailure" when none is given.
                    if (message != null){
                        mView?.onAppointSuccess(false,message)
                    }else{
                        mView?.onAppointSuccess(false,"onFailure")
                    }
                }
            })

    }

    /**
     * type is not sent to the server. It is handed back unchanged with the detail, so the listener
     * gets it paired with the matching result.
     */
    fun getTeaDetail(appointId:Int,userid:Int,type:Int,listener: AgreedCoursesView){
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .appointTeacherDetail(appointId,userid)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<AppointTeaDetail>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<AppointTeaDetail>>) {
                    t.body()?.data?.let {
                        listener?.onAppointTeaDetailSuccess(it,type)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }
            })
    }

    fun adjustTimeArrayList(timeArrayList: List<AppointTeaFreetTime>){
        // fromCallable runs the trim inside the Rx chain. It goes through the same
        // RxUtils.ioToMain() transformer as the network calls, and the view gets the result
        // through adjustTimeList.
        Observable.fromCallable {
            var timeList = timeArrayList.toMutableList()
            // Block size is 16 slots when ScreenUtils reports a pad and 8 otherwise. Slots are
            // only ever removed in whole blocks of this size.
            val gap = if (ScreenUtils.getInstance().isPad(mContext)) 16 else 8
            if (timeArrayList.isEmpty()){
                timeList.clear()
            }else{
                // Trim fully idle blocks of `gap` slots from both ends
                while (timeList.size >=gap) {
                    // The loop stops once both end blocks contain a non-zero status. Otherwise at
                    // least one end is all zero and gets dropped, so every pass shrinks the list
                    // and the loop ends by size < gap at the latest. Example with gap 8 and 24
                    // slots where only the middle 8 hold non-zero status: pass one drops the first
                    // 8 and then the last 8, leaving 8. Pass two finds non-zero in both ends,
                    // which are the same 8 slots, and breaks.
                    if (timeList.take(gap).any { it.status != 0 }) {
                        if (timeList.takeLast(gap).any { it.status != 0 }) {
                            break
                        }
                    }
                    if (timeList.take(gap).all { it.status == 0 }) {
                        timeList =
                            timeList.drop(gap).toMutableList()
                    }
                    // This test runs on the list as already shortened at the front. If fewer than
                    // gap slots remain, takeLast covers them all and dropLast empties the list.
                    // For example, 10 all-zero slots with gap 8 drop to 2 and then to none.
                    if (timeList.takeLast(gap).all { it.status == 0 }) {
                        timeList =
                            timeList.dropLast(gap).toMutableList()
                    }
                }
            }
            // Status 0 and "success" are set locally. Response.success gives HTTP 200, so
            // onSuccess below reads this the same way as a server reply.
            val response = ApiResponse<List<AppointTeaFreetTime>>(0, "success", timeList)
            Response.success(response)
        }
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<AppointTeaFreetTime>>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<List<AppointTeaFreetTime>>>) {
                    t.body()?.data?.let {
                        mView?.adjustTimeList(it.toMutableList())
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }
            })
    }
}

package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LessonReportEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.views.LessonReportView
import retrofit2.Response

/**
 * Loads a student's report of one lesson for the LessonReportView; a failure only shows its
 * message. A remark's name and text are translated by the chat SDK into the language chosen for
 * translations.
 */
class LessonReportPresenter(private val context: Context, private val view: LessonReportView) {

    fun getLessonReport(serial: String?) {
        if (serial.isNullOrEmpty()) return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getLessonReport(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LessonReportEntity>>>(context, true, true) {
                override fun onSuccess(response: Response<ApiResponse<LessonReportEntity>>) {
                    response.body()?.data?.let { view.onLessonReport(it) }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                }
            })
    }

    /** Translates the remark's name and text (the blank ones are left out) of the report's row at position. */
    fun translate(name: String?, content: String?, position: Int) {
        val texts = listOfNotNull(name, content).filter { it.isNotBlank() }.distinct()
        if (texts.isEmpty()) return
        val target = MultiLanguageUtil.getInstance().getTransLanguage()
        V2TIMManager.getMessageManager().translateText(texts, null, target, object : V2TIMValueCallback<HashMap<String, String>> {
            override fun onSuccess(result: HashMap<String, String>) {
                name?.let { result[it] }?.let { view.onNameTranslated(it, position) }
                content?.let { result[it] }?.let { view.onContentTranslated(it, position) }
            }

            override fun onError(code: Int, desc: String) {
                view.showTranslateError(desc, position)
            }
        })
    }
}

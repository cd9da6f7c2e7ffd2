/*
 * Loads a teacher's homework detail and deletes a homework after the user confirms it in a dialog,
 * reporting results to HomeworkDetailView. showDeleteDialog is the only path to deleteHomework:
 * the private request runs only when the dialog's confirm callback fires.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.HomeworkTeacherDetailEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKCommonDialog
import com.velmeren.networkshcool.baselibrary.views.HomeworkDetailView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class HomeworkDetailPresenter(mContext: Context, mView: HomeworkDetailView) : BasePresenter<HomeworkDetailView>(mContext, mView) {

    fun getHomeworkTeacherDetails(homeworkId: String?) {
        // A null id skips the request, and the view gets no callback.
        if (homeworkId == null) return
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .getHomeworkTeacherDetails(homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkTeacherDetailEntity>>>(mContext, true, false) {
                    override fun onSuccess(response: Response<ApiResponse<HomeworkTeacherDetailEntity>>) {
                        val t = response.body()?.data
                        mView?.showHomeworkInfo(t)
                    }

                    // Failures are ignored, so the view keeps whatever it showed before.
                    override fun onFailure(message: String, errorCode: Int) {
                    }
                })
    }

    fun showDeleteDialog(homeworkId: String, hwTitle: String) {
        // The tip string is a format template filled with hwTitle; with no context it falls back
        // to an empty template, which gives an empty message.
        val deleteDialog = MKCommonDialog(R.string.mk_warm_tip, String.format(mContext?.resources?.getString(R.string.mk_hw_delete)
                ?: "", hwTitle), R.string.mk_cancel, R.string.mk_confirm)
        deleteDialog.setListener(object : MKCommonDialog.OnClickListener {
            override fun onEnsure() {
                // Cancelling does nothing; only confirming sends the delete request.
                deleteHomework(homeworkId)
            }
        })
        // The context must be a FragmentActivity; any other or null context makes the !! throw a
        // NullPointerException before the dialog appears.
        deleteDialog.show((mContext as? FragmentActivity)?.supportFragmentManager!!, null)
    }

    private fun deleteHomework(hId: String) {
        // An empty id stops here, so the confirmed dialog then has no effect.
        if (hId.isEmpty()) return
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .deleteHomework(hId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<String>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<String>>?) {
                        // Any response that reaches onSuccess is reported as a successful delete;
                        // the body and its result field are not inspected.
                        mView?.deleteHomeworkSuccess()
                    }

                    override fun onFailure(message: String?, errorCode: Int) {

                    }
                })
    }

}

/*
 * Base for the presenters. It holds the context and view through weak references and exposes them
 * as nullable properties, so presenter code calls the view with ?. and does nothing once either
 * has been collected or detachView has run. A CompositeDisposable collects subscriptions that
 * subclasses register with addDisposable. detachView disposes these subscriptions and drops both
 * references, and should be called when the view is torn down. It also offers two shared requests:
 * the company list with a cached fallback, and an interim token.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.views.IBaseView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import retrofit2.Response

open class BasePresenter<T : IBaseView>(context: Context, view: T) {
    /**
     * Weak references keep pending requests from holding the context and view in memory.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val viewRef: WeakReference<T> = WeakReference(view)
    private val compositeDisposable = CompositeDisposable()

    protected fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    /**
     * Read again on each access, so the value can turn null between two uses.
     */
    protected val mContext: Context?
        get() = contextRef.get()
    protected val mView: T?
        get() = viewRef.get()


    fun detachView() {
        // clear() disposes the registered subscriptions but leaves the container usable for later
        // addDisposable calls, unlike dispose().
        compositeDisposable.clear()
        contextRef.clear()
        viewRef.clear()
    }

    fun getCompanyAll(){
        // The whole request is skipped while VariableConfig.checkIdentityFlag is true, and the
        // view then gets no callback.
        if (!VariableConfig.checkIdentityFlag) {
            RetrofitServiceManager.getInstance().getService(
                UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU,
                "v1"
            )
                .allCompany()
                .compose(RxUtils.ioToMain())
                .subscribe(object :
                    BaseSubscriber<Response<ApiResponse<List<UserCompany>>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<List<UserCompany>>>) {
                        t.body()?.data?.let {
                            // Every success overwrites the list cached under "company_list", which
                            // onFailure reads back.
                            AppPrefsUtil.setDataList("company_list", it)
                            mView?.onCompanyList(it)
                        }
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        //回退机制
                        var  list =AppPrefsUtil.getDataList("company_list", UserCompany::class.java)
                        // With an empty cache the view gets no call at all on failure.
                        if (!list.isEmpty()){
                            mView?.onCompanyList(list.toMutableList())
                        }

                    }


                })
        }
    }

    fun getInterimToken(){
        // Unlike the other requests, this one goes to the BASE_USER host through AuthApiService.
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java,MKHttpConfigs.BASE_USER,
            "v1")
            .getInterimToken()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<InterIMToken>>>(mContext,false,false){
                override fun onSuccess(t: Response<ApiResponse<InterIMToken>>?) {
                    // t is nullable in this override, so the body is reached with ?. too. Failures
                    // are ignored.
                    t?.body()?.data?.let {
                        mView?.interimToken(it)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {

                }


            })
    }


}

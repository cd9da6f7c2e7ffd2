/*
 * Checks for a newer app version by posting the company domain and version to the update URL from
 * VariableConfig, and reports the parsed UpdateInfo, or null, to the UpdateView. It uses a raw
 * OkHttp call from CallManager instead of the Retrofit and Rx path, so the result arrives on
 * OkHttp's callback thread.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.google.gson.Gson
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo
import com.velmeren.networkshcool.baselibrary.http.utils.CallManager
import com.velmeren.networkshcool.baselibrary.views.IBaseView
import com.velmeren.networkshcool.baselibrary.views.UpdateView

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UpdatePresenter(mContext: Context, mView: UpdateView) : BasePresenter<UpdateView>(mContext, mView) {

    fun getUpdateInfo() {
        // no update check for this package or for Google builds
        if (mContext?.packageName == "com.velmeren.chenmi") {
            return
        }
        if (TKExtManage.getInstance().isGoogle())
            return

        // Of the four form fields, only companydomain and version vary; source and type are
        // constant strings.
        val companyDomain: String = TKExtManage.getInstance().companyDomain
        val postRequest = CallManager.getInstance(VariableConfig.versionUpdateUrl)
                .getPostRequest(hashMapOf<String, String>().apply {
                    put("companydomain", companyDomain)
                    put("source", "4")
                    put("type", "9")
                    put("version", VariableConfig.versionUpdateVersion)
                })

        postRequest.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            // A transport failure produces no callback, while each response with a body produces
            // exactly one: the info when result is 0, null otherwise.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body()
                    if (body != null) {
                        val resp = body.string()
                        if (resp != null) {
                            // An empty body makes Gson return null, so reading result throws and
                            // the catch reports null instead.
                            val info = Gson().fromJson(resp, UpdateInfo::class.java)
                            if (info.result == 0) {
                                mView?.onUpdateInfo(info)
                            } else {
                                mView?.onUpdateInfo(null)
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    mView?.onUpdateInfo(null)
                }
            }
        })
    }
}

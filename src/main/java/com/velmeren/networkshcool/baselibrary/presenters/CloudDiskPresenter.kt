/*
 * Drives a cloud-disk screen: it lists personal or company disk contents, creates folders, deletes
 * selected entries, reads the upload size limit and uploads local files. Each method gets a
 * UserApiService from RetrofitServiceManager against MKHttpConfigs.BASE_TEA_STU, applies
 * RxUtils.ioToMain(), subscribes a BaseSubscriber and reports the outcome through view callbacks.
 * Uploading is a two-step chain. The inner UploadPresenter first sends the files. Its callback
 * then registers the returned entries with the disk on the "v4" endpoint, while every other call
 * here uses "v1".
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadFileMaxSizeEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CloudDistView
import com.velmeren.networkshcool.baselibrary.views.UploadView

import retrofit2.Response

class CloudDiskPresenter(mContext: Context, mView: CloudDistView) : BasePresenter<CloudDistView>(mContext, mView) {
    /**
     * The view is cast to UploadView at construction, so passing a CloudDistView that does not
     * also implement UploadView throws here.
     */
    private val uploadPresenter = UploadPresenter(mContext, mView as UploadView)
    /**
     * The map is sent as the request's parameters unchanged. If a 403 can come back, it must hold
     * an Int under "company_id", because the failure handler casts that value to Int.
     */
    fun getMyCloudDisk( mMap: Map<String, Any>) {

        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getMyCloudDisk(mMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<NetworkDiskEntity>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<NetworkDiskEntity>>) {
                        // A missing body or null data fires no view callback at all, so the screen
                        // is neither updated nor told of failure.
                        t.body()?.data?.let {
                            // Map values are non-null, so only an absent key reads as null. A map
                            // containing "keywords" routes the result to onGetSearchList; one
                            // without that key goes to onGetDiskList.
                            if (mMap["keywords"] == null) {
                                mView?.onGetDiskList(it)
                            } else {
                                mView?.onGetSearchList(it)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        if (errorCode == 403) {
                            mView?.onErrorNoPermission(mMap["company_id"] as Int)
                        } else {
                            mView?.showFailed()
                        }
                    }

                })

    }
    /**
     * Has the same callback routing and 403 handling as getMyCloudDisk, but calls the resource
     * endpoint.
     */
    fun getCompanyCloudDisk( mMap: Map<String, Any>) {

        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .resource(mMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<NetworkDiskEntity>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<NetworkDiskEntity>>) {
                        t.body()?.data?.let {
                            if (mMap["keywords"] == null) {
                                mView?.onGetDiskList(it)
                            } else {
                                mView?.onGetSearchList(it)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        if (errorCode == 403) {
                            mView?.onErrorNoPermission(mMap["company_id"] as Int)
                        } else {
                            mView?.showFailed()
                        }
                    }

                })

    }

    /**
     * Sends the folder title as "catalog_title" and the parent directory as "pid", for example
     * it="Notes", dirId=5. On success the list is refreshed before loading is hidden, while
     * failure only calls showFailed.
     */
    fun onCreateNewFiles(it: String, dirId: Int, submitWay: Int) {
        val mMap = HashMap<String, Any>()
        mMap["catalog_title"] = it
        mMap["pid"] = dirId
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .onCreateFiles(submitWay, mMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<Any>>) {
                        mView?.onRefreshList()
                        mView?.hideLoading()
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.showFailed()
                    }

                })
    }

    fun getUploadFileMaxSize(company_id: Int) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1").getUploadFileMaxSize(company_id).compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<Response<ApiResponse<UploadFileMaxSizeEntity>>>(mContext, false, false) {
            override fun onSuccess(t: Response<ApiResponse<UploadFileMaxSizeEntity>>) {
                // max_filesize is passed on as-is, so a missing body or data reaches onIntentFiles
                // as null.
                mView?.onIntentFiles(t.body()?.data?.max_filesize)
                mView?.hideLoading()
            }

            override fun onFailure(message: String, errorCode: Int) {
                mView?.showFailed()
            }

        })

    }

    /**
     * Each selected entry becomes an {"id", "type"} map under "ids". A null selection still sends
     * the request, with an empty list.
     */
    fun  onDelFiles(submitWay: Int, networkDiskBeansSelected: List<NetworkDiskEntity.DataBean>?) {
        val list=ArrayList<Map<String, Any>>()
        networkDiskBeansSelected?.forEach {   bean->
           list.add( mapOf("id" to bean.id,"type" to bean.type_id ))
        }
        val mMap = HashMap<String, Any>()
        mMap["ids"] = list
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .onDelFiles(submitWay, mMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<Any>>) {
                        mView?.onDelSuccess()
                        mView?.onRefreshList()
                        mView?.hideLoading()
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.showFailed()
                    }

                })
    }

    fun uploadFile(company_id: Int,dir_id:Int, fileList: MutableList<String>) {
        // With an empty list nothing is uploaded and no view callback fires.
        if (fileList.isNotEmpty()) {
            uploadPresenter.uploadFile("temp", fileList) {
                val files = mutableListOf<Map<String,Any>>()
                it.forEach { uploadEntity ->
                    files.add(mapOf("url" to uploadEntity.url, "name" to uploadEntity.name, "is_dynamic" to if (uploadEntity.name.endsWith("pptx")) 1 else 0))
                }
                RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
                        .uploadCloudFiles(company_id, mapOf("files" to files,"dir_id" to dir_id))
                        .compose(RxUtils.ioToMain())
                        .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                            override fun onSuccess(response: Response<ApiResponse<Any>>) {
                                mView?.hideSuccessLoading()
                                mView?.onRefreshList()
                            }

                            override fun onFailure(message: String, errorCode: Int) {
                                mView?.showFailed()
                            }
                        })
            }

        }
    }
}

/*
 * Uploads homework resources or plain file paths in three asynchronous stages: one upload-token
 * request per file, then a single TKUploadUtils batch upload once every token has arrived, then
 * one file-info request per uploaded entry to obtain its id. Each stage collects callback results
 * in a local list and moves on only when that list's size matches the expected count, so entries
 * end up in arrival order rather than input order. Progress and failures go to the view. `upload`
 * filters and delegates to `uploadWithId`, and `uploadFile` works on raw path strings.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import android.text.TextUtils

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.FileInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadToken
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.FileUtil
import com.velmeren.networkshcool.baselibrary.utils.manager.TKUploadUtils
import com.velmeren.networkshcool.baselibrary.views.UploadView

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import retrofit2.Response

class UploadPresenter(context: Context, view: UploadView) : BasePresenter<UploadView>(context, view) {

    /**
     * 作业文件
     * @param mediaList 作业资源列表
     * @param success 上传完成回调
     */
    fun upload(mediaList: List<TKHomeworkResourceEntity>, success: (List<UploadEntity>) -> Unit) {
        // When `checkMaxNum` reports true for this count, the method returns without calling
        // `success`.
        if (TKUploadUtils.checkMaxNum(mediaList.size)) {
            return
        }

        val durations = mutableListOf<Long>()
        // 跳过已是网络地址的资源
        val localMediaList = mediaList.filter {
            !(!TextUtils.isEmpty(it.url) && it.url.startsWith("http") ||
                    it.url.startsWith("https") ||
                    it.url.startsWith("/http") ||
                    it.url.startsWith("/https"))
        }.map {
            durations.add(it.duration)
            it
        }.toMutableList()
        // The filtered list is mutable, which `uploadWithId` needs for its removal step; no
        // loading indicator is requested here.
        uploadWithId("homework", localMediaList, false) {
            success(it)
        }
    }

    /**
     * 根据文件返回id
     * @param dir 上传目录
     * @param fileList 待上传的资源列表
     * @param showLoading 是否显示加载
     * @param success 上传完成回调
     */
    fun uploadWithId(
        dir: String,
        fileList: List<TKHomeworkResourceEntity>,
        showLoading: Boolean = true,
        success: (List<UploadEntity>) -> Unit
    ) {
        if (showLoading) {
            mView?.showLoading()
        }
        // Empty input completes at once with an empty result and makes no requests.
        if (fileList.isEmpty()) {
            success(emptyList())
            return
        }

        // Entries with an empty url are collected here and removed below through a cast to
        // `MutableCollection`. The list passed in must therefore be mutable at runtime, or the
        // cast fails.
        val nullPathList = mutableListOf<String>()
        fileList.forEach {
            if (TextUtils.isEmpty(it.url)) {
                nullPathList.add(it.url)
            }
        }
        if (nullPathList.isNotEmpty()) {
            nullPathList.forEach { path ->
                fileList.firstOrNull { TextUtils.equals(path, it.url) }?.let {
                    (fileList as MutableCollection<TKHomeworkResourceEntity>).remove(it)
                }
            }
        }
        // The list can become empty once blank entries are removed.
        if (fileList.isEmpty()) {
            success(emptyList())
            return
        }

        // Shared by all token callbacks. It is the only record of which requests have finished.
        val list = mutableListOf<UploadToken>()
        fileList.forEach {
            val url = it.url
            val type = it.type
            // Base64 resources request a png token; any other type is sent unchanged as the
            // extension.
            val ext = if(type == "base64")  "png" else type
            RetrofitServiceManager.getInstance()
                .getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
                .getUploadToken(
                    mapOf(
                        "ext" to ext,
                        "directory" to dir
                    )
                )
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<UploadToken>>>(mContext, false, false) {

                    override fun onSuccess(t: Response<ApiResponse<UploadToken>>) {
                        val uploadToken = t.body()!!.data
                        // Base64 content is uploaded as is, while any other file is first passed
                        // through `FileUtil.compressFile` with its type.
                        if(type == "base64") {
                            uploadToken.filePath = url
                        } else {
                            uploadToken.filePath = FileUtil.compressFile(url, type)
                        }
                        uploadToken.fileType = type
                        // `localId` links the uploaded token back to the original resource id.
                        uploadToken.localId = it.id
                        list.add(uploadToken)
                        // The upload starts only when every remaining file has a token. If any
                        // request fails, `showFailed` is called, the sizes never match, and
                        // `success` is never reached.
                        if (fileList.size == list.size) {
                            // The listener is registered before `upload` is called so this batch's
                            // list, progress and failure events reach this presenter.
                            TKUploadUtils.setOnUploadListener(object : TKUploadUtils.OnUploadListener{
                                override fun onUploadList(uploadList: MutableList<UploadEntity>) {
                                    getFileInfoList(uploadList) {
                                        success(it)
                                    }
                                }

                                override fun onUploading(uploadingMap: ConcurrentHashMap<String, UploadEntity>) {
                                    mView?.uploading(uploadingMap)
                                }

                                override fun onUploadFailure() {
                                    mView?.showFailed()
                                }

                            })
                            // If the context is gone, `onSuccess` returns and nothing is uploaded.
                            TKUploadUtils.upload(mContext ?: return, list)
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.showFailed()
                    }
                })
        }
    }


    /**
     * 单文件获取数据
     * @param dir 上传目录
     * @param fileList 本地文件路径列表
     * @param success 上传完成回调
     */
    fun uploadFile(dir: String, fileList: MutableList<String>, success: (List<UploadEntity>) -> Unit) {
        // Empty input calls `success` with an empty list before any loading indicator is shown.
        if (fileList.isEmpty()) {
            success(emptyList())
            return
        }
        mView?.showLoading()


        val list = mutableListOf<UploadToken>()

        val nullPathList = mutableListOf<String>()
        fileList.forEach {
            if (TextUtils.isEmpty(it)) {
                nullPathList.add(it)
            }
        }
        if (nullPathList.isNotEmpty()) {
            fileList.removeAll(nullPathList)
        }
        // If every path was blank, loading is hidden and `success` is not called.
        if (fileList.isEmpty()) {
            mView?.hideLoading()
            return
        }

        // Counts the paths that will actually request a token: the last dot must not be the first
        // character and must have text after it. For example, "a/b.jpg" counts, while ".jpg" and
        // "file." do not. Completion is compared with this count, not with `fileList.size`.
        val requestCount = fileList.count { path ->
            val dot = path.lastIndexOf(".")
            dot > 0 && dot + 1 < path.length
        }
        fileList.forEach {
            val lastIndex = it.lastIndexOf(".")
            // A query part is dropped before reading the extension, so "x/a.JPG?t=1" yields "jpg".
            val filePath = if (it.contains("?")) {
                it.substring(0, it.lastIndexOf("?"))
            } else {
                it
            }
            if (lastIndex > 0 && lastIndex + 1 < it.length) {
                val ext = filePath.split(".").last().lowercase(Locale.getDefault())
                // Compression receives the original path, including any query part.
                val uploadFile = FileUtil.compressFile(it, ext)

                RetrofitServiceManager.getInstance()
                    .getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
                    .getUploadToken(
                        mapOf(
                            "ext" to ext,
                            "directory" to dir
                        )
                    )
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<Response<ApiResponse<UploadToken>>>(mContext, false, false) {

                        override fun onSuccess(t: Response<ApiResponse<UploadToken>>) {
                            // A missing body or data is ignored silently, so the count below is
                            // never reached and the upload does not start.
                            t.body()?.data?.let {
                                it.filePath = uploadFile
                                it.fileType = ext
                                list.add(it)
                                if (requestCount == list.size) {
                                    TKUploadUtils.setOnUploadListener(object : TKUploadUtils.OnUploadListener{
                                        override fun onUploadList(uploadList: MutableList<UploadEntity>) {
                                            getFileInfoList(uploadList) { result ->
                                                success(result)
                                            }
                                        }

                                        override fun onUploading(uploadingMap: ConcurrentHashMap<String, UploadEntity>) {
                                            mView?.uploading(uploadingMap)
                                        }

                                        override fun onUploadFailure() {
                                            mView?.showFailed()
                                        }

                                    })

                                    TKUploadUtils.upload(mContext ?: return, list)
                                }
                            }
                        }

                        override fun onFailure(message: String, errorCode: Int) {
                            mView?.showFailed()
                        }
                    })
            }
        }
    }

    /**
     * 获取file id list
     * @param uploadList 已上传的文件列表
     * @param success 按文件类型排序后的回调
     */
    fun getFileInfoList(uploadList: List<UploadEntity>, success: (List<UploadEntity>) -> Unit) {
        val mList = mutableListOf<UploadEntity>()
        uploadList.forEach {
            // Each request carries a single-entry `files` list with the name, size and path of one
            // uploaded file.
            val param = mutableListOf(
                    mapOf(
                    "file_name" to  it.name,
                    "file_size" to  it.size,
                    "file_path" to  it.path
                    )
            )
            RetrofitServiceManager.getInstance()
                .getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
                .getFileInfo(mapOf("files" to param))
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<FileInfoEntity>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<FileInfoEntity>>?) {
                        // Takes the id of the first returned item, falling back to "0" when the
                        // body, data or item is missing.
                        it.id = t?.body()?.data?.get(0)?.id ?: "0"
                        mList.add(it)
                        // `success` fires once, after every entry has a response, with the list
                        // sorted by `filetype`.
                        if (mList.size == uploadList.size) {
                            success(mList.sortedBy { it.filetype })
                        }
                    }

                    // A failed request means the size check never matches, so `success` is never
                    // called.
                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.showFailed()
                    }
                })
        }
    }
}

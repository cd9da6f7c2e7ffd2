/*
 * Uploads a batch of local files or base64 images to Huawei OBS or Tencent COS, picking the
 * service for each token by its type field, and reports progress, completion and failure to one
 * shared listener on the main thread. upload submits one task per token to a five-thread pool, and
 * each task builds its own client, registers it in obsList or cosXmlServiceList and sends progress
 * through reportProgress. Finished files collect in a synchronized list, and checkUploadComplete
 * fires onUploadList once that list's size equals the token count with no error flagged. Failures
 * go through notifyFailure, and both end paths call onRelease, which resets the flags and closes
 * every registered client. upload does not call checkState or checkMaxNum itself, so callers run
 * those guards before starting.
 */
package com.velmeren.networkshcool.baselibrary.utils.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration
import com.obs.services.exception.ObsException
import com.obs.services.model.ObjectMetadata
import com.obs.services.model.ProgressListener
import com.obs.services.model.PutObjectBasicRequest
import com.obs.services.model.PutObjectRequest
import com.obs.services.model.UploadFileRequest
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadToken
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 多线程上传工具类：
 *
 * 功能特点：
 *  - 使用线程池并发上传多个文件，提升效率；
 *  - 支持大文件分片上传（华为云 OBS、腾讯云 COS）；
 *  - 通过 OnUploadListener 提供进度回调和完成回调；
 *  - 失败时自动释放资源，并支持 Toast 提示；
 *  - 静态方法便于在 Java 和 Kotlin 中无缝调用。
 */
object TKUploadUtils {

    /** 上传目录常量 */
    const val AVATAR: String = "avatar"     // 头像
    const val LOGO: String = "logo"         // LOGO
    const val COVER: String = "cover"       // 封面
    const val HOMEWORK: String = "homework" // 作业
    const val TEMP: String = "temp"         // 临时文件
    const val REMARK: String = "other"      // 备注/其他
    const val BUSINESS: String = "business" // 自定义业务目录

    /** 是否正在上传 */
    @Volatile
    private var isUploading: Boolean = false

    /** 上传过程中是否出错 */
    @Volatile
    internal var isError: Boolean = false

    /** 正在使用的 OBS 客户端列表（统一释放资源） */
    var obsList: MutableList<ObsClient> = Collections.synchronizedList(arrayListOf())

    /** 正在使用的 COS 客户端列表（统一释放资源） */
    var cosXmlServiceList: MutableList<CosXmlService> = Collections.synchronizedList(arrayListOf())

    /** UI 线程 Handler，用于执行 Toast 和回调 */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /** 上传监听接口 */
    interface OnUploadListener {
        /** 上传过程中的进度回调 */
        fun onUploading(uploadingMap: ConcurrentHashMap<String, UploadEntity>)

        /** 全部上传完成并通过校验后回调 */
        fun onUploadList(uploadList: MutableList<UploadEntity>)

        /** 上传失败回调 */
        fun onUploadFailure()
    }

    /** 上传监听器实例（通过 setOnUploadListener 设置） */
    lateinit var listener: OnUploadListener

    /**
     * 校验上传文件数量是否超出限制
     * @param size 文件数量
     * @return true=超出限制（拦截）；false=允许上传
     */
    @JvmStatic
    fun checkMaxNum(size: Int): Boolean {
        // The limit is inclusive: 50 files pass and 51 return true after showing the toast.
        if (size > 50) {
            ToastUtils.showShortToast(R.string.upload_max_num)
            return true
        }
        return false
    }

    /**
     * 检查是否已处于上传中
     * @return true=正在上传；false=空闲
     */
    @JvmStatic
    fun checkState(): Boolean {
        // Reads the volatile flag that upload sets to true and onRelease resets, so it stays true
        // from the start of a batch until its success or failure path runs onRelease.
        if (isUploading) {
            ToastUtils.showShortToast(R.string.uploading_retry)
            return true
        }
        return false
    }

    /**
     * 上传文件列表
     *
     * 功能流程：
     * 1. 根据文件大小选择直传或分片上传；
     * 2. 控制并发线程池大小；
     * 3. 上传完成后回调监听器进行校验；
     * 4. 出错自动释放资源并提示。
     *
     * @param context 上下文
     * @param tokenList 已获取的上传凭证列表，每个元素包含临时 token、主机、目录等信息
     */
    fun upload(context: Context, tokenList: MutableList<UploadToken>) {
        // Each call creates its own pool, so up to five files upload at once and the rest wait in
        // the pool queue until a thread is free.
        val threadPool: ExecutorService = Executors.newFixedThreadPool(5) // 固定5个线程
        val uploadMap: ConcurrentHashMap<String, UploadEntity> = ConcurrentHashMap()

        // Set before any task starts so that checkState rejects a second batch, and isError is
        // cleared so a previous batch's failure cannot block completion.
        isUploading = true
        isError = false

        // Completion handlers on pool threads and SDK threads append here, and checkUploadComplete
        // compares its size with tokenList, so every append happens inside
        // synchronized(uploadList).
        val uploadList: MutableList<UploadEntity> = Collections.synchronizedList(ArrayList())
        for (i in tokenList.indices) { // 遍历上传执行队列
            val threadToken = tokenList[i] // 获取当前文件 token

            // This only becomes true if a task has already called shutdownNow while the loop is
            // still submitting; each token after that gets its own failure notice instead of a
            // task.
            if (threadPool.isShutdown) { // 线程池已关闭则直接失败回调
                notifyFailure(context)
                continue
            }

            // 提交一个上传任务
            threadPool.execute {
                // For base64 items the name is the token's fileName plus ".png"; otherwise it is
                // the part of filePath after the last slash, for example "a/b/c.jpg" gives
                // "c.jpg".
                val fileName: String = if (threadToken.fileType == "base64") {
                    "${threadToken.fileName}.png"
                } else {
                    threadToken.filePath.split("/").last()
                }

                val fileType: String = if (threadToken.fileType == "base64") "png" else threadToken.fileType
                // Base64 items have no local file, so currentFile stays null and fileSize becomes
                // 0; their real size is measured later from the decoded bytes.
                val currentFile = if (threadToken.fileType == "base64") null else File(threadToken.filePath)
                // A null localId becomes an empty id in the completed entity, while reportProgress
                // skips progress for it entirely.
                val fileID = threadToken.localId ?: ""
                val fileSize = currentFile?.length() ?: 0L
                // ------------------------ 华为云OBS上传 ------------------------
                if (threadToken.type == "hwcloud") {
                    val ak = threadToken.data.access // 临时 AK
                    val sk = threadToken.data.secret // 临时 SK
                    val token = threadToken.data.securitytoken // 安全Token
                    val obsConfiguration = ObsConfiguration().apply {
                        endPoint = threadToken.data.endpoint // OBS 访问地址
                        isCname = threadToken.data.is_cname // 支持自定义域名
                        isKeepAlive = true // 开启长连接
                    }

                    val obsClient = ObsClient(ak, sk, token, obsConfiguration) // 构造客户端
                    // For example, directory "avatar", fileName "abc" and fileType "png" give the
                    // key "avatar/abc.png"; the COS branch builds the key the same way.
                    val objectKey = "${threadToken.directory}/${threadToken.fileName}.$fileType" // 远端对象路径
                    // Registered before the try, so onRelease closes this client even when the
                    // upload fails.
                    obsList.add(obsClient) // 保存到客户端列表，便于后续统一释放

                    try {
                        var putObjectBasicRequest: PutObjectBasicRequest? = null
                        var base64Length = 0L
                        // -------- base64数据上传 --------
                        if (threadToken.fileType == "base64") {
                            putObjectBasicRequest = PutObjectRequest().apply {
                                // 存储桶名称
                                bucketName = threadToken.data.bucket
                                // 要写入的对象(用户自定义文件名)
                                this.objectKey = objectKey
                                // 文件元数据
                                val metaData = ObjectMetadata()
                                // 解码
                                val decodeByteArray: ByteArray = Base64.getDecoder().decode(threadToken.filePath.split(",")[1])
                                // Only the text between the first and second comma of filePath is
                                // decoded, so the string must contain a comma before the payload,
                                // or indexing [1] throws and the catch below treats it as a
                                // failure.
                                base64Length = decodeByteArray.size.toLong()
                                // 要上传的文件流
                                this.input = ByteArrayInputStream(decodeByteArray)
                                // 设置content-length
                                metaData.contentLength = decodeByteArray.size.toLong()
                                this.metadata = metaData
                            }
                            // -------- 大文件上传（分片） --------
                        } else if (currentFile!!.length() > 100 * 1024 * 1024) {
                            putObjectBasicRequest = UploadFileRequest(
                                threadToken.data.bucket, // 存放对象的桶名
                                objectKey,
                                threadToken.filePath,
                            ).apply {
                                // Parts are 10 MB, up to five of them are sent at once, and a
                                // progress event is raised about every 10 MB transferred.
                                this.partSize = 10 * 1024 * 1024
                                this.taskNum = 5
                                this.progressInterval = 10 * 1024 * 1024
                            }
                            // -------- 小文件直传 --------
                        } else {
                            // Files of 100 MB or less are sent in a single request.
                            putObjectBasicRequest = PutObjectRequest().apply {
                                bucketName = threadToken.data.bucket // 存储桶名
                                this.objectKey = objectKey // 远端对象路径
                                this.file = currentFile // 本地文件对象
                            }
                        }
                        // 监听上传进度
                        val listener = ProgressListener {
                            // OBS completion is detected here, not when putObject or uploadFile
                            // returns. A file is added to uploadList when a progress event reports
                            // 100 percent. Earlier events count only with a non-zero average speed,
                            // which the last one lacks when the file was read within a millisecond.
                            if (it.averageSpeed > 0 || 100 == it.transferPercentage) {
                                // Progress is stored under localId, so each new event replaces the
                                // file's earlier percentage in uploadMap.
                                reportProgress(context, uploadMap, threadToken.localId, fileName, it.transferPercentage)
                                if (100 == it.transferPercentage) {
                                    synchronized(uploadList) {
                                        uploadList.add(buildCompleteEntity(fileName, objectKey, threadToken.host,
                                            if (threadToken.fileType == "base64") base64Length else fileSize, fileID))
                                        checkUploadComplete(context, uploadList, tokenList)
                                    }
                                }
                            }
                        }

                        // The request's runtime type picks the call: PutObjectRequest for base64
                        // and small files, UploadFileRequest for the multipart path.
                        if (putObjectBasicRequest is PutObjectRequest) {
                            putObjectBasicRequest.progressListener = listener
                            obsClient.putObject(putObjectBasicRequest)
                        } else if (putObjectBasicRequest is UploadFileRequest) {
                            putObjectBasicRequest.progressListener = listener
                            obsClient.uploadFile(putObjectBasicRequest);
                        }
                    } catch (e: Exception) { // 捕获上传异常
                        e.printStackTrace()
                        isError = true
                        // A 403 response shows its own toast; every other error fails without a
                        // specific message.
                        if (e is ObsException && e.responseCode == 403) {
                            notifyFailure(context, R.string.tip_upload_403)
                        } else {
                            notifyFailure(context, null)
                        }
                        // Interrupts the pool's running tasks and drops queued tokens, which then
                        // never upload.
                        threadPool.shutdownNow() // 中断全部线程
                    }
                    // ------------------------ 腾讯云COS上传 ------------------------
                } else if (threadToken.type == "qcloud") {
                    // Each credential fetch returns the same temporary keys and time window taken
                    // from the token; this provider does not request new ones.
                    val provider = object : BasicLifecycleCredentialProvider() { // 自定义凭证提供器
                        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
                            return SessionQCloudCredentials(
                                threadToken.data.credentials.tmpSecretId,
                                threadToken.data.credentials.tmpSecretKey,
                                threadToken.data.credentials.sessionToken,
                                threadToken.data.startTime, // 开始时间
                                threadToken.data.expiredTime, // 过期时间
                            )
                        }
                    }
                    // 配置腾讯云区域
                    val cosConfig = CosXmlServiceConfig.Builder().setRegion(threadToken.data.region).setAccelerate(true).builder()
                    // Registered for release in onRelease as soon as it is created, whatever the
                    // upload's outcome.
                    val cosXmlService = CosXmlService(context, cosConfig, provider)
                    cosXmlServiceList.add(cosXmlService)
                    val transferConfig = TransferConfig.Builder().build()
                    val transferManager = TransferManager(cosXmlService, transferConfig)
                    val bucket = threadToken.data.bucket // COS桶名
                    val objectKey = "${threadToken.directory}/${threadToken.fileName}.$fileType" // 远端对象路径
                    var cosXMLUploadTask: COSXMLUploadTask? = null
                    var base64Length = 0L
                    try {
                        if (threadToken.fileType == "base64") {
                            // 解码base64
                            val decodeByteArray: ByteArray = Base64.getDecoder().decode(threadToken.filePath.split(",")[1])
                            base64Length = decodeByteArray.size.toLong()
                            cosXMLUploadTask = transferManager.upload(bucket, objectKey, ByteArrayInputStream(decodeByteArray))
                        } else {
                            // Unlike OBS, COS completion is reported by the result listener set
                            // below, not by the progress listener.
                            cosXMLUploadTask = transferManager.upload(bucket, objectKey, currentFile!!.absolutePath, null)
                        }
                        // 设置上传进度监听
                        cosXMLUploadTask.cosXmlProgressListener = object : CosXmlProgressListener {
                            override fun onProgress(complete: Long, target: Long) {
                                // A zero or negative target would make the division meaningless,
                                // so such events are ignored.
                                if (target <= 0) return
                                // For example, 512 of 2048 bytes gives 25; values that truncate to
                                // 0 are dropped on the next line.
                                val percent = ((complete.toFloat() / target.toFloat()) * 100).toInt()
                                if (percent <= 0) return
                                reportProgress(context, uploadMap, threadToken.localId, fileName, percent)
                            }
                        }
                        // 设置上传结果回调（成功/失败）
                        cosXMLUploadTask.cosXmlResultListener = object : CosXmlResultListener {
                            // Runs on an SDK thread, so it appends under the same lock as the OBS
                            // path before checking whether the batch is done.
                            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                                synchronized(uploadList) {
                                    uploadList.add(buildCompleteEntity(fileName, objectKey, threadToken.host,
                                        if (threadToken.fileType == "base64") base64Length  else fileSize, fileID))
                                    checkUploadComplete(context, uploadList, tokenList)
                                }
                            }

                            // Only flags the error and notifies; other tasks keep running, but
                            // isError stops checkUploadComplete from ever reporting success for
                            // this batch.
                            override fun onFail(request: CosXmlRequest, clientExce: CosXmlClientException?, serviceExce: CosXmlServiceException?) {
                                isError = true
                                (clientExce ?: serviceExce)?.printStackTrace()
                                // Only service exceptions carry a status code, so a 403 from the
                                // service gets the specific toast and client-side errors fail
                                // without one.
                                if (serviceExce != null && serviceExce.statusCode == 403) {
                                    notifyFailure(context, R.string.tip_upload_403)
                                } else {
                                    notifyFailure(context, null)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isError = true
                        notifyFailure(context)
                        threadPool.shutdownNow()
                    }
                }
            }
        }
        // Accepts no new tasks but lets those already submitted finish; the call returns at once
        // without waiting for them.
        threadPool.shutdown()
    }

    /**
     * 判断上下文是否有效
     * @param context 上下文
     * @return true=可以安全调用回调；false=上下文已销毁或未初始化监听器
     */
    private fun isValidContext(context: Context): Boolean {
        // Only an Activity that is not destroyed, and only once a listener is set, receives
        // callbacks; with any other Context the callbacks are skipped, while the calls to
        // onRelease still run.
        return context is Activity && !context.isDestroyed && ::listener.isInitialized
    }

    /**
     * 上传进度回调
     * @param context 上下文
     * @param uploadMap 保存进度的线程安全 Map
     * @param localId 本地唯一文件标识
     * @param fileName 文件名
     * @param percentage 当前上传进度百分比
     */
    internal fun reportProgress(
        context: Context,
        uploadMap: ConcurrentHashMap<String, UploadEntity>,
        localId: String?,
        fileName: String,
        percentage: Int
    ) {
        // Without a localId there is no key, so the event is dropped and the listener is not
        // called.
        if (localId != null) {
            // This entity holds only the name, id and percentage; the empty path, URL and size are
            // filled only by buildCompleteEntity.
            uploadMap[localId] = UploadEntity(
                "",
                fileName,
                "",
                "",
                0,
                localId,
                percentage
            ) // 更新缓存的进度信息
            handler.post {
                if (isValidContext(context)) { // 判断 Context 是否有效
                    // The listener gets the live shared map, not a copy, so pool threads may
                    // change it while the UI reads it.
                    listener.onUploading(uploadMap) // 在主线程回调 UI 更新进度
                }
            }
        }
    }

    /**
     * 检查是否全部上传完成并触发完成回调
     * @param context 上下文
     * @param uploadList 已完成上传的文件列表
     * @param tokenList 原始 token 列表，用于判断数量是否一致
     */
    internal fun checkUploadComplete(context: Context, uploadList: MutableList<UploadEntity>, tokenList: MutableList<UploadToken>) {
        // For example, with three tokens the third successful append makes both sizes 3 and
        // schedules the callback; any flagged error suppresses it for good.
        if (tokenList.size == uploadList.size && !isError) { // 判断是否全部完成
            // The callback and release run 100 ms later on the main thread.
            handler.postDelayed({
                if (isValidContext(context)) { // 判断 Context 是否有效
                    listener.onUploadList(uploadList) // 回调完成列表
                }
                // Runs even when the context is no longer valid, so the flags are still reset and
                // the clients closed.
                onRelease()
            }, 100)
        }
    }

    /**
     * 构造上传完成的实体对象
     * @param fileName 文件名称
     * @param path 云端路径
     * @param host 云端主机地址
     * @param fileSize 文件大小
     * @param localId 文件标识
     * @return UploadEntity
     */
    internal fun buildCompleteEntity(fileName: String, path: String, host: String, fileSize: Long, localId: String): UploadEntity {
        // The URL is host and path joined by a slash, for example host H and path "avatar/abc.png"
        // give "H/avatar/abc.png"; progress is fixed at 100.
        return UploadEntity(
            "",
            fileName,
            path,
            "$host/$path",
            fileSize,
            localId,
            100
        )
    }

    /**
     * 通知上传失败
     * @param context 上下文
     * @param msgRes 可选错误提示 Toast
     */
    internal fun notifyFailure(context: Context, msgRes: Int? = null) {
        // Each call posts one notice, so several failing tasks can call onUploadFailure and
        // onRelease more than once.
        handler.post {
            if (isValidContext(context)) { // 判断 Context 是否有效
                listener.onUploadFailure() // 在主线程回调失败
            }
            // The toast is shown even when the context is invalid; a null msgRes shows nothing.
            msgRes?.let { ToastUtils.showShortToast(it) } // 提示具体错误信息
            onRelease()
        }
    }

    /** 上传完成后释放资源，包括 OBS 和 COS 客户端，以及标志位重置 */
    @JvmStatic
    fun onRelease() {
        // The flags reset at once on the calling thread, while the clients are closed later in a
        // task posted to the main thread.
        isUploading = false // 更新上传中表示
        isError = false // 是否上传失败标识
        handler.post {
            obsList.forEach { // 关闭并清空 OBS 客户端
                try {
                    // Each client is closed in its own try, so one failing close does not stop the
                    // others from being closed.
                    it.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cleared only after every client has been tried, so each registered client gets one
            // close attempt before it is removed.
            obsList.clear()

            cosXmlServiceList.forEach { // 释放并清空 COS 客户端
                try {
                    it.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cosXmlServiceList.clear()
        }
    }

    /**
     * 设置上传监听器
     * @param listener 上传监听接口实例
     */
    fun setOnUploadListener(listener: OnUploadListener) {
        // Qualified because the parameter has the same name as the property it sets.
        this@TKUploadUtils.listener = listener
    }

}

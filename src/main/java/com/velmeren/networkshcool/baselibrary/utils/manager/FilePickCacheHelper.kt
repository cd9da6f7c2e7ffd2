/*
 * Opens the system document picker for Word, PowerPoint and PDF files, pulls the picked Uris out
 * of the result Intent, and copies each one into the app cache to get a plain file path. The
 * expected order is openHomeworkDocumentPicker or createHomeworkDocumentIntent, then
 * collectPickUris on the returned data, then one of the copy functions. Copying runs on the IO
 * dispatcher, and callbacks are delivered on the main thread. The object holds only constants and
 * functions without shared mutable state.
 */
package com.velmeren.networkshcool.baselibrary.utils.manager

import android.content.Context
import android.net.Uri

import com.bramerel.picker.utils.UriFileCacheHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 系统文档/多文件选择返回后，将 Uri 复制到应用 cache，得到稳定路径。
 */
object FilePickCacheHelper {

    const val MIME_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

    const val MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    const val MIME_PDF = "application/pdf"

    const val MIME_DOC = "application/msword"

    const val MIME_PPT = "application/vnd.ms-powerpoint"

    /**
     * 作业/资料 文档选择器：Word、PPT、PDF。
     */
    const val HOMEWORK_DOCUMENT_MIME_GROUP =
        "$MIME_DOC|$MIME_DOCX|$MIME_PPT|$MIME_PPTX|$MIME_PDF"

    @JvmField
    val HOMEWORK_DOCUMENT_MIME_TYPES = arrayOf(
        MIME_DOC,
        MIME_DOCX,
        MIME_PPT,
        MIME_PPTX,
        MIME_PDF
    )

    const val MIME_TXT = "text/plain"

    const val MIME_EXCEL = "application/vnd.ms-excel"

    const val MIME_XLS = "application/vnd.ms-excel application/x-excel"

    const val MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

    /**
     * A multi-select result carries its Uris in clipData, and ClipData items without a Uri are
     * skipped. Example: a clip of 3 items where one has no Uri yields 2 Uris.
     */
    @JvmStatic
    fun collectPickUris(data: android.content.Intent?): List<Uri> {
        if (data == null) return emptyList()
        val out = mutableListOf<Uri>()
        data.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { out.add(it) }
            }
        }
        // data.data is read only when clipData produced nothing, so a single pick reported in both
        // places is not added twice. A null Intent gives an empty list.
        if (out.isEmpty()) {
            data.data?.let { out.add(it) }
        }
        return out
    }

    /**
     * 创建作业文档选择 [Intent]（OPEN_DOCUMENT + 可多选）。若设备无系统选择器，调用方需 catch。
     */
    @JvmStatic
    fun createHomeworkDocumentIntent(allowMultiple: Boolean): android.content.Intent {
        return android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT).apply {
            flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                android.content.Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            // The five types are sent both joined in the type string and as the EXTRA_MIME_TYPES
            // array.
            type = HOMEWORK_DOCUMENT_MIME_GROUP
            putExtra(android.content.Intent.EXTRA_MIME_TYPES, HOMEWORK_DOCUMENT_MIME_TYPES)
            if (allowMultiple) {
                putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            // CATEGORY_OPENABLE limits results to Uris that can be opened as a stream, which the
            // later cache copy reads from.
            addCategory(android.content.Intent.CATEGORY_OPENABLE)
        }
    }

    /**
     * 在 [Activity] 内启动系统文档选择器，请求码为 2004。
     */
    @JvmStatic
    fun openHomeworkDocumentPicker(
        activity: android.app.Activity,
        allowMultiple: Boolean
    ) {
        // The picked result returns to the activity's onActivityResult under request code 2004.
        // Its data Intent is then what collectPickUris expects.
        activity.startActivityForResult(createHomeworkDocumentIntent(allowMultiple), 2004)
    }

    @JvmStatic
    fun copyUriToCachePath(
        context: Context,
        uri: Uri,
        onResult: (String?) -> Unit
    ) {
        // The result is null when the copy failed or produced a missing or empty file.
        copyUrisToCachePaths(context, listOf(uri)) { paths ->
            onResult(paths.firstOrNull())
        }
    }

    @JvmStatic
    fun copyUrisToCachePaths(
        context: Context,
        uris: List<Uri>,
        onResult: (List<String>) -> Unit
    ) {
        // An empty input is answered at once on the caller's thread, without starting a coroutine.
        if (uris.isEmpty()) {
            onResult(emptyList())
            return
        }
        // The application context does the copying, so the IO work does not depend on the
        // Activity. The original context is kept only for the lifecycle check.
        val appContext = context.applicationContext ?: context
        val activity = context as? android.app.Activity
        CoroutineScope(Dispatchers.Main).launch {
            val paths = withContext(Dispatchers.IO) {
                // mapNotNull drops any Uri whose copy returned null or a missing or zero-length
                // file. The result can therefore be shorter than the input and lose index
                // alignment. Example: 3 Uris with one empty file give 2 paths.
                uris.mapNotNull { uri ->
                    UriFileCacheHelper.copyUriToCache(appContext, uri)
                        ?.takeIf { it.exists() && it.length() > 0 }
                        ?.absolutePath
                }
            }
            // If the host Activity finished or was destroyed during the copy, onResult is never
            // called. A non-Activity context always receives the callback.
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) return@launch
            onResult(paths)
        }
    }
}

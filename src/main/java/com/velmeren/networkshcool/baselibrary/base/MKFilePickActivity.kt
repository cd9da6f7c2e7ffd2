/*
 * Gives subclasses two ways to pick files. The first is an image or camera picker reached through
 * a choice dialog, whose results become LocalMedia objects passed to takeSuccess. The second is
 * the system document picker: each returned URI is checked against fileSupportTypes and an
 * optional size limit, copied into cache, and handed to selectFilePaths and then selectFilePath.
 * Subclasses override those hooks to receive results. maxFileSizeMb is shared state that
 * openFilePicker writes and validateSelectedFile reads.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.zalnotra.utils.TKFileSupportTypes
import com.bramerel.picker.GalleryPickerHelper
import com.bramerel.picker.MediaData
import com.bramerel.picker.MediaType
import com.bramerel.picker.MimeType
import com.bramerel.picker.callback.MediaResultCallback
import com.bramerel.picker.media.LocalMedia
import com.bramerel.picker.media.LocalMediaIdGenerator
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKCommonDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectImgDialog
import com.velmeren.networkshcool.baselibrary.utils.PermissionDialogUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.FilePickCacheHelper
import com.velmeren.networkshcool.baselibrary.utils.takephoto.TKLocalMedia
import com.velmeren.networkshcool.baselibrary.views.IBaseView
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

abstract class MKFilePickActivity : BaseMvpActivity(), IBaseView {
    /**
     * Created on first use and reused by later calls to showMediaPicker.
     */
    private var selectImgDialog: SelectImgDialog? = null
    private val galleryPickerHelper = GalleryPickerHelper.newInstance()

    /**
     * Entries are matched by case-insensitive substring containment against a bare extension, not
     * by equality.
     */
    protected var fileSupportTypes: Array<String> = TKFileSupportTypes.supportType
    /**
     * Zero or below disables the size check in validateSelectedFile.
     */
    protected var maxFileSizeMb: Int = 0


    fun showMediaPicker(maxItems: Int, enableCrop: Boolean) {
        if (selectImgDialog == null) {
            selectImgDialog = SelectImgDialog()
        }
        // The listeners are rebound on every call so the dialog uses the latest maxItems and
        // enableCrop. The gallery honours maxItems, but the camera is always limited to one item.
        selectImgDialog?.setSelectImgListener(
            { launchPicker(MediaType.IMAGE, maxItems, enableCrop) }
        ) {
            launchPicker(MediaType.CAMERA, 1, enableCrop)
        }
        selectImgDialog?.show(supportFragmentManager, null)
    }

    private fun launchPicker(mediaType: MediaType, maxItems: Int, enableCrop: Boolean) {
        // Only the camera path asks for a runtime permission. When permission is missing, an
        // explanation dialog appears first, and the request is sent only after the user confirms
        // it.
        if (mediaType == MediaType.CAMERA) {
            val rxPermissions = RxPermissions(this)
            if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                PermissionDialogUtils.showPermissionDialog(
                    this,
                    getString(R.string.tk_permission_photo_desc),
                    object : MKCommonDialog.OnClickListener {
                        override fun onEnsure() {
                            rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe { isGranted ->
                                    if (isGranted) {
                                        doLaunchPicker(mediaType, maxItems, enableCrop)
                                    } else {
                                        ToastUtils.showShortToast(getString(R.string.tk_preview_permission_denied))
                                    }
                                }
                        }
                    }
                )
            } else {
                doLaunchPicker(mediaType, maxItems, enableCrop)
            }
        } else {
            doLaunchPicker(mediaType, maxItems, enableCrop)
        }
    }

    private fun doLaunchPicker(mediaType: MediaType, maxItems: Int, enableCrop: Boolean) {
        // Compression is always on. Cropping, when enabled, is fixed to a square aspect ratio.
        galleryPickerHelper.maxItems(maxItems)
            .isCompress(true)
            .isCrop(enableCrop)
            .withAspectRatio(1f, 1f)
            .launchMediaPicker(this@MKFilePickActivity, mediaType, object : MediaResultCallback {
                override fun onMediaResult(mediaFiles: List<MediaData>) {
                    // Items that fail conversion are dropped, and takeSuccess is skipped entirely
                    // when nothing survives.
                    val localMediaList = mediaFiles.mapNotNull { mediaItem -> mediaItem.toLocalMedia() }
                    if (localMediaList.isNotEmpty()) {
                        takeSuccess(localMediaList)
                    }
                }
            })
    }

    /**
     * 将单个 [MediaData] 转换为 [TKLocalMedia]。
     */
    private fun MediaData.toLocalMedia(): LocalMedia? {
        // Returns null for an empty path or a file that does not exist on disk, so mapNotNull in
        // doLaunchPicker discards that item.
        val pathStr = this.filePath
        if (pathStr.isEmpty()) {
            return null
        }
        val file = File(pathStr)
        if (!file.exists()) {
            return null
        }
        return TKLocalMedia().apply {
            id = LocalMediaIdGenerator.nextId()
            path = this@toLocalMedia.filePath
            realPath = this@toLocalMedia.filePath
            // The MIME type is built from the file extension, for example an IMAGE "a.png" gives
            // "image/png". An IMAGE with no extension falls back to "image/jpg", and a VIDEO with
            // none to "video/mp4".
            mimeType = this@toLocalMedia.mimeType.let {
                when (it) {
                    MimeType.IMAGE -> "image/" + file.extension.ifEmpty { "jpg" }
                    MimeType.VIDEO -> "video/" + file.extension.ifEmpty { "mp4" }
                }
            }
            fileName = file.name
            duration = 0L
            source = "1"
            status = 1
        }
    }

    fun setFilePickSupportTypes(types: Array<String>) {
        fileSupportTypes = types
    }

    /**
     * JvmOverloads lets Java callers omit the argument. A value of zero or below keeps whatever
     * limit an earlier call set rather than clearing it.
     */
    @JvmOverloads
    fun openFilePicker(maxSizeMb: Int = 0) {
        if (maxSizeMb > 0) {
            maxFileSizeMb = maxSizeMb
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any type is offered here, and filtering happens afterwards in validateSelectedFile.
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 2004)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2004 ties this result to openFilePicker.
        if (resultCode == Activity.RESULT_OK && requestCode == 2004) {
            val uriList = FilePickCacheHelper.collectPickUris(data)
            if (uriList.isEmpty()) {
                return
            }
            // Each URI is validated separately, so every rejected file shows its own toast. Only
            // URIs that pass are copied.
            val selectedUris = uriList.filter { uri -> validateSelectedFile(uri) }
            if (selectedUris.isEmpty()) {
                return
            }
            copySelectedFilesToCache(selectedUris)
        }
    }

    private fun copySelectedFilesToCache(uris: List<Uri>) {
        // An empty result from the copy is treated as a failure and shows the save-error toast
        // instead of calling selectFilePaths.
        FilePickCacheHelper.copyUrisToCachePaths(this, uris) { paths ->
            if (paths.isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.tk_preview_save_error))
                return@copyUrisToCachePaths
            }
            selectFilePaths(paths)
        }
    }

    protected open fun selectFilePaths(paths: List<String>) {
        // The default implementation forwards each path in order to selectFilePath.
        paths.forEach { path ->
            selectFilePath(path)
        }
    }

    protected open fun selectFilePath(path: String) {

    }

    protected open fun takeSuccess(result: List<LocalMedia>) {

    }

    private fun matchesSupportExtension(fileExtension: String): Boolean {
        if (fileExtension.isNotEmpty()) {
            // Because containment is used, the extension "doc" also matches a "docx" entry.
            return fileSupportTypes.any { supportType ->
                supportType.contains(fileExtension, true)
            }
        }
        return false
    }

    private fun isSupportedFileType(uri: Uri): Boolean {
        val mimeType = contentResolver.getType(uri)
        // A missing or generic octet-stream MIME type tells nothing about the format, so only a
        // specific type is mapped to an extension. If the mapping fails or does not match, the
        // check falls back to the file name.
        if (!mimeType.isNullOrBlank() && mimeType != "application/octet-stream") {
            val mappedExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            if (mappedExtension != null && matchesSupportExtension(mappedExtension)) {
                return true
            }
        }

        return matchesSupportExtension(resolveFileExtension(uri))
    }

    private fun extensionFromName(displayName: String?): String {
        if (displayName.isNullOrBlank()) {
            return ""
        }
        // Strips both slash styles and takes the text after the last dot, lowercased. For example,
        // "/a/Report.PDF" gives "pdf", while ".bashrc" (dot at index 0) and "file." (trailing dot)
        // give an empty string.
        val fileName = displayName.substringAfterLast('/').substringAfterLast('\\').trim()
        val extensionIndex = fileName.lastIndexOf('.')
        if (extensionIndex <= 0 || extensionIndex == fileName.length - 1) {
            return ""
        }
        return fileName.substring(extensionIndex + 1).lowercase(Locale.ROOT)
    }

    private fun resolveFileExtension(uri: Uri): String {
        // The URI's own last segment is tried first. Only content URIs then query the provider's
        // display name, and anything else yields an empty string, which matchesSupportExtension
        // rejects.
        uri.lastPathSegment?.let { segment ->
            extensionFromName(segment).let { segmentExtension ->
                if (segmentExtension.isNotEmpty()) {
                    return segmentExtension
                }
            }
        }

        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                        return extensionFromName(cursor.getString(columnIndex))
                    }
                }
            }
        }

        return ""
    }

    @Throws(FileNotFoundException::class)
    private fun resolveFileLength(uri: Uri): Long {
        // A negative descriptor length means the size is unknown, so the SIZE column is queried
        // next. The method returns -1 if neither source gives a value.
        contentResolver.openAssetFileDescriptor(uri, "r")?.use { descriptor ->
            if (descriptor.length >= 0) {
                return descriptor.length
            }
        }

        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                    return cursor.getLong(columnIndex)
                }
            }
        }

        return -1L
    }

    private fun validateSelectedFile(uri: Uri): Boolean {
        // Any exception, such as FileNotFoundException from resolveFileLength, is caught here and
        // rejects the file after showing an error toast.
        try {
            if (!isSupportedFileType(uri)) {
                ToastUtils.showShortToast(getString(R.string.mk_unsupported_type))
                return false
            }
            if (maxFileSizeMb > 0) {
                val fileSize = resolveFileLength(uri)
                // The Long multiplication avoids Int overflow. For example, 10 MB gives a limit of
                // 10485760 bytes. An unknown size of -1 is rejected as well.
                if (fileSize < 0 || fileSize > maxFileSizeMb * 1024L * 1024L) {
                    ToastUtils.showShortToast(getString(R.string.tk_course_max_size, maxFileSizeMb))
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShortToast(getString(R.string.tk_preview_save_error))
        }
        return false
    }
}

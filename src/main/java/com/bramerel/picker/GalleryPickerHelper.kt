package com.bramerel.picker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bramerel.picker.callback.MediaResultCallback
import com.bramerel.picker.lifecycle.LifecycleObserverHelper
import com.bramerel.picker.luban.FileInputStreamProvider
import com.bramerel.picker.utils.UriFileCacheHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Picks images from the gallery (system picker) or takes a photo with the camera app, copies the
 * result into the app cache, and optionally crops it to an aspect ratio and compresses it.
 *
 * Results arrive on the main thread through [MediaResultCallback]: [MediaResultCallback.onMediaResult]
 * with the local files, or [MediaResultCallback.onCancel] when the user backs out.
 */
class GalleryPickerHelper private constructor() {

    private var maxItems = 1
    private var compress = false
    private var crop = false
    private var aspectX = 0f
    private var aspectY = 0f

    /** Most items taken from one gallery pick; values below 1 count as 1. */
    fun maxItems(count: Int): GalleryPickerHelper = apply { maxItems = count.coerceAtLeast(1) }

    fun isCompress(enable: Boolean): GalleryPickerHelper = apply { compress = enable }

    /** Crops images to the ratio given by [withAspectRatio], keeping their centre. */
    fun isCrop(enable: Boolean): GalleryPickerHelper = apply { crop = enable }

    fun withAspectRatio(x: Float, y: Float): GalleryPickerHelper = apply {
        aspectX = x
        aspectY = y
    }

    fun launchMediaPicker(activity: ComponentActivity, mediaType: MediaType, callback: MediaResultCallback) {
        val key = "com.bramerel.picker#" + KEY_SEQ.getAndIncrement()
        var launcher: ActivityResultLauncher<*>? = null
        // The launcher is registered without a lifecycle owner, so it is dropped by hand after its
        // result, or when the activity is destroyed first.
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = release()

            fun release() {
                launcher?.unregister()
                activity.lifecycle.removeObserver(this)
                if (LifecycleObserverHelper.getObserver() === this) LifecycleObserverHelper.removeObserver()
            }
        }
        LifecycleObserverHelper.bindObserver(observer)
        activity.lifecycle.addObserver(observer)
        val registry = activity.activityResultRegistry
        try {
            if (mediaType == MediaType.CAMERA) {
                val photo = File(File(activity.cacheDir, "picker_camera").apply { mkdirs() },
                    "IMG_" + System.currentTimeMillis() + ".jpg")
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photo)
                val camera = registry.register(key, ActivityResultContracts.TakePicture()) { taken ->
                    observer.release()
                    // Some camera apps report success without writing, so the file is checked too.
                    if (taken == true && photo.length() > 0) {
                        deliver(callback) { listOf(photo to "image/jpeg") }
                    } else {
                        callback.onCancel()
                    }
                }
                launcher = camera
                camera.launch(uri)
            } else {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                if (maxItems > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                val gallery = registry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
                    observer.release()
                    val uris = if (result.resultCode == Activity.RESULT_OK) pickedUris(result.data) else emptyList()
                    if (uris.isEmpty()) {
                        callback.onCancel()
                    } else {
                        deliver(callback) {
                            uris.take(maxItems).mapNotNull { uri ->
                                UriFileCacheHelper.copyUriToCache(activity, uri)
                                    ?.let { it to activity.contentResolver.getType(uri) }
                            }
                        }
                    }
                }
                launcher = gallery
                gallery.launch(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // No gallery or camera app on the device.
            observer.release()
            callback.onCancel()
        }
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        if (data == null) return emptyList()
        val clip = data.clipData
        if (clip != null && clip.itemCount > 0) {
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }
        return listOfNotNull(data.data)
    }

    /**
     * Runs [load] (the copy into the cache) and the image processing off the main thread, then
     * hands the files to [callback] on the main thread.
     */
    private fun deliver(callback: MediaResultCallback, load: () -> List<Pair<File, String?>>) {
        CoroutineScope(Dispatchers.Main).launch {
            val media = withContext(Dispatchers.IO) {
                load().map { (file, mime) ->
                    val type = mime.orEmpty()
                    if (type.startsWith("video/")) {
                        MediaData(file.absolutePath, MimeType.VIDEO)
                    } else {
                        // A GIF would lose its frames when re-encoded, so it is passed on as it is.
                        val out = if (type == "image/gif") file else processImage(file)
                        MediaData(out.absolutePath, MimeType.IMAGE)
                    }
                }
            }
            callback.onMediaResult(media)
        }
    }

    /**
     * Crops and/or compresses one image into a JPEG beside it; returns [source] itself when there
     * is nothing to do or it cannot be decoded.
     */
    private fun processImage(source: File): File {
        val provider = FileInputStreamProvider(source)
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            provider.open().use { BitmapFactory.decodeStream(it, null, bounds) }
            val degrees = ExifInterface(source.absolutePath).rotationDegrees
            // Width and height as the photo is shown, after its EXIF rotation.
            val width = if (degrees % 180 == 0) bounds.outWidth else bounds.outHeight
            val height = if (degrees % 180 == 0) bounds.outHeight else bounds.outWidth
            if (width <= 0 || height <= 0) return source
            val ratio = if (aspectX > 0f && aspectY > 0f) aspectX / aspectY else 0f
            val needCrop = crop && ratio > 0f && Math.abs(width.toFloat() / height - ratio) > 0.01f
            val needCompress = compress && provider.estimatedSourceBytes() > IGNORE_BYTES
            if (!needCrop && !needCompress) return source

            var sample = 1
            if (needCompress) {
                while (maxOf(width, height) / sample > MAX_SIDE) sample *= 2
            }
            var bitmap = provider.open().use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return source
            if (degrees != 0) {
                val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            if (crop && ratio > 0f) {
                // Keeps the largest centred part with the wanted ratio, e.g. 400x300 at 1:1 gives
                // the middle 300x300.
                val w = bitmap.width
                val h = bitmap.height
                val cropW = minOf(w, Math.round(h * ratio))
                val cropH = minOf(h, Math.round(w / ratio))
                bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH)
            }
            val target = File(source.parentFile, source.nameWithoutExtension + "_" + System.currentTimeMillis() + ".jpg")
            target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, if (needCompress) 80 else 95, it) }
            return if (target.length() > 0) target else source
        } catch (e: Exception) {
            e.printStackTrace()
            return source
        } finally {
            provider.close()
        }
    }

    companion object {
        /** Images up to this size are not worth compressing. */
        private const val IGNORE_BYTES = 100 * 1024L

        /** Longest side a compressed image keeps at most. */
        private const val MAX_SIDE = 1920

        private val KEY_SEQ = AtomicInteger()

        @JvmStatic
        fun newInstance(): GalleryPickerHelper = GalleryPickerHelper()
    }
}

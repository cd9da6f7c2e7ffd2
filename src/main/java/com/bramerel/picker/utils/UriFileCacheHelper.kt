package com.bramerel.picker.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Copies what a [Uri] points at (content:// or file://) into the app cache, so callers get a
 * plain file path that stays readable after the picker's permission is gone.
 */
object UriFileCacheHelper {

    private const val CACHE_DIR = "picker_cache"

    /**
     * Copies [uri] into its own folder under the cache, keeping the source's file name (e.g.
     * "Report.pdf"); a name without an extension gets one from the MIME type. Returns null when
     * the source cannot be read.
     */
    @JvmStatic
    fun copyUriToCache(context: Context, uri: Uri): File? {
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source ->
                val root = File(context.cacheDir, CACHE_DIR).apply { mkdirs() }
                // One folder per copy, so two sources with the same name do not overwrite each other.
                val dir = File.createTempFile("pick", "", root).let { tmp ->
                    tmp.delete()
                    File(tmp.path).apply { if (!mkdirs()) throw IOException("cannot create $this") }
                }
                val target = File(dir, fileName(context, uri))
                target.outputStream().use { source.copyTo(it) }
                target
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun fileName(context: Context, uri: Uri): String {
        var name: String? = null
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { c ->
                    val i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (c.moveToFirst() && i >= 0 && !c.isNull(i)) name = c.getString(i)
                }
        }
        // Only the last segment is kept, so a name such as "../x" cannot leave the cache folder.
        var base = (name ?: uri.lastPathSegment).orEmpty()
            .substringAfterLast('/').substringAfterLast('\\').trim()
        if (base.isEmpty() || base == "." || base == "..") {
            base = "file_" + System.currentTimeMillis()
        }
        if (!base.substring(1).contains('.')) {
            val ext = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(uri))
            if (!ext.isNullOrEmpty()) base += "." + ext.lowercase(Locale.ROOT)
        }
        return base
    }
}

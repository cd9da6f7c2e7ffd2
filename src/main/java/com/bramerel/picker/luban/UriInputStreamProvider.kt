/*
 * Supplies input streams and size estimates for a Uri through the ContentResolver, reporting the
 * Uri string as its path and claiming no local file.
 */
package com.bramerel.picker.luban

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.InputStream

/**
 * [content://](content:) 等 [Uri] 输入流。
 */
class UriInputStreamProvider(
    private val context: Context,
    private val uri: Uri,
) : BaseInputStreamProvider() {

    override val path: String
        get() = uri.toString()

    override fun hasLocalFilePath(): Boolean = false

    override fun estimatedSourceBytes(): Long {
        // For the content scheme, size comes from the OpenableColumns.SIZE query; an exception,
        // empty cursor, or missing or null column yields -1.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            return runCatching {
                context.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.SIZE),
                    null,
                    null,
                    null
                )?.use { c ->
                    if (c.moveToFirst()) {
                        val i = c.getColumnIndex(OpenableColumns.SIZE)
                        if (i >= 0 && !c.isNull(i)) c.getLong(i) else -1L
                    } else {
                        -1L
                    }
                } ?: -1L
            }.getOrDefault(-1L)
        }
        // Other schemes use the asset file descriptor length; a negative length, null descriptor
        // or exception gives -1.
        return runCatching {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
                afd.length.takeIf { it >= 0 } ?: -1L
            }
        }.getOrNull()?.takeIf { it >= 0 } ?: -1L
    }

    /**
     * A null stream from the resolver becomes a FileNotFoundException naming the Uri.
     */
    override fun openInternal(): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
}

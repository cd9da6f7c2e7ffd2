/*
 * Tracks the one stream last returned by a subclass's openInternal, so it can be closed before
 * each reopen or on close.
 */
package com.bramerel.picker.luban

import java.io.IOException
import java.io.InputStream

abstract class BaseInputStreamProvider : InputStreamProvider {

    private var inputStream: InputStream? = null

    @Throws(IOException::class)
    override fun open(): InputStream {
        close()
        val stream = openInternal()
        inputStream = stream
        return stream
    }

    override fun close() {
        val stream = inputStream
        if (stream != null) {
            try {
                stream.close()
            } catch (_: IOException) {
            } finally {
                // Cleared even when close throws, so a repeated close call does nothing.
                inputStream = null
            }
        }
    }

    @Throws(IOException::class)
    abstract fun openInternal(): InputStream
}

/*
 * Supplies a stream over a local File and reports its absolute path and its length in bytes.
 */
package com.bramerel.picker.luban

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class FileInputStreamProvider(
    private val file: File,
) : BaseInputStreamProvider() {

    override val path: String
        get() = file.absolutePath

    override fun estimatedSourceBytes(): Long {
        // Returns -1 when the file is missing, the same value the interface default uses for an
        // unknown size.
        return if (file.exists()) file.length() else -1L
    }

    @Throws(FileNotFoundException::class)
    override fun openInternal(): InputStream {
        return FileInputStream(file)
    }
}

/*
 * Describes a source stream by its path and optional size estimate, with paired open and close
 * calls.
 */
package com.bramerel.picker.luban

import java.io.IOException
import java.io.InputStream

interface InputStreamProvider {

    val path: String?

    fun hasLocalFilePath(): Boolean = true

    fun estimatedSourceBytes(): Long = -1L

    @Throws(IOException::class)
    fun open(): InputStream

    fun close()
}

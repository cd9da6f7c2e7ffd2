/*
 * Events reported by a compression run: Start and Success carry current and total counts, Error
 * carries the failing path and throwable, and Completed carries nothing.
 */
package com.bramerel.picker.luban

import java.io.File

sealed class CompressResult {
    object Completed : CompressResult()

    class Start(
        val path: String?,
        val current: Int,
        val total: Int,
    ) : CompressResult()

    class Success(
        val file: File?,
        val current: Int,
        val total: Int,
    ) : CompressResult()

    class Error(
        val path: String?,
        val e: Throwable,
    ) : CompressResult()
}

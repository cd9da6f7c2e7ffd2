/*
 * Carries the upload target details for one file; localId, filePath and fileType can be
 * reassigned.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class UploadToken(
    var localId: String?,//本地文件列id
    val data: Data,
    val fileName: String,
    val host: String,
    val type: String,
    val directory: String,
    var filePath: String,
    var fileType: String,
)

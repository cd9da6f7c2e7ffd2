/*
 * Describes one file by its id, name, path, integer size and type string.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class FileInfoEntityItem (
    val id: String,
    val name: String,
    val path: String,
    val size: Int,
    val type: String)

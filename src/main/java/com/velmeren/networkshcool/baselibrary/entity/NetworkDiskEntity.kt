package com.velmeren.networkshcool.baselibrary.entity

/**
 * One page of a cloud-disk folder or search. A row's type_id is 1 for a folder, 2 for a file, and
 * type is the file's extension; name is what the list shows, size the file's bytes.
 */
data class NetworkDiskEntity(val current_page: Int, val data: List<DataBean>) {
    data class DataBean(val id: String, val type_id: Int, val type: String?, val status: Int,
                        val name: String? = null, val size: Long = 0)
}

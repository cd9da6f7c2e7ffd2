/*
 * Student entry whose isSelect and nickname can change after creation; every field has a default.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class StudentData(
    val http_avatar: String = "",
    var id: Int = 0,
    val name: String = "",
    var nickname: String = "",
    val is_listen: Boolean = false,
    var isSelect: Boolean = false
) {
    /**
     * Only id is compared, so entries differing in isSelect or name still match in sets and
     * contains.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StudentData) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

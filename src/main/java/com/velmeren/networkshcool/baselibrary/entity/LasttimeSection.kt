/*
 * Data class for a section with an id, name, cover, fid and update_time; every field is mutable.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class LasttimeSection(
    var id: Int,
    var name: String,
    var cover: String,
    var fid: Int,
    var update_time: String

)

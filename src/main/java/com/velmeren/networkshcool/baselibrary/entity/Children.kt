/*
 * Holds twelve required fields with no defaults; is_lock and is_lasttime are Int, not Boolean, and
 * nothing links duration to duration_text.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Children(
        var id: Int,
        var name: String,
        var cover: String,
        var tag_text: String,
        var status: Int,
        var is_lock: Int,
        var duration: Int,
        var is_lasttime: Int,
        var type: Int,
        var duration_text: String,
        var play_schedule: Int,
        var number: Int

)

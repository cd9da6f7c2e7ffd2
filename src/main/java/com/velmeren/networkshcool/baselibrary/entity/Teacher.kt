/*
 * A teacher record whose fields all have defaults, so it can be built with no arguments.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Teacher(

    var userid: Int = 0,

    var is_video: Int = 0,

   var is_intro: Int = 0,

   var avatar: String = "",

    var name: String = "",

    var isSelect: Boolean = false
) {
    override fun toString(): String {
        // Lists all six properties in declaration order.
        return "Teacher(userid=$userid, is_video=$is_video, is_intro=$is_intro, avatar=$avatar, name=$name, isSelect=$isSelect)"
    }
}

/*
 * Id-and-name pair whose fields are both var and can be reassigned.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class NextSection(
    var id:Int,
    var name:String
)

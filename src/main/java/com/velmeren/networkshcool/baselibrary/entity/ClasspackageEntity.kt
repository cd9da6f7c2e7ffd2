/*
 * Both fields default to 0, so the class can also be built without arguments.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class ClasspackageEntity(
        var id: Int = 0,

        var consume_type: Int = 0
)

/*
 * Pairs an Int name with optional extra text, compared by value.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class MyOptionEntity(
  var name:Int,
  var extraString:String=""
)

/*
 * Pairs a current index with a non-null rotate value of any type.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class RotateData(val currIndex: Int,val rotate: Any)

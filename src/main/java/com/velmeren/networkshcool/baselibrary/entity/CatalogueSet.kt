/*
 * Holds two required Int values, with equality and copy generated by the data class.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class CatalogueSet(
        var show_number: Int,
        var show_cover:Int
)

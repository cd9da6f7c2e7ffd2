/*
 * Pairs two required Int values, and the generated equals and hashCode use both.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class CatalogueStat(
        var chapters: Int,
        var sections: Int
)

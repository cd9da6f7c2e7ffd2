/*
 * Holds an id and a name, and the generated equals compares both.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Catalogue(
        var id: Int,
        var name: String
)

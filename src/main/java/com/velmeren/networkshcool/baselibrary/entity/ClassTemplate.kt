package com.velmeren.networkshcool.baselibrary.entity

/** A lesson template (type) to create a lesson from. */
data class ClassTemplate(val id: Int, val name: String?)

package com.velmeren.networkshcool.baselibrary.entity

/** A language to translate into: its name as shown, and its code. */
data class LocaleEntity(val language: String, val locale: String)

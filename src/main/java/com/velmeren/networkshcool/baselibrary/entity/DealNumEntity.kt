package com.velmeren.networkshcool.baselibrary.entity

/** The open to-dos: their total, shown on the main menu's to-do tab. */
data class DealNumEntity(val total: Int)

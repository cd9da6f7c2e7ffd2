package com.velmeren.networkshcool.baselibrary.entity

/** A day of the booking calendar; year, month and day are kept as text. */
data class AppointCalendar(
    val year: String,
    val month: String,
    val day: String,
    var isSelect: Boolean,
    var isToday: Boolean
)

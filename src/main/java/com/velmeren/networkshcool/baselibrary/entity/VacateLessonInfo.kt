/*
 * Immutable record of one room's original and new start and end times, all kept as unparsed
 * strings.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class VacateLessonInfo(val id: Int,
                            val roomname: String,
                            val starttime: String,
                            val endtime: String,
                            val new_starttime: String,
                            val new_endtime: String)

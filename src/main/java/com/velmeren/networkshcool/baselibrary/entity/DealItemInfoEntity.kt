package com.velmeren.networkshcool.baselibrary.entity

/**
 * One to-do item. type: 1 homework to publish, 2 homework, 3 lesson, 4 test; source 1 is a live
 * lesson, any other a recorded one; status 1 is selected, state 1 done.
 */
data class DealItemInfoEntity(
    val id: Int,
    val type: Int,
    val source: Int,
    val state: Int,
    val status: Int,
    val title: String?,
    val text: String?,
    val desc: String?,
    val extra: Extra?
) {
    data class Extra(
        val homework_id: Int,
        val room_id: String?,
        val company_id: String?,
        val roomname: String?,
        val starttime: Long,
        val endtime: Long,
        val config: Config?,
        val exam: Exam?
    )

    data class Config(@JvmField val network_disk: NetworkDiskConfig?)

    data class Exam(val id: Int)
}

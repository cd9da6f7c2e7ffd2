package com.velmeren.networkshcool.baselibrary.entity

/**
 * A student's homework: the submissions (records) and the homework's status, "2" waiting for a
 * remark, "3" and "4" remarked; with the homework's own title, text and media.
 */
data class HomeworkStudentDetailEntity(
    val status: String?,
    val company_id: String?,
    val student: Person?,
    val records: List<Record>,
    val title: String? = null,
    val content: String? = null,
    val resources: List<TKHomeworkResourceEntity>? = null
) {
    data class Person(val name: String?, val avatar: String?)

    /** One submission: draft (is_draft 1) or handed in, and the teacher's remark on it. */
    data class Record(
        val id: String,
        val content: String? = null,
        val resources: List<TKHomeworkResourceEntity>? = null,
        val submit_time: Long = 0,
        val is_draft: Int = 0,
        val remark: Remark? = null
    )

    /** A teacher's remark: stars (rank 0 is one star), text and media. */
    data class Remark(
        val rank: Int,
        val content: String,
        val resources: List<TKHomeworkResourceEntity>?,
        val teacher: Person?,
        val is_pass: Int = 1
    )
}

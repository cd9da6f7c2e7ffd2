package com.velmeren.networkshcool.baselibrary.entity

/**
 * A student's homework: the submissions (records) and the homework's status, "2" waiting for a
 * remark, "3" and "4" remarked.
 */
data class HomeworkStudentDetailEntity(
    val status: String?,
    val company_id: String?,
    val student: Person?,
    val records: List<Record>
) {
    data class Person(val name: String?, val avatar: String?)

    data class Record(val id: String)

    /** A teacher's remark: stars (rank 0 is one star), text and media. */
    data class Remark(
        val rank: Int,
        val content: String,
        val resources: List<TKHomeworkResourceEntity>?,
        val teacher: Person?
    )
}

/*
 * Holds a list of StudentData and inherits from BasePageListEntity.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class StudentAllEntity(
        val data: List<StudentData>
) : BasePageListEntity()

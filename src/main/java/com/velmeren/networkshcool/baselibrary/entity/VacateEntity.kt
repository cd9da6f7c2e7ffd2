package com.velmeren.networkshcool.baselibrary.entity

/** One page of the student's leave requests. */
data class VacateEntity(val data: List<VacateInfoEntity>) : BasePageListEntity()

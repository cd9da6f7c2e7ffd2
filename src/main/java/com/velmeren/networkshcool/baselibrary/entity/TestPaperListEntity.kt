package com.velmeren.networkshcool.baselibrary.entity

/** One page of the test papers of a lesson; the paging fields come from BasePageListEntity. */
data class TestPaperListEntity(var data: MutableList<TestPaperEntity>) : BasePageListEntity()

package com.velmeren.networkshcool.baselibrary.entity

/** The test papers of a lesson; the screen that shows them is not part of this code. */
class TestPaperListEntity

package com.velmeren.networkshcool.baselibrary.entity

/** The answer to a submitted test; no code reads its fields. */
class TestResultEntity

package com.velmeren.networkshcool.baselibrary.entity

/** A point of a lesson's time line; no code reads its fields. */
class TimeLine

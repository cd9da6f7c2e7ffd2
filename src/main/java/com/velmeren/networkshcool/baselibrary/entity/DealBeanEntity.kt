package com.velmeren.networkshcool.baselibrary.entity

/** One page of to-do items; the list that shows it is not part of this code. */
class DealBeanEntity

package com.velmeren.networkshcool.baselibrary.entity

/** The to-do counts by tab; the tab bar that shows them is not part of this code. */
class DealNumEntity

package com.velmeren.networkshcool.baselibrary.entity

/** A currency unit; no code reads its fields. */
class MoneyInfoEntity

package com.velmeren.networkshcool.baselibrary.entity

/** The answer to a password change; no code reads its fields. */
class UpdatePwdEntity

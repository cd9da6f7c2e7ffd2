package com.velmeren.networkshcool.baselibrary.entity

data class LoginEntity(val token: String?)

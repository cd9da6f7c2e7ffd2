package com.velmeren.networkshcool.baselibrary.entity

data class ServerInfo(val sceneId: String?, val prefix: String?, val region: String?)

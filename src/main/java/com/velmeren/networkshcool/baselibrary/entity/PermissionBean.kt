package com.velmeren.networkshcool.baselibrary.entity

/** A permission the app asks for, with what it is used for. */
class PermissionBean {
    var permissionName: String? = null
    var permissionDes: String? = null
}

package com.velmeren.networkshcool.baselibrary.entity

/** The answer to a lesson invite; enter_room 1 lets the student join at once. */
data class InviteInfoEntity(val enter_room: Int)

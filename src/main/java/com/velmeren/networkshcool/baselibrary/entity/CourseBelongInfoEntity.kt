package com.velmeren.networkshcool.baselibrary.entity

import java.io.Serializable

/** A course a new lesson can belong to. */
data class CourseBelongInfoEntity(val id: Int, val name: String?) : Serializable

/*
 * Parcelable holder for remove_account and phone, both mutable after construction.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(var remove_account: Int, var phone: String): Parcelable

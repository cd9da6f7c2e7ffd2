/*
 * Parcelable holder of one companyId; @Parcelize generates the parceling code.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribeBean(
        val companyId: Int
) : Parcelable

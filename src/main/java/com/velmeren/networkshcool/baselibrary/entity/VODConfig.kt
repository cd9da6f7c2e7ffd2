/*
 * Data holder with one mutable switch integer, kept from shrinker removal.
 */
package com.velmeren.networkshcool.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class VODConfig(
    var switch: Int
)

/*
 * Holds a single checkIndex, which is -1 when no index is given.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class SwtichData(val checkIndex: Int = -1)

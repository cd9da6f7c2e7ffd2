package com.velmeren.networkshcool.baselibrary.entity

/** The country codes shipped with the app, each with its Chinese country name. */
data class CountryCodeEntity(val data: List<Item>) {
    data class Item(val zh: String?, val code: Int)
}

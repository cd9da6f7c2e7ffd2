package com.velmeren.networkshcool.baselibrary.entity

/** A country or area with its dialling code, as the country-code picker lists it. */
data class CountryAreaEntity(
    val locale: String?,
    val localename: String?,
    val localecode: String?
)

package com.velmeren.networkshcool.baselibrary.entity

/** A country or area with its dialling code; the picker that shows it is not part of this code. */
class CountryAreaEntity

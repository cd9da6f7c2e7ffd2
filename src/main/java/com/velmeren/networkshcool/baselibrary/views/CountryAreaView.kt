/*
 * Country or area callbacks: onCountryAreaTime carries a list position with its entity, and
 * onCountryCode delivers the whole list.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CountryAreaEntity

interface CountryAreaView : IBaseView {
    fun onCountryAreaTime(bean: CountryAreaEntity, position: Int)

    fun onCountryCode(countryAreaEntityList: List<CountryAreaEntity>)

}

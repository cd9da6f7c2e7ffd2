package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View

import androidx.viewbinding.ViewBinding

import com.velmeren.networkshcool.baselibrary.databinding.AdapterCountryareaBinding
import com.velmeren.networkshcool.baselibrary.entity.CountryAreaEntity

/**
 * Rows of the country-code picker: name and "+code"; the last row has no divider.
 */
class CountryAreaAdapter(context: Context, data: List<CountryAreaEntity>) :
    MKBaseAdapter<CountryAreaEntity>(context, data, AdapterCountryareaBinding::inflate) {

    override fun onBindData(viewBinding: ViewBinding, bean: CountryAreaEntity, position: Int) {
        val binding = viewBinding as AdapterCountryareaBinding
        binding.tvCountryname.text = bean.localename
        binding.tvCountrycode.text = "+" + bean.localecode
        binding.dividinglineHorizontal.visibility = if (position == mData.size - 1) View.GONE else View.VISIBLE
    }
}

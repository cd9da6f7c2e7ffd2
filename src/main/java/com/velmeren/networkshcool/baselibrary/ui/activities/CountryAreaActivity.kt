package com.velmeren.networkshcool.baselibrary.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCountryareaBinding
import com.velmeren.networkshcool.baselibrary.entity.CountryAreaEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.presenters.CountryAreaPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.CountryAreaAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.CountryAreaView

import org.greenrobot.eventbus.EventBus

/**
 * Picks the country or region of a phone number. The choice goes back to the screen that opened
 * this one as the "event_country_area" Bundle (locale, localename, localecode).
 */
class CountryAreaActivity : BaseMvpVBActivity<ActivityCountryareaBinding>(), CountryAreaView, View.OnClickListener {

    private val presenter: CountryAreaPresenter by lazy { CountryAreaPresenter(this, this) }
    private val allList = mutableListOf<CountryAreaEntity>()
    private val shownList = mutableListOf<CountryAreaEntity>()
    private lateinit var adapter: CountryAreaAdapter

    override fun initUiView() {
        binding.ivLeftBg.visibility = if (ScreenUtils.getInstance().isPad(this)) View.VISIBLE else View.GONE
        adapter = CountryAreaAdapter(this, shownList)
        binding.rvCountrycode.layoutManager = LinearLayoutManager(this)
        binding.rvCountrycode.adapter = adapter
    }

    override fun initData() {
        val bundle = intent.extras
        binding.tvCurrentcountryname.text = bundle?.getString("localename") ?: ""
        binding.tvCurrentcountrycode.text = "+" + (bundle?.getString("localecode") ?: "")
        presenter.getCountryCode()
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.ivSearchClose.setOnClickListener(this)
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                onCountryAreaTime(shownList[position], position)
            }
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                filter(s.toString().trim())
            }
        })
    }

    // Keeps the rows whose name or code holds the search text.
    private fun filter(key: String) {
        shownList.clear()
        shownList.addAll(allList.filter {
            key.isEmpty() || (it.localename ?: "").contains(key, true) || (it.localecode ?: "").contains(key)
        })
        binding.ivSearchClose.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            R.id.iv_search_close -> binding.etSearch.setText("")
        }
    }

    override fun onCountryCode(countryAreaEntityList: List<CountryAreaEntity>) {
        allList.clear()
        allList.addAll(countryAreaEntityList)
        filter(binding.etSearch.text.toString().trim())
    }

    override fun onCountryAreaTime(bean: CountryAreaEntity, position: Int) {
        val dataBundle = Bundle()
        dataBundle.putString("locale", bean.locale)
        dataBundle.putString("localename", bean.localename)
        dataBundle.putString("localecode", bean.localecode)
        EventBus.getDefault().post(MessageEvent("event_country_area", dataBundle))
        PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}

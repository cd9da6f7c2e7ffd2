package com.velmeren.networkshcool.baselibrary.ui.activities

import androidx.recyclerview.widget.LinearLayoutManager

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityLanguageswitchBinding
import com.velmeren.networkshcool.baselibrary.presenters.LanguageSwitchPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.LanguageSwitchAdapter
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils

/**
 * The languages of the app, the current one ticked. Tapping another one switches to it: the
 * server is told, and the app starts again in that language.
 */
class LanguageSwitchActivity : BaseMvpVBActivity<ActivityLanguageswitchBinding>() {

    private val presenter by lazy { LanguageSwitchPresenter(this, this) }
    private val languages = MultiLanguageUtil.getInstance().supportLangList

    override fun onBeforeSetContentLayout() {
        ScreenUtils.getInstance().setOrientation(this)
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.tvTitle.text = getString(R.string.personalsettings_language)
        val adapter = LanguageSwitchAdapter(this, languages, R.layout.item_language_switch)
        adapter.setOnItemClickListener { _, position ->
            val language = languages[position]
            if (language.locale.toString().lowercase() != MultiLanguageUtil.getInstance().getAppLanguage(this)) {
                presenter.changeLanguage(language)
            }
        }
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = adapter
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}

package com.velmeren.networkshcool.baselibrary.ui.activities

import android.os.Bundle

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityUserAgreementBinding
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap

/**
 * One of the agreements, as the flavour's web page of the resource host: 100 the user agreement,
 * 101 the privacy policy, 102 the children's privacy policy.
 */
class AgreementActivity : BaseVBActivity<ActivityUserAgreementBinding>() {

    companion object {
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun createBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            return bundle
        }
    }

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        val (title, page) = when (intent.getIntExtra(KEY_TYPE, 100)) {
            101 -> R.string.aboutus_privacy_policy to "privacy"
            102 -> R.string.aboutus_children_privacy to "children-privacy"
            else -> R.string.aboutus_user_agreement to "user"
        }
        binding.tbvAgreement.tvTitleContent.text = getString(title)
        val ext = TKExtManage.getInstance()
        binding.wvAgreement.loadUrl(MKResHostWrap.getResHostByType(0) + "agreement/" + ext.userAgreementCompany +
            ext.userAgreementCustomExt + "/" + page + ".html?lang=" + MultiLanguageUtil.getInstance().getHttpLanguage(this))
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.tbvAgreement.setOnBackClickListener { finish() }
    }
}

/*
 * Explains account deregistration and offers a contact number for it. The number is read from
 * preferences when the dialog object is created. initData shows it and puts the app name into two
 * messages, and the confirm button opens the dialer with the number on phones or shows it in a
 * toast on pads.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.content.Intent
import android.net.Uri

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogUnregisterBinding
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils

import okhttp3.internal.Util

class UnregisterDialog : BaseDialogFragment<DialogUnregisterBinding>() {
    /**
     * Read once at construction, so a number saved later is not seen by an existing instance.
     */
    private val phone=AppPrefsUtil.getUnregisterPhone();
    override fun initStyle() {
        super.initStyle()
        setStyle(STYLE_NO_TITLE, R.style.MKBottomDialog)
    }

    override fun onStart() {
        super.onStart()
        canceledOutSide(true)
        setDialogBottom()
    }

    override fun initData() {
        binding.tvUnregister.text=Util.format(mContext.getString(R.string.unregister_result2),mContext.getString(TKExtManage.getInstance().getAppNameRes(mContext)))
        binding.tvClear.text=Util.format(mContext.getString(R.string.unregister_result4),mContext.getString(TKExtManage.getInstance().getAppNameRes(mContext)))
        binding.mUnregisterPhoneTv.text=mContext.getString(R.string.unregister_result5,phone)
    }

    override fun initListener() {
        // Both cancel buttons only dismiss.
        binding.mCancelBtn2.setOnClickListener { dismiss() }
        binding.mCancelBtn.setOnClickListener { dismiss() }
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call;
        // the dialog stays open after confirm.
        binding.mConfirmBtn.setOnClickListener {
            if (!ScreenUtils.getInstance().isPad(mContext)) {
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel:$phone")
                mContext.startActivity(intent)
            } else {
                ToastUtils.showShortToast(mContext.getString(R.string.unregister_pad_desc, phone))
            }
        }
    }

    override fun initView() {}
}

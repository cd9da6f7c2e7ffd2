package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Bitmap
import android.provider.MediaStore

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityQrcodeDisplayBinding
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.MyView

/**
 * Shows the user's QR code for following the school's official account, and saves it to the
 * gallery. Opened from the Mine tab's option and its banner.
 */
class QRCodeDisplayActivity : BaseMvpVBActivity<ActivityQrcodeDisplayBinding>(), MyView {

    private val presenter by lazy { MyPresenter(this, this) }
    private var qrCode: Bitmap? = null

    override fun initUiView() {
    }

    override fun initData() {
        presenter.getQRCode()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnSaveQr.setOnClickListener {
            // Nothing to save until the code has arrived.
            val bitmap = qrCode ?: return@setOnClickListener
            val saved = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "qrcode", null)
            ToastUtils.showShortToast(if (saved != null) R.string.cp_save_gallery else R.string.tk_preview_save_error)
        }
    }

    override fun showQRCode(bitmap: Bitmap) {
        qrCode = bitmap
        binding.qrCodeImageView.setImageBitmap(bitmap)
    }
}

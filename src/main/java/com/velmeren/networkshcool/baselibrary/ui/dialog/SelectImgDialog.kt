/*
 * Bottom dialog with an album button, a take-photo button and a cancel button. Each action runs
 * its callback and then dismisses. A label list of two or more entries sets the album button from
 * index 0 and the take-photo button from index 1. Shorter lists keep the layout's own labels.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectImgBinding

class SelectImgDialog : BaseDialogFragment<DialogSelectImgBinding>() {

    /**
     * Defaults are no-ops, so a tap before setSelectImgListener only dismisses.
     */
    private var takePhoto: () -> Unit = {}
    private var photoAlbum: () -> Unit = {}

    private var mPhotoList = listOf<String>()

    override fun initData() {
        // Entries beyond index 1 are ignored.
        if (mPhotoList.size >= 2) {
            binding.mPhotoBtn.text = mPhotoList[0]
            binding.mTakePhotoBtn.text = mPhotoList[1]
        }
    }

    override fun initListener() {
        binding.mCancelBtn.setOnClickListener {
            dismiss()
        }
        binding.mTakePhotoBtn.setOnClickListener {
            takePhoto.invoke()
            dismiss()
        }
        binding.mPhotoBtn.setOnClickListener {
            photoAlbum.invoke()
            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()
        canceledOutSide(true)
        setDialogBottom()
    }

    /**
     * 设置相册和拍照的监听
     */
    fun setSelectImgListener(
        photoAlbum: () -> Unit,
        takePhoto: () -> Unit
    ) {
        // The album callback is the first parameter, even though it is stored second.
        this.takePhoto = takePhoto
        this.photoAlbum = photoAlbum
    }

    fun setItemContentList(mPhotoList: List<String>) {
        this.mPhotoList = mPhotoList
    }

    override fun initView() {

    }

}

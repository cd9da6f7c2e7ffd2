/*
 * Shows a bottom-anchored action sheet with edit, delete, share and cancel rows. The three setters
 * only store callbacks, labels and a delete color in fields, and initData later copies them onto
 * the binding, so values set after initData has run never reach the views. A click on any action
 * row runs its stored callback and then dismisses.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.view.View
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogHomeworkMoreBinding
import org.jetbrains.anko.textColor

class HomeWorkMoreDialog : BaseDialogFragment<DialogHomeworkMoreBinding>() {

    private var doEdit:()->Unit ={}
    private var doDelete:()->Unit={}
    private var doShare:()->Unit= {}
    private var mPhotoList:List<String> = arrayListOf()
    /**
     * Zero means no override. Any other value is treated as a color resource id.
     */
    private var deleteTextColor = 0
    override fun onStart() {
        super.onStart()
        // 点击阴影处是否可以返回
        canceledOutSide(true)
        setDialogBottom()
    }

    override fun initView() {

    }

    override fun initData() {
        // Only positive values are applied, and getColor resolves the value, so it must be a
        // resource id rather than a packed ARGB color.
        if (deleteTextColor>0){
            binding.tvDelete.textColor=mContext.getColor(deleteTextColor)
        }
        // An empty list leaves every row with its layout text and visibility.
        if (mPhotoList.isNotEmpty()){
            if (mPhotoList.size>=3){
                binding.tvEdit.text=mPhotoList[0]
                binding.tvDelete.text=mPhotoList[1]
                binding.tvShare.text=mPhotoList[2]
            }else if (mPhotoList.size>=2){
                binding.tvEdit.text=mPhotoList[0]
                binding.tvDelete.text=mPhotoList[1]
                binding.tvShare.visibility=View.GONE
            }else{
                binding.tvEdit.visibility=View.GONE
                binding.tvDelete.visibility=View.GONE
                binding.tvShare.text=mPhotoList[0]
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.mCancelBtn.setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss, while the dialog is still attached.
        binding.tvEdit.setOnClickListener {
            doEdit()
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            doDelete()
            dismiss()
        }
        binding.tvShare.setOnClickListener {
            doShare()
            dismiss()
        }
    }

    /**
     * The defaults are empty lambdas, so rows without a callback just close the dialog.
     */
    fun setListener(doEdit: ()->Unit, doDelete: ()->Unit,doShare:  ()->Unit) {
        this.doEdit = doEdit
        this.doDelete = doDelete
        this.doShare = doShare
    }

    fun setItemContentList(mPhotoList:List<String>){
        this.mPhotoList=mPhotoList
    }

    fun setDelectTextColor(color:Int){
        deleteTextColor=color
    }
}

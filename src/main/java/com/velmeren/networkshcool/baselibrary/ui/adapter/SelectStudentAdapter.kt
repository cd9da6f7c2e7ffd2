package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectStudentAdapterItemBinding
import com.velmeren.networkshcool.baselibrary.entity.StudentData

/**
 * The students that a homework can go to, one row each: avatar, name and whether it is chosen.
 */
class SelectStudentAdapter(context: Context, data: List<StudentData>) :
    MKBaseAdapter<StudentData>(context, data, DialogSelectStudentAdapterItemBinding::inflate) {

    override fun onBindData(viewBinding: ViewBinding, bean: StudentData, position: Int) {
        val binding = viewBinding as DialogSelectStudentAdapterItemBinding
        binding.mUserNameTv.text = if (TextUtils.isEmpty(bean.nickname)) bean.name else bean.nickname
        if (TextUtils.isEmpty(bean.http_avatar)) {
            binding.mUserHeaderIv.setImageResource(R.drawable.icon_default_head_img)
        } else {
            Glide.with(mContext).load(bean.http_avatar).error(R.drawable.icon_default_head_img).into(binding.mUserHeaderIv)
        }
        // The picture shows the choice (the check box keeps it, unseen); the row's tap changes it.
        binding.mUserSelectCb.isChecked = bean.isSelect
        binding.mUserSelectCb.visibility = View.GONE
        binding.mUserSelectIv.setImageResource(if (bean.isSelect) R.drawable.cb_select_student_checked else R.drawable.cb_select_unchecked)
    }
}

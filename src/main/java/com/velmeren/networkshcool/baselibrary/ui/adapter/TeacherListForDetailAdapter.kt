package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemTeacherFordetailBinding
import com.velmeren.networkshcool.baselibrary.entity.TeacherOrAssitantEntity

/**
 * The teachers of a lesson, as a student sees them on the lesson detail: avatar, name, and
 * whether each is the teacher (type "1") or an assistant.
 */
class TeacherListForDetailAdapter(mContext: Context, mData: List<TeacherOrAssitantEntity>) :
    MKBaseAdapter<TeacherOrAssitantEntity>(mContext, mData, ItemTeacherFordetailBinding::inflate) {

    override fun onBindData(viewBinding: ViewBinding, bean: TeacherOrAssitantEntity, position: Int) {
        val binding = viewBinding as ItemTeacherFordetailBinding
        Glide.with(mContext).load(bean.avatar).error(R.drawable.icon_default_head_img).into(binding.imgAvator)
        binding.tvName.text = bean.name
        binding.tvType.text = mContext.getString(if (bean.type == "1") R.string.mk_teacher else R.string.mk_assistant)
    }
}

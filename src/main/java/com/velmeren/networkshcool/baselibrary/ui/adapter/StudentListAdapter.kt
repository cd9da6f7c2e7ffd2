package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.AdapterStudentlistBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity

/**
 * The students of a lesson, one row each: the avatar and the name.
 */
class StudentListAdapter(private val mContext: Context, private val type: Int) :
    RecyclerView.Adapter<StudentListAdapter.Holder>() {

    private var datas: MutableList<LessonInfoEntity.StudentItem> = mutableListOf()

    fun setDatas(dataBeans: MutableList<LessonInfoEntity.StudentItem>) {
        datas = dataBeans
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterStudentlistBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        holder.binding.tvStudentsNum.text = item.nickname
        if (TextUtils.isEmpty(item.avatar)) {
            holder.binding.ivAvator.setImageResource(R.drawable.icon_default_head_img)
        } else {
            Glide.with(mContext).load(item.avatar).error(R.drawable.icon_default_head_img).into(holder.binding.ivAvator)
        }
    }

    class Holder(val binding: AdapterStudentlistBinding) : RecyclerView.ViewHolder(binding.root)
}

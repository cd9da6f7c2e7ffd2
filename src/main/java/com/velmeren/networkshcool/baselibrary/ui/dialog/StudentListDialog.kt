/*
 * Shows a list of students in a dialog that sits at the bottom of the screen on phones and at the
 * end edge on pads. onStart places and sizes the window each time the dialog becomes visible, and
 * initView draws a white background shape to match that placement. Callers fill the list through
 * setDatas, which writes through the binding, so it works only once the view exists.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogStudentlistBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.ui.adapter.StudentListAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

/**
 * @Description: 学生列表
 */
class StudentListDialog : BaseDialogFragment<DialogStudentlistBinding>() {
    override fun initData() {}

    override fun onStart() {
        super.onStart()
        cancelable(true)
        // With no dialog the window is null, and every later step then does nothing through the
        // safe calls.
        val window = if (null != dialog) dialog!!.window else null
        val params = window?.attributes
        // Phones anchor the dialog to the bottom; pads anchor it to the end edge and also hide the
        // navigation bar for this window.
        if (!ScreenUtils.getInstance().isPad(mContext)) {
            params?.gravity = Gravity.BOTTOM
        } else {
            params?.gravity = Gravity.END
            PublicPracticalMethodFromJAVA.getInstance().hideNavigationBar(window)
        }

        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Clearing the decor padding lets the full-width setting reach the window edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
    }

    override fun initView() {
        setDialogBG()

    }

    override fun initListener() {
        binding.ivClose.setOnClickListener { dismiss() }
    }


    private fun setDialogBG() {
        // The two 30 dp values go to the first two numeric arguments on phones and to the first
        // and fourth on pads, with a white fill in both cases.
        if (!ScreenUtils.getInstance().isPad(mContext)) PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE2(binding.clDialog,
                ScreenUtils.getInstance().dp2px(mContext, 30f),
                ScreenUtils.getInstance().dp2px(mContext, 30f),
                0f, 0f, Color.WHITE, "", null, "#FFFFFF"
        )
        else PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE2(binding.clDialog,
                ScreenUtils.getInstance().dp2px(mContext, 30f),
                0f,
                0f, ScreenUtils.getInstance().dp2px(mContext, 30f), Color.WHITE, "", null, "#FFFFFF"
        )
    }


    fun setDatas(dataBeans: MutableList<LessonInfoEntity.StudentItem>) {
        // The count goes in full-width brackets after the label, so twelve students give the
        // student label followed by "（12）".
        binding.tvTitle.text = mContext.resources.getString(R.string.mk_student) + "（" + dataBeans.size + "）"
        val manager = LinearLayoutManager(mContext)
        manager.orientation = GridLayoutManager.VERTICAL
        binding.rvStudentList.layoutManager = manager
        // A new adapter is built on every call, so each call replaces the shown list rather than
        // adding to it.
        val adapter = StudentListAdapter(mContext, 1)
        adapter.setDatas(dataBeans)
        binding.rvStudentList.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}

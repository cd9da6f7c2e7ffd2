/*
 * Lets the user pick an hour and a minute on two wheels and reports them as integers. The caller
 * supplies both string lists and the starting positions through setItemContentList. initData loads
 * them into the wheels, and the wheel listeners keep the two stored positions current. The
 * complete button converts the selected strings and passes them to the callback set by
 * setSelectListener.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogTimeSelectBinding

import java.util.ArrayList

class TimeSelectDialog : BaseDialogFragment<DialogTimeSelectBinding>() {

    private var hourList: MutableList<String> = ArrayList()
    private var minuteList: MutableList<String> = ArrayList()

    private var hourSelectPosition = 0
    private var miniSelectPosition = 0
    /**
     * The default callback does nothing, so completing without a listener only closes the dialog.
     */
    private var onComplete: (hour: Int,minute: Int) -> Unit = {hour,minute -> }

    override fun initStyle() {
        super.initStyle()
        setStyle(STYLE_NO_TITLE, R.style.MKBottomDialog)
    }

    override fun initView() {
        canceledOutSide(true)
        setDialogBottom()
    }

    override fun initData() {
        binding.wheelHour.des = mContext.getString(R.string.course_hour)
        binding.wheelHour.setItems(hourList)
        binding.wheelHour.seletion = hourSelectPosition
        binding.wheelHour.setOnWheelViewListener { selectedIndex, item ->
            hourSelectPosition = selectedIndex - 1
            // Positions 0 and 0 together are not allowed: the minute wheel is pushed to 1, so
            // picking the first hour with the first minute selects the second minute instead.
            if (hourSelectPosition == 0 && miniSelectPosition == 0) {
                binding.wheelMinite.seletion = 1
                miniSelectPosition = 1
            }
        }
        binding.wheelMinite.des = mContext.getString(R.string.classminite)
        binding.wheelMinite.setItems(minuteList)
        binding.wheelMinite.seletion = miniSelectPosition
        binding.wheelMinite.setOnWheelViewListener { selectedIndex, item ->
            miniSelectPosition = selectedIndex - 1
            if (hourSelectPosition == 0 && miniSelectPosition == 0) {
                binding.wheelMinite.seletion = 1
                miniSelectPosition = 1
            }
        }
    }

    override fun initListener() {

        binding.mCompleteBtn.setOnClickListener {
            // The callback fires only when both positions fall within their lists; the dialog
            // closes either way.
            if (hourList.size > hourSelectPosition && minuteList.size > miniSelectPosition) onComplete.invoke(hourList[hourSelectPosition].toInt(), minuteList[miniSelectPosition].toInt())
            dismiss()
        }
    }

    /**
     * initData reads these values when it fills the wheels, so they must be set before it runs.
     */
    fun setItemContentList(hourList: MutableList<String>, minuteList: MutableList<String>, hourPosition: Int, minutePosition: Int){
        this.hourList = hourList
        this.minuteList = minuteList
        this.hourSelectPosition = hourPosition
        this.miniSelectPosition = minutePosition
    }

    fun setSelectListener(onComplete: (hour: Int,minute: Int) -> Unit){
        this.onComplete = onComplete
    }
}

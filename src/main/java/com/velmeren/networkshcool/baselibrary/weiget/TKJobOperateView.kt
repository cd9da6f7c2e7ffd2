package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobOperateBinding

/**
 * The row of add buttons under homework media (photo, video, audio, file, cloud disk). It counts
 * the images and recordings already attached, which the media view keeps up to date.
 */
class TKJobOperateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobOperateBinding.inflate(LayoutInflater.from(context), this, true)
    private var imgNum = 0
    private var audioNum = 0

    fun setSelectedImgNum(num: Int) {
        imgNum = num
    }

    fun setSelectedAudioNum(num: Int) {
        audioNum = num
    }
}

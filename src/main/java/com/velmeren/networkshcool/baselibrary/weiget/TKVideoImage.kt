/*
 * Shows one picked media item as a rounded thumbnail tile, with a play icon and duration for one
 * media type, a delete button in edit mode, an optional cloud mark and an upload progress overlay.
 * Callers pass the item with setLocalMedia, which stores it and redraws the overlays and
 * thumbnail. setNetMark and uploading read that stored item, so they take effect as intended only
 * after setLocalMedia. Clicks reach the registered listener only once an item is set.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.bramerel.picker.media.LocalMedia
import com.bramerel.picker.media.MediaCompat
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.LayoutVideoImgBinding
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.TKMediaUtil
import com.velmeren.networkshcool.baselibrary.utils.takephoto.TKLocalMedia
import org.jetbrains.anko.backgroundDrawable

class TKVideoImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutVideoImgBinding
    private var media: LocalMedia? = null
    private var isEditable = false
    private var itemClickListener: OnItemClickListener? = null

    /**
     * initView must run before initListener, because the listeners are attached to views inside
     * the binding that initView inflates.
     */
    init {
        initView()
        initListener()
    }

    private fun initView() {
        binding = LayoutVideoImgBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initListener() {
        // Both click handlers do nothing while no media has been set or no listener is registered.
        binding.mVideoRootRl.setOnClickListener {
            media?.let {
                itemClickListener?.onItemClick(it)
            }

        }
        binding.mkIvImageDel.setOnClickListener {
            media?.let {
                itemClickListener?.onDelClick(it)
            }
        }
    }

    /**
     * isEditable only drives the delete button's visibility; no other code reads it.
     */
    fun setIsEditable(editable: Boolean) {
        this.isEditable = editable
        binding.mkIvImageDel.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    fun setLocalMedia(media: LocalMedia) {
        this.media = media
        refreshState(media)
        loadImage(media)
    }

    /**
     * The mark is shown only when visible is true and the stored media is a TKLocalMedia whose
     * source is "2"; any other media, or none, hides it.
     */
    fun setNetMark(visible: Boolean) {
        if (media is TKLocalMedia && (media as TKLocalMedia).source == "2") {
            binding.mkCloudFileMark.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding.mkCloudFileMark.visibility = View.GONE
        }
    }

    fun getLocalMedia(): LocalMedia? {
        return media
    }

    /**
     * When the media type is 2, the play icon and duration are shown. A stored duration of 0 with
     * a real path makes TKMediaUtil fill the text from the file. Otherwise the stored duration is
     * formatted, so 0 with a null path formats 0. Any other type hides both views.
     */
    fun refreshState(media: LocalMedia) {
        val type = MediaCompat.getMediaType(media.mimeType)
        if (2== type) {
            binding.mVideoPlayIv.visibility = View.VISIBLE
            binding.mVideoDurationTv.visibility = View.VISIBLE
            if (media.duration == 0L && media.realPath != null) {
                TKMediaUtil.showMediaTime(context, media.realPath, binding.mVideoDurationTv)
            } else {
                binding.mVideoDurationTv.text =
                    MKDateUtils.formatDurationTime(media.duration)
            }

        } else {
            binding.mVideoPlayIv.visibility = View.GONE
            binding.mVideoDurationTv.visibility = View.GONE
        }
    }

    /**
     * With a real path, Glide loads the thumbnail with corner radius 8; without one, the fixed
     * ic_mp4 drawable is used.
     */
    private fun loadImage(localMedia: LocalMedia) {
        if (localMedia.realPath != null) {
            GlideUtils.loadRoundImage(context,localMedia.realPath,binding.mVideoImgIv,8f)
        } else {
            binding.mVideoImgIv.setImageResource(R.drawable.ic_mp4)
        }
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {

        fun onDelClick(media: LocalMedia)

        fun onItemClick(media: LocalMedia)
    }

    /**
     * A state of 0 ends the upload look: it restores the transparent background, hides the
     * progress views and reruns refreshState to bring back the play icon and duration. Any other
     * state hides those two views and shows the bar, the float layer and the text. For example, a
     * progress of 45 sets the bar to 45 and the text to "45%".
     */
    fun uploading(state: Int, progress: Int) {
        if (state == 0) {
            binding.mVideoRootRl.backgroundDrawable =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_transparent_8,
                    null
                )
            binding.mkPbUploadProgress.visibility = View.GONE
            binding.mkTvProgress.visibility = View.GONE
            binding.mkIvFloat.visibility = View.GONE
            // With no media set, the play icon and duration keep whatever visibility they last
            // had.
            media?.let { refreshState(it) }
        } else {
            binding.mVideoPlayIv.visibility = View.GONE
            binding.mVideoDurationTv.visibility = View.GONE
            binding.mkPbUploadProgress.visibility = View.VISIBLE
            binding.mkIvFloat.visibility = View.VISIBLE
            binding.mkTvProgress.visibility = View.VISIBLE
            binding.mkPbUploadProgress.setProgress(progress, 0)
            binding.mkTvProgress.text = "$progress%"
        }

    }
}

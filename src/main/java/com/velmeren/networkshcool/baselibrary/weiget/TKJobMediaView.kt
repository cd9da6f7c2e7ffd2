package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobMediaBinding
import com.velmeren.networkshcool.baselibrary.entity.CorrectImgEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The media of a homework or a comment: images, videos, recordings and files, with the add
 * buttons (mJobOperateView) while editing.
 * Edit types: 0 shows the media, 1 edits them (add buttons, delete marks), 2 is the teacher's
 * correction of a student's media.
 */
class TKJobMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobMediaBinding.inflate(LayoutInflater.from(context), this, true)
    val mediaList: MutableList<TKHomeworkResourceEntity> = mutableListOf()
    private var editType = 0
    private var direct2Correct = false
    /** Upload progress overlays, by resource id. */
    private val progressViews = HashMap<String, TextView>()

    val mJobOperateView: TKJobOperateView
        get() = binding.mJobOperateView

    init {
        orientation = VERTICAL
        setEditType(0)
    }

    fun setEditType(type: Int) {
        editType = type
        binding.mJobOperateView.visibility = if (type == 1) View.VISIBLE else View.GONE
        refresh()
    }

    /** Whether a tap on an image in correction mode goes straight to correcting it. */
    fun isDirect2Correct(direct: Boolean) {
        direct2Correct = direct
    }

    fun setResourceData(resources: List<TKHomeworkResourceEntity>?) {
        mediaList.clear()
        resources?.let { mediaList.addAll(it) }
        refresh()
    }

    /** Shows the progress of the uploads in uploadMap, keyed by resource id. */
    fun uploading(uploadMap: ConcurrentHashMap<String, UploadEntity>) {
        uploadMap.forEach { (id, upload) ->
            progressViews[id]?.apply {
                visibility = if (upload.transferPercentage in 0..99) View.VISIBLE else View.GONE
                text = "${upload.transferPercentage}%"
            }
        }
    }

    /** Points the uploaded resources at their web addresses, so they are not uploaded again. */
    fun updateInfo(uploadList: List<UploadEntity>) {
        uploadList.forEach { upload ->
            val i = mediaList.indexOfFirst { it.id == upload.localId }
            if (i >= 0) mediaList[i] = mediaList[i].copy(url = upload.url)
        }
        refresh()
    }

    /** Adds a corrected image, or replaces the one it corrects again, and asks for its upload. */
    fun updateImgList(correct: CorrectImgEntity) {
        val id = correct.imgId.toString()
        val path = correct.imgPath ?: return
        val i = mediaList.indexOfFirst { it.id == id }
        if (i >= 0) {
            mediaList[i] = mediaList[i].copy(url = path)
        } else {
            mediaList.add(TKHomeworkResourceEntity(id = id, url = path, type = "png", duration = 0L))
        }
        refresh()
        EventBus.getDefault().post(MessageEvent("action_change_add"))
    }

    private fun kindOf(type: String?): Int = when (type?.lowercase()) {
        "mp4", "mov", "avi" -> KIND_VIDEO
        "aac", "amr", "mp3", "wav", "m4a" -> KIND_AUDIO
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "base64" -> KIND_IMAGE
        else -> KIND_FILE
    }

    private fun remove(entity: TKHomeworkResourceEntity) {
        mediaList.remove(entity)
        refresh()
        EventBus.getDefault().post(MessageEvent("action_change_change"))
    }

    private fun refresh() {
        listOf(binding.mJobImageContainerLl, binding.mJobVideoContainerLl, binding.mJobAudioContainerLl,
            binding.mJobExtContainerLl).forEach { it.removeAllViews() }
        progressViews.clear()
        val editable = editType == 1
        for (entity in mediaList) {
            when (kindOf(entity.type)) {
                KIND_IMAGE -> binding.mJobImageContainerLl.addView(thumbnail(entity, editable, false))
                KIND_VIDEO -> binding.mJobVideoContainerLl.addView(thumbnail(entity, editable, true))
                KIND_AUDIO -> binding.mJobAudioContainerLl.addView(TKJobAudioView(context).apply {
                    setAudio(entity.url, entity.duration)
                    setEditable(editable)
                    onDelete = { remove(entity) }
                })
                else -> binding.mJobExtContainerLl.addView(TextView(context).apply {
                    text = entity.url.substringAfterLast('/')
                    setPadding(0, dp(6), 0, dp(6))
                    if (editable) setOnLongClickListener { remove(entity); true }
                })
            }
        }
        val files = if (binding.mJobExtContainerLl.childCount > 0) View.VISIBLE else View.GONE
        binding.mJobExtRootLl.visibility = files
        binding.mJobExtLabel.visibility = files
        binding.mJobOperateView.setSelectedImgNum(mediaList.count { kindOf(it.type) == KIND_IMAGE })
        binding.mJobOperateView.setSelectedAudioNum(mediaList.count { kindOf(it.type) == KIND_AUDIO })
    }

    /** An image or video frame with a delete mark while editing and an upload progress label. */
    private fun thumbnail(entity: TKHomeworkResourceEntity, editable: Boolean, video: Boolean): View {
        val size = dp(if (video) 120 else 80)
        val cell = FrameLayout(context)
        cell.layoutParams = LayoutParams(size, size).apply { rightMargin = dp(8) }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        cell.addView(image, FrameLayout.LayoutParams(size, size))
        Glide.with(this).load(entity.url).into(image)
        if (video) {
            cell.addView(label("\u25B6", Color.WHITE), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
        val progress = label("", Color.WHITE).apply { visibility = View.GONE; setBackgroundColor(0x80000000.toInt()) }
        cell.addView(progress, FrameLayout.LayoutParams(-1, -1))
        entity.id?.let { progressViews[it] = progress }
        if (editable) {
            val delete = label("\u2715", Color.WHITE).apply {
                setBackgroundColor(0x99000000.toInt())
                setOnClickListener { remove(entity) }
            }
            cell.addView(delete, FrameLayout.LayoutParams(dp(20), dp(20), Gravity.END or Gravity.TOP))
        }
        return cell
    }

    private fun label(text: String, color: Int) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        gravity = Gravity.CENTER
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private companion object {
        const val KIND_IMAGE = 0
        const val KIND_VIDEO = 1
        const val KIND_AUDIO = 2
        const val KIND_FILE = 3
    }
}

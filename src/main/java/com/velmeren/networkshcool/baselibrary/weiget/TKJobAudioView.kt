package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.velmeren.networkshcool.baselibrary.databinding.LayoutJobAudioViewBinding

/**
 * One recording of a homework: play/pause, a seek bar that follows playback and can be dragged,
 * the length in m:ss, and a delete button while the homework is editable.
 */
class TKJobAudioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutJobAudioViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var url: String? = null
    var onDelete: () -> Unit = {}

    private val tick = object : Runnable {
        override fun run() {
            player?.let { binding.mJobAudioSeekBar.progress = it.currentPosition }
            handler.postDelayed(this, 200)
        }
    }

    init {
        binding.mJobAudioPlayIv.setOnClickListener { if (player?.isPlaying == true) pause() else play() }
        binding.mJobAudioDelIv.setOnClickListener {
            release()
            onDelete()
        }
        binding.mJobAudioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) player?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Shows a recording of durationSeconds at url (a local path or a web address). */
    fun setAudio(url: String, durationSeconds: Long) {
        release()
        this.url = url
        binding.mJobAudioSeekBar.max = (durationSeconds * 1000).toInt()
        binding.mJobAudioSeekBar.progress = 0
        binding.mJobAudioDurationIv.text = String.format("%d:%02d", durationSeconds / 60, durationSeconds % 60)
        binding.mkCloudFileMark.visibility = if (url.startsWith("http")) View.VISIBLE else View.GONE
    }

    fun setEditable(editable: Boolean) {
        binding.mJobAudioDelIv.visibility = if (editable) View.VISIBLE else View.GONE
    }

    private fun play() {
        val source = url ?: return
        var created: MediaPlayer? = null
        val p = player ?: try {
            MediaPlayer().also { created = it }.apply {
                setDataSource(source)
                prepare()
                setOnCompletionListener { this@TKJobAudioView.release() }
                binding.mJobAudioSeekBar.max = duration
            }
        } catch (e: Exception) {
            created?.release()
            return
        }
        player = p
        p.start()
        binding.mJobAudioPlayIv.isSelected = true
        handler.post(tick)
    }

    private fun pause() {
        player?.pause()
        binding.mJobAudioPlayIv.isSelected = false
        handler.removeCallbacks(tick)
    }

    private fun release() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        binding.mJobAudioPlayIv.isSelected = false
        binding.mJobAudioSeekBar.progress = 0
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}

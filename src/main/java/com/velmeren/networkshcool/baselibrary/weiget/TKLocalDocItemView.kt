/*
 * Displays one file entry as a row with its name, its size, an icon chosen from the file
 * extension, and a status or progress label. Setting jobExtData fills all of these views.
 * setIsEditable shows the delete icon and makes row taps do nothing. uploading replaces the size
 * with progress text until the next call or data set. Clicks reach the ClickListener only after an
 * entity has been set.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobFileItemBinding
import com.velmeren.networkshcool.baselibrary.entity.SearchFileEntity

class TKLocalDocItemView : RelativeLayout {
    private lateinit var binding: ViewJobFileItemBinding
    private var listener: ClickListener? = null
    /**
     * While true, row taps are dropped and the delete icon is visible. Only setIsEditable changes
     * it.
     */
    private var mEditable = false
    private var mNetData: SearchFileEntity? = null
    private var companyId: String? = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initListener()
    }

    private fun initView() {
        binding = ViewJobFileItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The cloud mark starts hidden, and nothing in this view shows it again.
        binding.mkCloudFileMark.visibility = View.GONE
    }

    private fun initListener() {
        binding.mJobExtRootRl.setOnClickListener(View.OnClickListener {
            if (mEditable) {
                return@OnClickListener
            }

            // Before jobExtData is set there is no entity, so the tap is not forwarded.
            mNetData?.let { listener?.clickItem(it) }
        })
        // This ignores mEditable, but the delete icon is GONE unless editing is on.
        binding.mkIvDocDelete.setOnClickListener { mNetData?.let { listener?.clickDelete(it) } }
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    var jobExtData: SearchFileEntity?
        get() = mNetData
        set(data) {
            mNetData = data
            binding.mJobExtNameTv.setText(data?.fileName)
            binding.mJobExtSizeTv.setText(data?.fileSize.toString())
            //[ppt,txt,xls,doc,docx,xlsx,pptx,pdf,png,jpg,jpeg,gif,bmp,zip,mp4,mp3]
            val drawable = if (!TextUtils.isEmpty(data?.fileName)) {
                // The extension is the text after the last dot and is matched case-sensitively.
                // "Report.PDF" yields "PDF", which falls to ic_unknown. A name with no dot, such
                // as "readme", yields the whole name.
                val type = data?.fileName!!.split(".").last()
                when (type) {
                    "ppt", "pptx" -> R.drawable.ic_ppt
                    "doc", "docx" -> R.drawable.ic_word
                    "xls", "xlsx" -> R.drawable.ic_excel
                    "pdf" -> R.drawable.ic_pdf
                    "png", "jpeg", "jpg", "bmp", "gif" -> R.drawable.ic_img
                    "txt" -> R.drawable.ic_txt
                    "zip" -> R.drawable.ic_zip
                    "mp3" -> R.drawable.ic_mp3
                    "mp4" -> R.drawable.ic_mp4
                    else -> R.drawable.ic_unknown
                }
            } else {
                R.drawable.ic_unknown
            }
            binding.mJobExtTypeIv.setImageResource(drawable)
            // Only status 1 shows the size. Any other status, or null data, shows the
            // mk_file_status_3 label and makes the size INVISIBLE, which keeps its layout space.
            if (data != null && data?.status == 1) {
                binding.mkTvProgress.visibility = GONE
                binding.mJobExtSizeTv.visibility = VISIBLE
            } else {
                binding.mkTvProgress.visibility = VISIBLE
                binding.mkTvProgress.text = resources.getString(R.string.mk_file_status_3)
                binding.mJobExtSizeTv.visibility = INVISIBLE
            }
        }

    /**
     * comment 是否可编辑
     */
    fun setIsEditable(isEditable: Boolean) {
        mEditable = isEditable
        binding.mkIvDocDelete.visibility = if (mEditable) VISIBLE else GONE
    }

    /**
     * @param state    0 时不显示上传进度，其他值显示上传进度
     * @param progress 上传进度
     */
    fun uploading(state: Int, progress: Int) {
        // Any nonzero state shows the progress. For example, progress 45 is formatted into the
        // uploading_progress string. A later jobExtData set overrides this from status.
        if (state == 0) {
            binding.mkTvProgress.visibility = View.GONE
            binding.mJobExtSizeTv.visibility = View.VISIBLE
        } else {
            binding.mkTvProgress.visibility = View.VISIBLE
            binding.mkTvProgress.text = String.format(context.getString(R.string.uploading_progress), progress)
            binding.mJobExtSizeTv.visibility = INVISIBLE
        }
    }

    /**
     * Clicks from this view always pass the current non-null entity.
     */
    interface ClickListener {
        fun clickItem(entity: SearchFileEntity?)
        fun clickDelete(entity: SearchFileEntity?)
    }
}

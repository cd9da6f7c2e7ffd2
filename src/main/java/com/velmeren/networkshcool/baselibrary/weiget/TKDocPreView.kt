/*
 * Inflates a preview layout into this LinearLayout at construction. setPreviewInfo then fills in
 * the name, a formatted size and a file-type icon from a FileEntity, so the binding must already
 * exist when it is called.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.LayoutPreviewDocBinding
import com.velmeren.networkshcool.baselibrary.entity.FileEntity

class TKDocPreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutPreviewDocBinding

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated views become children of this view, and binding is
        // set during init, before any public call can reach it.
        binding = LayoutPreviewDocBinding.inflate(LayoutInflater.from(context), this, true)
    }


    fun setPreviewInfo(entity: FileEntity) {
        binding.apply {
            mPreviewNameTv.text = entity.fileName
            // entity.size is passed as the format argument of the file_size_txt string resource.
            mPreviewSizeTv.text = context.getString(R.string.file_size_txt, entity.size)
            // pick the file type icon from the download url extension
            val icRes = entity.downloadUrl?.run {
                // Matching is a case-sensitive suffix test on the whole URL, so "a/b.docx" gives
                // ic_word while "a/b.PDF" or a null URL falls through to ic_unknown.
                when {
                    endsWith("xls") || endsWith("xlsx") -> R.drawable.ic_excel
                    endsWith("ppt") || endsWith("pptx") -> R.drawable.ic_ppt
                    endsWith("doc") || endsWith("docx") -> R.drawable.ic_word
                    endsWith("txt") -> R.drawable.ic_txt
                    endsWith("pdf") -> R.drawable.ic_pdf
                    endsWith("zip") -> R.drawable.ic_zip
                    else -> R.drawable.ic_unknown
                }
            } ?: run { R.drawable.ic_unknown }
            mPreviewIv.setImageResource(icRes)
        }

    }
}

package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.format.Formatter
import android.view.View

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity

/**
 * The rows of a cloud-disk folder: folders (type_id 1) with an arrow, files with their size, and
 * a select mark on the rows that can be picked. A tap on a row or on its mark is handed to the
 * listener, which decides between opening a folder and toggling the selection.
 */
class NetworkDiskAdapter(context: Context, data: List<NetworkDiskEntity.DataBean>, layoutId: Int) :
    MKBaseAdapter<NetworkDiskEntity.DataBean>(context, data, layoutId) {

    interface NetworkDiskAdapterListener {
        fun itemOnclick(dataBean: NetworkDiskEntity.DataBean, position: Int, isSelectFiles: Boolean)
    }

    private var listener: NetworkDiskAdapterListener? = null
    private var selectedIds = setOf<String>()
    /** Deleting can take folders too; picking takes files only. */
    private var delMode = false
    private var showSelect = false
    /** The company of the disk and whether its files may be previewed; the preview is not part of this list. */
    private var companyId = ""
    private var preview = false

    fun setNetworkDiskAdapterListener(listener: NetworkDiskAdapterListener) {
        this.listener = listener
    }

    fun setDelMode(delMode: Boolean) {
        this.delMode = delMode
        notifyDataSetChanged()
    }

    fun setShowSelect(showSelect: Boolean) {
        this.showSelect = showSelect
        notifyDataSetChanged()
    }

    fun setCompanyId(companyId: String) {
        this.companyId = companyId
    }

    fun setPreview(preview: Boolean) {
        this.preview = preview
    }

    /** Shows this list; the adapter keeps the instance, so later edits of it show on the next notify. */
    fun setDataList(list: List<NetworkDiskEntity.DataBean>) {
        mData = list
        notifyDataSetChanged()
    }

    /** Marks the rows whose ids are in the list as selected. */
    fun setSelectedList(list: List<NetworkDiskEntity.DataBean>) {
        selectedIds = list.map { it.id }.toSet()
        notifyDataSetChanged()
    }

    override fun onBindData(holder: RecyclerViewHolder, bean: NetworkDiskEntity.DataBean, position: Int) {
        val folder = bean.type_id == 1
        holder.getTextView(R.id.tv_file_name).text = bean.name
        holder.getTextView(R.id.tv_file_size).text = if (folder) "" else Formatter.formatFileSize(mContext, bean.size)
        holder.getImageView(R.id.iv_icon).setImageResource(icon(bean))
        holder.getView(R.id.iv_arrowright).visibility = if (folder) View.VISIBLE else View.GONE
        val selectable = showSelect && (!folder || delMode)
        val mark = holder.getImageView(R.id.iv_selected)
        mark.visibility = if (selectable) View.VISIBLE else View.GONE
        mark.setImageResource(if (bean.id in selectedIds) R.drawable.choice_selected else R.drawable.choice_default)
        mark.setOnClickListener { listener?.itemOnclick(bean, position, true) }
        holder.itemView.setOnClickListener { listener?.itemOnclick(bean, position, false) }
        holder.getView(R.id.dividingline_horizontal).visibility =
            if (position + 1 == mData.size) View.GONE else View.VISIBLE
    }

    private fun icon(bean: NetworkDiskEntity.DataBean): Int = when {
        bean.type_id == 1 -> R.drawable.ic_folder
        else -> when (bean.type?.lowercase()) {
            "mp3" -> R.drawable.ic_mp3
            "mp4" -> R.drawable.ic_mp4
            "pdf" -> R.drawable.ic_pdf
            "ppt", "pptx" -> R.drawable.ic_ppt
            "xls", "xlsx" -> R.drawable.ic_excel
            "bmp", "jpg", "png", "jpeg", "gif" -> R.drawable.ic_img
            else -> R.drawable.ic_word
        }
    }
}

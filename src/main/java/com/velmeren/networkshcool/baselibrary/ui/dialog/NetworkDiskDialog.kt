/*
 * Hosts a cloud-disk file picker as a dialog: a bottom sheet on phones and a panel on the right on
 * tablets. Callers first call one of the setSelectList overloads, which only store values in
 * pending fields. onStart then sizes the window and embeds a CloudDiskFragment in selection mode,
 * handing it those values and the preselected list. On confirm, the chosen files are counted by
 * type and passed with the counts to the listener. The dialog then removes the child fragment and
 * dismisses itself.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogNetworkDiskBinding
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskConfig
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity
import com.velmeren.networkshcool.baselibrary.ui.fragment.CloudDiskFragment
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

class NetworkDiskDialog : BaseDialogFragment<DialogNetworkDiskBinding>() {

    /**
     * May be null, in which case confirming only closes the dialog.
     */
    private var networkDiskDialogListener: NetworkDiskDialogListener? = null

    private var cloudDiskFragment: CloudDiskFragment? = null
    /**
     * Pending values are read only in addFragmentIfNeeded, so setSelectList must run before the
     * fragment is embedded to affect it; a null or non-numeric company id becomes 0.
     */
    private var pendingCompanyId: Int = 0
    /**
     * Stays -1 only when no setSelectList overload was called before the fragment is added.
     */
    private var pendingTotalFileCount: Int = -1
    private var pendingNetworkDiskConfig: NetworkDiskConfig? = null
    private var pendingSelectedFiles: List<NetworkDiskEntity.DataBean> = mutableListOf()
    /**
     * Set after the commit and cleared in dismissDialog, so onStart embeds the fragment at most
     * once until the dialog is dismissed.
     */
    private var fragmentAdded: Boolean = false

    override fun initStyle() {
        super.initStyle()
        val isTablet = ScreenUtils.getInstance().isPad(mContext)
        setStyle(STYLE_NO_TITLE, if (isTablet) {
            R.style.MKRightDialog
        } else {
            R.style.MKBottomDialog
        })
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
        // On tablets the window is 395 dp wide, full height and pinned to the end edge; on phones
        // it fills the screen and is anchored to the bottom.
        dialog?.window?.let { window ->
            val attrs = window.attributes
            val isTablet = ScreenUtils.getInstance().isPad(mContext)
            if (isTablet) {
                attrs.gravity = Gravity.END
                attrs.width = ScreenUtils.getInstance().dp2px(mContext, 395f)
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT
                attrs.gravity = Gravity.BOTTOM
            }
            // Clearing padding and backgrounds leaves only the container's own drawable visible
            // around the content.
            window.decorView.setPadding(0, 0, 0, 0)
            window.decorView.background = null
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = attrs
            addFragmentIfNeeded()
        }
    }

    override fun initView() {
        val isTablet = ScreenUtils.getInstance().isPad(mContext)
        binding.flContainer.setBackgroundResource(
            if (isTablet) R.drawable.bg_dialog_right else R.drawable.bg_dialog_bottom
        )
        // The fragment view is restyled only if it already exists when initView runs.
        if (isTablet) {
            binding.flContainer.clipToOutline = true
            cloudDiskFragment?.view?.apply {
                setBackgroundResource(R.drawable.bg_dialog_right)
                clipToOutline = true
            }
        }
    }



    /**
     * 添加fragment
     */
    private fun addFragmentIfNeeded() {
        if (fragmentAdded) return
        cloudDiskFragment = CloudDiskFragment().apply {
            isSelectionMode = true
            companyId = pendingCompanyId
            totalFileCount = pendingTotalFileCount
            networkDiskConfig = pendingNetworkDiskConfig
            onExitListener = { dismissDialog() }
            // Any count key missing from the map is treated as 0 before the listener is called.
            onConfirmListener = onConfirmListener@{ selectedFiles ->
                val filesCount = getFilesCount(selectedFiles)
                networkDiskDialogListener?.onNetworkDiskConfirmCallback(
                    selectedFiles,
                    filesCount["networkdisk_pics_selected"] ?: 0,
                    filesCount["networkdisk_videos_selected"] ?: 0,
                    filesCount["networkdisk_audios_selected"] ?: 0,
                    filesCount["networkdisk_files_selected"] ?: 0,
                )
                dismissDialog()
            }
        }
        // commitNow runs synchronously, so the fragment exists when setSelectedList is called
        // right after.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_container, cloudDiskFragment!!, "NetworkDiskDialog")
            .commitNow()
        fragmentAdded = true
        cloudDiskFragment?.setSelectedList(pendingSelectedFiles)
    }

    fun setNetworkDiskDialogListener(listener: NetworkDiskDialogListener?) {
        networkDiskDialogListener = listener
    }


    //关闭弹窗
    fun dismissDialog() {
        // Callbacks are cleared first so the embedded fragment cannot call back into a dialog that
        // is closing.
        cloudDiskFragment?.apply {
            onExitListener = null
            onConfirmListener = null
        }
        // Any exception from the removal is ignored, so the flags below are still reset and the
        // dialog is still dismissed.
        try {
            val existing = childFragmentManager.findFragmentByTag("NetworkDiskDialog")
            if (existing != null) {
                childFragmentManager.beginTransaction()
                    .remove(existing)
                    .commitAllowingStateLoss()
            }
        } catch (_: Exception) {
        }
        fragmentAdded = false
        cloudDiskFragment = null
        dismissAllowingStateLoss()
    }

    /**
     * 获取传入的文件的各种类型文件的数量
     */
    private fun getFilesCount(selected: List<NetworkDiskEntity.DataBean>?): Map<String, Int> {
        // Matching on type is exact and case-sensitive, and types outside the lists count in no
        // bucket. For types jpg, png, mp4 and zip the result is pics 2, videos 1, audios 0, files
        // 0. A null list gives all zeros.
        var picsCount = 0
        var videosCount = 0
        var audiosCount = 0
        var filesCount = 0
        selected?.forEach {
            when (it.type) {
                "mp3" -> audiosCount += 1
                "mp4" -> videosCount += 1
                "bmp", "jpg", "png", "jpeg", "gif" -> picsCount += 1
                "doc", "ppt", "xls", "pdf", "txt", "docx", "pptx", "xlsx" -> filesCount += 1
            }
        }
        return mapOf(
            Pair("networkdisk_pics_selected", picsCount),
            Pair("networkdisk_videos_selected", videosCount),
            Pair("networkdisk_audios_selected", audiosCount),
            Pair("networkdisk_files_selected", filesCount)
        )
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface NetworkDiskDialogListener {
        fun onNetworkDiskConfirmCallback(
            networkDiskBeansSelected: List<NetworkDiskEntity.DataBean>,
            picSelected: Int,
            videoSelected: Int,
            audioSelected: Int,
            filesSelected: Int
        )
    }


    fun setSelectList(
        companyId: String?, selectedFiles: List<NetworkDiskEntity.DataBean>?,
        remainingTotal: Int,
        networkDiskConfig: NetworkDiskConfig?
    ) {
        // The total handed to the fragment includes the files it starts with: remainingTotal 5
        // with 2 selected files gives 7.
        pendingCompanyId = companyId?.toIntOrNull() ?: 0
        pendingTotalFileCount = remainingTotal + (selectedFiles?.size ?: 0)
        pendingNetworkDiskConfig = networkDiskConfig
        // Copied into a new list, so later changes to the caller's list do not reach the fragment.
        pendingSelectedFiles = selectedFiles?.toMutableList() ?: mutableListOf()
    }

    //外部传入的参数
    fun setSelectList(
        companyId: String?, selectedFiles: List<NetworkDiskEntity.DataBean>?,
        picsSelected: Int, videosSelected: Int, audiosSelected: Int, filesSelected: Int,
        networkDiskConfig: NetworkDiskConfig?
    ) {
        // Each type's allowance is its fixed limit minus what is already selected, plus the
        // selected files of that type passed back in. With picsSelected 4 and two picture beans,
        // pictures give 9 - 4 + 2 = 7. With the other types at limit, the total is 7 + 3 + 3 + 3 =
        // 16.
        val beansCount = getFilesCount(selectedFiles)
        //当前总共可选数量图片9 视频3 音频3 文件3
        val allPicsCount = 9 - picsSelected + (beansCount["networkdisk_pics_selected"] ?: 0)
        val allVideosCount = 3 - videosSelected + (beansCount["networkdisk_videos_selected"] ?: 0)
        val allAudiosCount = 3 - audiosSelected + (beansCount["networkdisk_audios_selected"] ?: 0)
        val allFilesCount = 3 - filesSelected + (beansCount["networkdisk_files_selected"] ?: 0)
        val allCount = allPicsCount + allVideosCount + allAudiosCount + allFilesCount
        pendingCompanyId = companyId?.toIntOrNull() ?: 0
        pendingTotalFileCount = allCount
        // A null config is replaced with a fixed default.
        pendingNetworkDiskConfig = networkDiskConfig ?: NetworkDiskConfig(1, 1, 0, 0, 0)
        pendingSelectedFiles = selectedFiles?.toMutableList() ?: mutableListOf()
    }
}

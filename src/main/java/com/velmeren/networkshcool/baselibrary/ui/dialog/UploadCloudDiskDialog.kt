/*
 * Offers two actions, uploading a file and creating or managing files, in a panel on the right
 * edge of pads or at the bottom of phones. initStyle, onStart and initView each branch on the pad
 * check, picking the window style, then the window size and gravity, then the layout and
 * background. The actions themselves are callbacks supplied through setSelectListener. Before an
 * upload the dialog runs a storage permission check, and it dismisses itself after either action
 * runs.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.Manifest
import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_LEFT
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.zalnotra.tools.ScreenScale
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogUpdateCloudDiskBinding
import com.velmeren.networkshcool.baselibrary.utils.PermissionDialogUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class UploadCloudDiskDialog : BaseDialogFragment<DialogUpdateCloudDiskBinding>() {

    /**
     * Both callbacks default to doing nothing; onUploadFile is public, so it can also be set
     * directly.
     */
    private var onNewFiles: () -> Unit = {}
    var onUploadFile: () -> Unit = {}

    lateinit var rxPermissions: RxPermissions

    override fun initStyle() {
        super.initStyle()
        val style: Int = if (ScreenUtils.getInstance().isPad(mContext)) {
            R.style.MKRightDialog
        } else {
            R.style.MKBottomDialog
        }
        setStyle(STYLE_NO_TITLE, style)
    }

    override fun onStart() {
        super.onStart()
        // On pads the panel is 280 units wide, scaled to the screen width, full height and at the
        // end edge; on phones it spans the width at the bottom with its default height.
        val dialogWindow = dialog?.window!!
        var lp = dialogWindow.attributes
        if (ScreenUtils.getInstance().isPad(mContext)) {
            lp.width = ScreenScale.getScaleValueByWidth(mContext, 280)
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.END
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
        }
        dialogWindow.attributes = lp
    }

    override fun initView() {
        if (ScreenUtils.getInstance().isPad(mContext)) {
            // On pads the content fills the panel, llTemp is removed from the layout, and the
            // close icon moves from the right side to the left.
            var mLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            binding.llContent.layoutParams = mLayout
            binding.llTemp.visibility = View.GONE
            var lp = (binding.ivCloudDiskDismiss.layoutParams) as RelativeLayout.LayoutParams
            lp.addRule(ALIGN_PARENT_LEFT)
            lp.removeRule(ALIGN_PARENT_RIGHT)
            binding.ivCloudDiskDismiss.layoutParams = lp
            binding.llContent.setBackgroundResource(R.drawable.bg_dialog_right)
        } else {
            binding.llContent.setBackgroundResource(R.drawable.bg_dialog_bottom)
        }
    }

    override fun initData() {
        // The cast requires the host context to be a FragmentActivity.
        rxPermissions = RxPermissions(mContext as FragmentActivity)
    }

    override fun initListener() {
        binding.ivCloudDiskUpload.setOnClickListener {//带校验上传
            // Below API 33 both storage permissions are checked; from API 33 on the upload runs
            // with no check here.
            if (Build.VERSION.SDK_INT < 33) {
                if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    // When either permission is missing, an explanation dialog comes first, and
                    // the system request starts only after the user confirms it.
                    PermissionDialogUtils.showPermissionDialog(mContext as Activity, mContext.getString(R.string.tk_permission_storage_desc), object : MKCommonDialog.OnClickListener {
                        override fun onEnsure() {
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe { granted ->
                                    if (granted) {
                                        onUploadFile()
                                        dismiss()
                                    } else Toast.makeText(mContext, mContext.getString(R.string.share_save_desc_text), Toast.LENGTH_SHORT).show()
                                }
                        }
                    })
                } else {
                    onUploadFile()
                    dismiss()
                }
            } else {
                onUploadFile()
                dismiss()
            }
        }


        binding.ivCloudDiskNewFiles.setOnClickListener {//新建/管理文件
            onNewFiles()
            dismiss()
        }

        binding.ivCloudDiskDismiss.setOnClickListener {
            dismiss()
        }
    }

    fun setSelectListener(onNewFiles: () -> Unit, onUploadFile: () -> Unit) {
        this.onNewFiles = onNewFiles
        this.onUploadFile = onUploadFile
    }


}

/*
 * A bottom dialog that offers several ways to pass on one FileEntity: printing through a hosting
 * BrowserActivity, sending the file itself, sharing a link through TKShareHelper with a numeric
 * target code, opening a tweet intent, or copying the download URL. Callers set the public flags
 * and call setDownloadInfo before the dialog builds its views, because initView reads the flags
 * once and the click handlers read fileEntity when clicked. The file-send path checks storage
 * permissions below Android 13, then calls permissionGranted. That method downloads the file into
 * the app's "sources" external directory if it is missing, then shares it as an image or as a
 * generic file depending on how its name ends.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogShareBinding
import com.velmeren.networkshcool.baselibrary.entity.FileEntity
import com.velmeren.networkshcool.baselibrary.help.TKShareHelper
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PermissionDialogUtils
import com.velmeren.networkshcool.baselibrary.utils.SDCardUtils
import com.velmeren.networkshcool.baselibrary.utils.TKDownloadFileUtil
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.sharelibrary.model.TKShareLinkModel
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

/**
 * describe:分享dialog
 */
class MKShareDialog() : BaseDialogFragment<DialogShareBinding>() {

    companion object {
        /**
         * 分享链接
         */
        const val TYPE_LINK = 0
        const val TYPE_IMG = 1
    }

    /**
     * Assigned only in initData, so a file-send click before initData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxPermissions: RxPermissions
    /**
     * Stays null until setDownloadInfo is called; every reader uses ?., so a null entity puts the
     * text "null" into titles and leaves the shared URLs null.
     */
    private var fileEntity: FileEntity? = null
    /**
     * Chooses the invite wording (shareClassLink, or shareTw for the mTWIv button) over the
     * document wording (shareDocLink) for every app-share button.
     */
    var isClass = false
    /**
     * Together with the two flags below, this is read only in initView, so changing it after the
     * views are built has no visible effect.
     */
    var isHidePrint = false
    var isHideSend = false
    var isShowFbAndTw = false

    override fun onStart() {
        super.onStart()
        setDialogBottom()
    }

    override fun initData() {
        // activityContext!! throws if the fragment has no activity context yet.
        rxPermissions = RxPermissions(activityContext!!)
    }

    override fun initView() {
        binding.clPrint.visibility = if (isHidePrint) View.GONE else View.VISIBLE
        binding.clFileSend.visibility = if (isHideSend) View.GONE else View.VISIBLE

        // A single flag toggles all seven views, the three extra share targets plus inviteTitle,
        // so they always appear or hide together.
        binding.mFBIv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.mFBTv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.mTWIv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.mTWTv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.mCYIv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.mCYTv.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
        binding.inviteTitle.visibility = if (isShowFbAndTw) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        binding.mCancelBtn.setOnClickListener {
            dismiss()
        }
        binding.clPrint.setOnClickListener {
            // Printing only happens when the hosting context is a BrowserActivity; in any other
            // host the click just closes the dialog.
            if (mContext is BrowserActivity) {
                (mContext as BrowserActivity).doPrint()
            }
            dismiss()
        }

        binding.clFileSend.setOnClickListener {
            // Storage permissions are checked only below API 33; on API 33 and above the file is
            // sent with no permission request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // If either permission is missing, an explanation dialog is shown first, and the
                // system request starts only when the user confirms it.
                if ((!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
                ) {
                    PermissionDialogUtils.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(R.string.tk_permission_storage_desc),
                        object : MKCommonDialog.OnClickListener {
                            override fun onEnsure() {
                                // The request emits one Boolean, which is true only when both
                                // permissions are granted.
                                rxPermissions.request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).subscribe { granted: Boolean ->
                                    if (granted) {
                                        permissionGranted()
                                    } else {
                                        // On denial the dialog stays open and only a toast is
                                        // shown.
                                        val toast =
                                            Toast.makeText(
                                                mContext,
                                                mContext.getString(R.string.share_save_desc_text),
                                                Toast.LENGTH_SHORT
                                            )
                                        toast.show()
                                    }
                                }
                            }
                        })
                } else {
                    permissionGranted()
                }
            } else {
                permissionGranted()
            }
        }

        binding.mWXIv.setOnClickListener {
            // The same code passed to isInstallApp is passed to the share call. If the check
            // fails, the handler returns before dismiss, so the dialog stays open.
            if (!TKShareHelper.isInstallApp(mContext, 0)) {
                ToastUtils.showShortToast(mContext.getString(R.string.share_install_desc, mContext.getString(R.string.share_wx_title)))
                return@setOnClickListener
            }
            if (isClass) {
                shareClassLink(0)
            } else {
                shareDocLink(0)
            }
            dismiss()
        }

        binding.mDDIv.setOnClickListener {
            if (!TKShareHelper.isInstallApp(mContext, 1)) {
                ToastUtils.showShortToast(mContext.getString(R.string.share_install_desc, mContext.getString(R.string.share_dd_title)))
                return@setOnClickListener
            }
            if (isClass) {
                shareClassLink(1)
            } else {
                shareDocLink(1)
            }
            dismiss()
        }

        binding.mFBIv.setOnClickListener {
            if (!TKShareHelper.isInstallApp(mContext, 3)) {
                ToastUtils.showShortToast(mContext.getString(R.string.share_install_desc, mContext.getString(R.string.share_fb_title)))
                return@setOnClickListener
            }
            if (isClass) {
                shareClassLink(3)
            } else {
                shareDocLink(3)
            }
            dismiss()
        }

        // The install check uses code 2, but with isClass set the share goes through shareTw as a
        // browser intent rather than through TKShareHelper.
        binding.mTWIv.setOnClickListener {
            if (!TKShareHelper.isInstallApp(mContext, 2)) {
                ToastUtils.showShortToast(mContext.getString(R.string.share_install_desc, mContext.getString(R.string.share_tw_title)))
                return@setOnClickListener
            }
            if (isClass) {
                shareTw()
            } else {
                shareDocLink(2)
            }
            dismiss()
        }
        // Copies downloadUrl, never previewUrl, and gives the clip a null label.
        binding.mCYIv.setOnClickListener {
            // 复制
            val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(null, fileEntity?.downloadUrl))
            ToastUtils.showShortToast(mContext.getString(R.string.already_copy))
            dismiss()
        }
    }

    /**
     * Returns this so it can be chained, e.g. MKShareDialog().setDownloadInfo(entity).show(...).
     */
    fun setDownloadInfo(entity: FileEntity) : MKShareDialog{
        this.fileEntity = entity
        return this
    }

    /**
     * 分享文档
     */
    private fun shareDocLink(type: Int) {
        // The URL prefers previewUrl and falls back to downloadUrl when previewUrl is null or
        // empty, e.g. previewUrl "" gives downloadUrl.
        val shareLink = TKShareLinkModel()
        shareLink.title =
            AppPrefsUtil.getUserName() + mContext.getString(R.string.share_text) + fileEntity?.fileName + mContext.getString(R.string.share_enclosure_text)
        shareLink.desc = mContext.getString(R.string.share_desc_text)
        shareLink.url = if (!fileEntity?.previewUrl.isNullOrEmpty()) fileEntity?.previewUrl else fileEntity?.downloadUrl
        TKShareHelper.shareLink(mContext, type, shareLink)
    }

    /**
     * 分享文本
     */
    private fun shareText(type: Int) {
        // Hands TKShareHelper.shareText the model's toString() rather than its fields, so the text
        // sent is whatever that method renders.
        val shareLink = TKShareLinkModel()
        shareLink.title =
            AppPrefsUtil.getUserName() + mContext.getString(R.string.share_text) + fileEntity?.fileName + mContext.getString(R.string.share_enclosure_text)
        shareLink.desc = mContext.getString(R.string.share_desc_text)
        shareLink.url = fileEntity?.downloadUrl
        TKShareHelper.shareText(mContext, type, shareLink.toString())
    }

    /**
     * 分享link
     * @param type 分享类型
     */
    private fun shareClassLink(type: Int) {
        // The title is the fixed invite string. The user name and file name go into desc instead,
        // the reverse of shareDocLink.
        val shareLink = TKShareLinkModel()
        shareLink.title = mContext.getString(R.string.invite_title)
        shareLink.desc = AppPrefsUtil.getUserName() + mContext.getString(R.string.invite_des) + fileEntity?.fileName
        shareLink.url = fileEntity?.downloadUrl
        TKShareHelper.shareLink(mContext, type, shareLink)
    }

    private fun shareTw() {
        val text = mContext.getString(R.string.invite_title) + "\n" +
                AppPrefsUtil.getUserName() + mContext.getString(R.string.invite_des) + fileEntity?.fileName + "&url=" + fileEntity?.downloadUrl
        val url = "https://twitter.com/intent/tweet?text=$text"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // ACTION_VIEW on an https URI opens whichever app handles that link.
        mContext.startActivity(intent)
    }

    internal fun permissionGranted() {
        //判断是否有的
        val fileDir =
            SDCardUtils.getExternalFilesDir(mContext, "sources").absolutePath + File.separator + fileEntity?.fileName
        val destFile = File(fileDir)
        // An existing file at that path is shared straight away with no download, so a file left
        // from an earlier download with the same name is reused.
        if (!destFile.exists()) {
            TKDownloadFileUtil.getInstance()
                .downloadFileOnly(fileEntity?.downloadUrl, fileDir)
            // The listener is set on the shared TKDownloadFileUtil instance. Its callbacks run the
            // same image or other-file choice as the else branch.
            TKDownloadFileUtil.getInstance()
                .setDownloadListener(object : TKDownloadFileUtil.DownloadListener {
                    override fun onSuccess() {
                        // Endings are matched in any case, without a dot, so "a.PNG" goes to
                        // shareImage. Keep this list in step with the one in the else branch.
                        if (fileDir.endsWith("jpeg", true) || fileDir.endsWith("png", true) || fileDir.endsWith("jpg", true) ||
                            fileDir.endsWith("bmp", true) || fileDir.endsWith("gif", true) || fileDir.endsWith("webp", true)
                        ) {
                            //分享图片
                            TKShareHelper.shareImage(mContext, fileDir)
                        } else {
                            //分享其他
                            TKShareHelper.shareAny(mContext, fileDir)
                        }
                    }

                    // A failed download only shows a toast; no share starts.
                    override fun onFail() {
                        ToastUtils.showShortToast(R.string.share_fail)
                    }
                })
        } else {
            // Same test as in onSuccess: "photo.jpeg" goes to shareImage, while "notes.txt" goes
            // to shareAny.
            if (fileDir.endsWith("jpeg", true) || fileDir.endsWith("png", true) || fileDir.endsWith("jpg", true) ||
                fileDir.endsWith("bmp", true) || fileDir.endsWith("gif", true) || fileDir.endsWith("webp", true)
            ) {
                //分享图片
                TKShareHelper.shareImage(mContext, fileDir)
            } else {
                //分享其他
                TKShareHelper.shareAny(mContext, fileDir)
            }
        }
        // Runs right after the download starts or the share launches, so the dialog does not stay
        // open while a download is in progress.
        dismiss()
    }
}

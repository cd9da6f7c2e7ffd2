package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.MKFilePickActivity
import com.velmeren.networkshcool.baselibrary.ui.fragment.CloudDiskFragment

/**
 * The Mine tab's cloud disk: hosts a CloudDiskFragment, opens the file picker for it and hands
 * each picked file back to it for upload.
 */
class CloudDiskActivity : MKFilePickActivity() {

    private val cloudDiskFragment = CloudDiskFragment()

    override fun getLayoutId(): Int = R.layout.activity_cloud_disk

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        cloudDiskFragment.onExitListener = { finish() }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, cloudDiskFragment)
            .commitNow()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /** The size limit in MB from the server; 0 keeps no limit. */
    fun openFilePickerForFragment(maxSizeMb: Int) {
        openFilePicker(maxSizeMb)
    }

    override fun selectFilePath(path: String) {
        cloudDiskFragment.onFilePickedListener?.invoke(path)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cloudDiskFragment.handleBackPress()
    }
}

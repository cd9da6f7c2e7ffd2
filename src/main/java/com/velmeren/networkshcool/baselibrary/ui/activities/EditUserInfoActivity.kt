package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.bramerel.picker.media.LocalMedia
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.MKFilePickActivity
import com.velmeren.networkshcool.baselibrary.common.EventConstant
import com.velmeren.networkshcool.baselibrary.databinding.ActivityEditUserinfoBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.EditUserInfoPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.EditUserInfoView
import org.greenrobot.eventbus.EventBus

/**
 * Edits the user's avatar (picked, cropped, uploaded) and name, opened from the Mine tab with
 * KEY_PARAM1 = the current UserInfoEntity. On success the Mine tab is told to show the new ones.
 */
class EditUserInfoActivity : MKFilePickActivity(), EditUserInfoView {

    private lateinit var binding: ActivityEditUserinfoBinding
    private val presenter by lazy { EditUserInfoPresenter(this, this) }

    /** The picked avatar's local path, none until one is picked. */
    private var avatarPath: String? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_userinfo

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        binding = ActivityEditUserinfoBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val userInfo = intent.getParcelableExtra<UserInfoEntity>("KEY_PARAM1")
        if (!userInfo?.avatar.isNullOrEmpty()) {
            GlideUtils.loadHeaderImg(this, userInfo?.avatar, binding.mUserHeaderIv)
        }
        binding.mUserNameEt.setText(userInfo?.username)
        updateCount()
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.mUserHeaderRl.setOnClickListener { showMediaPicker(1, true) }
        binding.mUserHeaderIv.setOnClickListener { showMediaPicker(1, true) }
        binding.mUserNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateCount()
        })
        binding.mUserSaveBtn.setOnClickListener(View.OnClickListener {
            val name = binding.mUserNameEt.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showShortToast(R.string.edit_userinfo_name_empty)
                return@OnClickListener
            }
            presenter.saveUserInfo(listOfNotNull(avatarPath), name)
        })
    }

    private fun updateCount() {
        binding.tvCount.text = getString(R.string.edit_userinfo_count, binding.mUserNameEt.length(), MAX_NAME_LENGTH)
    }

    override fun takeSuccess(result: List<LocalMedia>) {
        val path = result.first().realPath ?: result.first().path ?: return
        avatarPath = path
        GlideUtils.loadHeaderImg(this, path, binding.mUserHeaderIv)
    }

    override fun handlerSuccess() {
        AppPrefsUtil.setUserName(binding.mUserNameEt.text.toString().trim())
        EventBus.getDefault().post(MessageEvent(EventConstant.EVENT_USER_INFO_EDIT))
        finish()
    }

    companion object {
        /** The longest name, as the layout's maxLength. */
        const val MAX_NAME_LENGTH = 20
    }
}

package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.view.View

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.common.EventConstant
import com.velmeren.networkshcool.baselibrary.databinding.ActivityChooseidentityBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.presenters.ChooseIdentityPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.ChooseIdentityView

import org.greenrobot.eventbus.EventBus

/**
 * Teacher or student. Opened after a login of a user with several identities
 * ("change_user_identity" true: the main menu follows) or from the Mine tab (false: the screens
 * that show the identity are told and this one closes). "current_identity" is preselected.
 */
class ChooseIdentityActivity : BaseMvpVBActivity<ActivityChooseidentityBinding>(), ChooseIdentityView, View.OnClickListener {

    private val presenter: ChooseIdentityPresenter by lazy { ChooseIdentityPresenter(this, this) }
    private var fromLogin = false
    private var identity = ""

    override fun initUiView() {
        binding.tvTeacher.text = getString(R.string.mk_teacher)
        binding.tvStudent.text = getString(R.string.chooseidentity_student)
        binding.tvConfirm.text = getString(R.string.chooseidentity_confirm)
    }

    override fun initData() {
        fromLogin = intent.getBooleanExtra("change_user_identity", false)
        select(intent.getStringExtra("current_identity") ?: "")
    }

    override fun initListener() {
        binding.clTeacher.setOnClickListener(this)
        binding.clStudent.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.clClose.setOnClickListener(this)
    }

    private fun select(identity: String) {
        this.identity = identity
        binding.ivTeacherChosen.visibility = if (identity == AppPrefsUtil.IDENTITY_TEACHER) View.VISIBLE else View.INVISIBLE
        binding.ivStudentChosen.visibility = if (identity == AppPrefsUtil.IDENTITY_STUDENT) View.VISIBLE else View.INVISIBLE
        binding.clTeacher.isSelected = identity == AppPrefsUtil.IDENTITY_TEACHER
        binding.clStudent.isSelected = identity == AppPrefsUtil.IDENTITY_STUDENT
        binding.tvConfirm.isEnabled = !StringUtils.isBlank(identity)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_teacher -> select(AppPrefsUtil.IDENTITY_TEACHER)
            R.id.cl_student -> select(AppPrefsUtil.IDENTITY_STUDENT)
            R.id.tv_confirm -> if (!StringUtils.isBlank(identity)) presenter.changeIdentity(identity)
            R.id.cl_close -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    override fun onSwitchIdentity(userIdentityEntity: UserIdentityEntity) {
        if (!StringUtils.isBlank(userIdentityEntity.token)) AppPrefsUtil.setUserToken(userIdentityEntity.token)
        AppPrefsUtil.setUserIdentity(userIdentityEntity.current_identity)
        if (fromLogin) {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, MainMenuActivity::class.java,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
        } else {
            EventBus.getDefault().post(MessageEvent(EventConstant.EVENT_CHANGE_IDENTITY))
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}

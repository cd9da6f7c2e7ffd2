/*
 * Builds a full-screen confirm dialog that cannot be cancelled, from string resource ids or a
 * literal content string passed through its constructors. Fields hold -1 for any part not given.
 * initData maps each field to text or hides its view, and initView sets the card width. Each
 * button calls the optional listener and then dismisses. The window is made see-through and laid
 * out behind the status bar.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogMkCommonBinding
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

class MKCommonDialog:BaseDialogFragment<DialogMkCommonBinding> {

    /**
     * Resource ids; -1 marks a part that no constructor filled in.
     */
    private var title:Int=-1
    private var content:Int=-1
    private var cancel:Int=-1
    private var ensure:Int=-1

    /**
     * When non-empty it wins over the content id, because initData sets it after the id's text.
     */
    private var stringContent:String?=null


    private var listener : OnClickListener?=null

    constructor(){}

    constructor(content: Int,ensure: Int){
        this.content=content
        this.ensure=ensure
    }

    constructor(content: Int, cancel: Int, ensure: Int){
        this.content=content
        this.cancel=cancel
        this.ensure=ensure
    }


    constructor(title: Int, content: Int, cancel: Int, ensure: Int){
        this.title=title
        this.content=content
        this.cancel=cancel
        this.ensure=ensure
    }

    constructor(title: Int, content: String, cancel: Int, ensure: Int){
        this.title=title
        // Turns the id path off so only the literal string fills the content.
        this.content=-1
        this.stringContent=content
        this.cancel=cancel
        this.ensure=ensure
    }

    override fun initStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MKFullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps are ignored, so the user closes it through the buttons.
        cancelable(false)
        canceledOutSide(false)

        dialog?.window?.let {
            with(it){
                // Fills the whole screen with a transparent window, lets content draw under the
                // status bar and paints that bar transparent.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)
                //白条完全透明
                decorView.setBackgroundColor(Color.TRANSPARENT)
                setBackgroundDrawable(ColorDrawable(0))
                statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                setGravity(Gravity.TOP)
            }
        }

    }

    override fun initData() {

        // Title shows only for a positive id and is removed otherwise. Cancel hides only when its
        // id is negative, and ensure keeps its layout text unless a positive id is given.
        if(title>0){
            binding.mkTvTitle.text = getString(title)
        }else{
            binding.mkTvTitle.visibility = View.GONE
        }
        if(content>0){
            binding.mkTvContent.text = getString(content)
        }
        if(!TextUtils.isEmpty(stringContent)){
            binding.mkTvContent.text = stringContent
        }
        if(cancel<0){
            binding.mkTvCancle.visibility = View.GONE
        }else{
            binding.mkTvCancle.text = getString(cancel)
        }
        if(ensure>0){
            binding.mkTvEnsure.text = getString(ensure)
        }
        
    }

    override fun initView() {
        val set = ConstraintSet()
        set.clone(binding.clParent)
        // Card width as a share of the parent: 32% on a tablet, 80% elsewhere, so a 900 px wide
        // parent gives a 720 px card.
        val scale:Float = if(ScreenUtils.getInstance().isPad(mContext)) 0.32f else 0.8f
        set.constrainPercentWidth(R.id.cl_content,scale)
        set.applyTo(binding.clParent)
    }

    override fun initListener() {
        super.initListener()

        // Calls the listener first, then dismisses; with no listener set the button only closes
        // the dialog.
        binding.mkTvCancle.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        binding.mkTvEnsure.setOnClickListener {
            listener?.onEnsure()
            dismiss()
        }

    }

    fun setListener(listener: OnClickListener){
        this.listener = listener
    }

    interface OnClickListener{
        fun onEnsure()
        /**
         * Empty default, so callers need implement only onEnsure.
         */
        fun onCancel(){}
    }

}

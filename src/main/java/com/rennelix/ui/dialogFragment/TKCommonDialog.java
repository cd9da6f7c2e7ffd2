/*
 * Shows a modal confirm dialog whose title, message and two button labels are passed as string
 * resource IDs, or as a plain message string, through the fragment's arguments Bundle. The
 * newInstance overloads only fill the Bundle; resolveBundle copies it into fields, initView binds
 * the views and sets the card width, and initData applies the fields to those views, so initData
 * depends on both having run first. Any ID of zero or less counts as unset and leaves the layout's
 * default text. Either button notifies the optional listener and then dismisses the dialog.
 */
package com.rennelix.ui.dialogFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.TKLiveUISDK.R;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.BaseFragmentDialog;

public class TKCommonDialog extends BaseFragmentDialog {

    private TextView tvContent, tvCancle, tvEnsure, tvTitle;
    private OnClickListener listener;
    /**
     * resolveBundle replaces the -1 defaults with 0 for missing keys, and initData treats only
     * values above 0 as set; ensureDrawable is 0 until setEnsureDrawable is called.
     */
    private int title = -1, content = -1, cancle = -1, ensure = -1,ensureDrawable;
    private String stringContent;

    public TKCommonDialog() {
    }

    /**
     * Omitted keys such as "title" and "cancle" read back as 0, so the title is hidden and the
     * cancel button keeps its layout text.
     */
    public static TKCommonDialog newInstance(@StringRes int content, @StringRes int ensure) {
        Bundle bundle = new Bundle();
        bundle.putInt("content", content);
        bundle.putInt("ensure", ensure);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }

    public static TKCommonDialog newInstance(@StringRes int content, @StringRes int cancle, @StringRes int ensure) {
        Bundle bundle = new Bundle();
        bundle.putInt("content", content);
        bundle.putInt("ensure", ensure);
        bundle.putInt("cancle", cancle);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }

    public static TKCommonDialog newInstance(@StringRes int title, @StringRes int content, @StringRes int cancle, @StringRes int ensure) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("content", content);
        bundle.putInt("ensure", ensure);
        bundle.putInt("cancle", cancle);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }

    /**
     * No button IDs are stored, so both buttons keep their layout text.
     */
    public static TKCommonDialog newInstance(@StringRes int title, String stringContent) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("stringContent", stringContent);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }


    public static TKCommonDialog newInstance(@StringRes int title, String stringContent, @StringRes int ensure) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("stringContent", stringContent);
        bundle.putInt("ensure", ensure);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }

    public static TKCommonDialog newInstance(@StringRes int title, String stringContent, @StringRes int cancle, @StringRes int ensure) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putString("stringContent", stringContent);
        bundle.putInt("ensure", ensure);
        bundle.putInt("cancle", cancle);
        TKCommonDialog tkCommonDialog = new TKCommonDialog();
        tkCommonDialog.setArguments(bundle);
        return tkCommonDialog;
    }

    /**
     * Read only in initData, so it must be set before the view is built; like the listener, it
     * lives in a field rather than the arguments, so a dialog recreated by the system starts
     * without it.
     */
    public void setEnsureDrawable(int resId){
        ensureDrawable = resId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.tkliveFullScreenDialog);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tklive_dialog_common;
    }

    @Override
    protected void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tk_tv_title);
        tvContent = rootView.findViewById(R.id.tk_tv_content);
        tvCancle = rootView.findViewById(R.id.tk_tv_cancle);
        tvEnsure = rootView.findViewById(R.id.tk_tv_ensure);

        // Registers the two buttons whose clicks onClick handles.
        bindViewClickListener(R.id.tk_tv_cancle);
        bindViewClickListener(R.id.tk_tv_ensure);

        ConstraintLayout clParent = rootView.findViewById(R.id.cl_parent);
        ConstraintSet constraintSet = new ConstraintSet();
        int ori = getResources().getConfiguration().orientation;
        constraintSet.clone(clParent);
        // Phones in portrait get a card 85% of the parent's width; tablets or any landscape screen
        // get 40%.
        constraintSet.constrainPercentWidth(R.id.cl_content, !Tools.isPad(mContext) && ori != Configuration.ORIENTATION_LANDSCAPE? 0.85f : 0.4f);
        constraintSet.applyTo(clParent);
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
        // Defaults of 0 and "" mean every overload's missing keys read as unset rather than
        // throwing.
        title = bundle.getInt("title", 0);
        content = bundle.getInt("content", 0);
        ensure = bundle.getInt("ensure", 0);
        cancle = bundle.getInt("cancle", 0);
        stringContent = bundle.getString("stringContent", "");
    }

    @Override
    protected void initData() {
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        if (title > 0) {
            tvTitle.setText(getString(title));
        }else {
            tvTitle.setVisibility(View.GONE);
        }

        if (content > 0) {
            tvContent.setText(getString(content));
        }

        // Runs after the resource branch, so a non-empty string message replaces a content
        // resource when both are present.
        if (!TextUtils.isEmpty(stringContent)) {
            tvContent.setText(stringContent);
        }

        // With no message of either kind the content view is hidden and the title is enlarged to
        // 16sp (setTextSize(float) uses sp), so it stands alone as the message.
        if (content <=0 && TextUtils.isEmpty(stringContent)) {
            tvTitle.setTextSize(16f);
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
        }

        if (cancle > 0) {
            tvCancle.setText(getString(cancle));
        }

        if (ensure > 0) {
            tvEnsure.setText(getString(ensure));
        }

        if (ensureDrawable > 0){
            tvEnsure.setBackgroundResource(ensureDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss(); with no listener set, either button just closes
        // the dialog.
        if (v.getId() == R.id.tk_tv_cancle) {
            if (listener != null) {
                listener.onCancle();
            }
            dismiss();
        } else if (v.getId() == R.id.tk_tv_ensure) {
            if (listener != null) {
                listener.onEnsure();
            }
            dismiss();
        }
    }

    /**
     * onCancle has an empty default, so callers need only implement onEnsure, which also allows a
     * lambda.
     */
    public interface OnClickListener {
        default void onCancle(){}

        void onEnsure();
    }
}

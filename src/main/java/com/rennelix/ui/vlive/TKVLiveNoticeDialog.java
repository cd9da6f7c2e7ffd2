/*
 * Shows a notice as a fragment dialog with a title, scrollable content, a close icon and an
 * optional acknowledge button, laid out to follow the screen orientation. Callers set the texts,
 * the button flag and the orientation before showing. The values are saved to and restored from
 * the instance state so they survive the fragment being recreated. initView binds clicks and lays
 * out the content card through onRefreshUi, initData fills the texts, and setVertical can re-run
 * the layout later.
 */
package com.rennelix.ui.vlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.TKLiveUISDK.R;
import com.zalnotra.ui.dialog.BaseFragmentDialog;

/**
 * @Desc : 提示信息弹窗
 */
public class TKVLiveNoticeDialog extends BaseFragmentDialog {
    private ConstraintLayout clParent, clContent;
    private ImageView ivClose;
    private TextView tvContent, tvTitle, tvKnown;
    private String title, content;
    private boolean isShowKnown = true;
    private boolean isVertical;     // 横竖屏
    private NestedScrollView scrollView;

    /**
     * The framework recreates fragments through a no-argument constructor; onCreate then restores
     * the orientation from the saved state.
     */
    public TKVLiveNoticeDialog() {
    }

    public TKVLiveNoticeDialog(boolean isVertical) {
        this.isVertical = isVertical;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("notice_title");
            content = savedInstanceState.getString("notice_content");
            // The defaults are the current field values, so a missing key keeps what the
            // constructor or setters gave.
            isVertical = savedInstanceState.getBoolean("notice_vertical", isVertical);
            isShowKnown = savedInstanceState.getBoolean("notice_show_known", isShowKnown);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TkLiveFormDialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("notice_title", title);
        outState.putString("notice_content", content);
        outState.putBoolean("notice_vertical", isVertical);
        outState.putBoolean("notice_show_known", isShowKnown);
    }

    /**
     * Only stores the texts; views already built are not updated until initData runs.
     */
    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void isShowKnown(boolean isShow) {
        this.isShowKnown = isShow;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tklive_layout_v_live_notice;
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
    }

    @Override
    protected void initView(View view) {
        clParent = view.findViewById(R.id.cl_parent);
        clContent = view.findViewById(R.id.cl_content);
        ivClose = view.findViewById(R.id.tv_notice_close);
        tvContent = view.findViewById(R.id.tv_notice_content);
        tvTitle = view.findViewById(R.id.tv_title);
        scrollView = view.findViewById(R.id.nsv_layout);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvKnown = view.findViewById(R.id.tv_notice_known);
        bindViewClickListener(R.id.tv_notice_close);
        bindViewClickListener(R.id.tv_notice_known);
        // 不显示“知道了”按钮时，点击背景区域关闭
        if (!isShowKnown)
            bindViewClickListener(R.id.cl_parent);

        onRefreshUi();

        if (isVertical && getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setWindowAnimations(R.style.tkliveAnimBottom);

        // Outside touches never cancel the dialog; it closes only through the clicks handled in
        // onClick.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!TextUtils.isEmpty(content))
            tvContent.setText(content);
        tvKnown.setVisibility(isShowKnown ? View.VISIBLE : View.GONE);
        tvContent.scrollTo(0,0);
    }

    @Override
    public void onClick(@NonNull View v) {
        // clParent only reaches here when the acknowledge button is hidden, because only then is
        // its click bound.
        if (v == ivClose || v == tvKnown || v == clParent)
            dismiss();
    }

    private void onRefreshUi() {
        ConstraintSet set = new ConstraintSet();
        set.clone(clParent);
        // When vertical, the card loses its top constraint and hangs from the bottom at full
        // width. When horizontal, it is tied to both top and bottom, which centers it vertically,
        // at 60% width.
        if (isVertical) {
            set.clear(clContent.getId(), ConstraintSet.TOP);
            set.connect(clContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            set.connect(clContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(clContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
        set.constrainPercentWidth(clContent.getId(), isVertical ? 1f : 0.6f);
        set.applyTo(clParent);
        clContent.setBackgroundResource(isVertical ? R.drawable.tklive_shape_white_top20 : R.drawable.tklive_shape_white_r20);
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        // Posting defers the relayout to the view's message queue. Before the view exists only the
        // flag changes, and initView applies it through onRefreshUi.
        if (clContent != null)
            clContent.post(this::onRefreshUi);
    }
}

package com.zalnotra.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalnotra.R;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * The first entry's tip on the layout button: a bubble at the top right whose arrow stands
 * key_x (px) plus 84 dp from the screen's right edge, under the button. Once dismissed it is
 * kept as shown (tkChangeLayoutToast) and not offered again.
 */
public class TkChangeLayoutToastDialog extends BaseFragmentDialog {

    private int keyX;

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_dialog_change_layout_toast;
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
        keyX = bundle.getInt("key_x");
    }

    @Override
    protected void initView(View rootView) {
        View arrow = rootView.findViewById(R.id.tk_change_layout_arrow);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        lp.setMarginEnd(Math.max(0, keyX + KeyBoardUtil.dp2px(mContext, 84) - KeyBoardUtil.dp2px(mContext, 6)));
        arrow.setLayoutParams(lp);
        bindViewClickListener(R.id.tk_change_layout_ok);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP | Gravity.END);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tk_change_layout_ok) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mContext != null) {
            SharePreferenceUtil.putBoolean(mContext, "tkChangeLayoutToast", true);
        }
    }
}

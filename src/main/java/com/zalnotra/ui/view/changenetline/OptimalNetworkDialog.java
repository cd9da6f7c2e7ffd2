package com.zalnotra.ui.view.changenetline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnotra.R;
import com.zalnotra.ui.dialog.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The line choice of the title bar: one row per line of the room, the one in use checked; a tap
 * on another line hands it to the callback and closes the dialog.
 */
public class OptimalNetworkDialog extends BaseFragmentDialog {

    public interface CallBack {
        void onSelected(ServiceBean bean);
    }

    private final List<ServiceBean> services = new ArrayList<>();
    private String current;
    private CallBack callBack;
    private RadioGroup rgLines;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** The lines and the server name of the one in use; a showing dialog is refilled. */
    public void setData(List<ServiceBean> list, String serviceName) {
        services.clear();
        services.addAll(list);
        current = serviceName;
        if (rgLines != null) {
            fill();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_dialog_optimal_network;
    }

    @Override
    protected void initView(View rootView) {
        rgLines = rootView.findViewById(R.id.rg_lines);
        rootView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {
        fill();
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
    }

    private void fill() {
        rgLines.setOnCheckedChangeListener(null);
        rgLines.removeAllViews();
        for (int i = 0; i < services.size(); i++) {
            ServiceBean bean = services.get(i);
            RadioButton button = new RadioButton(mContext);
            button.setId(View.generateViewId());
            button.setText(bean.stringRes);
            button.setTag(bean);
            rgLines.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (bean.serviceName != null && bean.serviceName.equals(current)) {
                button.setChecked(true);
            }
        }
        rgLines.setOnCheckedChangeListener((group, checkedId) -> {
            ServiceBean bean = (ServiceBean) group.findViewById(checkedId).getTag();
            current = bean.serviceName;
            if (callBack != null) {
                callBack.onSelected(bean);
            }
            dismiss();
        });
    }
}

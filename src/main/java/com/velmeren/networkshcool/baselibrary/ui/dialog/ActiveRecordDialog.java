/*
 * A centered two-button confirmation dialog whose layout is inflated and wired in the constructor.
 * OK notifies a callback if one is present. It then asks RecordActivePresenter to activate the
 * record for the given lesson and record name when both are non-null, and closes the dialog.
 * Cancel notifies the callback and closes. The dialog serves as the presenter's IBaseView, so
 * failure messages come back through onFailedMsg as a short toast.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.presenters.RecordActivePresenter;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;
import com.velmeren.networkshcool.baselibrary.views.IBaseView;

public class ActiveRecordDialog extends Dialog  implements View.OnClickListener, IBaseView {

    private Context mContext;

    private String lessonId;
    private String recordName;

    private View mDialogView;

    private TextView tvToastMsg,tvCancle,tvOk;
    private Callback callback;
    private RecordActivePresenter activePresenter;

    public ActiveRecordDialog(Activity context,String lessonId,String recordName) {
        super(context, R.style.dialog_style);
        mContext = context;
        this.callback = callback;
        this.lessonId = lessonId;
        this.recordName = recordName;
        // The content view is set here, before any show, so findViewById can resolve the buttons
        // and the presenter can be created with this dialog as its view.
        initUIView(context);
        activePresenter = new RecordActivePresenter(context,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // Window attributes are adjusted after super.show(), so each showing reapplies the
        // centered wrap-content sizing.
        super.show();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Removing the decor padding lets the content layout reach the window edges.
        getWindow().getDecorView().setPadding(0,0,0,0);

        getWindow().setAttributes(localLayoutParams);
    }

    /*initialize UIView*/
    private void initUIView(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_activerecord, null);
        this.setContentView(mDialogView);
        tvToastMsg = (TextView)findViewById(R.id.tvToastMsg);
        tvCancle = (TextView)findViewById(R.id.tvCancle);
        tvOk = (TextView)findViewById(R.id.tvOk);

        tvOk.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    /**
     * Checks isShowing first, so calling it on a dialog that is already closed does nothing.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == tvOk.getId()){
            if(callback!=null)
                callback.clickOk();
            if(lessonId!=null&&recordName!=null&&this.activePresenter!=null){
                this.activePresenter.activeRecord(lessonId,recordName);
            }
            // The dialog closes right after the request starts, without waiting for its result.
            dismiss();
        }else if(view.getId() == tvCancle.getId()){
            if(callback!=null)
                callback.clickCancel();
            dismiss();
        }
    }

    public interface Callback {
        void clickOk();
        void clickCancel();
    }

    @Override
    public void onFailedMsg(String msg) {
        // Failure text goes to a toast rather than the dialog's views, so it still appears after
        // OK has closed the dialog.
        ToastUtils.showShortToast(msg);
    }
}

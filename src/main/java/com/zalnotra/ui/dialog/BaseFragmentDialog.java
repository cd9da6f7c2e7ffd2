package com.zalnotra.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The classroom's dialogs: a subclass names its layout, reads its arguments, finds its views and
 * then fills them, in that order; views bound with bindViewClickListener report to onClick.
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    protected Context mContext;
    private View contentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutResId(), container, false);
        resolveBundle(getArguments() != null ? getArguments() : new Bundle());
        initView(contentView);
        initData();
        return contentView;
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void resolveBundle(Bundle bundle);

    protected void bindViewClickListener(int viewId) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Shows the dialog unless it is already added. */
    public void showDialog(FragmentManager manager, String tag) {
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            show(manager, tag);
        }
    }

    /** Shows the dialog with the arguments that resolveBundle reads. */
    public void showDialog(FragmentManager manager, Bundle bundle, String tag) {
        setArguments(bundle);
        showDialog(manager, tag);
    }

    /** The dialog's window at this gravity with this width and height in pixels. */
    protected void configWindowFixSize(int gravity, int width, int height) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            android.view.Window window = getDialog().getWindow();
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    /** The dialog's window at this gravity, its width and height these parts of the screen's. */
    protected void configViewPercent(int gravity, float widthPercent, float heightPercent, View rootView) {
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        configWindowFixSize(gravity, (int) (metrics.widthPixels * widthPercent), (int) (metrics.heightPixels * heightPercent));
    }
}

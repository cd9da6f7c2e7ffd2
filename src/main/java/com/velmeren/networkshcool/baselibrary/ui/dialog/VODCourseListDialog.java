/*
 * Shows a course list as a full-height panel docked to the end side of the screen, with a
 * VODCourseListFragment embedded as a child fragment. The playback screen drives it through
 * forwarding methods that all pass straight to that one fragment instance, so the list keeps its
 * state across hide and show. The first showOrRestore adds the dialog through the activity's
 * fragment manager, and later calls re-show the cached window. Dismissing the window only hides
 * the fragment, so it stays attached and can be restored.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.CatalogueSet;
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity;
import com.velmeren.networkshcool.baselibrary.ui.fragment.VODCourseListFragment;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.views.VODView;

import java.util.List;

public class VODCourseListDialog extends DialogFragment implements VODView {

    /**
     * Panel width in dp; the "widthDp" argument overwrites it in onCreate, and onStart converts it
     * to pixels.
     */
    private int widthDp = 320;
    /**
     * Cached in onStart so that showOrRestore can re-show the same window later.
     */
    private Dialog mDialog;
    /**
     * Created along with the dialog, so every forwarding method below reaches this same instance;
     * it is placed into the layout only in onViewCreated.
     */
    private final VODCourseListFragment courseListFragment = VODCourseListFragment.newInstance(true);
    /**
     * Set by the first showOrRestore call so later calls restore the window instead of adding the
     * fragment a second time.
     */
    private boolean isFirstShown = false;

    /**
     * The width goes into the arguments Bundle so it is still available when the framework
     * re-creates the fragment.
     */
    public static VODCourseListDialog newInstance(int widthDp) {
        VODCourseListDialog dialog = new VODCourseListDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("widthDp", widthDp);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to the same 320 dp default.
        if (getArguments() != null) widthDp = getArguments().getInt("widthDp", 320);
        int theme = R.style.RightDialogStyleWithAnim;
        setStyle(STYLE_NO_TITLE, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vod_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Using replace keeps at most one list fragment in cl_container, even if the view is
        // created again.
        transaction.replace(R.id.cl_container, courseListFragment);
        // The synchronous commit attaches the child list before onViewCreated returns, and it does
        // not throw if the state is already saved.
        transaction.commitNowAllowingStateLoss();
    }

    public void setCurrentPlayId(String videoId, String parentId) {
        courseListFragment.setAdapterCurrentPlay(videoId, parentId);
    }

    public void updateCourseList(List<VODCourseListEntity> list, String playLink, String courseName, String videoId, CatalogueSet catalogueSet) {
        courseListFragment.updateCourseList(list, playLink, courseName, videoId, catalogueSet);
    }

    public void setNextSectionUnlockUI(String vId, Boolean isHasUnlockProductId, long time, String parentName) {
        courseListFragment.setAdapterNextSectionUnlockUI(vId, isHasUnlockProductId, time, parentName);
    }

    public void addAdapterFid(String fid) {
        courseListFragment.addAdapterFid(fid);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        // The window exists only after the dialog is built, so its layout is set here on every
        // start: docked to the end edge, full height, and the configured width in pixels.
        if (mDialog != null && mDialog.getWindow() != null) {
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.END;
            attributes.width = ScreenUtils.getInstance().dp2px(requireContext(), widthDp);
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 第一次显示弹窗时调用show()方法，之后恢复显示弹窗时直接显示已有的Dialog
     */
    public void showOrRestore(FragmentActivity activity) {
        if (!isFirstShown) {
            isFirstShown = true;
            show(activity.getSupportFragmentManager(), "VODCourseListDialog");
        } else {
            // On later calls, only the existing Dialog is shown again, and only if there is one
            // and the fragment is not visible. No fragment transaction runs.
            if (getDialog() != null && !isVisible()) mDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public void hideDialog() {
        // A hide transaction keeps this fragment and its child list in the manager, which lets
        // showOrRestore bring back the same content.
        if (isVisible()) {
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Any dismissal goes to hideDialog and skips DialogFragment's default handling, which
        // would remove the fragment.
        hideDialog();
    }
}

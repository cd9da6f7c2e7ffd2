/*
 * Shows the course list as a panel docked to the right edge, 264dp wide and full height, over a
 * TKPlayerCoursewareActivity host. The list and encode flag come from the arguments in
 * onCreateView, where the adapter is built, and two tabs switch it between list and picture modes.
 * An item tap goes first to the listener set by setCourseClick; then, if the adapter reports list
 * info, that info goes straight into the host's onActivityResult. The panel closes only through
 * its slide button, which also shows the host's slide button again.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.activity.TKPlayerCoursewareActivity;
import com.obnovex.cloudplayer.corelibrary.adapter.CoursewareListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseRightDialogFragment extends DialogFragment implements CoursewareListAdapter.ClickListener {
    private List<CourseWareEntity> coursewareList = new ArrayList<>();
    /**
     * Request code passed along with the adapter's list info when it is delivered to the host's
     * onActivityResult.
     */
    public static final int REQEST_CODE = 1111;
    /**
     * Intent extra key that holds that list.
     */
    public static final String EXTRA_LIST = "extra_list";

    public CoursewareListAdapter courseListAdapter;
    private RecyclerView recyclerview;
    private CoursewareListAdapter.ClickListener listener;
    private TextView noData;
    private ImageView slideOpen;
    private boolean isEncode = false;
    private TextView tv_list;
    private TextView tv_view;

    public static CourseRightDialogFragment newInstance(List<CourseWareEntity> vLst) {
        Bundle args = new Bundle();
        args.putSerializable("videoList", (Serializable) vLst);
        CourseRightDialogFragment fragment = new CourseRightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds an "isEncode" flag, which onCreateView reads and gives to the adapter; the other
     * factories leave it false.
     */
    public static CourseRightDialogFragment newInstance(List<CourseWareEntity> vLst, boolean isEncode) {
        Bundle args = new Bundle();
        args.putSerializable("videoList", (Serializable) vLst);
        args.putBoolean("isEncode", isEncode);
        CourseRightDialogFragment fragment = new CourseRightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "videoList" unset, so onCreateView hands the adapter a null list.
     */
    public static CourseRightDialogFragment newInstance() {
        Bundle args = new Bundle();
        CourseRightDialogFragment fragment = new CourseRightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindow();
    }

    /**
     * Configures the panel window: transparent, no decor padding, fullscreen, not focusable so it
     * does not take input focus from the host, 264dp wide at the right edge, animated with
     * pop_animation. FLAG_DIM_BEHIND with a dimAmount of 0 leaves the area behind undimmed.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getAttributes().windowAnimations = R.style.pop_animation;
        layoutParams.width = ScreenUtil.dp2px(getActivity(), 264);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.dimAmount = 0.0f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; initWindow sets the size.
        View view = inflater.inflate(R.layout.fragment_course_dialog, null);
        slideOpen = view.findViewById(R.id.slideopen);
        tv_list = view.findViewById(R.id.tv_list);
        tv_view = view.findViewById(R.id.tv_view);
        // The host must be a TKPlayerCoursewareActivity or the cast throws ClassCastException; the
        // host's slide button is shown again after the panel is dismissed.
        slideOpen.setOnClickListener(view1 -> {
            dismiss();
            ((TKPlayerCoursewareActivity) getActivity()).tkvdStd.slideButton.setVisibility(View.VISIBLE);
        });
        slideOpen.setVisibility(View.VISIBLE);
        // The two tabs are exclusive: the tapped one gets the background shape, the other loses
        // it, and then the adapter switches between list and picture modes.
        tv_list.setOnClickListener(v -> {
            tv_list.setBackground(getResources().getDrawable(R.drawable.shape_course_text_bg));
            tv_view.setBackground(null);
            if (courseListAdapter != null) {
                courseListAdapter.setShowPic(false);
            }
        });
        tv_view.setOnClickListener(v -> {
            tv_view.setBackground(getResources().getDrawable(R.drawable.shape_course_text_bg));
            tv_list.setBackground(null);
            courseListAdapter.setShowPic(true);
        });
        // Overwrites the field's empty list with the argument, which is null when the no-argument
        // factory was used; a missing "isEncode" reads as false.
        coursewareList = (List<CourseWareEntity>) getArguments().getSerializable("videoList");
        isEncode = getArguments().getBoolean("isEncode");
        recyclerview = view.findViewById(R.id.rv_course_list);
        noData = view.findViewById(R.id.no_data);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseListAdapter = new CoursewareListAdapter(getContext(), coursewareList, CourseRightDialogFragment.this);
        courseListAdapter.setIsEncode(isEncode);
        recyclerview.setAdapter(courseListAdapter);
        // Touches outside do not close the panel; the slide button is the only way out.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onClick(CourseWareEntity courseWareListBean, CourseWareEntity courseClickStatusListBean) {
        if (listener != null) {
            listener.onClick(courseWareListBean, courseClickStatusListBean);
        }
        // Only non-empty list info is delivered, and the host's onActivityResult is called
        // directly with RESULT_OK rather than through a started activity.
        if (courseListAdapter.getListInfo() != null && courseListAdapter.getListInfo().size() > 0) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LIST, (Serializable) courseListAdapter.getListInfo());
            ((TKPlayerCoursewareActivity) getActivity()).onActivityResult(REQEST_CODE, Activity.RESULT_OK, intent);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCourseClick(CoursewareListAdapter.ClickListener callBack) {
        this.listener = callBack;
    }

    /**
     * Does nothing before the view exists; otherwise it scrolls smoothly to the given position.
     */
    public void scrollToPosition(int position) {
        if (recyclerview != null) {
            recyclerview.smoothScrollToPosition(position);
        }
    }

    /**
     * Has no effect before onCreateView builds the adapter, and onCreateView then applies the flag
     * from the arguments instead.
     */
    public void setIsEncode(boolean isEncode) {
        if (courseListAdapter != null) {
            courseListAdapter.setIsEncode(isEncode);
        }
    }
}

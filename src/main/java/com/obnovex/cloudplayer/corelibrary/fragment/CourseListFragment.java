/*
 * Shows a course list in a RecyclerView, laid out vertically on tablets and horizontally on
 * phones. Two tabs switch the adapter between list and picture modes. The list object handed to
 * the adapter is created in onCreateView from the "courseList" argument, and reFresh later updates
 * it in place. Item taps arrive through the adapter's ClickListener callback and are passed on to
 * the listener set by setCourseClick.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.adapter.CoursewareListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment implements CoursewareListAdapter.ClickListener {
    /**
     * onCreateView replaces this with the argument list or a fresh empty list; from then on that
     * same object stays with the adapter and is only mutated.
     */
    private List<CourseWareEntity> coursewareList = new ArrayList<>();

    public CoursewareListAdapter courseListAdapter;
    private RecyclerView recyclerview;
    private CoursewareListAdapter.ClickListener listener;
    private TextView noData;
    private TextView tv_list;
    private TextView tv_view;

    /**
     * Stores only company and package ids; onCreateView reads "courseList", so a fragment made
     * this way starts with an empty list.
     */
    public static CourseListFragment newInstance(String companyId,String packageId) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("packageId", packageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CourseListFragment newInstance(List<CourseWareEntity> list) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseList", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (getActivity() != null) {
            // Needs arguments set by a factory; a null getArguments() would throw here.
            coursewareList = (List<CourseWareEntity>) getArguments().getSerializable("courseList");
            if (coursewareList == null) {
                coursewareList = new ArrayList<>();
            }
            // Tablet and phone use different layouts and pass false and true, respectively, as the
            // adapter's last flag.
            if (ScreenTools.getInstance().isPad(getContext())) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_dialog, container, false);
                courseListAdapter = new CoursewareListAdapter(getContext(), coursewareList, CourseListFragment.this,false);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_phone, container, false);
                courseListAdapter = new CoursewareListAdapter(getContext(), coursewareList, CourseListFragment.this,true);
            }
            tv_list = view.findViewById(R.id.tv_list);
            tv_view = view.findViewById(R.id.tv_view);
            // The two tabs are exclusive: the tapped one gets the background shape, the other
            // loses it, and then the adapter switches mode.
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
            recyclerview = view.findViewById(R.id.rv_course_list);
            noData = view.findViewById(R.id.no_data);
            if (ScreenTools.getInstance().isPad(getContext())) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            } else {
                recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            recyclerview.setAdapter(courseListAdapter);
        }
        return view;
    }


    /**
     * Copies the new items into the existing list and notifies the adapter. A null argument is
     * ignored. An empty list only shows the no-data view and leaves the current items on screen.
     */
    public void reFresh(List<CourseWareEntity> coursewareList) {
        if (coursewareList == null) {
            return;
        }
        if (coursewareList.size() == 0) {
            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
            }
        } else {
            // Copying first keeps this correct when the caller passes this fragment's own list;
            // clearing that list before addAll would otherwise empty both.
            List<CourseWareEntity> list = new ArrayList<>();
            list.addAll(coursewareList);
            this.coursewareList.clear();
            this.coursewareList.addAll(list);
            if (courseListAdapter != null) {
                courseListAdapter.notifyDataSetChanged();
            }
            if (noData != null) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as reFresh, but also sets the adapter's encode flag before notifying; the flag is
     * applied only when the list is non-empty.
     */
    public void reFresh(List<CourseWareEntity> coursewareList, boolean isEncode) {
        if (coursewareList == null) {
            return;
        }
        if (coursewareList.size() == 0) {
            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
            }
        } else {
            List<CourseWareEntity> list = new ArrayList<>();
            list.addAll(coursewareList);
            this.coursewareList.clear();
            this.coursewareList.addAll(list);
            if (courseListAdapter != null) {
                courseListAdapter.setIsEncode(isEncode);
                courseListAdapter.notifyDataSetChanged();
            }
            if (noData != null) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing if called before onCreateView has created the adapter.
     */
    public void setIsEncode(boolean isEncode) {
        if (courseListAdapter != null) {
            courseListAdapter.setIsEncode(isEncode);
        }
    }

    @Override
    public void onClick(CourseWareEntity courseWareListBean, CourseWareEntity courseClickStatusListBean) {
        if (listener != null) {
            listener.onClick(courseWareListBean, courseClickStatusListBean);
        }
    }

    public void setCourseClick(CoursewareListAdapter.ClickListener callBack) {
        listener = callBack;
    }

    /**
     * Does nothing before the view exists; otherwise it scrolls smoothly to the given adapter
     * position.
     */
    public void scrollToPosition(int position) {
        if (recyclerview != null) {
            recyclerview.smoothScrollToPosition(position);
        }
    }
}

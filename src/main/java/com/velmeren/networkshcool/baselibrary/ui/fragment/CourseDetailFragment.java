/*
 * Shows the lessons of one course as a paged list with pull-to-refresh and load-more. onLazyLoad
 * reads the course id and state from the arguments and triggers an automatic refresh. The refresh
 * listener asks CourseDetailPresenter for a page number kept in currentPage. The presenter answers
 * through courseDetailByPageCallback, which sends the failure, empty and success cases to helpers
 * that update the adapter, the footer and the page counter. onLazyLoad uses refreshLayout, so it
 * depends on onCreateView having built the views first. Lesson item clicks from the adapter are
 * passed on to an optional RoomItemCallback.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseLazyFragment;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoByPageEntity;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.presenters.CourseDetailPresenter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.LessonListAdapter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.OnRoomItemClickListener;
import com.velmeren.networkshcool.baselibrary.views.CourseDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailFragment extends BaseLazyFragment implements CourseDetailView {

    /**
     * Both stay null until onLazyLoad reads the arguments; after that they go unchanged into every
     * page request.
     */
    private String courseId, state;
    private CourseDetailPresenter courseDetailPresenter;
    private LessonListAdapter lessonListAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView rvLessonList;
    /**
     * A 1-based page index: refresh resets it, load-more increments it, and it is compared with
     * the response's last_page.
     */
    private int currentPage = 1;
    /**
     * Optional; while it is null, item clicks are ignored.
     */
    private RoomItemCallback roomItemCallback;

    public static CourseDetailFragment newInstance(String courseId, String state) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        initView(view);
        return view;
    }

    public void setRoomItemCallback(RoomItemCallback callback) {
        this.roomItemCallback = callback;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvLessonList = view.findViewById(R.id.rv_lessonList);
        rvLessonList.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        initListener();
        // The presenter is created last here, but it only needs to exist before the first refresh,
        // and that starts from onLazyLoad.
        courseDetailPresenter = new CourseDetailPresenter(this, getActivity());
    }

    private void initAdapter() {
        // Starts with an empty list; rows arrive through setNewData or addData in handleSuccess.
        lessonListAdapter = new LessonListAdapter(R.layout.item_lesson_live_page, new ArrayList<>());
        rvLessonList.setAdapter(lessonListAdapter);
    }

    private void initListener() {
        // Load-more stays on until handleSuccess sees that the current page is the last one.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Turns off the adapter's own load-more while page 1 is reloading.
                lessonListAdapter.setEnableLoadMore(false);
                courseDetailPresenter.getCourseDetailByPage(courseId, currentPage, state);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the callback's helpers see the page that was
                // asked for.
                currentPage++;
                courseDetailPresenter.getCourseDetailByPage(courseId, currentPage, state);
            }
        });
        lessonListAdapter.setOnRoomItemClickListener(new OnRoomItemClickListener() {
            @Override
            public void onJoinPlayBackRoom(String courseId) {
                if (roomItemCallback != null) {
                    roomItemCallback.onJoinPlayBackRoom(courseId);
                }
            }

            @Override
            public void onJoinRoom(String roomId, TKJoinRoomModel tkJoinRoomModel) {
                if (roomItemCallback != null) {
                    roomItemCallback.onJoinRoom(roomId, tkJoinRoomModel);
                }
            }

            @Override
            public void onShowCourse(LessonInfoEntity lesson) {
                if (roomItemCallback != null) {
                    roomItemCallback.onShowCourse(lesson);
                }
            }

            @Override
            public void onRelatedCourse(LessonInfoEntity lesson) {
                if (roomItemCallback != null) {
                    roomItemCallback.onRelatedCourse(lesson);
                }
            }
        });
    }


    @Override
    protected void onLazyLoad() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            state = getArguments().getString("state");
            // autoRefresh fires onRefresh, which loads page 1; without arguments, nothing is ever
            // loaded.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void courseDetailByPageCallback(LessonInfoByPageEntity response) {
        // Both finish calls run because the callback cannot tell whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null response counts as a failed request.
        if (response == null) {
            handleFailure();
            return;
        }

        List<LessonInfoEntity> lessonList = response.getData();
        if (lessonList == null || lessonList.isEmpty()) {
            handleEmpty();
        } else {
            handleSuccess(lessonList, response.last_page);
        }
    }

    private void handleFailure() {
        // Only a failed first page clears the list and shows the empty view; the context check
        // skips this when the fragment is detached.
        if (currentPage == 1 && getContext() != null) {
            lessonListAdapter.setNewData(new ArrayList<>());
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list_view, null);
            lessonListAdapter.setEmptyView(emptyView);
        }
        // A failed later page is requested again by the next load-more.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    private void handleEmpty() {
        // An empty later page leaves the rows already shown, and the page counter, unchanged.
        if (currentPage == 1) {
            lessonListAdapter.setNewData(new ArrayList<>());
            // The empty view is inflated only once, and repeated empty first pages reuse it.
            if (lessonListAdapter.getEmptyView() == null && getContext() != null) {
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list_view, null);
                lessonListAdapter.setEmptyView(emptyView);
            }
        }
    }

    private void handleSuccess(List<LessonInfoEntity> lessonList, int lastPage) {
        if (currentPage == 1) {
            lessonListAdapter.setNewData(lessonList);
        } else {
            lessonListAdapter.addData(lessonList);
        }

        // For example, with last_page 3, page 3 turns load-more off and adds the "no more data"
        // footer, while page 2 removes any footer and keeps load-more on.
        boolean isLastPage = currentPage == lastPage;
        refreshLayout.setEnableLoadMore(!isLastPage);

        if (isLastPage && getContext() != null) {
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null);
            lessonListAdapter.setFooterView(footerView);
        } else if (!isLastPage) {
            lessonListAdapter.removeAllFooterView();
        }
    }

    /**
     * 课程条目点击事件回调
     */
    public interface RoomItemCallback {
        void onJoinPlayBackRoom(String courseId);  //加入回放房间

        void onJoinRoom(String courseId, TKJoinRoomModel tkJoinRoomModel);  //加入直播房间

        /**
         * These two get the clicked lesson entity unchanged from LessonListAdapter through the
         * listener set in initListener.
         */
        void onShowCourse(LessonInfoEntity lessonList);

        void onRelatedCourse(LessonInfoEntity lessonList);
    }
}

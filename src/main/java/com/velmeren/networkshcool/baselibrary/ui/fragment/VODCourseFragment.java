/*
 * Lists on-demand courses for one state value in a paged list with pull-to-refresh and load-more,
 * and a tap opens that course's detail screen. Nothing loads until onLazyLoad reads the state
 * argument and triggers an automatic refresh, which requests page 1 through the presenter, while
 * load-more requests the following page. onCourseList routes each response to a success, empty or
 * failure handler. These handlers replace or extend the adapter data according to currentPage,
 * switch load-more on or off, and step currentPage back when a later page brings nothing.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.content.Intent;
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
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseLazyFragment;
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity;
import com.velmeren.networkshcool.baselibrary.presenters.CourseListPresenter;
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.adapter.VODHorizontalAdapter;
import com.velmeren.networkshcool.baselibrary.views.CourseListView;

import java.util.ArrayList;
import java.util.List;

public class VODCourseFragment extends BaseLazyFragment implements CourseListView {

    private static final int FIRST_PAGE = 1;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Holds the page most recently requested, which handleEmpty and handleFailure step back when a
     * later page fails or comes back empty.
     */
    private int currentPage = FIRST_PAGE;
    private String state;

    private CourseListPresenter presenter;
    private VODHorizontalAdapter adapter;

    public static VODCourseFragment newInstance(String state) {
        VODCourseFragment fragment = new VODCourseFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_vodcourse, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recyclerView = inflate.findViewById(R.id.rv_data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        initListener();

        // The presenter is created together with the views, so it already exists when onLazyLoad
        // starts the first refresh.
        presenter = new CourseListPresenter(getActivity(), this);
    }

    private void initAdapter() {
        adapter = new VODHorizontalAdapter(R.layout.item_vod_lesson, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getContext(), VODCourseDetailActivity.class);
            // Only the item's id is passed to the detail screen, under the key "courseId".
            intent.putExtra("courseId", adapter.getItem(position).getId());
            startActivity(intent);
        });
    }

    private void initListener() {
        refreshLayout.setEnableLoadMore(true);
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // Without arguments no state is known, so no request is sent and the list stays empty.
        if (getArguments() == null) {
            return;
        }

        state = getArguments().getString("state");
        // autoRefresh fires onRefresh, so the first page goes through refresh() in the same way as
        // a manual pull.
        refreshLayout.autoRefresh();
    }

    private void refresh() {
        currentPage = FIRST_PAGE;
        adapter.removeAllFooterView();
        // Load-more stays off during a refresh and only handleSuccess turns it back on when more
        // pages remain, so an empty or failed refresh leaves it off.
        refreshLayout.setEnableLoadMore(false);
        presenter.getCourseList(state, currentPage, "1");
    }

    private void loadMore() {
        // The page number advances before the request, and the empty and failure handlers undo
        // this so that the same page is requested again next time.
        currentPage++;
        presenter.getCourseList(state, currentPage, "1");
    }

    @Override
    public void onCourseList(CourseListEntity courseListEntity) {
        // Both animations are finished on every response because the callback cannot tell which
        // gesture started the request.
        refreshLayout.finishRefresh(); // 结束刷新
        refreshLayout.finishLoadMore(); // 结束加载更多

        if (courseListEntity == null) {
            handleFailure();
            return;
        }

        List<CourseInfoEntity> list = courseListEntity.getData();

        if (list == null || list.isEmpty()) {
            handleEmpty();
        } else {
            handleSuccess(list, courseListEntity.last_page);
        }

    }

    private void handleSuccess(List<CourseInfoEntity> list, int last_page) {
        if (currentPage == FIRST_PAGE) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

        // Example: with last_page 2, page 1 leaves load-more on, while page 2 turns it off and
        // adds the footer that the next refresh removes.
        boolean hasMoreData = !(currentPage == last_page);
        refreshLayout.setEnableLoadMore(hasMoreData);

        if (!hasMoreData && isAdded() && getContext() != null) {
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null);
            adapter.setFooterView(footerView);
        }
    }

    private void handleEmpty() {
        if (currentPage == FIRST_PAGE) {
            adapter.setNewData(new ArrayList<>());
            // The empty view is created only once, and later empty first pages reuse it.
            if (adapter.getEmptyView() == null) {
                if (getContext() != null) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list_view, null);
                    adapter.setEmptyView(emptyView);
                }
            }
        } else {
            // Example: if page 3 comes back empty, currentPage returns to 2 and the next load-more
            // asks for page 3 again.
            currentPage--;
        }
    }

    private void handleFailure() {
        if (currentPage == FIRST_PAGE) {
            adapter.setNewData(new ArrayList<>());
            if (getContext() != null) {
                // Unlike handleEmpty, a failed first page inflates a fresh empty view every time.
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list_view, null);
                adapter.setEmptyView(emptyView);
            }
        } else {
            currentPage--;
        }
    }
}

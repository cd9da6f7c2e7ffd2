/*
 * Shows a course's materials as a paged list that the user can refresh, page through, sort and
 * open for preview. The first lazy load reads the course id from the arguments and requests page 1
 * through the presenter. Pull-to-refresh resets paging and asks for page 1 again, and load-more
 * asks for the next page. The presenter answers through courseMaterialByPageCallback, which
 * replaces or extends the adapter data according to currentPage and stops paging on the last page.
 * The sort label also marks the current choice in the sort dialog, and sortType selects the
 * comparator applied to the shown list.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseLazyFragment;
import com.velmeren.networkshcool.baselibrary.entity.FileEntity;
import com.velmeren.networkshcool.baselibrary.entity.ResourceByPageEntity;
import com.velmeren.networkshcool.baselibrary.entity.ResourceEntity;
import com.velmeren.networkshcool.baselibrary.presenters.CourseDetailPresenter;
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity;
import com.velmeren.networkshcool.baselibrary.ui.adapter.CourseMaterialListAdapter;
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog;
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;
import com.velmeren.networkshcool.baselibrary.views.CourseDetailView;
import com.velmeren.networkshcool.baselibrary.views.VODView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Receives material pages from the presenter through the CourseDetailView callback and handles
 * taps on the sort label itself.
 */
public class LessonMaterialFragment extends BaseLazyFragment implements View.OnClickListener, CourseDetailView, VODView {
    private CourseDetailPresenter courseDetailPresenter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvList;

    private CourseMaterialListAdapter courseMaterialListAdapter;
    /**
     * Starts empty so the adapter has a list before the first response, and a page 1 response
     * swaps in a different list object rather than clearing this one.
     */
    private List<ResourceEntity> list = new ArrayList<>();

    private String courseId;

    private TextView tvSort;
    /**
     * Index of the chosen sort option: 0 sorts by upload time ascending, 1 by file name ascending
     * and 2 by file name descending. Any other value leaves the order unchanged.
     */
    private int sortType = 0;

    /**
     * Holds the page most recently requested, not the last one received, because loadMoreData
     * increments it before sending the request.
     */
    private int currentPage = 1;
    /**
     * Cleared when a later page comes back empty or the page equal to last_page is shown, and only
     * refreshData sets it back to true.
     */
    private boolean hasMoreData = true;

    /**
     * The course id is stored under "id", which onLazyLoad reads back and which falls back to an
     * empty string when the key is missing.
     */
    public static LessonMaterialFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        args.putString("id", courseId);
        LessonMaterialFragment fragment = new LessonMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and listeners are wired here, but no data is requested until onLazyLoad.
        View view = inflater.inflate(R.layout.fragment_lesson_material, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        tvSort = view.findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        rvList = view.findViewById(R.id.rv_course_material);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        courseMaterialListAdapter = new CourseMaterialListAdapter(R.layout.item_course_material, list);
        rvList.setAdapter(courseMaterialListAdapter);
        // 添加空视图
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_list_view, null);
        TextView tvText = emptyView.findViewById(R.id.tv_empty_text);
        tvText.setText(getResources().getString(R.string.nomatrial));
        courseMaterialListAdapter.setEmptyView(emptyView);

        courseMaterialListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ResourceEntity item = (ResourceEntity) adapter.getItem(position);
            String previewUrl = item.getPreview_url();
            // A blank or whitespace-only preview URL shows a toast instead of opening the browser
            // screen.
            if (previewUrl.trim().isEmpty()) {
                ToastUtils.showShortToast(getResources().getString(R.string.datagenerate));
                return;
            }

            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("url", previewUrl);
            // The browser screen receives the preview URL and also a FileEntity built from the
            // item's name, download path, preview URL and size.
            intent.putExtra("KEY_PARAM1", new FileEntity(item.getFilename(), item.getDownloadpath(), item.getPreview_url(), item.getSize()));
            startActivity(intent);
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After the last page, a load-more gesture only finishes in the no-more-data state
                // and sends no request.
                if (hasMoreData) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // 获取课程id
        if (getArguments() != null) {
            courseId = getArguments().getString("id", "");
        }

        if (getActivity() != null) {
            // The presenter is created only here, so refresh and load-more gestures depend on the
            // lazy load having already run.
            courseDetailPresenter = new CourseDetailPresenter(this, getActivity());
        }

        // The first request is always for page 1, which matches the initial value of currentPage.
        courseDetailPresenter.getCourseMaterialByPage(courseId, 1);
    }

    private void loadMoreData() {
        // The page number advances before the request, so the callback can compare the page it is
        // answering with last_page.
        currentPage++;
        courseDetailPresenter.getCourseMaterialByPage(courseId, currentPage);
    }

    private void refreshData() {
        currentPage = 1;
        hasMoreData = true;
        // The footer and the layout's no-more-data state from the previous pass are removed so
        // that paging can start over.
        courseMaterialListAdapter.removeAllFooterView();
        refreshLayout.resetNoMoreData();
        courseDetailPresenter.getCourseMaterialByPage(courseId, currentPage);
    }

    @Override
    public void courseMaterialByPageCallback(ResourceByPageEntity resourceByPageEntity) {
        // A null response returns without finishing the refresh or load-more animation.
        if (resourceByPageEntity == null) {
            return;
        }

        if (resourceByPageEntity.getData() == null || resourceByPageEntity.getData().isEmpty()) {
            // 没有数据
            if (currentPage == 1) {
                list = new ArrayList<>();
                courseMaterialListAdapter.setNewData(list);
                refreshLayout.finishRefresh();
            } else {
                hasMoreData = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The sort option is hidden whenever a response has no items, even when items from
            // earlier pages are still shown.
            tvSort.setVisibility(View.GONE);
            return;
        }

        List<ResourceEntity> dataList = resourceByPageEntity.getData();

        // list refers to the adapter's data, to which later pages are appended, and that is the
        // list the sort dialog reorders.
        if (currentPage == 1) {
            list = dataList;
            courseMaterialListAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        } else {
            courseMaterialListAdapter.addData(dataList);
            refreshLayout.finishLoadMore();
        }

        // Example: with last_page 3, the response to the second load-more (currentPage 3) ends
        // paging and adds the footer, which the next refresh removes.
        if (currentPage == resourceByPageEntity.last_page) {
            hasMoreData = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            // The footer is inflated only while the fragment is attached, because inflating it
            // needs a context.
            if (isAdded() && getContext() != null) {
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data, null);
                courseMaterialListAdapter.setFooterView(footerView);
            }
        }
        tvSort.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == tvSort) {
            SelectCommonDialog selectDialog = new SelectCommonDialog();
            selectDialog.showTitle2(getString(R.string.mk_sort));
            // Passing the label's text lets the dialog mark the current choice, and the option
            // positions match the cases in sortList.
            selectDialog.setItemContentList(Arrays.asList(getString(R.string.mk_upload_time),
                    getString(R.string.mk_name_positive),
                    getString(R.string.mk_name_negative)), tvSort.getText().toString());

            selectDialog.setSelectItemClickListener((content, position) -> {
                tvSort.setText(content);
                sortType = position;
                // The shown list is reordered in place only when an option is picked. Pages loaded
                // afterwards are appended in the order they were received.
                sortList(list);
                courseMaterialListAdapter.notifyDataSetChanged();
                return null;
            });

            selectDialog.show(getActivity());
        }
    }

    private void sortList(List<ResourceEntity> list) {
        switch (sortType) {
            case 0:
                // Upload times are compared by the stamp that date2Stamp returns, so the oldest
                // comes first.
                list.sort(Comparator.comparing(item -> {
                    // 需要对上传时间进行按照秒级进行比较
                    return MKDateUtils.INSTANCE.date2Stamp(item.getUploadtime());
                }));
                break;

            case 1:
                list.sort(Comparator.comparing(ResourceEntity::getFilename));
                break;

            case 2:
                // Uses the same key as case 1 with the comparator reversed, so names run from last
                // to first.
                list.sort(Comparator.comparing(ResourceEntity::getFilename).reversed());
                break;
        }

    }
}

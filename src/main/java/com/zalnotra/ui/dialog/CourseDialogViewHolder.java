/*
 * Looks up each dialog view once from the inflated root and exposes it as a final field that the
 * handler and manager classes read directly. All lookups happen in the constructor, so the holder
 * must be built from a root that already contains these ids. findViewById returns null for any id
 * it cannot find, and that null is kept in the field.
 */
package com.zalnotra.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnotra.R;

/**
 * View 引用持有者
 * 将 CourseDialog 中 30+ 个 View 的初始化集中到一处
 * 禁止在此类中添加业务逻辑，只负责 findViewById
 */
class CourseDialogViewHolder {

    // ——— 根布局 ———
    final View rootView;

    // ——— 主内容 ———
    final ConstraintLayout clCourse;
    final ConstraintLayout clUseCourse;
    final RecyclerView rvCourseList;
    final SmartRefreshLayout smartRefreshLayout;
    // ——— 文件夹导航 ———
    final LinearLayout llytFile;

    /**
     * Passed to CourseNavigationManager, which writes either the last breadcrumb title or the root
     * label into it.
     */
    final TextView tvTitleFile;
    /**
     * Shown and hidden together with the in-use area by CourseUIManager; a click on its id toggles
     * that panel.
     */
    final ImageView ivArrow;

    // ——— 标题栏（根目录） ———
    final ConstraintLayout clTitle1;
    /**
     * Below root this stays visible only while the class tab is selected, while clTitle1 is hidden
     * there.
     */
    final ConstraintLayout clTitle2;
    final TextView tvTitleClass;
    final TextView tvTitlePersonal;
    final TextView tvTitlePublic;
    final ImageView ivAdd;

    // ——— 搜索区 ———
    final EditText etCourse;
    /**
     * Hidden by the click handler after it empties the search text.
     */
    final ImageView ivClearSearch;
    // ——— 面包屑文件夹 ———
    final TextView tvFileFolderTitle;
    // ——— 搜索结果 ———
    final TextView tvSearchResult;
    // ——— 使用中文档区 ———
    final TextView tvUse;
    final ImageView ivUse1;
    final ImageView ivUse2;
    final TextView tvUse1;
    final TextView tvUse2;
    // ——— 仅看文件 ———
    final ImageView ivBack;
    /**
     * Made visible by the only-files icon; the two option texts below get opposite clickability
     * and colours from applyOnlyShowFileMode.
     */
    final LinearLayout layoutOnlyFile;
    final TextView tvOnlyFile;
    final TextView tvAllFile;

    // ——— 空状态 ———
    final LinearLayout llEmpty;
    /**
     * These three views are switched by toggleEmptyView, which hides all of them for non-teachers.
     */
    final ImageView ivEmpty;
    final TextView tvEmptyText;
    /**
     * Its clicks go to the same upload action as ivAdd.
     */
    final TextView tvUploadFile;

    // ——— 分隔线 ———
    final View viewSpace;
    final View viewSpace1;

    /**
     * Only CourseNavigationManager checks its title view for null; the other users call these
     * fields directly.
     */
    CourseDialogViewHolder(View rootView) {
        this.rootView = rootView;

        clCourse = rootView.findViewById(R.id.tk_cl_course);
        clUseCourse = rootView.findViewById(R.id.tk_cl_use_course);

        clTitle1 = rootView.findViewById(R.id.cl_title1);
        clTitle2 = rootView.findViewById(R.id.cl_title2);
        llytFile = rootView.findViewById(R.id.llyt_file);

        llEmpty = rootView.findViewById(R.id.tk_ll_empty);
        layoutOnlyFile = rootView.findViewById(R.id.tk_layout_only_file);

        ivAdd = rootView.findViewById(R.id.tk_iv_course_add);
        ivArrow = rootView.findViewById(R.id.page_iv_arrow);
        ivClearSearch = rootView.findViewById(R.id.tk_iv_course_clear_search);
        ivEmpty = rootView.findViewById(R.id.tk_iv_empty);
        ivUse1 = rootView.findViewById(R.id.tk_iv_use1);
        ivUse2 = rootView.findViewById(R.id.tk_iv_use2);
        ivBack = rootView.findViewById(R.id.tk_img_back);

        tvUse = rootView.findViewById(R.id.tk_tv_use);
        tvUse1 = rootView.findViewById(R.id.tk_tv_use1);
        tvUse2 = rootView.findViewById(R.id.tk_tv_use2);
        tvTitleClass = rootView.findViewById(R.id.tv_title_class);
        tvTitlePersonal = rootView.findViewById(R.id.tv_title_personal);
        tvTitlePublic = rootView.findViewById(R.id.tv_title_public);
        tvTitleFile = rootView.findViewById(R.id.tv_title_file);
        tvFileFolderTitle = rootView.findViewById(R.id.tk_tv_file_folder_title);
        tvSearchResult = rootView.findViewById(R.id.tk_tv_course_search_result);
        tvOnlyFile = rootView.findViewById(R.id.tk_tv_only_show_file);
        tvAllFile = rootView.findViewById(R.id.tk_tv_show_all);
        tvEmptyText = rootView.findViewById(R.id.tk_tv_empty);
        tvUploadFile = rootView.findViewById(R.id.tk_tv_upload_file);

        etCourse = rootView.findViewById(R.id.tk_et_course);
        rvCourseList = rootView.findViewById(R.id.tk_rv_course_list);
        smartRefreshLayout = rootView.findViewById(R.id.tk_srl_course_list);

        viewSpace = rootView.findViewById(R.id.view_space);
        viewSpace1 = rootView.findViewById(R.id.view_space1);
    }
}

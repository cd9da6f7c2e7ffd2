/*
 * Keeps the dialog's tab styling and header visibility in step with the tab selected in
 * CourseDataManager and with its own root flag. switchTabStyle and showClassRoot both end in
 * updateHeaderVisibility. That method shows the in-use area only for the class tab at root, and
 * shows the add icon only when the user is also a teacher. Text sizes depend on whether Tools
 * reports a pad, and toggleEmptyView switches the empty-state views separately.
 */
package com.zalnotra.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

/**
 * UI 状态管理
 * 集中管理 CourseDialog 中所有 Tab 样式切换、可见性控制
 */
class CourseUIManager {

    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final Context context;

    /** 是否处于根目录（由 showClassRoot 更新） */
    private boolean isRoot = true;

    CourseUIManager(CourseDialogViewHolder views, CourseDataManager dataManager, Context context) {
        this.views = views;
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * 切换 Tab 样式（字体颜色、大小、可见性）
     *
     * @param tabType 选中的 Tab 类型
     */
    void switchTabStyle(int tabType) {
        // All three tabs are reset first so only one stays highlighted; a value matching no case
        // leaves all three unselected but still updates the header.
        resetTabStyle();
        switch (tabType) {
            case CourseDialogConstants.TAB_TYPE_PERSONAL:
                setTabSelected(views.tvTitlePersonal);
                break;
            case CourseDialogConstants.TAB_TYPE_PUBLIC:
                setTabSelected(views.tvTitlePublic);
                break;
            case CourseDialogConstants.TAB_TYPE_CLASS:
                setTabSelected(views.tvTitleClass);
                break;
        }
        updateHeaderVisibility();
    }

    /**
     * 重置所有 Tab 字体样式
     */
    private void resetTabStyle() {
        int textColor = context.getResources().getColor(R.color.color_ccffffff);
        // setTextSize(float) uses sp, so unselected tabs are 14 sp, or 18 sp on a pad.
        float textSize = Tools.isPad(context) ? 18f : 14f;

        views.tvTitleClass.setTextColor(textColor);
        views.tvTitleClass.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitleClass.setTextSize(textSize);

        views.tvTitlePersonal.setTextColor(textColor);
        views.tvTitlePersonal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePersonal.setTextSize(textSize);

        views.tvTitlePublic.setTextColor(textColor);
        views.tvTitlePublic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePublic.setTextSize(textSize);
    }

    /**
     * 设置某个 Tab 为选中状态（白色粗体）
     */
    private void setTabSelected(TextView tab) {
        // 4 sp larger than an unselected tab: 18 sp, or 22 sp on a pad.
        tab.setTextSize(Tools.isPad(context) ? 22f : 18f);
        tab.setTextColor(Color.WHITE);
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 设置是否处于根目录，并调整头部组件可见性
     */
    void showClassRoot(boolean root) {
        // Stored before updateHeaderVisibility runs, since that method reads the field rather than
        // this argument.
        this.isRoot = root;
        if (root) {
            views.llytFile.setVisibility(View.GONE);
            views.clTitle1.setVisibility(View.VISIBLE);
            views.clTitle2.setVisibility(View.VISIBLE);
        } else {
            views.llytFile.setVisibility(View.VISIBLE);
            views.clTitle1.setVisibility(View.GONE);
            // 二级目录下仅班级Tab显示 clTitle2
            views.clTitle2.setVisibility(
                    dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS
                            ? View.VISIBLE : View.GONE);
        }
        updateHeaderVisibility();
    }

    /**
     * 统一更新使用中文档区和添加按钮的可见性
     */
    private void updateHeaderVisibility() {
        // Example: the class tab at root shows the area; the personal tab, or the class tab inside
        // a folder, hides it.
        boolean showUseArea = dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS && isRoot;
        int visibility = showUseArea ? View.VISIBLE : View.GONE;
        views.tvUse.setVisibility(visibility);
        views.ivArrow.setVisibility(visibility);
        views.clUseCourse.setVisibility(visibility);
        views.ivAdd.setVisibility(
                showUseArea ? (TKUserUtil.mySelf_isTeacher() ? View.VISIBLE : View.GONE) : View.GONE);
    }

    /**
     * 应用仅看文件模式的 UI 状态
     */
    void applyOnlyShowFileMode(boolean isOnlyFile) {
        // The active option is made non-clickable and blue and the other clickable and black, so
        // tapping the current mode again does nothing.
        if (isOnlyFile) {
            views.tvOnlyFile.setClickable(false);
            views.tvAllFile.setClickable(true);
            views.tvOnlyFile.setTextColor(Color.BLUE);
            views.tvAllFile.setTextColor(Color.BLACK);
        } else {
            views.tvOnlyFile.setClickable(true);
            views.tvAllFile.setClickable(false);
            views.tvOnlyFile.setTextColor(Color.BLACK);
            views.tvAllFile.setTextColor(Color.BLUE);
        }
    }

    /**
     * 根据教师身份和搜索状态切换空状态 UI
     */
    void toggleEmptyView(boolean hasData, int searchState) {
        // For non-teachers all three empty views are hidden, and the image and text are left
        // unchanged.
        if (!TKUserUtil.mySelf_isTeacher()) {
            views.ivEmpty.setVisibility(View.GONE);
            views.tvEmptyText.setVisibility(View.GONE);
            views.tvUploadFile.setVisibility(View.GONE);
            return;
        }
        // 教师模式
        views.ivEmpty.setImageResource(hasData ? R.drawable.tk_cloud_search_none : R.drawable.tk_course_none);
        views.ivEmpty.setVisibility(
                (hasData && searchState == CourseDialogConstants.SEARCH_STATE_DEFAULT)
                        ? View.GONE : View.VISIBLE);
        views.tvEmptyText.setText(hasData
                ? (searchState == CourseDialogConstants.SEARCH_STATE_DEFAULT
                ? R.string.tk_not_search_course1
                : R.string.tk_not_search_course)
                : R.string.tk_not_course);
        // The upload text appears only when there is no data, and only on a pad.
        views.tvUploadFile.setVisibility(
                hasData ? View.GONE : (Tools.isPad(context) ? View.VISIBLE : View.GONE));
    }
}

/*
 * Routes each click in the course dialog, by view id, to the component that handles it. Most ids
 * are forwarded to CourseDialog. Search clearing and the only-files toggle are handled here
 * through the shared views, adapter, data manager and UI manager. Going back calls the navigation
 * manager, the dialog and the UI manager in a fixed order. The first matching branch returns, and
 * an id with no branch is ignored.
 */
package com.zalnotra.ui.dialog;

import android.view.View;

import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;

/**
 * 点击事件处理
 * 统一管理所有 View.OnClickListener 的逻辑分发
 * 具体业务操作委托回 CourseDialog，本类只做路由分发
 */
class CourseClickHandler {

    /**
     * Collaborators supplied by the constructor; the handler keeps no state of its own and only
     * forwards work to these.
     */
    private final CourseDialog dialog;
    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final CourseNavigationManager navigationManager;
    private final CourseUIManager uiManager;
    private final SearchCourseAdapter adapter;

    CourseClickHandler(CourseDialog dialog, CourseDialogViewHolder views,
                       CourseDataManager dataManager,
                       CourseNavigationManager navigationManager,
                       CourseUIManager uiManager,
                       SearchCourseAdapter adapter) {
        this.dialog = dialog;
        this.views = views;
        this.dataManager = dataManager;
        this.navigationManager = navigationManager;
        this.uiManager = uiManager;
        this.adapter = adapter;
    }

    void onClick(View v) {
        int id = v.getId();

        // 上传文件 / 教师上传按钮（两处同名）
        if (id == R.id.tk_iv_course_add || id == R.id.tk_tv_upload_file) {
            // The header add icon and the empty-state upload text trigger the same upload action.
            dialog.onUploadClick();
            return;
        }

        // ——— 搜索区 ———

        if (id == R.id.tv_course_search_cancle) {
            dialog.onSearchCancel();
            return;
        }

        if (id == R.id.tv_course_search_commit) {
            dialog.onSearchCommit();
            return;
        }

        if (id == R.id.tk_iv_course_clear_search) {
            // Both the text field and the adapter's search key are set to empty, so neither keeps
            // the old term; the clear icon is then hidden.
            views.etCourse.setText("");
            adapter.setSearchKey("");
            views.ivClearSearch.setVisibility(View.GONE);
            return;
        }

        // ——— 使用中文档面板 ———

        if (id == R.id.page_iv_arrow || id == R.id.tk_tv_use) {
            dialog.onToggleUsePanel();
            return;
        }

        if (id == R.id.tk_iv_use_del1) {
            dialog.onSwitchToWhiteboard();
            return;
        }

        if (id == R.id.tk_iv_use_del2) {
            dialog.onCloseMedia();
            return;
        }

        if (id == R.id.tk_tv_use1 || id == R.id.tk_tv_use2) {
            dialog.onScrollToUsedDoc(v);
            return;
        }

        // ——— Tab 选择 ———

        if (id == R.id.tv_title_personal) {
            dialog.onTabSelected(CourseDialogConstants.TAB_TYPE_PERSONAL);
            return;
        }

        if (id == R.id.tv_title_public) {
            dialog.onTabSelected(CourseDialogConstants.TAB_TYPE_PUBLIC);
            return;
        }

        if (id == R.id.tv_title_class) {
            dialog.onTabSelected(CourseDialogConstants.TAB_TYPE_CLASS);
            return;
        }

        // ——— 导航（返回） ———

        if (id == R.id.tk_img_back) {
            // goBack already updates the title and runs the navigation callback. Its return value
            // is unused; root is read back through isAtRoot instead, which is true after leaving
            // the last folder because resetAll empties the folder id list.
            navigationManager.goBack();
            dialog.switchData();
            uiManager.showClassRoot(navigationManager.isAtRoot());
            return;
        }

        // ——— 仅看文件模式 ———

        if (id == R.id.tk_iv_only_show_file) {
            // The icon only opens the choice layout; the mode itself changes through the two text
            // options below.
            views.layoutOnlyFile.setVisibility(View.VISIBLE);
            return;
        }

        if (id == R.id.tk_tv_only_show_file) {
            // The flag is stored first, then the option styling is updated, then the dialog
            // applies its filter; show-all follows the same order with false.
            dataManager.setOnlyShowFile(true);
            uiManager.applyOnlyShowFileMode(true);
            dialog.applyOnlyShowFileFilter();
            return;
        }

        if (id == R.id.tk_tv_show_all) {
            dataManager.setOnlyShowFile(false);
            uiManager.applyOnlyShowFileMode(false);
            dialog.applyOnlyShowFileFilter();
            return;
        }
    }
}

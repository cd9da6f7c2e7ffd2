/*
 * Moves the dialog through nested folders by pushing and popping the folder id and title lists
 * held in CourseDataManager, keeping pid equal to the top id. Every move refreshes the title view
 * and then runs the callback given to the constructor.
 */
package com.zalnotra.ui.dialog;

import android.widget.TextView;

import com.zalnotra.R;

/**
 * 二级页面跳转管理
 * 封装文件夹导航的核心状态机（面包屑堆栈推入/弹出）
 */
class CourseNavigationManager {

    private final CourseDataManager dataManager;
    private final TextView tvTitleFile;
    private final Runnable onNavigateCallback;

    CourseNavigationManager(CourseDataManager dataManager, TextView tvTitleFile, Runnable onNavigateCallback) {
        this.dataManager = dataManager;
        this.tvTitleFile = tvTitleFile;
        this.onNavigateCallback = onNavigateCallback;
    }

    /**
     * 进入子文件夹
     * 将 title 推入堆栈，设置新的 pid，重置二级目录状态
     *
     * @param pid   子文件夹 ID
     * @param title 子文件夹标题
     */
    void enterFolder(String pid, String title) {
        // pid and both stacks are set before resetSecondaryPage, which clears index, key and the
        // page list but leaves these alone.
        dataManager.setPid(pid);
        dataManager.getPidTitles().add(title);
        dataManager.getFileFolderIdTemporaryList().add(pid);
        updateTitleDisplay();
        dataManager.resetSecondaryPage();
        onNavigateCallback.run();
    }

    /**
     * 返回上一级目录
     *
     * @return true 表示已回到根目录
     */
    boolean goBack() {
        // Example: after entering A then B the ids are [A, B]. One back pops B and sets pid to A;
        // a second back finds size 1 and resets to root.
        if (dataManager.getFileFolderIdTemporaryList().size() <= 1) {
            // 回到根目录
            dataManager.resetAll();
            updateTitleDisplay();
            onNavigateCallback.run();
            return true;
        } else {
            // 弹出当前层，恢复上一层
            dataManager.getFileFolderIdTemporaryList()
                    .remove(dataManager.getFileFolderIdTemporaryList().size() - 1);
            dataManager.setPid(dataManager.getFileFolderIdTemporaryList()
                    .get(dataManager.getFileFolderIdTemporaryList().size() - 1));
            // The guard stops a title list shorter than the id list from throwing on pop.
            if (!dataManager.getPidTitles().isEmpty()) {
                dataManager.getPidTitles().remove(dataManager.getPidTitles().size() - 1);
            }
            updateTitleDisplay();
            dataManager.resetSecondaryPage();
            onNavigateCallback.run();
            return false;
        }
    }

    /**
     * 重置到根目录
     */
    void resetToRoot() {
        dataManager.resetAll();
        updateTitleDisplay();
        onNavigateCallback.run();
    }

    /**
     * 查询当前是否处于根目录
     */
    boolean isAtRoot() {
        return dataManager.getFileFolderIdTemporaryList().isEmpty();
    }

    /**
     * 更新标题显示
     * 面包屑为空时显示"根目录"，否则显示最后一级目录名
     */
    private void updateTitleDisplay() {
        // With no title view, the state still changes and the callback still runs.
        if (tvTitleFile == null) return;
        if (dataManager.getPidTitles().isEmpty()) {
            tvTitleFile.setText(R.string.dir_root);
        } else {
            tvTitleFile.setText(dataManager.getPidTitles()
                    .get(dataManager.getPidTitles().size() - 1));
        }
    }
}

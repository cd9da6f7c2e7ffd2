/*
 * Holds the course dialog's mutable state in one object shared by the click handler, navigation
 * manager and UI manager. Getters return the live lists, so callers change them in place; only the
 * class document list can be replaced through a setter. The folder id list and the title list work
 * as a pair of stacks that CourseNavigationManager maintains. Two reset methods clear state, one
 * at root scope and one at folder scope.
 */
package com.zalnotra.ui.dialog;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据状态管理
 * 集中管理 CourseDialog 中所有共享可变状态
 */
class CourseDataManager {

    // ——— 标签与文档列表 ———
    private int selectedType = CourseDialogConstants.TAB_TYPE_CLASS;
    /**
     * Only this list has a setter; the two current lists are never reassigned, so references taken
     * from their getters stay valid.
     */
    private List<ShareDoc> classDocList = new ArrayList<>();
    private List<ShareDoc> currentDocList = new ArrayList<>();
    private List<ShareDoc> currentDocAllList = new ArrayList<>();

    // ——— 导航参数 ———
    private String pid = "";
    /**
     * index and key are cleared by both reset methods; currentIndex is cleared by neither.
     */
    private String key = "";
    private String index = "";
    private String currentIndex = "";

    // ——— 面包屑与文件夹 ———
    private final List<String> pidTitles = new ArrayList<>();
    /**
     * Pushed together with pidTitles on entering a folder; its size, not the title list's, decides
     * whether goBack returns to root.
     */
    private final ArrayList<String> fileFolderIdTemporaryList = new ArrayList<>();

    // ——— 仅看文件模式 ———
    private boolean isOnlyShowFile = false;

    // ——— 使用中文档 ———
    private boolean hasUsedFileId = false;
    /**
     * Cleared together with hasUsedFileId by resetAll; resetSecondaryPage leaves both intact.
     */
    private String usedFileId = "";

    // ========== getters / setters ==========

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int type) {
        this.selectedType = type;
    }

    public List<ShareDoc> getClassDocList() {
        return classDocList;
    }

    public void setClassDocList(List<ShareDoc> list) {
        this.classDocList = list;
    }

    public List<ShareDoc> getCurrentDocList() {
        return currentDocList;
    }

    public List<ShareDoc> getCurrentDocAllList() {
        return currentDocAllList;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<String> getPidTitles() {
        return pidTitles;
    }

    public ArrayList<String> getFileFolderIdTemporaryList() {
        return fileFolderIdTemporaryList;
    }

    public boolean isOnlyShowFile() {
        return isOnlyShowFile;
    }

    public void setOnlyShowFile(boolean onlyShowFile) {
        this.isOnlyShowFile = onlyShowFile;
    }

    public boolean isHasUsedFileId() {
        return hasUsedFileId;
    }

    public void setHasUsedFileId(boolean hasUsedFileId) {
        this.hasUsedFileId = hasUsedFileId;
    }

    public String getUsedFileId() {
        return usedFileId;
    }

    public void setUsedFileId(String usedFileId) {
        this.usedFileId = usedFileId;
    }

    // ========== 状态重置 ==========

    /**
     * 完全重置所有导航状态
     * 用于根目录初始化或强制回到根目录时
     */
    public void resetAll() {
        // selectedType, classDocList, currentDocAllList and currentIndex are left as they are.
        index = "";
        pid = "";
        key = "";
        pidTitles.clear();
        fileFolderIdTemporaryList.clear();
        currentDocList.clear();
        isOnlyShowFile = false;
        hasUsedFileId = false;
        usedFileId = "";
    }

    /**
     * 重置二级目录相关状态（不重置面包屑）
     * 用于进入新目录前清除旧数据
     */
    public void resetSecondaryPage() {
        // pid, both stacks and the in-use file fields are kept, so the folder that enterFolder has
        // just pushed survives this reset.
        index = "";
        key = "";
        currentDocList.clear();
        isOnlyShowFile = false;
    }
}

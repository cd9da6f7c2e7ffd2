package com.zalnotra.ui.dialog;

/**
 * CourseDialog 公共常量定义
 * 所有类型标识、状态常量、分页参数统一在此维护
 */
public final class CourseDialogConstants {

    /**
     * Static constants only, so the constructor is private. Tab values must stay distinct because
     * switch and equality checks match them.
     */
    private CourseDialogConstants() {}

    // ——— Tab 类型标识 ———

    /** 班级课件 Tab */
    public static final int TAB_TYPE_CLASS = 0;

    /** 个人课件 Tab */
    public static final int TAB_TYPE_PERSONAL = 1;

    /** 公共课件 Tab */
    public static final int TAB_TYPE_PUBLIC = 2;

    // ——— 搜索状态 ———

    /** 正常列表状态（非搜索） */
    public static final int SEARCH_STATE_NORMAL = 0;

    /** 默认搜索状态 */
    public static final int SEARCH_STATE_DEFAULT = 1;

    /** 搜索结果状态 */
    public static final int SEARCH_STATE_RESULT = 2;

    // ——— 分页常量 ———

    /** 每页加载的条目数 */
    public static final int PAGE_SIZE = 15;

    /** 是否最后一页 */
    public static final int IS_LAST_PAGE = 1;
}

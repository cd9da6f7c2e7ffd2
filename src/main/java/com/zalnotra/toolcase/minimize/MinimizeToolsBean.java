package com.zalnotra.toolcase.minimize;

import com.zalnotra.R;

/**
 * A tool in the minimize bar: its type, its name (a string resource of the type) and whether the
 * teacher may close it from the bar.
 */
public class MinimizeToolsBean {

    public ToolsMinimizeType type;
    public int toolsTitle;
    public boolean isEnableClose;

    /**
     * The bar names a tool by its type, so a caption handed in (title) gives way to the type's name.
     */
    public static MinimizeToolsBean createBeanWithType(ToolsMinimizeType type, String title, boolean isEnableClose) {
        MinimizeToolsBean bean = new MinimizeToolsBean();
        bean.type = type;
        bean.isEnableClose = isEnableClose;
        switch (type) {
            case answer:
                bean.toolsTitle = R.string.tk_tools_answer;
                break;
            case small_white_board:
                bean.toolsTitle = R.string.tk_tools_small_whiteboard;
                break;
            case synchronous_edit:
                bean.toolsTitle = R.string.tk_tools_sync_edit;
                break;
            case wei_qi:
                bean.toolsTitle = R.string.weiqi_dialog_title;
                break;
            default:
                bean.toolsTitle = R.string.group;
                break;
        }
        return bean;
    }
}

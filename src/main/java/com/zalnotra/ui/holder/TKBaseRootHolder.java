package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.Mp3ControlView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.RemarkView;
import com.zalnotra.ui.view.TKChatView;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.ui.view.WhiteBoardTouchLayout;

/**
 * The views that every classroom screen has: the background, the title bar, the whiteboard's
 * layers (the board, its touch layer, the tools, the page bar, the remarks), the shared screen,
 * the shared audio's bar, the loading cover, the chat and the group discussion's banner.
 */
public class TKBaseRootHolder {

    /** The group discussion's banner, which the grouping shows from where the screen is not at hand. */
    public static LinearLayout play_back_ll_group_discussing;
    public static TextView play_back_tv_group_discussing;

    public ImageView iv_root_bg;
    public ClassRoomTitleBarView rel_tool_bar;
    public RelativeLayout rl_course_screenshots;
    public FrameLayout wb_container;
    public FrameLayout wb_proto_genesis;
    public WhiteBoardTouchLayout rl_course_touch;
    public ToolsView tools_include;
    public PagesViewTemp tk_page_view;
    public RemarkView tk_remark;
    public RemarkView ppt_remark;
    public FrameLayout fl_share_screen;
    public Mp3ControlView mp3ControlView;
    public RelativeLayout re_loading;
    public RelativeLayout rel_control_layout;
    public TKChatView tkChatView;

    public TKBaseRootHolder(View root) {
        iv_root_bg = root.findViewById(R.id.iv_root_bg);
        rel_tool_bar = root.findViewById(R.id.rel_tool_bar);
        rl_course_screenshots = root.findViewById(R.id.rl_course_screenshots);
        wb_container = root.findViewById(R.id.wb_container);
        wb_proto_genesis = root.findViewById(R.id.wb_proto_genesis);
        rl_course_touch = root.findViewById(R.id.rl_course_touch);
        tools_include = root.findViewById(R.id.tools_include);
        tk_page_view = root.findViewById(R.id.tk_page_view);
        tk_remark = root.findViewById(R.id.tk_remark);
        ppt_remark = root.findViewById(R.id.ppt_remark);
        fl_share_screen = root.findViewById(R.id.fl_share_screen);
        mp3ControlView = root.findViewById(R.id.mp3ControlView);
        re_loading = root.findViewById(R.id.re_loading);
        rel_control_layout = root.findViewById(R.id.rel_control_layout);
        tkChatView = root.findViewById(R.id.tkChatView);
        play_back_ll_group_discussing = root.findViewById(R.id.play_back_ll_group_discussing);
        play_back_tv_group_discussing = root.findViewById(R.id.play_back_tv_group_discussing);
    }
}

package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.zalnotra.ui.view.videoViewPage.NoScrollViewPager;

/**
 * The one-to-many screens' views (one to many, large class, playback): beside the common ones,
 * the whiteboard's area and the students' video row with its pages.
 */
public class OneToManyRootHolder extends TKBaseRootHolder {

    public RelativeLayout tk_rel_parent;
    public RelativeLayout rel_wb;
    public RelativeLayout rel_wb_container;
    public RelativeLayout rel_students;
    public RelativeLayout speak_rl_zw;
    public NoScrollViewPager vpVideolist;

    public OneToManyRootHolder(View root) {
        super(root);
        tk_rel_parent = root.findViewById(R.id.tk_rel_parent);
        rel_wb = root.findViewById(R.id.rel_wb);
        rel_wb_container = root.findViewById(R.id.rel_wb_container);
        rel_students = root.findViewById(R.id.rel_students);
        speak_rl_zw = root.findViewById(R.id.speak_rl_zw);
        vpVideolist = root.findViewById(R.id.vpVideolist);
    }
}

package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.R;

/**
 * The one-to-one screen's views: beside the common ones, the screen's root and the whiteboard's
 * area.
 */
public class OneToOneRootHolder extends TKBaseRootHolder {

    public RelativeLayout tk_rel_parent;
    public RelativeLayout rel_wb_container;

    public OneToOneRootHolder(View root) {
        super(root);
        tk_rel_parent = root.findViewById(R.id.tk_rel_parent);
        rel_wb_container = root.findViewById(R.id.rel_wb_container);
    }
}

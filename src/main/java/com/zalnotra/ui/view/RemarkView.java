package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A remark panel over the whiteboard (the courseware's notes): hidden and empty at the board's
 * bottom until a remark is shown in it.
 */
public class RemarkView extends AppCompatTextView {

    public RemarkView(Context context) {
        super(context);
    }

    public RemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to its place along the board's bottom, empty and hidden. */
    public void setDefaultLayout() {
        setText("");
        setVisibility(GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);
    }
}

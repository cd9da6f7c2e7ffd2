// Stand-in for the pull-to-refresh library's classic header: a line of text above the content
// that tells the user to pull, to release, or that the list is refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onPull(false);
    }

    /** Shows the pull or release hint while the user drags. */
    public void onPull(boolean willRefresh) {
        setText(willRefresh ? "Release to refresh" : "Pull down to refresh");
    }

    public void onRefreshing() {
        setText("Refreshing...");
    }
}

package com.zalnotra.toolcase.minimize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;
import com.zalnotra.tools.ScreenScale;

import java.util.ArrayList;

/**
 * The tools of the minimize bar, one button each with the tool's name. A tap hands the tool to the
 * listener; a drag that starts on a button moves the bar, handing the listener the bar's new
 * position on the screen.
 */
public class MinimizeToolsAdapter extends BaseRecyclerViewAdapter<MinimizeToolsBean> {

    private AdapterListener listener;
    private boolean needScaleView = true;

    public interface AdapterListener {
        void onAdapterClick(MinimizeToolsBean minimizeToolsBean);

        void onAdapterMove(int offsetX, int offsetY);
    }

    public MinimizeToolsAdapter(Context context, ArrayList<MinimizeToolsBean> list) {
        super(context, list, R.layout.tk_item_minimize_tool);
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /** Whether a row is scaled to the screen as the classroom's views are. */
    public void setNeedScaleView(boolean needScaleView) {
        this.needScaleView = needScaleView;
    }

    public void updateData(ArrayList<MinimizeToolsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindData(RecyclerViewHolder holder, MinimizeToolsBean item, int position) {
        TextView name = holder.getTextView(R.id.tk_tv_tool_name);
        name.setText(item.toolsTitle);
        if (needScaleView) {
            ScreenScale.scaleView(holder.itemView, "MinimizeToolsAdapter");
        }
        int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        int[] start = new int[4];
        boolean[] moved = new boolean[1];
        holder.itemView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getRootView().getLocationOnScreen(location);
                    start[0] = (int) event.getRawX();
                    start[1] = (int) event.getRawY();
                    start[2] = location[0];
                    start[3] = location[1];
                    moved[0] = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - start[0];
                    int dy = (int) event.getRawY() - start[1];
                    if (moved[0] || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        moved[0] = true;
                        if (listener != null) {
                            listener.onAdapterMove(start[2] + dx, start[3] + dy);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved[0] && listener != null) {
                        listener.onAdapterClick(item);
                    }
                    return true;
                default:
                    return true;
            }
        });
    }
}

/*
 * Shows four playback speeds in a PopupWindow placed above an anchor view, and reports the chosen
 * one to a listener. The constructor fills speedList, then builds the popup around a RecyclerView
 * and its adapter. currentSelect is the index shared by the adapter highlight, setCurrentSpeed and
 * the click handler. The labels in speedList and the numbers in getSpeedValue sit at matching
 * indices, so both must change together.
 */
package com.zalnotra.viewutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RateAdapterList;

import java.util.ArrayList;
import java.util.List;

public class SpeedSelectPopup {

    private PopupWindow mPopupWindow;

    private RecyclerView rvSpeed;
    private RateAdapterList speedAdapter;

    private final List<String> speedList = new ArrayList<>();
    private OnSpeedSelectListener mListener;
    /**
     * Index into speedList; 3 is "1.0x", so the popup starts at normal speed until setCurrentSpeed
     * is called.
     */
    private int currentSelect = 3;

    public interface OnSpeedSelectListener {
        void onSpeedSelect(String speedText, float speed);
    }

    public SpeedSelectPopup(Context context) {
        // speedList is filled before initPopup passes it to the adapter, so the rows exist when
        // the adapter is created.
        initSpeedList();
        initPopup(context);
    }

    private void initSpeedList() {
        speedList.clear();
        speedList.add("2.0x");
        speedList.add("1.5x");
        speedList.add("1.25x");
        speedList.add("1.0x");
    }

    private void initPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rate_pop, null, false);

        rvSpeed = view.findViewById(R.id.rv_rate);
        rvSpeed.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSpeed.addItemDecoration(new RateItemDecoration());

        speedAdapter = new RateAdapterList(context, speedList, R.layout.item_play_rate);
        rvSpeed.setAdapter(speedAdapter);

        speedAdapter.setSelectPosition(currentSelect);

        speedAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int position) {
                // Re-selecting the current speed just closes the popup
                if (currentSelect == position) {
                    dismiss();
                    return;
                }
                // A new row updates the highlight, then notifies the listener with the label and
                // numeric speed at the same index; for example, position 1 gives "1.5x" and 1.5f.
                currentSelect = position;
                speedAdapter.setSelectPosition(position);

                if (mListener != null) {
                    mListener.onSpeedSelect(speedList.get(position), getSpeedValue(position));
                }
                dismiss();
            }
        });
        // Width is a fixed 150 pixels, and the true flag makes the popup focusable; with outside
        // touch enabled, a tap outside closes it.
        mPopupWindow = new PopupWindow(view, 150, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_speed_popup);
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.MyPopupWindow);
    }

    public void showAbove(View anchorView) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The content has not been laid out yet, so it is measured here to learn its height
            // before placing it.
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int measuredHeight = mPopupWindow.getContentView().getMeasuredHeight();

            // showAsDropDown puts the popup under the anchor, so these offsets center it and lift
            // it above: for an anchor 50 wide and 40 high with content 200 high, xOff is
            // -(150-50)/2 = -50 and yOff is -40-200 = -240.
            int xOff = -(mPopupWindow.getWidth() - anchorView.getWidth()) / 2;
            int yOff = -anchorView.getHeight() - measuredHeight;

            mPopupWindow.showAsDropDown(anchorView, xOff, yOff);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void setCurrentSpeed(float speed) {
        // Any speed other than 2.0, 1.5 or 1.25 maps to index 3, the 1.0x row.
        currentSelect = speedToIndex(speed);
        if (speedAdapter != null) {
            speedAdapter.setSelectPosition(currentSelect);
        }
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener listener) {
        this.mListener = listener;
    }

    private float getSpeedValue(int position) {
        // The values follow the order of speedList, so position must be 0 to 3.
        float[] speeds = {2.0f, 1.5f, 1.25f, 1.0f};
        return speeds[position];
    }

    private int speedToIndex(float speed) {
        if (speed == 2.0f) return 0;
        if (speed == 1.5f) return 1;
        if (speed == 1.25f) return 2;
        return 3;
    }
}

package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.VoiceLangEnum;

import java.util.List;

/**
 * The voice answer's choice lists (the language, the time to answer) below the row that opens
 * them: one line per choice, the current one marked; a choice goes to the listener by its index
 * and closes the list.
 */
public class VoiceAnswerSelectPopWindow {

    private static final VoiceAnswerSelectPopWindow INSTANCE = new VoiceAnswerSelectPopWindow();
    private PopupWindow popupWindow;

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    public static VoiceAnswerSelectPopWindow getInstance() {
        return INSTANCE;
    }

    public void showPopupWindow(Activity activity, View anchor, List<?> items, int selected, OnSelectListener listener) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LinearLayout list = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tk_pop_voice_answer_select, null, false);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            TextView line = (TextView) LayoutInflater.from(activity).inflate(R.layout.tk_item_voice_answer_select, list, false);
            line.setText(item instanceof VoiceLangEnum ? ((VoiceLangEnum) item).getDesc() : String.valueOf(item));
            line.setSelected(i == selected);
            int pos = i;
            line.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onSelect(pos);
                }
            });
            list.addView(line);
        }
        popupWindow = new PopupWindow(list, Math.max(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}

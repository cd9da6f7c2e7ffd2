package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.adapter.FastReplyAdapter;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.utils.ChatManager;

/**
 * The classroom chat's input: a line to type in and send to the chat's target, a button that
 * picks an image for the chat (the screen's photo picker, with the chat's image type), and the
 * quick replies above it, whose chosen reply goes into the line.
 */
public class InputWindowPop {

    /** The image type of a chat image for the screen's picker. */
    public static final int CHAT_SELECT_IMAGE = 1001;

    public interface InputSelectImageListener {
        void photoClickListener(int type);
    }

    private final Activity activity;
    private final InputSelectImageListener selectImageListener;
    /** The quick replies. */
    private PopupWindow popupWindow;
    private PopupWindow inputPopupWindow;
    private EditText etInput;

    public InputWindowPop(Activity activity, InputSelectImageListener selectImageListener) {
        this.activity = activity;
        this.selectImageListener = selectImageListener;
    }

    public void showInputPopupWindow(View anchor) {
        if (inputPopupWindow == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.tk_layout_chat_input_pop, null);
            etInput = content.findViewById(R.id.et_chat_input);
            content.findViewById(R.id.tv_chat_send).setOnClickListener(v -> {
                ChatManager.getInstance().sendMessage(etInput.getText().toString());
                etInput.setText("");
                dismissPopupWindow();
            });
            content.findViewById(R.id.iv_chat_image).setOnClickListener(v ->
                    selectImageListener.photoClickListener(CHAT_SELECT_IMAGE));
            content.findViewById(R.id.iv_chat_fast_reply).setOnClickListener(v -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissPopupWindow();
                } else {
                    showFastReply(v);
                }
            });
            inputPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            inputPopupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputPopupWindow.setOnDismissListener(this::dismissPopupWindow);
        }
        inputPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void showFastReply(View anchor) {
        ListView list = new ListView(activity);
        list.setBackgroundResource(android.R.color.white);
        FastReplyAdapter adapter = new FastReplyAdapter(activity);
        adapter.setOnScriptChosenListener(talkContent -> {
            etInput.setText(talkContent);
            etInput.setSelection(talkContent.length());
            dismissPopupWindow();
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> adapter.handleItemClick(position));
        RoomOperation.getInstance().getFastReplyMsg(activity, 0,
                () -> adapter.setData(RoomOperation.getInstance().getFastReplyChildCached("0")));
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 3, false);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.TOP);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissInputPopupWindow() {
        if (inputPopupWindow != null && inputPopupWindow.isShowing()) {
            inputPopupWindow.dismiss();
        }
    }
}

package com.obnovex.cloudplayer.corelibrary.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;

/**
 * The line at the bottom of the screen where a bullet comment is typed, with its send button. A
 * comment that is not blank is sent and the dialog closes; the listener hears the typing start and
 * the dialog's end.
 */
public class SoftKeyboardInputDialog extends Dialog {

    private OnSendListener sendListener;
    private EditText input;

    public SoftKeyboardInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_danmu_input);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input = findViewById(R.id.danmu_input);
        TextView send = findViewById(R.id.danmu_input_send);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sendListener != null && s.length() > 0) {
                    sendListener.onDanmuInputing();
                }
            }
        });
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (sendListener != null) {
                sendListener.onDanmuSend(content);
            }
            input.setText("");
            dismiss();
        });
        setOnDismissListener(d -> {
            if (sendListener != null) {
                sendListener.onDanmuEnd();
            }
        });
    }

    public interface OnSendListener {
        void onDanmuSend(String content);

        void onDanmuInputing();

        void onDanmuEnd();
    }
}

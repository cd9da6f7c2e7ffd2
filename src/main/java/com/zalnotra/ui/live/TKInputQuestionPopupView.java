/*
 * Shows a full-width popup docked at the bottom where the user types a question and sends it
 * through an OnSendClickListener. showBoardPopupWindow builds a new popup on each call. It
 * restores the unsent draft, with emoji tags drawn as images by getFaceMixed, and opens the
 * keyboard or shows a keyboard button depending on isOpenPad. The popup's dismiss handler copies
 * the field's text into edt_input_content, which is how a draft carries over to the next show.
 * Sending trims the text, rejects empty input with a toast, clears the draft, passes the message
 * on and closes the popup.
 */
package com.zalnotra.ui.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.custom.SoftKeyBoardListenerWb;
import com.talmeno.interfaces.OnSendClickListener;
import com.talmeno.utils.KeyBoardUtil;
import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TKInputQuestionPopupView {
    private Activity activity;
    public PopupWindow chat_input_popup;
    private View smallContentView;
    private EditText edt_input_small_window;
    private String edt_input_content = "";
    private List<String> staticFacesList;
    private boolean is_forbid_chat = false;

    public OnSendClickListener onSendClickListener;

    public TKInputQuestionPopupView(Activity activity) {
        this.activity = activity;
        // 初始化图片数据源
        initStaticFaces();
    }

    /**
     * 初始化静态表情列表
     */
    private void initStaticFaces() {
        // The list is created before the asset call, so if listing the "face" directory fails the
        // list stays empty rather than null.
        try {
            staticFacesList = new ArrayList<>();
            staticFacesList.clear();
            String[] faces = activity.getAssets().list("face");
            // 将Asset目录下的表情赋值到集合中
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文本中的表情符号替换为图片
     */
    private SpannableStringBuilder getFaceMixed(String text) {
        // Each tag of the form "[em_" + one digit + "]" is replaced by an image from the face
        // assets. For example, "[em_3]" is trimmed of its brackets to "em_3" and loaded from
        // "face/em_3.png". The result is drawn at 50x50 over exactly the tag's characters. A
        // two-digit tag such as "[em_12]" does not match. A tag whose image fails to load stays as
        // plain text, and empty text gives an empty builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        //匹配"[em_数字]"
        Matcher matcher_Em = Pattern.compile("(\\[em_)\\d{1}(\\])").matcher(text);
        // 匹配YY表情，完成图文混排
        while (matcher_Em.find()) {
            // 获取匹配到的具体字符
            String key_em = matcher_Em.group();
            try {
                String imgName = key_em.substring(1, key_em.length() - 1) + ".png";
                // 解析该字符对应的表情
                InputStream faceStream = activity.getAssets().open("face/" + imgName);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(faceStream);
                } finally {
                    faceStream.close();
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, 50, 50);
                // 通过ImageSpan来匹配
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(span, matcher_Em.start(), matcher_Em.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableStringBuilder;
    }



    public void dismissInputPopupWindow() {
        // Does nothing if no popup has been built yet.
        if (chat_input_popup != null) {
            chat_input_popup.dismiss();
        }
    }
    /**
     * 显示输入弹框
     */
    public void showBoardPopupWindow(View parentView, final boolean isOpenPad, final OnSendClickListener onSendClickListener) {
        // 一个自定义的布局，作为显示的内容
        if (chat_input_popup != null && chat_input_popup.isShowing()) {
            // Dismissing the old popup runs its dismiss handler while edt_input_small_window still
            // points to the old field, so its text is saved as the draft before the field is
            // replaced below.
            chat_input_popup.dismiss();
            chat_input_popup = null;
        }
        smallContentView = LayoutInflater.from(activity).inflate(
                R.layout.tk_layout_edit_input_question, null);
        ScreenScale.scaleView(smallContentView,"showBoardPopupWindow");
        chat_input_popup = new PopupWindow(activity);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chat_input_popup.setWidth(width);
        chat_input_popup.setHeight(height);
        // ADJUST_RESIZE lets the popup window resize to stay above the soft keyboard.
        chat_input_popup.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView txt_send = (TextView) smallContentView
                .findViewById(R.id.txt_send);//发送按钮

        final ImageView iv_broad = (ImageView) smallContentView
                .findViewById(R.id.iv_broad);//打开键盘按钮
        edt_input_small_window = (EditText) smallContentView.findViewById(R.id.edt_input_chat);

        edt_input_small_window.setFocusable(true);
        edt_input_small_window.setFocusableInTouchMode(true);
        edt_input_small_window.setCursorVisible(true);
        edt_input_small_window.requestFocus();

        // 点击键盘按钮弹出键盘
        iv_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 获取焦点,弹出键盘
                edt_input_small_window.setFocusableInTouchMode(true);
                // The button hides itself once the keyboard is requested.
                // setFocusableInTouchMode(true) also makes the field focusable again after the
                // isOpenPad=false path turned focus off.
                iv_broad.setVisibility(View.GONE);
                KeyBoardUtil.showKeyBoard(activity, edt_input_small_window);
            }
        });


        txt_send.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // While chat is forbidden, sending is silently ignored.
                if (is_forbid_chat) {
                    return;
                }

                String message = edt_input_small_window.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    TKToast.showToast(
                            activity.getApplicationContext(),
                            activity.getString(R.string.enter_your_question));
                    return;
                }
                // The field and the draft are cleared before the popup closes, so the dismiss
                // handler saves an empty draft rather than the sent message. The message goes to
                // the listener passed to this call.
                edt_input_small_window.setText("");
                edt_input_content = "";
                if (null != onSendClickListener) {
                    onSendClickListener.ShowText(message);
                }
                chat_input_popup.dismiss();
            }
        });

        edt_input_small_window.setText(getFaceMixed(edt_input_content));
        //调整光标的位置使之保持在末尾
        edt_input_small_window.setSelection(edt_input_small_window.getText().length());

        chat_input_popup.setContentView(smallContentView);
        chat_input_popup
                .setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chat_input_popup.setBackgroundDrawable(new ColorDrawable(0));//背景颜色全透明
        chat_input_popup.setFocusable(true);//键盘的出现的时候，一起出现
        chat_input_popup.setOutsideTouchable(false);
        chat_input_popup.setTouchable(true); // 设置popupwindow可点击
        // The popup is not shown if the activity is already finishing.
        if (!activity.isFinishing())
        chat_input_popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        chat_input_popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The current text is kept as the draft for the next showBoardPopupWindow call,
                // and the keyboard is closed only if it is actually open.
                edt_input_content = edt_input_small_window.getText().toString();
                if (SoftKeyBoardListenerWb.isSoftShowing(activity)) {
                    KeyBoardUtil.hideKeyBoard(activity, edt_input_small_window);
                }
            }
        });
        // Without the keyboard, the field stops taking focus and the keyboard button is shown
        // instead, so the user opens the keyboard by tapping it.
        if (!isOpenPad) {
            // 不弹出键盘
            edt_input_small_window.setFocusable(false);
            iv_broad.setVisibility(View.VISIBLE);
            KeyBoardUtil.hideKeyBoard(activity, edt_input_small_window);
        } else {
            // 要弹出键盘
            KeyBoardUtil.showKeyBoard(activity, edt_input_small_window);
        }

        // Added only after the draft has been restored, so restoring it does not send a
        // textChange. After that, every edit reports the trimmed text to the listener passed to
        // this call.
        edt_input_small_window.addTextChangedListener(
                new TextWatcher() {
                    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
                        if (onSendClickListener != null) {
                            String message = edt_input_small_window.getText().toString().trim();
                            onSendClickListener.textChange(message);

                        }
                    }

                    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
                    }

                    public void afterTextChanged(Editable editable) {
                    }

                });
    }
}

package com.velmeren.networkshcool.baselibrary.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports its text changes and focus changes to one listener, and that can paint
 * the rounded box around it.
 */
public class EditTextCustomize extends AppCompatEditText {

    public interface onEditTextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onFocusChange(View v, boolean hasFocus);
    }

    private onEditTextListener listener;

    public EditTextCustomize(Context context) {
        this(context, null);
    }

    public EditTextCustomize(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextCustomize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.afterTextChanged(s);
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onFocusChange(v, hasFocus);
        });
    }

    public void setOnEditTextListener(onEditTextListener listener) {
        this.listener = listener;
    }

    /**
     * Gives view a rounded background: corner radius and border width in pixels, border and fill
     * colours as "#RRGGBB" strings. An empty colour leaves that part out.
     */
    public void setEditTextBG(View view, int radius, int strokeWidth, String strokeColor, String fillColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(TextUtils.isEmpty(fillColor) ? Color.TRANSPARENT : Color.parseColor(fillColor));
        if (strokeWidth > 0 && !TextUtils.isEmpty(strokeColor)) {
            shape.setStroke(strokeWidth, Color.parseColor(strokeColor));
        }
        view.setBackground(shape);
    }
}

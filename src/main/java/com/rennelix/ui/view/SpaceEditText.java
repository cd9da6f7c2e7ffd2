/*
 * Formats typed characters into groups of four separated by single spaces, and shows a clear icon
 * at the right end while the field has focus and holds text. onTextChanged works out where the
 * cursor should land and stores it in selectPosition. afterTextChanged then rebuilds the spaced
 * text with addSpaceByCredit, writes it back and applies that position. lastString holds the last
 * formatted text so that a backspace over a space can be told apart from one over a character.
 * Listeners get the formatted text after each change and each focus gain or loss.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.TKLiveUISDK.R;

public class SpaceEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from the right compound drawable set in layout, or the library clear icon otherwise;
     * setClearIconVisible shows or hides it.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private int selectPosition;
    private String lastString;

    private TextChangeListener listener;

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    private OnFocusListener onFocusListener;

    public SpaceEditText(Context context) {
        super(context);
        initView();
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SpaceEditText(Context context, AttributeSet defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.tklive_icon_clear);
        }
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds
        // rather than its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Checking hasFoucs stops text set while the field is unfocused from bringing the icon
        // back.
        if (hasFoucs) {
            setClearIconVisible(text.length() > 0);
        }
        // A multi-character insertion at offset 0 while the cursor sits at 0 leaves selectPosition
        // as it was.
        if (start == 0 && count > 1 && getSelectionStart() == 0) {
            return;
        }
        String textString = getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(textString))
            return;
        // A pure deletion. If the text without spaces equals lastString without spaces, only a
        // space was removed, so the character before it is deleted too. Example: backspace right
        // after the space in "1234 5" gives start 4, lastString becomes "123 5", and the cursor
        // goes to 3 once afterTextChanged regroups the text to "1235".
        if (before > 0 && count == 0) {
            selectPosition = start;
            if (TextUtils.isEmpty(lastString))
                return;
            if (textString.equals(lastString.replaceAll(" ", ""))) {

                StringBuilder lastBuilder = new StringBuilder(lastString);
                lastBuilder.deleteCharAt(start - 1);
                selectPosition = start - 1;
                setText(lastBuilder.toString());
            }

        } else {
            // Every fifth position in the formatted text is a space, so an insertion ending there
            // steps the cursor past it. Typing "5" after "1234" gives start 4 and count 1, so the
            // position is 6, the end of "1234 5".
            if ((start + count) % 5 == 0) {
                selectPosition = start + count + 1;
            } else {
                selectPosition = start + count;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String sText = getText().toString();
        if (TextUtils.isEmpty(sText)) {
            if (listener != null) {
                listener.textChange("");
            }
            return;
        }
        String text = addSpaceByCredit(sText);
        lastString = text;
        // setText re-enters this watcher, but the nested pass finds the text already formatted and
        // does not set it again, so the recursion stops after one level.
        if (!text.equals(sText)) {
            setText(text);
            // Capped at the text length so setSelection stays in range.
            setSelection(selectPosition > text.length() ? text.length() : selectPosition);
        }
        if (listener != null) {
            listener.textChange(text);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            if (onFocusListener != null) {
                onFocusListener.onFouce(true);
            }
        } else {
            setClearIconVisible(false);
            if (onFocusListener != null) {
                onFocusListener.onFouce(false);
            }
        }
    }


    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the text when a finger lifts between the start of the right padding area and the
        // inner padding edge, the band the right drawable occupies; the event still reaches the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                if (event.getX() > getWidth() - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight()) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * Strips all spaces, then appends a space after every fourth character except the last.
     * "123456789" gives "1234 5678 9", and "12345678" gives "1234 5678" with no trailing space.
     * Empty or all-space input gives "".
     */
    public String addSpaceByCredit(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        String newText = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(newText))
            return "";
        StringBuilder bankCode = new StringBuilder();
        for (int i = 1; i <= newText.length(); i++) {

            if (i % 4 == 0 && (i != newText.length())) {
                bankCode.append(newText.charAt(i - 1) + " ");
            } else {
                bankCode.append(newText.charAt(i - 1));
            }
        }
        text = bankCode.toString();
        return text;
    }

    public interface TextChangeListener {
        void textChange(String text);
    }

    public interface OnFocusListener {
        void onFouce(boolean isFouce);
    }
}

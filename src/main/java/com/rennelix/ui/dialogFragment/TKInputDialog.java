/*
 * Runs a full-screen chat input dialog whose text box can switch between the soft keyboard and a
 * grid of emoji images. Emoji are kept in the text as tokens like "[em_3]" or "[eem_12]", each
 * covered by an ImageSpan loaded from the "face" assets folder; getFace builds one token for
 * insertion and getFaceMixed converts every token in preset text. setContext must run before the
 * dialog is shown, because the view and data setup use the activity and listener it stores. uiType
 * chooses between the keyboard mode and the emoji mode, the switch icon flips it through switchUI,
 * and onDismiss resets it and content for the next show. Every edit and every emoji tap is
 * reported to OnInputChangeListener, and a send tap on non-empty text calls onSendText.
 */
package com.rennelix.ui.dialogFragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.talmeno.utils.KeyBoardUtil;
import com.zalnotra.ui.dialog.BaseFragmentDialog;
import com.rennelix.adapter.TkInputEmojiAdapter;
import com.rennelix.tools.ScreenScale;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TKInputDialog extends BaseFragmentDialog implements DialogInterface.OnDismissListener {

    private TkInputEmojiAdapter tkInputEmojiAdapter;
    private ConstraintLayout clInputParent;
    private ConstraintLayout clInputContent;
    private EditText etInput;
    private TextView tvSend;
    private ImageView ivSwitch;
    private RecyclerView rvEmoji;
    public static final int TYPE_KEYBOARD = 0;
    public static final int TYPE_EMOJI = 1;
    /**
     * Preset text shown on the next initData; tokens in it are turned into images there.
     */
    private String content = "";
    /**
     * Starts as TYPE_KEYBOARD (0); onClick toggles it and onDismiss sets it back.
     */
    private int uiType;
    /**
     * Asset file names in grid order, so an adapter position indexes straight into this list; the
     * last entry is the delete key.
     */
    private final List<String> staticFacesList = new ArrayList<>();
    private OnInputChangeListener listener;

    /**
     * The bundle is empty and resolveBundle ignores it.
     */
    public static TKInputDialog newInstance() {
        Bundle bundle = new Bundle();
        TKInputDialog dialog = new TKInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * mContext stored here is what this class uses for assets, resources and keyboard calls, so
     * this must be called before the dialog builds its views.
     */
    public void setContext(FragmentActivity mContext, OnInputChangeListener listener) {
        super.mContext = mContext;
        this.listener = listener;
        initKeyBoard();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tklive_dialog_chat_input;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void initView(View view) {
        clInputParent = view.findViewById(R.id.tk_cl_input_parent);
        clInputContent = view.findViewById(R.id.tk_cl_input_content);
        clInputParent.setOnClickListener(this);
        etInput = view.findViewById(R.id.tk_et_input);
        tvSend = view.findViewById(R.id.tk_iv_send);
        tvSend.setOnClickListener(this);
        // Focus is requested before the keyboard call so the keyboard has a focused field to
        // attach to.
        etInput.setFocusableInTouchMode(true);
        etInput.setCursorVisible(true);
        etInput.requestFocus();
        // Deferred 200 ms through the parent view's queue instead of being called directly.
        clInputParent.postDelayed(() -> KeyBoardUtil.showKeyBoard(mContext, etInput), 200);
        ivSwitch = view.findViewById(R.id.tk_input_switch);
        ivSwitch.setOnClickListener(this);
        int resID;
        // Shows the keyboard icon while emoji mode is active and the emoji icon otherwise, so the
        // icon always offers the other mode.
        if (uiType == TYPE_EMOJI) {
            resID = R.drawable.tklive_icon_keyboard;
        } else {
            resID = R.drawable.tklive_icon_expression_unselect;

        }
        ivSwitch.setImageResource(resID);
        rvEmoji = view.findViewById(R.id.tk_rl_emoji);
        switchUI();
    }

    @Override
    protected void initData() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // ADJUST_NOTHING keeps the keyboard from resizing or panning this window.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // content starts as "" and onDismiss resets it to "", because the string goes straight
        // into a SpannableStringBuilder and a regex matcher.
        etInput.setText(getFaceMixed(content));
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor after the preset text; for "hi[em_3]" that is index 8.
            etInput.setSelection(content.length());

        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Chooses one send-button background for empty text and another once any character
                // exists.
                tvSend.setBackground(mContext.getResources().getDrawable(TextUtils.isEmpty(s) ? R.drawable.tklive_shape_blue40_r16 : R.drawable.tklive_shape_blue_r16));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Passes the live Editable, so the listener sees spans as well as text.
                    listener.onInputChange(s);
                }
            }
        });
        initEmoji();
        // Five columns over the 25 entries from initEmoji give five rows.
        rvEmoji.setLayoutManager(new GridLayoutManager(mContext, 5));
        tkInputEmojiAdapter = new TkInputEmojiAdapter(mContext, staticFacesList, R.layout.tklive_item_dialog_emoji);
        tkInputEmojiAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The position indexes staticFacesList, the same list the adapter draws.
            String face = staticFacesList.get(position);
            // Only the final "emotion_del_normal.png" entry contains this name.
            if (face.contains("emotion_del_normal")) {
                delete(etInput.getText());
            } else {
                // getFace turns "em_3.png" into an image-covered "[em_3]" that goes in at the
                // cursor.
                insert(etInput.getText(), getFace(face));
            }

            if (listener != null) {
                // The TextWatcher already fires on these edits; this sends one extra notice after
                // each tap.
                listener.onInputChange(etInput.getText());
            }
        });
        rvEmoji.setAdapter(tkInputEmojiAdapter);

    }

    private void switchUI() {
        // Keyboard mode restores focus and hides the panel first, then shows the keyboard after
        // 300 ms.
        if (uiType == TYPE_KEYBOARD) {

            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.setCursorVisible(true);
            etInput.requestFocus();
            rvEmoji.setVisibility(View.GONE);
            ivSwitch.setImageResource(R.drawable.tklive_icon_expression_unselect);
            clInputParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtil.showKeyBoard(mContext, etInput);
                }
            }, 300);
        } else {
            // Emoji mode hides the keyboard at once and, after 200 ms, makes the field unfocusable
            // and slides the panel in.
            KeyBoardUtil.hideKeyBoard(mContext, etInput);
            ivSwitch.setImageResource(R.drawable.tklive_icon_keyboard);
            clInputParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etInput.setFocusable(false);
                    Animation animation = getAnimation();
                    rvEmoji.startAnimation(animation);
                }
            }, 200);

        }
    }

    private void initEmoji() {
        try {
            // Clearing first keeps repeated calls from duplicating entries: 8 "em_" names (1–8),
            // 16 "eem_" names (9–24), then the delete key, 25 in all.
            staticFacesList.clear();
            for (int i = 1; i < 9; i++) {
                staticFacesList.add("em_" + i + ".png");
            }
            for (int i = 9; i < 25; i++) {
                staticFacesList.add("eem_" + i + ".png");
            }
            staticFacesList.add("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any selected range is removed first, which collapses the selection to its start, so the
     * selection end read next is the insertion point.
     */
    private void insert(Editable editable, CharSequence spannableString) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start != end) {
            editable.replace(start, end, "");
        }
        start = Selection.getSelectionEnd(editable);
        editable.insert(start, spannableString);
    }

    /**
     * A selected range is deleted whole; with no selection, one whole emoji token or a single
     * character before the cursor is removed.
     */
    private void delete(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
        int end = Selection.getSelectionEnd(editable);
        int start = Selection.getSelectionStart(editable);
        // A cursor at 0 has nothing before it to delete.
        if (end <= 0) {
            return;
        }
        if (end == start) {
            boolean isPng = isDeletePng(editable, end);
            if (isPng) {
                //删除光标前整个表情文字
                String s = editable.toString().substring(0, end);
                // For "hi[em_3]" with the cursor at 8, the token "[em_3]" has length 6, so
                // characters 2 to 8 are removed.
                String pngStr = s.substring(s.lastIndexOf("["), s.lastIndexOf("]") + 1);
                int len = pngStr.length();
                editable.delete(end - len, end);
            } else {
                editable.delete(end - 1, end);
            }
        } else {
            editable.delete(start, end);
        }

    }

    // 是否删除表情
    private boolean isDeletePng(Editable editable, int end) {
        // Only text before the cursor is examined; it must end in "]" and contain a "[" to be a
        // candidate.
        String s = editable.toString().substring(0, end);
        if (s.lastIndexOf("]") == s.length() - 1 && s.lastIndexOf("[") >= 0) {
            String pngPath = s.substring(s.lastIndexOf("["), s.lastIndexOf("]") + 1);
            // matches() needs the whole bracketed text to fit, for example "[em_3]" or "[eem_12]";
            // "[x]" falls back to a one-character delete.
            Pattern pattern = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
            Matcher matcher = pattern.matcher(pngPath);
            return matcher.matches();
        }
        return false;
    }

    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder resultSB = new SpannableStringBuilder();
        try {
            // "eem_12.png" gives the token "[eem_12]", and the image is read from
            // assets/face/eem_12.png.
            String temp = "[" + png.split("\\.")[0] + "]";
            InputStream is = mContext.getAssets().open("face" + "/" + png);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Drawable drawable = new BitmapDrawable(bitmap);

            // Inserted emoji are 20 dp square, while getFaceMixed sizes preset ones from the
            // screen's height scale.
            int size = KeyBoardUtil.dp2px(mContext, 20);
            drawable.setBounds(0, 0, size, size);//这里设置图片的大小
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // The token is appended only after the asset has loaded, so a failed load returns an
            // empty builder and inserts nothing.
            resultSB.append(temp);
            int index = resultSB.length() - temp.length();
            // EXCLUSIVE_EXCLUSIVE keeps text typed at the token's start or after it out of the
            // span.
            resultSB.setSpan(imageSpan, index, resultSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSB;
    }

    /**
     * 初始化字符串内所有的表情
     */
    private SpannableStringBuilder getFaceMixed(String string) {
        // Spans are placed over the original characters, so the text length stays the same and
        // match offsets stay valid.
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        Pattern pattern = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            String group = matcher.group();

            try {
                // Strips the brackets and adds ".png": "[em_3]" becomes "em_3.png".
                group = group.substring(1, group.length() - 1) + ".png";
                InputStream is = mContext.getAssets().open("face" + "/" + group);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                Drawable drawable = new BitmapDrawable(bitmap);
                int size = (int) (30 * ScreenScale.getHeightScale());
                drawable.setBounds(0, 0, size, size);//这里设置图片的大小
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                sb.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // A token whose asset fails to load stays as plain text while the remaining
                // matches are still processed.
                e.printStackTrace();
            }
        }
        return sb;
    }

    private Animation getAnimation() {
        // Starts the panel below the bottom of the screen by its own height and moves it up to its
        // layout position over 200 ms; fillAfter holds the end position.
        Animation animation = new TranslateAnimation(0.0F, 0.0F, ScreenScale.getScreenHeight() + rvEmoji.getHeight(), 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes visible only once the slide has finished.
                rvEmoji.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    protected void resolveBundle(Bundle bundle) {

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears state so a later show of the same instance starts empty and in keyboard mode.
        content = "";
        uiType = TYPE_KEYBOARD;
        KeyBoardUtil.hideKeyBoard(mContext, etInput);
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSend) {
            // Empty text does nothing, and the dialog stays open.
            if (TextUtils.isEmpty(etInput.getText())) {
                return;
            }
            if (listener != null) {
                // The listener is told before the dismiss runs, while the field still holds its
                // text.
                listener.onSendText();
            }
            onDismiss(getDialog());
        } else if (v == ivSwitch) {
            uiType = uiType == TYPE_KEYBOARD ? TYPE_EMOJI : TYPE_KEYBOARD;
            switchUI();
        } else if (v == clInputParent) {
            // A tap on the outer parent area closes the dialog.
            onDismiss(getDialog());
        }
    }

    // 定义接口
    public interface OnInputChangeListener {
        void onSendText();

        void onInputChange(Editable content);

    }

    private void initKeyBoard() {
    }
}

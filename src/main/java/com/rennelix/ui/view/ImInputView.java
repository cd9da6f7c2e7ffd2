/*
 * Builds a compound input bar for a live room's chat or Q&A box. It inflates an edit field, an
 * emoji grid, an album shortcut and a ban overlay, and sends text through the RenneLixModelManager
 * singleton, using onSendImMsg in chat mode and onSendQaMsg otherwise. The emoji, keyboard and
 * more buttons, along with outside touches, switch between the emoji panel, the album entry and
 * the soft keyboard. Each switch also tells the live view interface, when one is set, whether the
 * hand-raise control should show. Emoji go in as "[name]" text carrying an image span, and the
 * delete button removes such a token whole. onBanChat and setDisableQuestion lock the field and
 * cover it with an overlay.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.rennelix.adapter.TkInputEmojiAdapter;
import com.rennelix.room.TkLiveControler;
import com.talmeno.utils.KeyBoardUtil;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TKToast;
import com.rennelix.tools.Tools;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.utils.BlackListUtil;
import com.rennelix.utils.TKUserUtil;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImInputView extends RelativeLayout implements View.OnClickListener {
    //输入区域
    public EditText etImInput;
    public RelativeLayout rlInput;
    private ImageView ivImMore;
    private ImageView ivIMkeyboard;
    private ImageView ivIMEm;
    private RecyclerView emList;
    private ImageView tvEmDel;
    private TextView tvEmSend;
    private RelativeLayout emListLayout;
    private Context mContext;
    /**
     * Starts false and is changed only through setIsIm, so everything run from the constructor
     * behaves as Q&A mode.
     */
    private boolean isIm;//im or qa
    private TextView tvImAlbum;
    private View vBanChat;
    private boolean isRvImY;
    private boolean isShowKeyBoard;
    /**
     * Set only by onBanChat and read by the send button; while it is true the edit field is also
     * disabled.
     */
    private boolean isBan;

    public ImInputView(Context context) {
        this(context, null);
    }

    public ImInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must come first, because bindListener and initData dereference the views it looks
     * up.
     */
    public ImInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        bindListener();
        initData();
    }

    private void bindListener() {
        ivImMore.setOnClickListener(this);
        tvEmDel.setOnClickListener(this);
        tvEmSend.setOnClickListener(this);
        tvImAlbum.setOnClickListener(this);
        ivIMEm.setOnClickListener(this);
        ivIMkeyboard.setOnClickListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tklive_layout_input, this);
        rlInput = (RelativeLayout) view.findViewById(R.id.rlInput);
        ivImMore = (ImageView) view.findViewById(R.id.tkLiveImInputMore);
        etImInput = (EditText) view.findViewById(R.id.tkLiveImInputEdit);
        ivIMkeyboard = (ImageView) view.findViewById(R.id.tkLiveImInputBoard);
        ivIMEm = (ImageView) view.findViewById(R.id.tkLiveImInputEm);
        emList = (RecyclerView) view.findViewById(R.id.tkLiveEmInputEmList);
        tvEmDel = (ImageView) view.findViewById(R.id.tkLiveEmDel);
        tvEmSend = (TextView) view.findViewById(R.id.tkLiveEmSend);
        tvImAlbum = (TextView) view.findViewById(R.id.tkLiveImInputAlbum);
        emListLayout = (RelativeLayout) view.findViewById(R.id.tkLiveImEmLayout);
        vBanChat = view.findViewById(R.id.VBanChat);

        // The more button is only switched to visible here, when the room allows images; otherwise
        // it keeps the visibility given in the layout.
        if (TkLiveControler.isChatAllowSendImage()) {
            ivImMore.setVisibility(VISIBLE);
        }
        // In playback the whole input row is hidden, so none of the controls inside it can be
        // reached.
        if (TKUserUtil.mySelf_isPlayback()){
            rlInput.setVisibility(GONE);
        }else{
            rlInput.setVisibility(VISIBLE);
        }
        // Emoji are laid out six per row.
        emList.setLayoutManager(new GridLayoutManager(mContext, 6));
    }

    private void initData() {
        etImInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including the clears after sending or banning, pushes the full
                // current text to the model manager.
                RenneLixModelManager.getInstance().setImInputText(s.toString());
            }
        });
        // Returning true consumes every editor action, not just send. Empty text is consumed
        // without sending anything.
        etImInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(etImInput.getText().toString())) {
                    return true;
                }
                //发送公聊消息
                if (isIm)
                    RenneLixModelManager.getInstance().onSendImMsg(etImInput.getText().toString());
                else
                    RenneLixModelManager.getInstance().onSendQaMsg(etImInput.getText().toString(), 1);
                if (emListLayout != null && emListLayout.getVisibility() == VISIBLE) {
                    emListLayout.setVisibility(GONE);
                }
                KeyBoardUtil.hideKeyBoard(mContext, etImInput);

                // Clearing the field also runs afterTextChanged, so the model manager's stored
                // text becomes empty too.
                etImInput.setText("");
            }
            return true;
        });
        TkInputEmojiAdapter renneLixImEmAdapater = new TkInputEmojiAdapter(mContext, RenneLixModelManager.getInstance().getCLiveEmList(), R.layout.tklive_em_item);
        emList.setAdapter(renneLixImEmAdapater);
        renneLixImEmAdapater.setOnItemClickListener((adapter, view, position) -> {
            // Only the first 24 emoji positions insert anything. An exception from the list lookup
            // or the insertion is printed and otherwise ignored.
            if (position < 24) {
                try {
                    insert(getFace(RenneLixModelManager.getInstance().getCLiveEmList().get(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // During construction isIm is still false, so this always sets the Q&A hint; setIsIm sets
        // the hint again once the mode is known.
        if (isIm) {
            etImInput.setHint(mContext.getString(R.string.tklive_hint_inputpop));
        } else {
            etImInput.setHint(mContext.getString(R.string.tk_live_qa_input_hint));
        }
    }


    @Override
    public void onClick(View v) {
        // The first branch runs only when images are allowed and the album entry is hidden: it
        // opens the album entry, closes the emoji panel and keyboard, and hides hand-raise. Every
        // other press closes the album entry and shows hand-raise again.
        if (v.getId() == ivImMore.getId()) {
            if (TkLiveControler.isChatAllowSendImage() && tvImAlbum.getVisibility() == GONE) {

                emListLayout.setVisibility(GONE);
                ivIMkeyboard.setVisibility(GONE);
                if (TkLiveControler.isChatAllowSendImage())
                    tvImAlbum.setVisibility(VISIBLE);
                if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                    RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(false);
                }
                KeyBoardUtil.hideKeyBoard(mContext, etImInput);

            } else {
                if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                    RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(true);
                }
                tvImAlbum.setVisibility(GONE);
            }
        } else if (v.getId() == tvImAlbum.getId()) {

            // Request code 101 is passed for chat and 104 for Q&A. Without a live view interface
            // the album entry just closes and nothing opens.
            tvImAlbum.setVisibility(GONE);
            if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(true);
                RenneLixModelManager.getInstance().getLiveViewInterface().openPhotoSend(isIm ? 101 : 104);
            }

        } else if (v.getId() == ivIMkeyboard.getId()) {

            // The panel changes and the keyboard request are posted to rlInput, so they run after
            // the current click has been handled.
            rlInput.post(() -> {
                emListLayout.setVisibility(GONE);
                ivIMkeyboard.setVisibility(GONE);
                tvImAlbum.setVisibility(GONE);
                KeyBoardUtil.showKeyBoard(mContext, etImInput);
                ivIMEm.setVisibility(VISIBLE);

            });
            if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(true);
            }
        } else if (v.getId() == ivIMEm.getId()) {

            KeyBoardUtil.hideKeyBoard(mContext, etImInput);
            // The keyboard hide request goes out at once, while the swap to the emoji panel waits
            // 200 ms. A tap on the keyboard button inside that window runs first and is then
            // overridden by this swap.
            rlInput.postDelayed(() -> {
                tvImAlbum.setVisibility(GONE);
                ivIMEm.setVisibility(GONE);
                emListLayout.setVisibility(VISIBLE);
                ivIMkeyboard.setVisibility(VISIBLE);
            }, 200);
            if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(false);
            }
        } else if (v.getId() == tvEmSend.getId()) {
            // The send button is blocked while banned and when the text is empty.
            if (isBan || TextUtils.isEmpty(etImInput.getText().toString())) {
                return;
            }
            //发送公聊消息
            if (isIm)
                RenneLixModelManager.getInstance().onSendImMsg(etImInput.getText().toString());
            else
                RenneLixModelManager.getInstance().onSendQaMsg(etImInput.getText().toString(), 1);
            if (emListLayout != null && emListLayout.getVisibility() == VISIBLE) {
                emListLayout.setVisibility(GONE);
            }

            KeyBoardUtil.hideKeyBoard(mContext, etImInput);

            etImInput.setText("");
        } else if (v.getId() == tvEmDel.getId()) {
            deleteEm();
        }
    }


    /**
     * Acts only when the host passes touches in, and only on ACTION_DOWN. A press on the emoji
     * list or the input row stops the view pager from scrolling, and a press anywhere else lets it
     * scroll. A press outside the input row also closes the album entry, the emoji panel and the
     * keyboard, and shows hand-raise.
     */
    public void onTouchEvents(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                if (Tools.isInView(event, emList) || Tools.isInView(event, rlInput)) {
                    RenneLixModelManager.getInstance().getLiveViewInterface().onChangeViewPagerOnScroll(false);
                } else {
                    RenneLixModelManager.getInstance().getLiveViewInterface().onChangeViewPagerOnScroll(true);
                }
            }
            if (!Tools.isInView(event, rlInput)) {
                if (tvImAlbum != null && tvImAlbum.getVisibility() == VISIBLE) {
                    tvImAlbum.setVisibility(GONE);
                }
                if (emListLayout != null && emListLayout.getVisibility() == VISIBLE) {
                    emListLayout.setVisibility(GONE);
                }
                KeyBoardUtil.hideKeyBoard(mContext, etImInput);
                if (null != RenneLixModelManager.getInstance().getLiveViewInterface()) {
                    RenneLixModelManager.getInstance().getLiveViewInterface().isShowHandLianMai(true);
                }
            }
        }
    }

    /**
     * 禁言开关，flag 为 true 时禁止发言
     */
    public void onBanChat(boolean flag) {
        // Banning and unbanning both hide the keyboard and clear the text. The hint switches to
        // the ban string only in chat mode.
        isBan = flag;
        KeyBoardUtil.hideKeyBoard(mContext, etImInput);
        etImInput.setEnabled(!flag);
        etImInput.setClickable(!flag);
        vBanChat.setVisibility(flag ? VISIBLE : GONE);
        vBanChat.setClickable(flag);
        if (flag) {
            // While banned, the overlay covers the field and a tap on it shows the ban message as
            // a toast; unbanning removes that listener.
            vBanChat.setOnClickListener(view -> TKToast.customToast(mContext, mContext.getString(BlackListUtil.getInstance().getBanString())));
        } else {
            vBanChat.setOnClickListener(null);
        }
        etImInput.setText("");
        if (isIm) {
            etImInput.setHint(mContext.getString(flag ? BlackListUtil.getInstance().getBanString() : R.string.tklive_hint_inputpop));
        }
        etImInput.setHintTextColor(Color.parseColor(flag ? "#66FFFFFF" : "#80ffffff"));
        tvImAlbum.setTextColor(getResources().getColor(flag ? R.color.tklive_color_white_30 : R.color.tklive_color_white_70));
        // Either way the emoji button is shown and the keyboard button hidden; only their
        // clickability follows the flag.
        ivIMEm.setVisibility(VISIBLE);
        ivIMkeyboard.setVisibility(GONE);
        tvImAlbum.setClickable(!flag);
        Drawable drawable = mContext.getResources().getDrawable(flag ?
                R.drawable.tklive_im_photo_disable :
                R.drawable.tklive_im_photo);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; without them the icon would not be sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvImAlbum.setCompoundDrawables(null, drawable, null, null);
        ivIMEm.setClickable(!flag);
    }

    /**
     * Deletes backward from the cursor. With no text, or with the cursor end at or before 0,
     * nothing happens. A selected range is deleted as a whole. An emoji token ending right at the
     * cursor is removed whole, and otherwise one character goes.
     */
    private void deleteEm() {
        if (etImInput.getText().length() == 0) {
            return;
        }
        int end = Selection.getSelectionEnd(etImInput.getText());
        int start = Selection.getSelectionStart(etImInput.getText());
        if (end <= 0) {
            return;
        }
        if (end != start) {
            etImInput.getText().delete(start, end);
            return;
        }
        if (isDeletePng(end)) {
            // 只看光标之前的文本，取最后一个表情标记
            String before = etImInput.getText().toString().substring(0, end);
            // For "hi[em_12]" with the cursor at 9, c is "[em_12]", 7 long, so characters 2 to 9
            // are deleted.
            String c = before.substring(before.lastIndexOf("["), before.lastIndexOf("]") + 1);
            etImInput.getText().delete(end - c.length(), end);
        } else {
            etImInput.getText().delete(end - 1, end);
        }

    }

    /**
     * Tells whether the text before the cursor ends with an emoji token.
     */
    private boolean isDeletePng(int cursor) {
        String st = etImInput.getText().toString().substring(0, cursor);
        // On an empty prefix both sides are -1 and the test passes, but the missing "[" then
        // returns false.
        if (st.lastIndexOf("]") == st.length() - 1) {
            if (st.lastIndexOf("[") < 0) {
                return false;
            }
            String s = st.substring(st.lastIndexOf("["), st.lastIndexOf("]") + 1);
            // The token must be "[", any number of 'e' characters, "m_", one or two digits and
            // "]": "[em_5]" and "[m_12]" match, "[em_123]" does not.
            Pattern p = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
            Matcher m = p.matcher(s);
            return m.matches();
        }
        return false;
    }

    /**
     * Turns an emoji file name into its text token with the image attached.
     */
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            // "em_5.png" becomes the key "[em_5]", which is what isDeletePng later recognizes.
            String key = "[" + png.split("\\.")[0] + "]";
            Bitmap bitmap;
            // The bitmap is read from the app assets under face/ with the same file name, and the
            // stream is closed by the try block.
            try (InputStream is = mContext.getAssets().open("face/" + png)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            // The image is drawn as a square 30 units high, scaled by the screen's height scale.
            bd.setBounds(0, 0, (int) (30 * ScreenScale.getHeightScale()), (int) (30 * ScreenScale.getHeightScale()));
            ImageSpan imageSpan = new ImageSpan(bd, ImageSpan.ALIGN_BOTTOM);
            sb.append(key);
            // The span covers exactly the key characters, so the field holds the plain token while
            // the image is shown in its place.
            sb.setSpan(imageSpan, sb.length() - key.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * Puts text at the cursor, replacing any selection.
     */
    private void insert(CharSequence text) {
        if (etImInput == null) {
            return;
        }
        int iCursorStart = Selection.getSelectionStart(etImInput.getText());
        int iCursorEnd = Selection.getSelectionEnd(etImInput.getText());
        if (iCursorStart != iCursorEnd) {
            // After the selected range is cleared, the selection collapses to its start, which is
            // the insertion point read next.
            etImInput.getText().replace(iCursorStart, iCursorEnd, "");
        }
        int iCursor = Selection.getSelectionEnd(etImInput.getText());
        etImInput.getText().insert(iCursor, text);
    }

    public void setIsIm(boolean isIm) {
        this.isIm = isIm;
        if (isIm) {
            etImInput.setHint(mContext.getString(R.string.tklive_hint_inputpop));
        } else {
            etImInput.setHint(mContext.getString(R.string.tk_live_qa_input_hint));
        }
    }

    /**
     * The height argument is not used. In chat mode a shown keyboard closes the emoji panel and
     * album entry and brings back the emoji button.
     */
    public void keyBoardShow(int height) {
        isShowKeyBoard = true;
        if (isIm) {
            ImInputView.this.emListLayout.setVisibility(View.GONE);
            ImInputView.this.tvImAlbum.setVisibility(View.GONE);
            ivIMkeyboard.setVisibility(View.GONE);
            ivIMEm.setVisibility(VISIBLE);
        }
    }

    public void keyBoardHide(int height) {
        isShowKeyBoard = false;
    }

    /**
     * Makes the bar visible, moves the cursor to the start and requests the keyboard after 300 ms.
     */
    public void onShowKeyBoard() {
        setVisibility(VISIBLE);

        etImInput.setSelection(0);
        etImInput.postDelayed(() -> KeyBoardUtil.showKeyBoard(mContext, etImInput), 300);
    }


    /**
     * Turns the Q&A lock on or off and shows or hides the overlay. Unlike onBanChat, it sets no
     * click listener on the overlay and leaves isBan unchanged.
     */
    public void setDisableQuestion(boolean b) {
        if (b) {
            // The forbidden notice becomes the field's text, not its hint.
            etImInput.setText(mContext.getString(R.string.tklive_forbidden_ask_questions));
            etImInput.setEnabled(false);
        } else {
            etImInput.setText("");
            etImInput.setHint(mContext.getString(R.string.tk_live_qa_input_hint));
            etImInput.setEnabled(true);
        }
        vBanChat.setVisibility(b ? VISIBLE : GONE);
        vBanChat.setClickable(b);
        etImInput.setEnabled(!b);

        ivIMEm.setClickable(!b);
    }
}

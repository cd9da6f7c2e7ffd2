package com.zalnotra.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarero.adapter.TKChatAdapter;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.SelectChatUserDialog;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.viewutils.InputWindowPop;
import com.zalnotra.viewutils.JoinBlackListViewUtils;

/**
 * The classroom's chat list: the room's chat (ChatManager's list) in a TKChatAdapter, the group
 * discussion's title while the user's group discusses, and the count of messages that came while
 * the list was scrolled up (a tap on it goes to the newest); below it the chat's target, whose tap
 * chooses it (SelectChatUserDialog), and the line whose tap opens the screen's chat input.
 */
public class TKChatView extends LinearLayout {

    private final TextView tvGroupTitle;
    private final RecyclerView rvChat;
    private final TextView tvNoRead;
    private final LinearLayoutManager layoutManager;
    private TKChatAdapter chatAdapter;
    private int noReadChatMessage;

    public TKChatView(Context context) {
        this(context, null);
    }

    public TKChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tk_layout_chat_view, this, true);
        tvGroupTitle = findViewById(R.id.tv_chat_group_title);
        rvChat = findViewById(R.id.rv_chat);
        tvNoRead = findViewById(R.id.tv_no_read_chat);
        layoutManager = new LinearLayoutManager(context);
        rvChat.setLayoutManager(layoutManager);
        chatAdapter = new TKChatAdapter(ChatManager.getInstance().getChatList(false), context, rvChat);
        rvChat.setAdapter(chatAdapter);
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    setNoReadChatMessage(0);
                }
            }
        });
        tvNoRead.setOnClickListener(v -> scrollToBottom());
        TextView tvTarget = findViewById(R.id.tv_chat_target);
        tvTarget.setOnClickListener(v -> {
            SelectChatUserDialog dialog = SelectChatUserDialog.newInstance();
            dialog.setListener(() -> {
                RoomUser user = ChatManager.getInstance().getChatUser();
                boolean toAll = TextUtils.equals(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll());
                tvTarget.setText(toAll ? getResources().getString(R.string.tk_all) : user.getNickName());
            });
            dialog.showDialog(((FragmentActivity) context).getSupportFragmentManager(), SelectChatUserDialog.class.getName());
        });
        findViewById(R.id.tv_chat_input).setOnClickListener(v -> {
            TKBaseActivity activity = (TKBaseActivity) context;
            if (activity.mInputWindowPop == null) {
                activity.mInputWindowPop = new InputWindowPop(activity, (InputWindowPop.InputSelectImageListener) activity);
            }
            activity.mInputWindowPop.showInputPopupWindow(v);
        });
    }

    /** The group discussion's title shows while the user's own group discusses. */
    public void showChatGroupTitle() {
        boolean show = StartGroupingDataUtil.isDiscussioning && StartGroupingDataUtil.myselyInGroup();
        tvGroupTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The list shows the room's chat again, where it was scrolled to. */
    public void notifyChange() {
        if (chatAdapter != null) {
            chatAdapter.notifyChanged();
        }
    }

    /**
     * The list shows the room's chat again and follows a new message to the bottom, unless it was
     * scrolled up: then the new message is counted as not read.
     */
    public void notifyChangeToBottom() {
        if (chatAdapter == null) {
            return;
        }
        boolean follow = isAtBottom();
        int before = chatAdapter.getItemCount();
        chatAdapter.notifyChanged();
        if (follow) {
            scrollToBottom();
        } else if (chatAdapter.getItemCount() > before) {
            setNoReadChatMessage(noReadChatMessage + chatAdapter.getItemCount() - before);
        }
    }

    public void setNoReadChatMessage(int count) {
        noReadChatMessage = count;
        tvNoRead.setText(getResources().getString(R.string.tk_chat_no_read, count));
        tvNoRead.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The list leaves the screen: its blacklist menu goes, and it keeps no adapter. */
    public void release() {
        JoinBlackListViewUtils.getInstance().releaseView();
        rvChat.setAdapter(null);
        chatAdapter = null;
    }

    private boolean isAtBottom() {
        int count = chatAdapter == null ? 0 : chatAdapter.getItemCount();
        return count == 0 || layoutManager.findLastVisibleItemPosition() >= count - 1
                || layoutManager.findLastVisibleItemPosition() == RecyclerView.NO_POSITION;
    }

    private void scrollToBottom() {
        if (chatAdapter != null && chatAdapter.getItemCount() > 0) {
            rvChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        setNoReadChatMessage(0);
    }
}

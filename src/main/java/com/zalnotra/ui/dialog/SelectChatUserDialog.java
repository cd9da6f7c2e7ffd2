/*
 * Lets the user pick a chat target from the room's users, in a fragment dialog with a search box.
 * initData builds userList from the room's users, filtered by role and group and then sorted. It
 * copies userList into currentUserList, the list the adapter shows, with a synthetic everyone
 * entry at the top. Typing replaces currentUserList with name matches and no everyone entry;
 * clearing the text or tapping delete restores the full list, and dismissing resets it. Picking an
 * entry stores it in ChatManager, notifies the listener and closes the dialog.
 */
package com.zalnotra.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.ChatUserListAdapter;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own item click listener, and onClick handles the views registered with
 * setOnClickListener(this).
 */
public class SelectChatUserDialog extends BaseFragmentDialog implements BaseRecyclerViewAdapter.OnItemClickListener {


    /**
     * List modes passed to the adapter together with filterString: TYPE_ALL for the full list,
     * TYPE_SEARCH while the search text is non-empty.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_SEARCH = 2;

    /**
     * userList holds the filtered, sorted users and is the source for every rebuild.
     * currentUserList is the list the adapter was constructed with, and it is changed in place so
     * the adapter keeps seeing it.
     */
    private List<RoomUser> userList;
    private List<RoomUser> currentUserList;
    private ChatUserListAdapter adapter;

    private int listType;
    private String filterString;

    private OnUserSelectedListener listener;


    private ImageView ivClose;
    private ImageView ivDelete;
    private EditText etSearch;
    private RecyclerView rvChatUser;
    private TextView tvEmpty;


    public static SelectChatUserDialog newInstance() {
        Bundle args = new Bundle();
        SelectChatUserDialog dialog = new SelectChatUserDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists by now, so it is sized here. Example: a 768 px tall pad screen gives a
        // height of 520 and a width of 450; a 1000 px phone screen gives 900 by 778 with integer
        // division.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //如果是平板配置一下
        if (Tools.isPad(mContext)) {
            params.height = ScreenScale.getScreenHeight(mContext) * 520 / 768;
        } else {
            params.height = ScreenScale.getScreenHeight(mContext) * 9 / 10;
        }
        params.width = params.height * 450 / 520;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back cannot cancel the dialog; it closes only through the close button or a selection.
        this.setCancelable(false);
        getDialog().getWindow().setWindowAnimations(R.style.tk_dialog_open);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_char_user;
    }

    @Override
    protected void initView(View rootView) {
        ScreenScale.scaleView(rootView, SendRedPacketsDialog.class.getName());
        ivClose = rootView.findViewById(R.id.iv_close);
        etSearch = rootView.findViewById(R.id.et_chat_user);
        ivDelete = rootView.findViewById(R.id.iv_chat_delete);
        rvChatUser = rootView.findViewById(R.id.rv_chat_user);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        ivClose.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // The delete button starts hidden and is shown only while the search text is non-empty.
        ivDelete.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On empty text the everyone entry is added only when some users remain. An empty
                // room therefore shows the empty view rather than a lone everyone row.
                if (TextUtils.isEmpty(s.toString())) {
                    listType = TYPE_ALL;
                    ivDelete.setVisibility(View.GONE);
                    currentUserList.clear();
                    currentUserList.addAll(userList);
                    if (!currentUserList.isEmpty()) {
                        addAllUser();
                    }
                    // refresh is called directly here because filterUser, which refreshes on the
                    // other path, is not used.
                    SelectChatUserDialog.this.refresh();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    filterUser(s.toString());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_chat_delete) {
            reset();
        }
    }

    @Override
    protected void resolveBundle(Bundle bundle) {

    }


    @Override
    protected void initData() {
        // Both lists are created on first use and cleared on every call, so running initData again
        // rebuilds them instead of appending.
        listType = TYPE_ALL;
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (currentUserList == null) {
            currentUserList = new ArrayList<>();
        }
        userList.clear();
        currentUserList.clear();

        //获取所有的用户
        Map<String, RoomUser> users = TKRoomManager.getInstance().getUsers();
        // Skips the local user, any role other than 0, 1 and 2, and role 2 when the local user is
        // a student.
        for (RoomUser user : users.values()) {
            //过滤自己
            if (TKUserUtil.isMyself(user.getPeerId())) {
                continue;
            }

            int role = user.getRole();
            if (!(role == 0 || 1 == role || 2 == role)) {
                continue;
            }

            if (TKUserUtil.mySelf_isStudent() && 2 == role) {
                continue;
            }

            //开分组讨论的情况仅显示同组同学
            if (StartGroupingDataUtil.myselyInGroup()
                    && TextUtils.equals(StartGroupingDataUtil.getMyGroupId(), StartGroupingDataUtil.getUserGroupIdByProrerity(user))) {
                // When the local user is in a group, only users with the same group id are kept.
                // When the local user has no group id, only users with no group id are kept. Any
                // other user is dropped.
                userList.add(user);
            } else if (TextUtils.isEmpty(StartGroupingDataUtil.getMyGroupId())) {
                if (TextUtils.isEmpty(StartGroupingDataUtil.getUserGroupIdByProrerity(user)))
                    userList.add(user);
            }

        }
        // Sorts by role ascending, then by tkVersion parsed as an integer, highest first. Example:
        // role 2, role 0 v15 and role 0 v20 sort to role 0 v20, role 0 v15, role 2.
        Collections.sort(userList, new Comparator<RoomUser>() {
            @Override
            public int compare(RoomUser o1, RoomUser o2) {
                if (o1.getRole() == o2.getRole()) {
                    //角色相同时按照版本号降序排序
                    return Integer.compare(Integer.parseInt(o2.getTkVersion()), Integer.parseInt(o1.getTkVersion()));
                } else {
                    //按照角色升序排序
                    return Integer.compare(o1.getRole(), o2.getRole());
                }
            }
        });
        currentUserList.addAll(userList);
        addAllUser();
        adapter = new ChatUserListAdapter(mContext, currentUserList, R.layout.item_chat_user);
        adapter.setOnItemClickListener(this);
        rvChatUser.setLayoutManager(new LinearLayoutManager(mContext));
        rvChatUser.setAdapter(adapter);
        refresh();

    }

    private void addAllUser() {
        // The everyone entry is a bare RoomUser whose peer id is the getToAll id, and onItemClick
        // recognises it by that id. Each call adds another entry at index 0, so callers clear
        // currentUserList first.
        RoomUser user = new RoomUser();
        user.setPeerId(RoomPubMsgToIdUtil.getInstance().getToAll());
        currentUserList.add(0, user);
    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // position indexes currentUserList, the same list the adapter shows.
        RoomUser user = currentUserList.get(position);
        //对所有人的
        if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), user.getPeerId())) {
            ChatManager.getInstance().setChatUser(user);
            if (listener != null) {
                listener.onUserSelect();
            }
            dismiss();
        } else {
            //仅版本号不低于 15 的用户可被选中
            String userTkVersion = user.getTkVersion();
            // Other users can be selected only with a tkVersion of 15 or more. A lower version
            // ignores the tap and the dialog stays open.
            int versionValue = Integer.parseInt(userTkVersion);
            if (versionValue >= 15) {
                ChatManager.getInstance().setChatUser(user);
                if (listener != null) {
                    listener.onUserSelect();
                }
                dismiss();
            }
        }
    }

    private void refresh() {
        // The adapter is touched only in the non-empty branch; otherwise the empty view replaces
        // the list.
        if (currentUserList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvChatUser.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvChatUser.setVisibility(View.VISIBLE);
            adapter.setListType(listType, filterString);
            adapter.notifyDataSetChanged();
        }
    }


    private void filterUser(String word) {
        // Matches are users whose nickname contains word, case-sensitively, and no everyone entry
        // is added. Example: "an" matches "Jane" but not "ANNA", and a word with no match shows
        // the empty view.
        listType = TYPE_SEARCH;
        filterString = word;
        if (currentUserList != null) {
            currentUserList.clear();
        } else {
            currentUserList = new ArrayList<>();
        }
        for (RoomUser user : userList) {
            if (!TKUserUtil.isMyself(user.getPeerId())) {
                String name = user.getNickName();
                if (!TextUtils.isEmpty(name) && name.contains(word)) {
                    currentUserList.add(user);
                }
            }
        }
        refresh();
    }

    private void reset() {
        listType = TYPE_ALL;
        filterString = "";
        // After the text is cleared, currentUserList is rebuilt here with the everyone entry added
        // even when userList is empty.
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        currentUserList.clear();
        currentUserList.addAll(userList);
        addAllUser();
        refresh();
    }

    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Resetting before the base dismiss clears any search, so the next showing of the same
        // dialog starts from the full list.
        reset();
        super.onDismiss(dialog);
    }


    /**
     * Called after a chat user has been stored in ChatManager, just before the dialog closes.
     */
    public interface OnUserSelectedListener {

        void onUserSelect();
    }
}

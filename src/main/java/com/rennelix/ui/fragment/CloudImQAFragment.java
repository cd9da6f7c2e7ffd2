/*
 * Drives one tab that shows either live chat or Q&A in a single RecyclerView, with the mode fixed
 * once from the first argument string. In chat mode the adapter reads the shared static
 * TkLiveSession.chatList, so outside callers change that list and then call refreshIm,
 * refreshImList or onIsAllImList to redraw it. In Q&A mode the adapter reads lists held by
 * RenneLixModelManager, and onIsMyQAList swaps between them. Pull-to-refresh loads older pages by
 * raising a per-list page counter and asking the session or model manager to fetch. imListToBottom
 * and qaListToBottom share the isrefreshIm flag, which blocks repeated jumps for one second.
 */
package com.rennelix.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.talmeno.utils.SoftKeyBoardListener;
import com.rennelix.adapter.RenneLixImAdapater;
import com.rennelix.adapter.TkLiveQAdapter;
import com.rennelix.entity.ChatData;
import com.rennelix.room.TkLiveSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennelix.tools.KeyBoardUtil;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.dialogFragment.TkLiveRedPacketDialog;
import com.rennelix.ui.view.ImInputView;
import com.rennelix.utils.BlackListUtil;
import com.rennelix.utils.ImFaceUtils;
import com.rennelix.utils.TKUserUtil;
import com.rennelix.viewutils.CusLinearLayoutManager;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat or Q&A tab. The first "params" value picks the mode ("2" means chat), and both modes share
 * one RecyclerView, refresh layout and back-to-bottom button. Most list state lives in
 * TkLiveSession and RenneLixModelManager, not in this fragment.
 */
public class CloudImQAFragment extends Fragment implements View.OnClickListener, OnRefreshListener {
    private RecyclerView rvImList;
    private SmartRefreshLayout imRefresh;
    /**
     * Page size for the Q&A lists. A list whose length is an exact multiple of it, 0 included, is
     * treated as possibly having another page: 40 items turns refresh on, 37 turns it off.
     */
    private int pageSize = 20;
    /**
     * One-based page counters, one per list. Each is raised only in onRefresh just before the next
     * fetch and is never reset here.
     */
    private int myQaPage = 1;
    private int imPage = 1;
    private int publishQaPage = 1;
    private LinearLayoutManager imLinerManager;
    private RenneLixImAdapater renneLixImAdapater;
    private TkLiveQAdapter tkLiveQAdapter;
    private TextView backToBottom;
    /**
     * Selects the Q&A list on screen: true for the user's own questions, false for the published
     * list. onIsMyQAList sets it and onRefresh reads it to decide which page to fetch.
     */
    private boolean isMyQaList;


    /**
     * Set when a jump to the bottom starts and cleared 1000 ms later. Taps or refreshes in that
     * window only hide the button.
     */
    private boolean isrefreshIm;
    /**
     * True in chat mode. initData sets it from the first argument, and nothing changes it
     * afterwards.
     */
    private boolean isIm;
    private ImInputView tkImInputView;

    /**
     * Set when the keyboard opens while the list is as tall as the refresh layout. keyBoardHide
     * then restores the first visible row saved earlier.
     */
    private boolean isRvImY;
    /**
     * Last and first visible rows, captured on each touch-down while no keyboard restore is
     * pending.
     */
    private int imLastPosition;
    private int imFirstPosition;
    private View rootView;

    public CloudImQAFragment() {
    }

    /**
     * The first string selects the mode and must be present, because initData indexes it without a
     * length check.
     */
    public static Fragment getInstance(String... params) {
        CloudImQAFragment instance = new CloudImQAFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("params", params);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Full copy of the chat list, taken when the role filter is applied, so onIsAllImList(true)
     * can restore it. onImNotSelect appends the newest message to it.
     */
    private List<ChatData> allChatDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tklive_imtab_fragment, container, false);
        rootView = view;
        rvImList = view.findViewById(R.id.tk_live_im_list);
        tkImInputView = view.findViewById(R.id.tkImInputView);
        backToBottom = view.findViewById(R.id.backtobottom);
        imRefresh = view.findViewById(R.id.tk_live_im_refresh);
        backToBottom.setOnClickListener(this);
        imLinerManager = new CusLinearLayoutManager(getActivity());
        rvImList.setLayoutManager(imLinerManager);

        // Refresh and load-more start off. onIsMyQAList turns refresh on for Q&A, and onRefresh
        // turns it off once no further page is expected.
        imRefresh.setEnableRefresh(false);
        imRefresh.setEnableLoadMore(false);
        imRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        imRefresh.setOnRefreshListener(this);
        // After each scroll state change, shows the back-to-bottom button while the list can still
        // scroll down and hides it at the bottom.
        rvImList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rvImList.canScrollVertically(1)) {
                    backToBottom.setVisibility(View.VISIBLE);
                } else {
                    backToBottom.setVisibility(View.GONE);
                }
            }
        });

        // initData must run first, because initView branches on isIm.
        initData();
        initView();
        return view;
    }

    private void initData() {
        // Only the exact string "2" selects chat; any other value selects Q&A.
        isIm = getArguments().getStringArray("params")[0].equals("2");
        tkImInputView.setIsIm(isIm);
        backToBottom.setText(getString(isIm ? R.string.tklive_scrol_bottom : R.string.tklive_qa_scroll_bottom));
        // Applies the current ban state at once, so the input view starts out matching it.
        onBanChat(BlackListUtil.getInstance().isBan());
    }


    private void initView() {
        if (isIm) {
//            im
            renneLixImAdapater = new RenneLixImAdapater(getActivity(), TkLiveSession.chatList, R.layout.tklive_im_item, true);
            rvImList.setAdapter(renneLixImAdapater);
            renneLixImAdapater.setOnChatListImageClickListener(new RenneLixImAdapater.OnChatListClickListener() {
                @Override
                public void onChatListImageClick(String imguser) {
                    RenneLixModelManager.getInstance().getLiveViewInterface().onChatListImageClick(imguser);
                }

                @Override
                public void onChatListRedPacketClick(ChatData bean, View vBg) {
                    // The first-open path runs only when the row overlay is not yet visible, the
                    // class has begun, the packet state is 0 or below and the user's own role is
                    // not 0. Any other case opens the dialog in detail mode.
                    if (vBg.getVisibility() != View.VISIBLE && TkLiveSession.isClassBegin && bean.getRedpacketState() <= 0 && TKRoomManager.getInstance().getMySelf().getRole() != 0) {
                        // Skips the show if the shared dialog is already on screen, so a double
                        // tap does not stack a second one.
                        if (TkLiveRedPacketDialog.getInstance().getDialog() == null || !TkLiveRedPacketDialog.getInstance().getDialog().isShowing()) {
                            TkLiveRedPacketDialog.getInstance()
                                    .setRedpacketId(bean.getRedpacket_id())
                                    .setBlessing(bean.getRedpacket_blessing())
                                    .setRedUser(bean.getUser().getNickName())
                                    .setRedUserRole(bean.getUser().getRole())
                                    .onOpenDetail(false)
                                    .show(getFragmentManager(), TkLiveRedPacketDialog.class.getName());

                            // Writes the new state back only if the overlay's tag still equals
                            // this packet id, because the recycled row may have been bound to
                            // another message while the dialog was open.
                            TkLiveRedPacketDialog.getInstance().setOnCallBackListener(new TkLiveRedPacketDialog.OnCallBackListener() {
                                @Override
                                public void onCallRedState(String redId, int state) {
                                    if (vBg.getTag() != null && String.valueOf(vBg.getTag()).equals(redId)) {
                                        bean.setRedpacketState(state);
                                    }
                                }
                            });
                        }
                    } else {
                        if (TkLiveRedPacketDialog.getInstance().getDialog() == null || !TkLiveRedPacketDialog.getInstance().getDialog().isShowing()) {
                            TkLiveRedPacketDialog.getInstance()
                                    .setRedpacketId(bean.getRedpacket_id())
                                    .setBlessing(bean.getRedpacket_blessing())
                                    .setRedUser(bean.getUser().getNickName())
                                    .setRedUserRole(bean.getUser().getRole())
                                    .onOpenDetail(true)
                                    .show(getFragmentManager(), TkLiveRedPacketDialog.class.getName());
                            // In detail mode an existing listener is kept; a new one is set only
                            // when none exists.
                            if (TkLiveRedPacketDialog.getInstance().getOnCallBackListener() == null) {
                                TkLiveRedPacketDialog.getInstance().setOnCallBackListener(new TkLiveRedPacketDialog.OnCallBackListener() {
                                    @Override
                                    public void onCallRedState(String redId, int state) {
                                        if (vBg.getTag() != null && String.valueOf(vBg.getTag()).equals(redId)) {
                                            bean.setRedpacketState(state);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // The overlay is shown after either branch, so the next tap on this row takes
                    // the detail path.
                    vBg.setVisibility(View.VISIBLE);
                }
            });
        } else {
//            问答
            tkLiveQAdapter = new TkLiveQAdapter(getActivity(), "type_my_question");
            tkLiveQAdapter.setData(RenneLixModelManager.getInstance().getMyQaDataList());
            tkLiveQAdapter.setOnChatListImageClickListener(imguser -> RenneLixModelManager.getInstance().getLiveViewInterface().onChatListImageClick(imguser));
            rvImList.setAdapter(tkLiveQAdapter);
            // Requests page 1 of both Q&A lists from the model manager.
            RenneLixModelManager.getInstance().getMySendQaList(myQaPage);
            RenneLixModelManager.getInstance().getPublishQaList(publishQaPage);
        }

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // On API 35 and above, pads the root bottom by the keyboard height. keyBoardHide
                // and onConfigurationChanged clear this padding.
                if (android.os.Build.VERSION.SDK_INT >= 35 && rootView != null) {
                    if (height > 0) {
                        rootView.setPadding(0, 0, 0, height);
                    }
                }
                tkImInputView.keyBoardShow(height);

                // Equal heights mean the list fills the refresh layout. The flag and the saved
                // last row let the view be restored when the keyboard closes.
                if (rvImList.getMeasuredHeight() == imRefresh.getMeasuredHeight()) {
                    isRvImY = true;
                    rvImList.post(() -> rvImList.scrollToPosition(imLastPosition));
                }

                // In chat mode the newest message is then brought into view. The scroll is posted
                // so it runs after the layout change.
                if (isIm && renneLixImAdapater != null && renneLixImAdapater.getItemCount() > 0) {
                    rvImList.post(() -> rvImList.scrollToPosition(renneLixImAdapater.getItemCount() - 1));
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (rootView != null) {
                    rootView.setPadding(0, 0, 0, 0);
                }
                tkImInputView.keyBoardHide(height);

                // Restores the saved first row only after keyBoardShow took the full-height path.
                // The flag is cleared in every case.
                if (isRvImY) {
                    rvImList.post(() -> imLinerManager.scrollToPositionWithOffset(imFirstPosition, 0));
                }
                isRvImY = false;
            }
        });
        // Initial jump to the newest chat message; in Q&A mode this does nothing.
        refreshIm();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keyboard padding is cleared on any configuration change.
        if (rootView != null) {
            rootView.setPadding(0, 0, 0, 0);
        }
        // When returning to portrait in chat mode with saved input text, hides the keyboard and
        // puts the text back with faces rendered and the cursor at the end.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isIm) {
                if (!TextUtils.isEmpty(RenneLixModelManager.getInstance().getImInputText())) {
                    KeyBoardUtil.hideInputMethod(getContext());
                    SpannableStringBuilder spannableStringBuilder = ImFaceUtils.getFace(getContext(), RenneLixModelManager.getInstance().getImInputText(), tkImInputView.etImInput);
                    tkImInputView.etImInput.setText(spannableStringBuilder);
                    tkImInputView.etImInput.setFocusable(true);
                    tkImInputView.etImInput.setSelection(spannableStringBuilder.toString().length());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // keyBoardShow and keyBoardHide check rootView for null, so clearing it stops them padding
        // a destroyed view.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backToBottom.getId()) {
            if (isIm) {
                imListToBottom();
            } else {
                qaListToBottom();
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isIm) {
            // Chat loads an older page only while the shared list is longer than the session page
            // size. For example, 25 messages with a page size of 20 asks for page 2; otherwise
            // refresh stops and is switched off.
            if (TkLiveSession.chatList.size() > TkLiveSession.getInstance().pageSize) {
                imPage++;
                TkLiveSession.getInstance().setImHeitoryPage(imPage);
                TkLiveSession.getInstance().joinRoomGetMsgData();
            } else {
                imRefresh.finishRefresh();
                imRefresh.setEnableRefresh(false);
            }
        } else {
            if (isMyQaList) {
                // Q&A asks for another page only when the list size is an exact multiple of
                // pageSize. For example, 20 items after page 1 requests page 2, while 17 means the
                // last page was short.
                if ((RenneLixModelManager.getInstance().getMyQaDataList().size() % pageSize) == 0) {
                    myQaPage++;
                    RenneLixModelManager.getInstance().getMySendQaList(myQaPage);
                } else {
                    imRefresh.finishRefresh();
                    imRefresh.setEnableRefresh(false);
                }
            } else {
                if ((RenneLixModelManager.getInstance().getPublishQaDataList().size() % pageSize) == 0) {
                    publishQaPage++;
                    RenneLixModelManager.getInstance().getPublishQaList(publishQaPage);
                } else {
                    imRefresh.finishRefresh();
                    imRefresh.setEnableRefresh(false);
                }
            }
        }
    }

    public void refreshIm() {
        if (isIm) {
            // Redraws and jumps only when the user is already at the bottom or the button is
            // hidden, so reading older messages is not interrupted.
            if (!rvImList.canScrollVertically(1) || backToBottom.getVisibility() != View.VISIBLE) {
                refreshImList();
                imListToBottom();
            }
        }
    }

    /**
     * Chat mode only. renneLixImAdapater is created only when isIm is true.
     */
    public void refreshIm(int postion) {
        renneLixImAdapater.notifyItemChanged(postion);
    }

    /**
     * The host forwards touches here. A touch-down reaches the input view only while this tab is
     * marked visible, and it also records the visible rows for the keyboard restore.
     */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (tkImInputView != null && getUserVisibleHint()) {
                tkImInputView.onTouchEvents(event);
            }
            // findLastVisibleItemPosition gives -1 when no rows are visible; in that case the
            // saved positions are kept.
            if (imLinerManager != null && !isRvImY && imLinerManager.findLastVisibleItemPosition() != -1) {
                imLastPosition = imLinerManager.findLastVisibleItemPosition();
                imFirstPosition = imLinerManager.findFirstVisibleItemPosition();
            }
        }
    }

    /**
     * Does nothing in Q&A mode, where no chat adapter exists.
     */
    public void refreshImList() {
        if (renneLixImAdapater != null) {
            renneLixImAdapater.notifyDataSetChanged();
        }
    }

    private void qaListToBottom() {
        // If the list is empty or a jump is already running, the method only hides the button.
        if (isrefreshIm || tkLiveQAdapter == null || tkLiveQAdapter.getItemCount() == 0) {
            backToBottom.setVisibility(View.GONE);
            return;
        }
        isrefreshIm = true;
        // Scrolls at once, then checks again after 500 ms in case items laid out since then still
        // leave room below, and finally hides the button.
        rvImList.scrollToPosition(tkLiveQAdapter.getItemCount() - 1);
        rvImList.postDelayed(() -> {
            if (rvImList.canScrollVertically(1)) {
                rvImList.scrollToPosition(tkLiveQAdapter.getItemCount() - 1);
            }
            backToBottom.setVisibility(View.GONE);
        }, 500);
        rvImList.postDelayed(() -> isrefreshIm = false, 1000);

    }

    public void imListToBottom() {
        // Same two-step jump as qaListToBottom, applied to the chat adapter.
        if (isrefreshIm || renneLixImAdapater == null || renneLixImAdapater.getItemCount() == 0) {
            backToBottom.setVisibility(View.GONE);
            return;
        }
        isrefreshIm = true;
        rvImList.scrollToPosition(renneLixImAdapater.getItemCount() - 1);
        rvImList.postDelayed(() -> {
            if (rvImList.canScrollVertically(1)) {
                rvImList.scrollToPosition(renneLixImAdapater.getItemCount() - 1);
            }
            backToBottom.setVisibility(View.GONE);
        }, 500);
        rvImList.postDelayed(() -> isrefreshIm = false, 1000);

    }

    /**
     * With false, copies every message into allChatDataList and removes from the shared list each
     * message whose role is neither 0 nor 1. With true, restores the saved copy if one exists.
     */
    public void onIsAllImList(boolean isAll) {
        if (allChatDataList == null) {
            allChatDataList = new ArrayList<>();
        }

        if (!isAll) {
            allChatDataList.clear();

            // keep only messages from roles 0 and 1
            for (int i = 0; i < TkLiveSession.chatList.size(); i++) {
                allChatDataList.add(TkLiveSession.chatList.get(i));
                // After a removal, i is decremented so the element that moved into slot i is
                // checked next. For example, removing index 3 of 10 shifts the old index 4 to 3,
                // and it is added once there.
                if (TkLiveSession.chatList.get(i).getUser().getRole() != 0 &&
                        TkLiveSession.chatList.get(i).getUser().getRole() != 1) {
                    TkLiveSession.chatList.remove(i);
                    if (renneLixImAdapater != null) {
                        renneLixImAdapater.notifyItemRemoved(i);
                    }
                    i--;
                }
            }
            refreshImList();
        } else {
            // An empty copy means no filter was applied, so the list is left as is.
            if (allChatDataList.size() != 0) {
                TkLiveSession.chatList.clear();
                TkLiveSession.chatList.addAll(allChatDataList);
                refreshImList();
            }
        }

        if (rvImList != null) {
            imListToBottom();
        }
    }

    /**
     * Time-based variant. When restoring, the list is rebuilt from
     * TkLiveSession.curTimeBtwchatList rather than from the copy, which here only decides whether
     * to rebuild.
     */
    public void onIsAllImList(boolean isAll, long currentTime) {
        if (allChatDataList == null) {
            allChatDataList = new ArrayList<>();
        }

        if (!isAll) {
            allChatDataList.clear();

            // keep only messages from roles 0 and 1
            for (int i = 0; i < TkLiveSession.chatList.size(); i++) {
                allChatDataList.add(TkLiveSession.chatList.get(i));
                if (TkLiveSession.chatList.get(i).getUser().getRole() != 0 &&
                        TkLiveSession.chatList.get(i).getUser().getRole() != 1) {
                    TkLiveSession.chatList.remove(i);
                    if (renneLixImAdapater != null) {
                        renneLixImAdapater.notifyItemRemoved(i);
                    }
                    i--;
                }
            }
            refreshImList();
        } else {
            if (allChatDataList.size() != 0) {
                TkLiveSession.chatList.clear();
                for (ChatData bean : TkLiveSession.curTimeBtwchatList) {
                    // Keeps messages timed at or before currentTime. With currentTime 120,
                    // messages at 100 and 120 stay and one at 130 is dropped; "redenvelope"
                    // messages are also skipped when mySelf_isPlayback() is true.
                    if (currentTime >= bean.getMsgTime()) {
                        if (TKUserUtil.mySelf_isPlayback() && bean.getMsgtype().equals("redenvelope")) {

                        } else {
                            TkLiveSession.chatList.add(bean);
                        }
                    }
                }
                refreshImList();
            }
        }
        imListToBottom();
    }

    public void refreshImold() {
    }

    /**
     * Q&A mode only, since tkLiveQAdapter is created only there. The adapter is reattached only
     * when its list differs by reference from the target list, and refresh is enabled only when
     * that list's size is a multiple of pageSize.
     */
    public void onIsMyQAList(boolean isMyQaList) {
        if (imRefresh != null) {
            // Ends any running refresh first, so the header does not stay visible after the list
            // swap.
            imRefresh.finishRefresh();
            imRefresh.setEnableRefresh(true);
            this.isMyQaList = isMyQaList;
            boolean fixPage;
            if (isMyQaList) {
                if (tkLiveQAdapter.getDataList() != RenneLixModelManager.getInstance().getMyQaDataList()) {
                    tkLiveQAdapter.setData(RenneLixModelManager.getInstance().getMyQaDataList());
                    rvImList.setAdapter(tkLiveQAdapter);
                } else {
                    tkLiveQAdapter.setData(RenneLixModelManager.getInstance().getMyQaDataList());
                }
                fixPage = (RenneLixModelManager.getInstance().getMyQaDataList().size() % pageSize) == 0;

            } else {
                fixPage = (RenneLixModelManager.getInstance().getPublishQaDataList().size() % pageSize) == 0;
                if (tkLiveQAdapter.getDataList() != RenneLixModelManager.getInstance().getPublishQaDataList()) {
                    tkLiveQAdapter.setData(RenneLixModelManager.getInstance().getPublishQaDataList());
                    rvImList.setAdapter(tkLiveQAdapter);
                } else {
                    tkLiveQAdapter.setData(RenneLixModelManager.getInstance().getPublishQaDataList());
                }
            }
            rvImList.scrollToPosition(tkLiveQAdapter.getItemCount() - 1);
            imRefresh.setEnableRefresh(fixPage);
            if (rvImList != null) {
                qaListToBottom();
            }
        }
    }


    /**
     * Ignored before the view exists or while the fragment has no activity.
     */
    public void onBanChat(boolean isBan) {
        if (tkImInputView != null && getActivity() != null) {
            tkImInputView.onBanChat(isBan);
        }
    }

    /**
     * Applies the role filter to the newest message only. The message is saved into the copy and
     * dropped from the shared list if its role is neither 0 nor 1, with no adapter notification
     * here.
     */
    public void onImNotSelect() {
        if (TkLiveSession.chatList.size() > 0) {
            if (allChatDataList == null) {
                allChatDataList = new ArrayList<>();
            }
            allChatDataList.add(TkLiveSession.chatList.get(TkLiveSession.chatList.size() - 1));
            if (TkLiveSession.chatList.get(TkLiveSession.chatList.size() - 1).getUser().getRole() != 0 &&
                    TkLiveSession.chatList.get(TkLiveSession.chatList.size() - 1).getUser().getRole() != 1) {
                TkLiveSession.chatList.remove(TkLiveSession.chatList.size() - 1);
            }
        }
    }


    /**
     * Needs the view to have been created, since tkImInputView is set in onCreateView.
     */
    public void onDisableQuestion(boolean disableQa) {
        tkImInputView.setDisableQuestion(disableQa);
    }
}

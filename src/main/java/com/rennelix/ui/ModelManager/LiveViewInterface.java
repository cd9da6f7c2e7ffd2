package com.rennelix.ui.ModelManager;

/**
 * What the live room's views ask of the live screen (RenneLixActivity).
 */
public interface LiveViewInterface {

    /** The room's notice, from the title's notice button. */
    void showLiveNoticeDialog();

    /** A picture of the chat or of the Q&A tapped: shown over the whole screen. */
    void onChatListImageClick(String url);

    /** A page of the Q&A's lists came, or a question was added: the Q&A tab shows its list again. */
    void onQaListChanged();

    // ---- the chat ----

    /** The raise-hand button shown again (true) or hidden while the chat input's panels are open. */
    void isShowHandLianMai(boolean show);

    /** The chat list shown again from TkLiveSession.chatList (true: from its end). */
    void onIMRefresh(boolean toEnd);

    /** The tab pager's swiping on (true) or off while the chat input is touched. */
    void onChangeViewPagerOnScroll(boolean scroll);

    /** A picture picked from the album for the chat (101) or a question (104). */
    void openPhotoSend(int requestCode);

    /** The chat's filter: everyone's messages (true) or the teachers' and assistants' only. */
    void onIsAllImList(boolean isAll);
}

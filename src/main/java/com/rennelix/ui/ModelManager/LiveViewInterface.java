package com.rennelix.ui.ModelManager;

/**
 * What the live room's views ask of the live screen (RenneLixActivity).
 */
public interface LiveViewInterface {

    /** The room's notice, from the title's notice button. */
    void showLiveNoticeDialog();

    // ---- the control overlay, the right panel and the chat input ----

    /** The screen turned between portrait and landscape (the overlay's rotate buttons). */
    void setLiveRotate();

    /** The raise-hand button shown again (true) or hidden while the chat input's panels are open. */
    void isShowHandLianMai(boolean show);

    /** The chat list shown again from TkLiveSession.chatList (true: from its end). */
    void onIMRefresh(boolean toEnd);

    /** The tab pager's swiping on (true) or off while the chat input is touched. */
    void onChangeViewPagerOnScroll(boolean scroll);

    /** The floating video shown or put back (the overlay's floating buttons). */
    void isSHowFloatView(boolean show);

    /** A picture picked from the album for the chat (101) or a question (104). */
    void openPhotoSend(int requestCode);
}

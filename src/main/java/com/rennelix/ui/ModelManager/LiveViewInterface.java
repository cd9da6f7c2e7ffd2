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
}

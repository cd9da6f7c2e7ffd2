package com.rennelix.ui.ModelManager;

/**
 * What the live room's views ask of the live screen (RenneLixActivity).
 */
public interface LiveViewInterface {

    /** The room's notice, from the title's notice button. */
    void showLiveNoticeDialog();

    /** The floating video shown or closed (the controller's floating-video button). */
    void isSHowFloatView(boolean isShow);
}

package com.zalnotra.interfaces;

import com.talmeno.bean.ShareDoc;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.ui.view.ToolsView;

/**
 * A classroom screen: the shared screen base sets up its title bar, page bar, tools and control
 * menu and follows the shown document, and each screen answers the title bar's buttons, the
 * device state it reports, and the end of the class and of its stay in the room.
 */
public interface IBaseClassRoomView {

    void initToolsView(ToolsView toolsView);

    void initPagesView(PagesViewTemp pagesViewTemp);

    void initTitleBarView(ClassRoomTitleBarView titleBarView);

    void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener);

    void onRoomDocChange(boolean isPpt, boolean isShare, ShareDoc document);

    void onAnimScreenshots(String savePath, int w, int h);

    void onClickFileList();

    void onClickMemberList(boolean isChecked);

    void onClickNotice();

    void onClickSpeedMode(boolean isChecked);

    void onClickStartClass();

    void onClickToolCase(boolean isChecked);

    void onClickUploadFile(boolean isChecked);

    void onClickExitActivity();

    void sendDismissPopRemoteMsgWithShareScreen();

    /** The own microphone's fault ("undetect", "busy&undetect") as a user property. */
    void setChangeUerPropertyAudio(String deviceErrMsg);

    /** The own camera's fault as a user property. */
    void setChangeUerPropertyVideo(String deviceErrMsg);

    void showClassDissMissDialog();

    void showRemindClassEndDialog();
}

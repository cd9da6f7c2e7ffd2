package com.zalnotra.toolcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.Tools;
import com.zalnotra.toolcase.answer.AnswerPopupWindow;
import com.zalnotra.toolcase.groups.ManualGroupingDetailsPopupWindow;
import com.zalnotra.toolcase.groups.RandomGroupingDetailsPopupWindow;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.ui.dialog.ResponderFeedbackDialog;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.zalnotra.viewutils.WeiQiWebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The tool case's hub: it keeps the classroom's whiteboard area, where the tools open, and the
 * tools that the menu opens (the small whiteboard, co-editing, the Go board), and closes them all
 * when the class ends or the connection is lost.
 */
public class ToolCaseMgr {

    private static volatile ToolCaseMgr instance;

    /** The whiteboard area of the classroom screen; the tools are placed over it. */
    public View rel_wb_container;
    public SmallWhiteBoardPopupWindow mSmallWhiteBoardPopupWindow;
    public SyncEditView syncEditView;

    private Activity mActivity;
    private PopupWindow weiQiPopupWindow;

    private ToolCaseMgr() {
    }

    public static ToolCaseMgr getInstance() {
        if (instance == null) {
            synchronized (ToolCaseMgr.class) {
                if (instance == null) {
                    instance = new ToolCaseMgr();
                }
            }
        }
        return instance;
    }

    /** The screen that the tools open on; a new screen drops the tools of the last one. */
    public void setActivity(Activity activity) {
        if (mActivity != activity) {
            mActivity = activity;
            AnswerPopupWindow.getInstance().dismiss();
            if (mSmallWhiteBoardPopupWindow != null) {
                mSmallWhiteBoardPopupWindow.closePopWindow();
            }
            if (syncEditView != null) {
                syncEditView.closePopWindow();
            }
            closeWeiQi();
            mSmallWhiteBoardPopupWindow = null;
            syncEditView = null;
            weiQiPopupWindow = null;
        }
        mActivity = activity;
        rel_wb_container = activity.findViewById(R.id.rel_wb_container);
        AnswerPopupWindow.getInstance().setActivity(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }

    private View anchor() {
        return rel_wb_container != null ? rel_wb_container : mActivity.getWindow().getDecorView();
    }

    public void openAnswer() {
        AnswerPopupWindow.getInstance().showPopupWindow(anchor());
    }

    public void openSmallWhiteBoard() {
        showSmallWhiteBoard();
        sendTool(SmallWhiteBoardPopupWindow.MSG_NAME, true);
    }

    private void showSmallWhiteBoard() {
        if (mSmallWhiteBoardPopupWindow == null) {
            mSmallWhiteBoardPopupWindow = new SmallWhiteBoardPopupWindow(mActivity);
        }
        mSmallWhiteBoardPopupWindow.show(anchor());
    }

    /** A screenshot taken in class is put on the small whiteboard, which opens for it. */
    public void pasteScreenshotToSmallWhiteBoard(File imageFile) {
        if (mActivity == null) {
            return;
        }
        showSmallWhiteBoard();
        mSmallWhiteBoardPopupWindow.pastePicture(imageFile);
    }

    public void openSyncEdit() {
        showSyncEdit();
        sendTool(SyncEditView.MSG_NAME, true);
    }

    private void showSyncEdit() {
        if (syncEditView == null) {
            syncEditView = new SyncEditView(mActivity);
        }
        syncEditView.show(anchor());
    }

    /**
     * The small whiteboard's and co-editing's message (name) opened or closed for the class, sent
     * as the Go board's is: in class to the room but its auditors, before class to oneself.
     */
    static void sendTool(String name, boolean open) {
        String toId = RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() : TKUserUtil.mySelf_peerId();
        if (open) {
            TKRoomManager.getInstance().pubMsg(name, name, toId, null, true, "ClassBegin", null);
        } else {
            TKRoomManager.getInstance().delMsg(name, name, toId, null);
        }
    }

    /** The Go board: its page in a window over the whiteboard, opened for the room. */
    public void openWeiQi() {
        openWeiQi(true);
    }

    /** send: the menu's opening, told to the room; else the room's message opens it here. */
    private void openWeiQi(boolean send) {
        if (weiQiPopupWindow == null) {
            View content = LayoutInflater.from(mActivity).inflate(R.layout.tk_popup_weiqi, null);
            weiQiPopupWindow = new PopupWindow(content, anchor().getWidth() > 0 ? anchor().getWidth() : -1,
                    anchor().getHeight() > 0 ? anchor().getHeight() : -1);
            content.findViewById(R.id.tk_iv_minimize).setOnClickListener(v -> doMinimizeWeiQi(true));
            content.findViewById(R.id.tk_iv_close).setOnClickListener(v -> WeiQiWebViewUtil.showDialog());
        }
        WebView webView = weiQiPopupWindow.getContentView().findViewById(R.id.tk_wv_weiqi);
        WeiQiWebViewUtil.onWebInit(mActivity, webView);
        WeiQiWebViewUtil.WEIQISHOESTATE = true;
        showWeiQi();
        if (send) {
            WeiQiWebViewUtil.openWeiQi(true);
        }
    }

    private void showWeiQi() {
        if (!weiQiPopupWindow.isShowing() && !mActivity.isFinishing()) {
            weiQiPopupWindow.showAtLocation(anchor(), Gravity.CENTER, 0, 0);
        }
    }

    /** Minimized, the Go board waits on the minimize bar; restored, it shows again as it was. */
    public void doMinimizeWeiQi(boolean isMinimize) {
        if (weiQiPopupWindow == null) {
            return;
        }
        if (isMinimize) {
            weiQiPopupWindow.dismiss();
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, ToolsMinimizeType.wei_qi,
                    mActivity.getString(R.string.weiqi_dialog_title), true);
        } else {
            showWeiQi();
        }
    }

    private void closeWeiQi() {
        if (weiQiPopupWindow != null) {
            weiQiPopupWindow.dismiss();
        }
        WeiQiWebViewUtil.reset();
    }

    /**
     * The room's messages of the tools, handed on by the screen: the answer tool's question (its
     * end when its state holds the result), the students' answers for the teacher and the result
     * published, the voice answer's round, the responder, and the small whiteboard, co-editing
     * and the Go board that the teacher opened (closed when their message is taken away).
     */
    public void onRemotePubMsg(Activity activity, String name, String data, long ts, boolean inList) {
        if (mActivity != activity) {
            setActivity(activity);
        }
        try {
            if ("Question".equals(name)) {
                JSONObject question = new JSONObject(data);
                AnswerPopupWindow.getInstance().showPopupWindow(anchor());
                if (question.getJSONObject("state").has("result")) {
                    AnswerPopupWindow.getInstance().setEndData(question, !TKUserUtil.mySelf_isStudent());
                } else {
                    AnswerPopupWindow.getInstance().setStartData(question, ts, false);
                }
            } else if ("AnswerCommit".equals(name) && !TKUserUtil.mySelf_isStudent()) {
                AnswerPopupWindow.getInstance().setStuCommit(new JSONObject(data));
            } else if ("PublishResult".equals(name)) {
                AnswerPopupWindow.getInstance().publishResultOperation(true);
            } else if ("VoiceAnswering".equals(name)) {
                TKVoiceTestUtil.getInstance().acceptVoiceAnswer(activity, data, ts, inList);
            } else if ("UpdateTime".equals(name)) {
                TKVoiceTestUtil.getInstance().acceptUpdateTime(ts);
            } else if ("SendVoiceAnsweringResult".equals(name)) {
                TKVoiceTestUtil.getInstance().acceptAnswerResult(data);
            } else if (RESPONDER.equals(name)) {
                onResponder(new JSONObject(data));
            } else if (SmallWhiteBoardPopupWindow.MSG_NAME.equals(name)) {
                showSmallWhiteBoard();
            } else if (SyncEditView.MSG_NAME.equals(name)) {
                showSyncEdit();
            } else if ("WeiQi".equals(name) && !WeiQiWebViewUtil.WEIQISHOESTATE) {
                openWeiQi(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onRemoteDelMsg(String name) {
        if ("Question".equals(name)) {
            AnswerPopupWindow.getInstance().dismiss();
        } else if (SmallWhiteBoardPopupWindow.MSG_NAME.equals(name) && mSmallWhiteBoardPopupWindow != null) {
            mSmallWhiteBoardPopupWindow.closePopWindow();
        } else if (SyncEditView.MSG_NAME.equals(name) && syncEditView != null) {
            syncEditView.closePopWindow();
        } else if ("WeiQi".equals(name)) {
            closeWeiQi();
        }
    }

    public static final String RESPONDER = "qiangDaQi";

    /** The responder's state to everyone: begun, and the first student to answer (userAdmin). */
    public static void sendResponder(boolean begin, String userAdmin, String nickName) {
        JSONObject state = new JSONObject();
        try {
            state.put("isShow", true).put("begin", begin).put("userAdmin", userAdmin).put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg(RESPONDER, "qiangDaQiMesg", RoomPubMsgToIdUtil.getInstance().getToAll(),
                state.toString(), true, "ClassBegin", null);
    }

    /** The teacher sees who answered first; a student, while none has, may answer. */
    private void onResponder(JSONObject state) {
        String winner = state.optString("userAdmin");
        if (TKUserUtil.mySelf_isTeacher() && !winner.isEmpty()) {
            ResponderFeedbackDialog dialog = ResponderFeedbackDialog.getInstance(mActivity);
            dialog.showResponderSuccess(state.optString("nickName"), winner);
            dialog.showWithContext(mActivity);
        } else if (TKUserUtil.mySelf_isStudent() && state.optBoolean("begin") && winner.isEmpty()) {
            Tools.showDialog(mActivity, R.string.tk_tools_responder, mActivity.getString(R.string.tk_responder_grab), dialog -> {
                dialog.dismiss();
                sendResponder(true, TKUserUtil.mySelf_peerId(), TKUserUtil.mySelf().getNickName());
            });
        }
    }

    /** At the class's end the tools menu and the open tools close. */
    public void closePopupWindowWithClassBegin() {
        ToolsPopupWindow.getInstance().dismiss();
        LayoutPopupWindow.getInstance().dismiss();
        cleanData(false);
    }

    /**
     * Closes the tools on the screen: the answer tool, the small whiteboard, co-editing, the Go
     * board and the grouping popups. After a lost connection (isConnectionLost) they come back
     * from the room's messages when it joins again.
     */
    public void cleanData(boolean isConnectionLost) {
        AnswerPopupWindow.getInstance().dismiss();
        if (mSmallWhiteBoardPopupWindow != null) {
            mSmallWhiteBoardPopupWindow.closePopWindow();
        }
        if (syncEditView != null) {
            syncEditView.closePopWindow();
        }
        closeWeiQi();
        ManualGroupingDetailsPopupWindow.getInstance().dismiss();
        RandomGroupingDetailsPopupWindow.getInstance().dismiss();
        if (!isConnectionLost) {
            MinimizeToolsPopupWindow.getInstance().dismiss();
        }
    }
}

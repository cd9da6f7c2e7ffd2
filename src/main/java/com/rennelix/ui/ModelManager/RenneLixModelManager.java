package com.rennelix.ui.ModelManager;

import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.ui.holder.VideoItemToMany;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import com.rennelix.entity.ChatData;
import com.rennelix.entity.QuestionNairInBean;
import com.rennelix.room.TkLiveSession;
import com.rennelix.ui.live.helper.TKLiveApi;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.utils.ChatManager;
import com.rennelix.ui.dialogFragment.TkLIveTimerDialog;
import com.rennelix.ui.live.TKLiveWjDialog;
import com.rennelix.ui.live.helper.TKBaseResponseCallBack;
import com.rennelix.ui.live.helper.TKLiveApi;
import com.rennelix.ui.live.helper.TKLiveSignalingApi;
import com.rennelix.ui.live.model.TKMyQuestionModel;
import com.rennelix.ui.live.model.TKQADataModel;
import com.rennelix.ui.live.model.TKSignInModel;
import com.rennelix.ui.vlive.TKLiveSignDialog;
import com.rennelix.ui.vlive.TKVLiveNoticeDialog;
import com.rennelix.ui.vlive.anwser.TKAnswerDialog;
import com.rennelix.utils.BlackListUtil;
import com.rennelix.tools.Tools;
import com.rennelix.utils.TKUserUtil;
import com.zalnotra.utils.ChatManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.utils.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The live room's state shared by its views: the joined room, the video tiles on show, the
 * playback's switches and the live screen that the views call back.
 */
public class RenneLixModelManager {

    private static final RenneLixModelManager INSTANCE = new RenneLixModelManager();

    /** Whether a playback offers the audio-only mode; no setting of this app turns it on. */
    public boolean isShowAudioSwitch;
    private LiveViewInterface liveViewInterface;
    private final List<VideoItemToMany> videoItemList = new ArrayList<>();

    public static RenneLixModelManager getInstance() {
        return INSTANCE;
    }

    public LiveViewInterface getLiveViewInterface() {
        return liveViewInterface;
    }

    public void setLiveViewInterface(LiveViewInterface liveViewInterface) {
        this.liveViewInterface = liveViewInterface;
        // A new live screen: its room's Q&A comes from the server again.
        myQaDataList.clear();
        publishQaDataList.clear();
    }

    /** The joined live room. */
    public TkLiveInfo getLiveRoomBean() {
        return TkLiveInfo.getInstance();
    }

    /** The video tiles on show. */
    public List<VideoItemToMany> getVideoItemList() {
        return videoItemList;
    }

    /** The whiteboard's width to height (a blank board is 16:9). */
    public float getIrregular() {
        return 16f / 9f;
    }

    // ---- The teacher's tools (sign-in, answer card, timer, notice) ----

    private JSONObject answerData;
    private boolean timerStatus;
    private JSONArray timerArry = new JSONArray();
    private long timerMsgPubTs;
    /** The tool dialog last put away by the student (1 the answer card), 0 when none. */
    public int putAwayDialog;

    /** The room number of the broadcast that this room relays; this app's rooms relay none. */
    public String getBroadcastRoomNumber() {
        return "";
    }

    /** The questionnaire's answers that its page saved, given back to the page when it opens again. */
    public JSONObject getAnswerData() {
        return answerData;
    }

    public void setAnswerData(JSONObject answerData) {
        this.answerData = answerData;
    }

    /** The teacher's timer: running or not, its digits (mm:ss) and when it was published (server seconds). */
    public void setTimerData(JSONObject data, long pubTs) {
        timerStatus = data.optBoolean("isStatus");
        timerArry = data.optJSONArray("timerArry") != null ? data.optJSONArray("timerArry") : new JSONArray();
        timerMsgPubTs = pubTs;
        if (TkLiveOperation.serviceTime > 0) {
            TkLiveOperation.timeDifference = TkLiveOperation.serviceTime - System.currentTimeMillis() / 1000;
        }
    }

    public boolean isTimerStatus() {
        return timerStatus;
    }

    public JSONArray getTimerArry() {
        return timerArry;
    }

    public long getTimerMsgPubTs() {
        return timerMsgPubTs;
    }

    /** A tool dialog was put away: the screen opens it again with the tool's next message. */
    public void onPutAwayDialog(int type) {
        putAwayDialog = type;
    }

    private TKLiveSignDialog signDialog;
    private TKAnswerDialog answerDialog;
    private TkLIveTimerDialog timerDialog;
    private TKLiveWjDialog wjDialog;
    private JSONObject notice;
    private FragmentActivity toolScreen;

    /**
     * A tool's room message from the teacher (pub), or its removal, handed to its dialog on the
     * live screen: the sign-in (InitSignIn), the answer card (Question, its end with the answers'
     * result in its state, PublishResult), the timer, the notice (LiveNotice) and everyone's chat ban.
     */
    public void onToolMessage(FragmentActivity screen, String name, long ts, String data, boolean inList, boolean pub) {
        if (screen != toolScreen) {
            toolScreen = screen;
            signDialog = null;
            answerDialog = null;
            timerDialog = null;
            wjDialog = null;
            notice = null;
        }
        boolean vertical = screen.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        JSONObject json;
        try {
            json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        switch (name) {
            case "InitSignIn":
                if (!pub) {
                    if (signDialog != null) {
                        signDialog.dismissPopup();
                    }
                } else if (!String.valueOf(ts).equals(SharePreferenceUtil.getString(screen, "TK_LIVE_SIGN_MY", ""))) {
                    TKSignInModel model = new TKSignInModel();
                    model.setTimer(json.optLong("timer"));
                    model.setPrompt(json.optString("prompt"));
                    model.setSigninid(json.optString("signinid"));
                    model.setInListPub(inList);
                    model.setPubMsgTS(ts);
                    if (signDialog == null) {
                        signDialog = new TKLiveSignDialog(screen, vertical);
                    }
                    signDialog.setSignData(model, ts, false);
                    signDialog.show();
                }
                break;
            case "Question":
                if (!pub) {
                    if (answerDialog != null) {
                        answerDialog.dismiss();
                    }
                    break;
                }
                if (answerDialog == null) {
                    answerDialog = new TKAnswerDialog(screen, vertical);
                }
                JSONObject state = json.optJSONObject("state");
                if (state != null && state.has("result")) {
                    answerDialog.setEndData(json, false);
                    answerDialog.onOpenDialog();
                } else {
                    answerDialog.setStartData(json, 0, true);
                    answerDialog.show();
                }
                putAwayDialog = 0;
                break;
            case "PublishResult":
                if (pub && answerDialog != null) {
                    answerDialog.publishResultOperation(true);
                }
                break;
            case "timer":
                if (timerDialog != null) {
                    timerDialog.cancelTime();
                }
                if (!pub) {
                    if (timerDialog != null) {
                        timerDialog.dismissAllowingStateLoss();
                        timerDialog = null;
                    }
                    break;
                }
                setTimerData(json, ts);
                if (timerDialog == null) {
                    timerDialog = new TkLIveTimerDialog();
                    timerDialog.show(screen.getSupportFragmentManager(), "timer");
                } else {
                    timerDialog.startTimer();
                }
                break;
            case "LiveNotice":
                notice = pub ? json : null;
                if (pub) {
                    showLiveNotice(screen);
                }
                break;
            case "LiveQuestionnaire":
                String action = pub ? json.optString("action") : QuestionNairInBean.END;
                if (QuestionNairInBean.PUB.equals(action) || QuestionNairInBean.REPUB.equals(action)) {
                    if (wjDialog == null) {
                        wjDialog = new TKLiveWjDialog(screen.getResources().getDisplayMetrics().heightPixels * 2 / 3);
                    }
                    wjDialog.setFormId(json.optString("id")).setFormNum(json.optString("form_number"));
                    if (!wjDialog.isAdded()) {
                        wjDialog.show(screen.getSupportFragmentManager(), "questionnaire");
                        screen.getSupportFragmentManager().executePendingTransactions();
                    }
                    wjDialog.loadUrl();
                } else if (QuestionNairInBean.END.equals(action) && wjDialog != null) {
                    wjDialog.endQuestionnaire();
                }
                break;
            case "questionAnswer":
                // A question asked or a teacher's answer or publication: the lists' newest pages again.
                if (pub) {
                    getMySendQaList(1);
                    getPublishQaList(1);
                }
                break;
            case "EveryoneBanChat":
                BlackListUtil.getInstance().setEveryoneBan(pub);
                break;
        }
    }

    /** The teacher put this user on the room's blacklist or took them off it (the user's inblacklist). */
    public void onUserPropertyChanged(Activity screen, RoomUser user, Map<String, Object> changed) {
        if (TKUserUtil.isMyself(user.getPeerId()) && changed.containsKey("inblacklist")) {
            BlackListUtil.getInstance().setBlackList(screen, Tools.isTure(changed.get("inblacklist")));
        }
        if (TKUserUtil.isMyself(user.getPeerId()) && changed.containsKey("raisehand")) {
            raisehand = Tools.isTure(changed.get("raisehand"));
            if (liveViewInterface != null) {
                liveViewInterface.isShowHandLianMai(true);
            }
        }
    }

    /** The teacher's last notice, when there is one (the title's notice button). */
    public void showLiveNotice(FragmentActivity screen) {
        if (notice != null) {
            TKVLiveNoticeDialog dialog = new TKVLiveNoticeDialog(screen.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
            dialog.setContent(notice.optString("title"), notice.optString("content"));
            dialog.show(screen.getSupportFragmentManager(), "notice");
        }
    }

    // ---- The live Q&A: the user's own questions and the published ones, from the server in pages of 20 ----

    private final List<TKQADataModel> myQaDataList = new ArrayList<>();
    private final List<TKQADataModel> publishQaDataList = new ArrayList<>();

    public List<TKQADataModel> getMyQaDataList() {
        return myQaDataList;
    }

    public List<TKQADataModel> getPublishQaDataList() {
        return publishQaDataList;
    }

    /** A page of the user's own questions (1 the newest), merged into its list. */
    public void getMySendQaList(int page) {
        requestQaList("type_my_question", page, myQaDataList);
    }

    /** A page of the room's published questions (1 the newest), merged into its list. */
    public void getPublishQaList(int page) {
        requestQaList("type_published_question", page, publishQaDataList);
    }

    private void requestQaList(String title, int page, List<TKQADataModel> list) {
        TKLiveApi.getInstance().requestQAData(title, page, new TKBaseResponseCallBack() {
            @Override
            public void onSuccess(String json) {
                JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
                mergeQa(list, new Gson().fromJson(data, new TypeToken<List<TKQADataModel>>() {}.getType()));
                onQaListChanged();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                onQaListChanged();
            }
        });
    }

    /** The user asks a question: its text (type 1) or its picture's path on the file server (type 2). */
    public void onSendQaMsg(String content, int type) {
        TKLiveApi.getInstance().setAskQuestionCallBack(new TKBaseResponseCallBack() {
            @Override
            public void onSuccess(String json) {
                JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
                TKLiveSignalingApi.getInstance().sendSignalingMyQuestion(new Gson().fromJson(data, TKMyQuestionModel.MyQuestionData.class));
                mergeQa(myQaDataList, Collections.singletonList(new Gson().fromJson(data, TKQADataModel.class)));
                onQaListChanged();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
        TKLiveApi.getInstance().requestAskQuestion(content, type);
    }

    /** Questions merged in the order they were asked (their ids): one listed already is replaced, as its answers may be new. */
    static void mergeQa(List<TKQADataModel> list, List<TKQADataModel> page) {
        for (TKQADataModel question : page) {
            int at = 0;
            boolean listed = false;
            for (int i = 0; i < list.size() && !listed; i++) {
                listed = list.get(i).getId().equals(question.getId());
                if (listed) {
                    list.set(i, question);
                } else if (Long.parseLong(list.get(i).getId()) < Long.parseLong(question.getId())) {
                    at = i + 1;
                }
            }
            if (!listed) {
                list.add(at, question);
            }
        }
    }

    private void onQaListChanged() {
        if (liveViewInterface != null) {
            liveViewInterface.onQaListChanged();
        }
    }

    // ---- The control overlay, the right panel, the chat and its input ----

    /** A playback's chat comes in spans of this many ms: the span that plays (imTimeIndex) and the one 30 s ahead (imDataIndex). */
    public static int timeBtween = 60000;
    public int imDataIndex;
    public int imTimeIndex;
    /** Whether a playback shows its chat, and its role filter; no setting of this app turns them on. */
    public boolean isShowIm;
    public boolean isShowFilter;
    /** The chat shows everyone's messages (true) or the teachers' and assistants' only. */
    public boolean imSelectAll = true;
    private boolean raisehand;
    private boolean showRaisehand;
    private String imInputText = "";

    public boolean isRaisehand() {
        return raisehand;
    }

    public void setRaisehand(boolean raisehand) {
        this.raisehand = raisehand;
    }

    public boolean isShowRaisehand() {
        return showRaisehand;
    }

    public void setShowRaisehand(boolean showRaisehand) {
        this.showRaisehand = showRaisehand;
    }

    /** The mic link is offered where the raised hand is. */
    public boolean isShowLianMai() {
        return showRaisehand;
    }

    /** The hand raised or lowered: the user's raisehand property, which the teacher sees. */
    public void onSendRaisehand(boolean raise) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), "__all", "raisehand", raise);
    }

    /** The users in the room now. */
    public int getOnlineMemberCount() {
        return TKRoomManager.getInstance().getUsers().size();
    }

    /** The audience added to the online count; this app's rooms add none. */
    public VirtualNumberBean getVirtualNumberBean() {
        return null;
    }

    public static class VirtualNumberBean {
        private int number;

        public int getNumber() {
            return number;
        }
    }

    /** A playback played again from its start: no chat shown yet. */
    public void rePlayset() {
        imDataIndex = 0;
        imTimeIndex = 0;
        TkLiveSession.chatList.clear();
        TkLiveSession.curTimeBtwchatList.clear();
    }

    /**
     * A playback's chat from its start up to where it plays: the room hands the recording's
     * messages up to the moment sought again (TKPlayBackManager.seekPlayback), so the list on show
     * is refreshed.
     */
    public void getReplayMsgData(long startTime, boolean isSeek) {
        getReplayMsgData(startTime, isSeek, startTime);
    }

    public void getReplayMsgData(long startTime, boolean isSeek, long moment) {
        getChatDataListByTrack(TkLiveSession.curTimeBtwchatList, moment, 0);
    }

    /** The span's messages said up to the moment (and slack ms after it) go to the chat on show. */
    public void getChatDataListByTrack(List<ChatData> span, long moment, int slack) {
        for (Iterator<ChatData> it = span.iterator(); it.hasNext(); ) {
            ChatData chat = it.next();
            if (chat.getMsgTime() <= moment + slack) {
                TkLiveSession.chatList.add(chat);
                it.remove();
            }
        }
        if (liveViewInterface != null) {
            liveViewInterface.onIMRefresh(true);
        }
    }

    public String getImInputText() {
        return imInputText;
    }

    public void setImInputText(String imInputText) {
        this.imInputText = imInputText;
    }

    /** A line of the chat (its faces as [em_N] tokens), sent to everyone as the room's chat message. */
    public void onSendImMsg(String text) {
        ChatManager.getInstance().sendMessage(text);
    }

    /** The chat's faces: em_1..em_8 and eem_9..eem_24 of the assets' face folder. */
    public List<String> getCLiveEmList() {
        List<String> faces = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            faces.add((i <= 8 ? "em_" : "eem_") + i + ".png");
        }
        return faces;
    }

    /** Everyone's messages, or the teachers' and assistants' only. */
    public void onSelectImFilter(boolean all) {
        imSelectAll = all;
        if (liveViewInterface != null) {
            liveViewInterface.onIsAllImList(all);
        }
    }
}

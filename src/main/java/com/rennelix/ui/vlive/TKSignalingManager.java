/*
 * Turns the options checked in an answer adapter into an answer-commit message and publishes it to
 * the whole room, marking whether the selection matches the correct answer list. onCommitAnswer
 * walks the adapter once to build the option list and the chosen-index map. It returns false if
 * nothing is chosen; otherwise it calls isRight and sends the message through the room manager.
 */
package com.rennelix.ui.vlive;

import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.ui.vlive.anwser.AnswerAdapter;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKSignalingManager {

    /**
     * Returns true only when at least one option is checked and the message was built without a
     * JSON error; in every other case nothing is published.
     */
    public static boolean onCommitAnswer(AnswerAdapter answerAdapter, String quesID, JSONArray message, List<AnswerBean> mListAnswer) {
        boolean isCommit = false;
        JSONObject quesJson = new JSONObject();
        JSONObject toAllActions = new JSONObject();
        JSONArray answers = new JSONArray();
        try {
            for (int i = 0; i < answerAdapter.getList().size(); i++) {
                JSONObject answer = new JSONObject();
                answer.put("hasChose", answerAdapter.getList().get(i).isChecked());
                answer.put("answer", answerAdapter.getList().get(i).getName());
                answer.put("answerIndex", i);
                answers.put(answer);
                if (answerAdapter.getList().get(i).isChecked()) {
                    isCommit = true;
                    // Keys are option indexes as strings: with options 1 and 3 checked, actions
                    // becomes {"1":1,"3":1}. The same object goes into both the payload and the
                    // extension map.
                    toAllActions.put(i + "", 1);
                }
            }
            //如果没有作答，直接返回
            if (!isCommit)
                return false;
            quesJson.put("clientStudentId", TKUserUtil.mySelf_peerId());
            quesJson.put("clientClasses", TkLiveInfo.getInstance().getRoomName());
            quesJson.put("options", answers);
            quesJson.put("actions", toAllActions);
            quesJson.put("modify", 0);
            quesJson.put("stuName", TKRoomManager.getInstance().getMySelf().getNickName());
            quesJson.put("quesID", quesID);
            quesJson.put("isRight", isRight(answerAdapter, message, mListAnswer) ? 1 : 0);

            HashMap<String, Object> extensionMap = new HashMap<>();
            extensionMap.put("type", "count");
            extensionMap.put("write2DB", true);
            int[] toRoles = {0, 1, 4};
            extensionMap.put("toRoles", toRoles);
            extensionMap.put("actions", toAllActions);
            // The topic name joins a fixed prefix with the room's serial property.
            String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
            TKRoomManager.getInstance().pubMsg("AnswerCommit", "Question_" + serial, RoomPubMsgToIdUtil.getInstance().getToAll(), quesJson.toString(),
                    false, "Question", null, extensionMap);
            return isCommit;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * message holds the indexes of the correct options. The answer is right only when the number
     * of options checked in mListAnswer equals the length of message and each listed index is
     * checked in the adapter list. With message [1,3] and options 1 and 3 checked it returns true.
     * With only option 1 checked the counts differ, so it returns false. A null message gives
     * false.
     */
    public static boolean isRight(AnswerAdapter answerAdapter, JSONArray message, List<AnswerBean> mListAnswer) {
        boolean right = false;
        int choseNum = 0;
        if (message != null) {
            // mListAnswer is indexed by the adapter's positions, so it must be at least as long as
            // the adapter list.
            for (int i = 0; i < answerAdapter.getList().size(); i++) {
                if (mListAnswer.get(i).isChecked())
                    ++choseNum;
            }
            boolean choseRiht = false;
            if (message.length() == choseNum && choseNum > 0) {
                if (message.length() > 0) {
                    for (int i = 0; i < message.length(); i++) {
                        try {
                            int selected = message.getInt(i);
                            if (answerAdapter.getList().get(selected).isChecked()) {
                                choseRiht = true;
                            } else {
                                choseRiht = false;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    right = choseRiht;
                }
            }
        }
        return right;
    }
}

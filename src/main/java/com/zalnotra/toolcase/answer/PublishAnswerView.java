package com.zalnotra.toolcase.answer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.AnswerAdapter;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.TKToast;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer tool's question. The teacher's side sets it up: choice (A to H, between 2 and 8
 * options, with the add and delete cells) or true or false, the right options marked and an
 * optional text, and publishes it as the room's Question message ("Question_" + serial). The
 * student's side shows the question's options and text and sends the chosen options as an
 * AnswerCommit message, again after a change (modify 1).
 */
public class PublishAnswerView extends LinearLayout implements AnswerAdapter.CheckBoxCallBack, View.OnClickListener {

    /** Whether the question is true or false (else choice); shared with the statistics. */
    public static boolean isSelectedType = false;

    private static final String[] NAMES = {"A", "B", "C", "D", "E", "F", "G", "H"};
    private static final String TRUE = "\u221A";
    private static final String FALSE = "\u00D7";
    private static final String ADD = "ADD";
    private static final String DELETE = "DELETE";
    private static final int MIN_OPTIONS = 2;
    private static final int MAX_OPTIONS = 8;

    public GridView gridView;
    private final EditText etDesc;
    private final TextView tvDesc;
    private final TextView tvTip;
    private final TextView btnAnswer;
    private final AnswerAdapter adapter;
    private List<AnswerBean> answerList = new ArrayList<>();
    private PoPuPWindowUpdate poPuPWindowUpdate;
    private boolean isStudent;
    private String questionId;
    private int rightAnswerSize;
    private boolean committed;

    public interface PoPuPWindowUpdate {
        void update(int count);
    }

    public PublishAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tk_view_publish_answer, this, true);
        etDesc = findViewById(R.id.et_answer_desc);
        tvDesc = findViewById(R.id.tv_answer_desc);
        tvTip = findViewById(R.id.tv_answer_tip);
        btnAnswer = findViewById(R.id.btn_answer);
        gridView = findViewById(R.id.gv_answer);
        adapter = new AnswerAdapter(context);
        adapter.setData(answerList);
        adapter.setCallBack(this);
        gridView.setAdapter(adapter);
        btnAnswer.setOnClickListener(this);
    }

    /** The popup's option list, filled here in place. */
    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
        adapter.setData(answerList);
    }

    public void setPoPuPWindowUpdate(PoPuPWindowUpdate poPuPWindowUpdate) {
        this.poPuPWindowUpdate = poPuPWindowUpdate;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** How many options are right: one makes the student's choice a single one. */
    public void setRightAnswerSize(int rightAnswerSize) {
        this.rightAnswerSize = rightAnswerSize;
    }

    /**
     * The options of a question with count options (true or false has its two), none chosen; the
     * teacher's choice question also gets the add cell below 8 options and the delete cell above 2.
     */
    public void initData(boolean isStudent, int count, boolean isJudgment) {
        this.isStudent = isStudent;
        isSelectedType = isJudgment;
        answerList.clear();
        int options = isJudgment ? 2 : Math.max(MIN_OPTIONS, Math.min(MAX_OPTIONS, count));
        if (isJudgment) {
            answerList.add(new AnswerBean(TRUE, false));
            answerList.add(new AnswerBean(FALSE, false));
        } else {
            for (int i = 0; i < options; i++) {
                answerList.add(new AnswerBean(NAMES[i], false));
            }
            if (!isStudent && options < MAX_OPTIONS) {
                answerList.add(new AnswerBean(ADD, false));
            }
            if (!isStudent && options > MIN_OPTIONS) {
                answerList.add(new AnswerBean(DELETE, false));
            }
        }
        adapter.clear();
        adapter.setSingleSelect(isJudgment);
        adapter.setCheckable(true);
        etDesc.setVisibility(isStudent ? GONE : VISIBLE);
        tvDesc.setVisibility(GONE);
        tvTip.setText(isStudent ? R.string.tk_answer_choose : R.string.tk_answer_mark_right);
        btnAnswer.setText(isStudent ? R.string.tk_answer_submit : R.string.tk_answer_publish);
        if (poPuPWindowUpdate != null) {
            poPuPWindowUpdate.update(answerList.size());
        }
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    /** The teacher's question text goes back to empty. */
    public void setDefaultDesc() {
        etDesc.setText("");
    }

    /** The question's text as the student sees it; none hides it. */
    public void setquestionDescState(String questionDesc) {
        tvDesc.setText(questionDesc);
        tvDesc.setVisibility(TextUtils.isEmpty(questionDesc) ? GONE : VISIBLE);
    }

    /**
     * The student starts on the question that initData laid out: nothing sent yet, one choice
     * when one option is right. isOpenDetail, the question was running before the student came,
     * starts the same way.
     */
    public void studentStartAnswer(boolean isOpenDetail) {
        isStudent = true;
        committed = false;
        adapter.clear();
        adapter.setSingleSelect(isSelectedType || rightAnswerSize == 1);
        adapter.setCheckable(true);
        tvTip.setText(R.string.tk_answer_choose);
        btnAnswer.setText(R.string.tk_answer_submit);
        btnAnswer.setVisibility(VISIBLE);
    }

    /** The chosen options by index, each with 1: options 0 and 2 give {"0":1,"2":1}. */
    public Map<String, Integer> getActions() {
        Map<String, Integer> actions = new HashMap<>();
        for (int i = 0; i < answerList.size(); i++) {
            if (isOption(answerList.get(i)) && answerList.get(i).isChecked()) {
                actions.put(String.valueOf(i), 1);
            }
        }
        return actions;
    }

    public void clear() {
        for (AnswerBean bean : answerList) {
            bean.setChecked(false);
        }
        adapter.clear();
        questionId = null;
        committed = false;
        rightAnswerSize = 0;
        setDefaultDesc();
        setquestionDescState("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkedChangeCallBack(CompoundButton compoundButton, boolean isChecked) {
        String name = answerList.get((int) compoundButton.getTag()).getName();
        if (ADD.equals(name) || DELETE.equals(name)) {
            List<String> chosen = new ArrayList<>();
            for (AnswerBean bean : answerList) {
                if (bean.isChecked()) {
                    chosen.add(bean.getName());
                }
            }
            initData(false, optionCount() + (ADD.equals(name) ? 1 : -1), false);
            for (AnswerBean bean : answerList) {
                bean.setChecked(chosen.contains(bean.getName()));
            }
            gridView.setNumColumns(Math.min(answerList.size(), 5));
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
        if (TKUserUtil.mySelf_isPlayback() || TKUserUtil.mySelf_isPatrolAndParent()) {
            return;
        }
        Map<String, Integer> actions = getActions();
        if (actions.isEmpty()) {
            TKToast.showToast(getContext(), isStudent ? R.string.tk_answer_choose : R.string.tk_answer_mark_right);
            return;
        }
        try {
            if (isStudent) {
                commitAnswer(actions);
            } else {
                publishQuestion();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The teacher's question: its options, the right ones by index, its type and text. */
    private void publishQuestion() throws JSONException {
        JSONArray options = new JSONArray();
        JSONArray rightOptions = new JSONArray();
        for (int i = 0; i < answerList.size(); i++) {
            if (isOption(answerList.get(i))) {
                options.put(new JSONObject().put("content", answerList.get(i).getName()));
                if (answerList.get(i).isChecked()) {
                    rightOptions.put(i);
                }
            }
        }
        JSONObject state = new JSONObject();
        state.put("questionType", isSelectedType ? "JudgeQuestion" : "ChoiceQuestion");
        state.put("questionDesc", etDesc.getText().toString().trim());
        JSONObject question = new JSONObject();
        question.put("quesID", "ques_" + System.currentTimeMillis());
        question.put("options", options);
        question.put("rightOptions", rightOptions);
        question.put("state", state);
        TKRoomManager.getInstance().pubMsg("Question", "Question_" + serial(),
                RoomPubMsgToIdUtil.getInstance().getToExauditor(), question.toString(), true, "ClassBegin", null);
    }

    /**
     * The student's answer to the question: every option with whether it is chosen, the chosen
     * ones by index (actions), and modify 1 when it replaces one sent before; counted by the room
     * for the teacher, assistant and patrol (roles 0, 1, 4).
     */
    private void commitAnswer(Map<String, Integer> actions) throws JSONException {
        JSONArray options = new JSONArray();
        for (int i = 0; i < answerList.size(); i++) {
            options.put(new JSONObject().put("hasChose", answerList.get(i).isChecked())
                    .put("answer", answerList.get(i).getName()).put("answerIndex", i));
        }
        JSONObject answer = new JSONObject();
        answer.put("clientStudentId", TKUserUtil.mySelf_peerId());
        answer.put("clientClasses", RoomInfo.getInstance().getRoomName());
        answer.put("options", options);
        answer.put("actions", new JSONObject(actions));
        answer.put("modify", committed ? 1 : 0);
        answer.put("stuName", TKUserUtil.mySelf().getNickName());
        answer.put("quesID", questionId);
        HashMap<String, Object> extension = new HashMap<>();
        extension.put("type", "count");
        extension.put("write2DB", true);
        extension.put("toRoles", new int[]{0, 1, 4});
        extension.put("actions", new JSONObject(actions));
        TKRoomManager.getInstance().pubMsg("AnswerCommit", "Question_" + serial(),
                RoomPubMsgToIdUtil.getInstance().getToAll(), answer.toString(), false, "Question", null, extension);
        committed = true;
        tvTip.setText(R.string.tk_answer_submitted);
        btnAnswer.setText(R.string.tk_answer_modify);
    }

    private static String serial() {
        return TKRoomManager.getInstance().getRoomProperties().optString("serial");
    }

    private int optionCount() {
        int count = 0;
        for (AnswerBean bean : answerList) {
            if (isOption(bean)) {
                count++;
            }
        }
        return count;
    }

    private static boolean isOption(AnswerBean bean) {
        return !ADD.equals(bean.getName()) && !DELETE.equals(bean.getName());
    }
}

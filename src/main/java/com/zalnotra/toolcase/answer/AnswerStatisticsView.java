package com.zalnotra.toolcase.answer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer tool's statistics, for the teacher and the roles that watch: the time since the
 * question went out, how many of the room's students answered, how many chose each option, who has
 * not answered yet, and at the end the right options, the share of right answers and each
 * student's answer. A student's answer (an AnswerCommit) counts with its latest change; it is right
 * when its options are exactly the right ones. The teacher ends the question (the Question message
 * again, its state with the result: result, the count of each option; rightOptions; correctRate;
 * detailData, each student's actions, stuName, clientStudentId and time; and ansTime) and then shows
 * the right answer to the students (PublishResult).
 */
public class AnswerStatisticsView extends LinearLayout implements View.OnClickListener {

    /** Whether the question is true or false (else choice); shared with the question's view. */
    public static boolean isSelectedType = false;

    private static final String[] NAMES = {"A", "B", "C", "D", "E", "F", "G", "H"};

    private final TextView tvTime;
    private final TextView tvNumber;
    private final LinearLayout llOptions;
    private final TextView tvNoAnswer;
    private final TextView tvResult;
    private final TextView btnEnd;
    private final TextView btnPublishResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private List<AnswerBean> answerList = new ArrayList<>();
    /** The latest answer of each student by peer id: the chosen option indexes, name and time. */
    private final Map<String, JSONObject> answers = new LinkedHashMap<>();
    private final List<RoomUser> noAnswerList = new ArrayList<>();
    private int[] counts = new int[0];
    private JSONArray rightOptions = new JSONArray();
    private String questionId;
    private int answerCount;
    private long startTime;
    private boolean requestDetail;
    private StringBuffer lastAnswer;
    private PlayBackSeekPopupWindow playBackSeekPopupWindow;

    public interface StatisticsListener {
        void endAnswerCallBack();
    }

    public AnswerStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tk_view_answer_statistics, this, true);
        tvTime = findViewById(R.id.tv_answer_time);
        tvNumber = findViewById(R.id.tv_answer_number);
        llOptions = findViewById(R.id.ll_answer_options);
        tvNoAnswer = findViewById(R.id.tv_answer_no_answer);
        tvResult = findViewById(R.id.tv_answer_result);
        btnEnd = findViewById(R.id.btn_answer_end);
        btnPublishResult = findViewById(R.id.btn_answer_publish_result);
        btnEnd.setOnClickListener(this);
        btnPublishResult.setOnClickListener(this);
        tvNoAnswer.setOnClickListener(v -> {
            requestDetail = !requestDetail;
            getNoAnswerList();
        });
    }

    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
    }

    public void setQuestionId(String questionId) {
        if (!TextUtils.equals(this.questionId, questionId)) {
            answers.clear();
        }
        this.questionId = questionId;
    }

    /** How many options the question has. */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setRightOptions(JSONArray rightOptions) {
        this.rightOptions = rightOptions == null ? new JSONArray() : rightOptions;
    }

    /** The student's own answer, shown with the result. */
    public void setLastAnswer(StringBuffer answer) {
        lastAnswer = answer;
    }

    /** The recording's bar: while one is set, the time is the recording's, not counted on here. */
    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow playBackSeekPopupWindow) {
        this.playBackSeekPopupWindow = playBackSeekPopupWindow;
    }

    /** One row per option: its name, a bar of its share of the answers and its count. */
    public void answerCount() {
        llOptions.removeAllViews();
        for (int i = 0; i < answerCount; i++) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.tk_item_answer_statistics, llOptions, false);
            ((TextView) row.findViewById(R.id.tv_option_name)).setText(optionName(i));
            llOptions.addView(row);
        }
        btnEnd.setVisibility(TKUserUtil.mySelf_isTeacher() ? VISIBLE : GONE);
        btnPublishResult.setVisibility(GONE);
        tvResult.setVisibility(GONE);
    }

    /** Every option's count from the answers held (none after a new question). */
    public void initAnswerNumber() {
        counts = new int[answerCount];
        for (JSONObject answer : answers.values()) {
            Iterator<String> keys = answer.optJSONObject("actions").keys();
            while (keys.hasNext()) {
                int index = Integer.parseInt(keys.next());
                if (index < counts.length) {
                    counts[index]++;
                }
            }
        }
        showCounts();
    }

    /** The students in the room who have not answered; their names, or their number. */
    public List<RoomUser> getNoAnswerList() {
        noAnswerList.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2 && !answers.containsKey(user.getPeerId())) {
                noAnswerList.add(user);
            }
        }
        List<String> names = new ArrayList<>();
        for (RoomUser user : noAnswerList) {
            names.add(user.getNickName());
        }
        tvNoAnswer.setText(getContext().getString(R.string.tk_answer_not_yet,
                requestDetail ? TextUtils.join(", ", names) : String.valueOf(names.size())));
        tvNoAnswer.setVisibility(noAnswerList.isEmpty() ? GONE : VISIBLE);
        return noAnswerList;
    }

    /** "Answered 3/5": the answers against the students in the room and those who answered. */
    public void setUserNumber() {
        tvNumber.setText(getContext().getString(R.string.tk_answer_answered, answers.size(), answers.size() + noAnswerList.size()));
    }

    /** The time since the question went out at time (seconds), counted on each second. */
    public void startTime(long time) {
        startTime = time;
        handler.removeCallbacks(tick);
        tick();
    }

    private void tick() {
        long seconds = Math.max(0, System.currentTimeMillis() / 1000 - startTime);
        tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        if (playBackSeekPopupWindow == null) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Whether the names of those who have not answered are shown (else their number). */
    public boolean isRequestDetail() {
        return requestDetail;
    }

    /** The question's statistics with the names of those who have not answered. */
    public void getDetailsData(JSONArray options) {
        if (options != null) {
            answerCount = options.length();
        }
        requestDetail = true;
        getCount();
    }

    /** The question's statistics from the answers held. */
    public void getCount() {
        initAnswerNumber();
        getNoAnswerList();
        setUserNumber();
    }

    /** A student's answer, or its change, to the question shown. */
    public void setStuCommit(JSONObject studentAnswer) {
        if (studentAnswer == null || studentAnswer.optJSONObject("actions") == null
                || !TextUtils.equals(studentAnswer.optString("quesID"), questionId)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(studentAnswer.toString());
            answer.put("time", Math.max(0, System.currentTimeMillis() / 1000 - startTime));
            answers.remove(studentAnswer.optString("clientStudentId"));
            answers.put(studentAnswer.optString("clientStudentId"), answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getCount();
    }

    /** The room's count of each option (option index to count), for a room too big to list. */
    public void setQuestionCount(JSONObject questionCount, boolean show) throws JSONException {
        Iterator<String> keys = questionCount.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int index = Integer.parseInt(key);
            if (index < counts.length) {
                counts[index] = questionCount.getInt(key);
            }
        }
        if (show) {
            showCounts();
        }
    }

    public void updateNoAnswerList(RoomUser roomUser, boolean isUserJoin) {
        getNoAnswerList();
        setUserNumber();
    }

    public void upDateBigRoom() {
        showCounts();
        setUserNumber();
    }

    /**
     * The question's result: each option's count, the right options, the share of right answers
     * and each answer, the student's own with whether it is right.
     */
    public void answerEnd(JSONObject data, boolean isOpenDetail) throws JSONException {
        handler.removeCallbacks(tick);
        JSONObject state = data.getJSONObject("state");
        JSONArray result = state.optJSONArray("result");
        if (state.has("rightOptions")) {
            setRightOptions(state.getJSONArray("rightOptions"));
        }
        if (result != null) {
            answerCount = result.length();
            answerCount();
            counts = new int[result.length()];
            for (int i = 0; i < result.length(); i++) {
                counts[i] = result.getInt(i);
            }
            showCounts();
        }
        btnEnd.setVisibility(GONE);
        btnPublishResult.setVisibility(TKUserUtil.mySelf_isTeacher() && !data.optBoolean("hasPub") ? VISIBLE : GONE);
        StringBuilder text = new StringBuilder(getContext().getString(R.string.tk_live_answer_option_4)).append(names(rightOptions));
        text.append('\n').append(getContext().getString(R.string.tklive_answer_accuracy, state.optString("correctRate")));
        JSONArray detail = state.optJSONArray("detailData");
        for (int i = 0; isOpenDetail && detail != null && i < detail.length(); i++) {
            JSONObject one = detail.getJSONObject(i);
            text.append('\n').append(one.optString("stuName")).append(": ").append(names(indexes(one.optJSONObject("actions"))));
        }
        if (lastAnswer != null && lastAnswer.length() > 0) {
            text.append('\n').append(getContext().getString(R.string.tklive_answer_my)).append(lastAnswer);
        }
        tvResult.setText(text);
        tvResult.setVisibility(VISIBLE);
    }

    /** The right answer is shown to the students: the teacher has nothing more to show. */
    public void publishResultOperation(boolean open) {
        btnPublishResult.setVisibility(open || !TKUserUtil.mySelf_isTeacher() ? GONE : VISIBLE);
    }

    public void clear() {
        handler.removeCallbacks(tick);
        answers.clear();
        noAnswerList.clear();
        counts = new int[0];
        rightOptions = new JSONArray();
        questionId = null;
        answerCount = 0;
        requestDetail = false;
        lastAnswer = null;
        llOptions.removeAllViews();
        tvTime.setText("");
        tvNumber.setText("");
        tvResult.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
        try {
            if (v.getId() == R.id.btn_answer_end) {
                TKRoomManager.getInstance().pubMsg("Question", "Question_" + serial,
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), endData().toString(), true, "ClassBegin", null);
            } else if (v.getId() == R.id.btn_answer_publish_result) {
                TKRoomManager.getInstance().pubMsg("PublishResult", "PublishResult",
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), new JSONObject().put("quesID", questionId).toString(),
                        true, "Question_" + serial, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The question's end: its options, right options, type and the result of its answers. */
    JSONObject endData() throws JSONException {
        Set<Integer> right = indexes(rightOptions);
        JSONArray result = new JSONArray();
        for (int count : counts) {
            result.put(count);
        }
        JSONArray detail = new JSONArray();
        int rightAnswers = 0;
        for (JSONObject answer : answers.values()) {
            if (indexes(answer.optJSONObject("actions")).equals(right)) {
                rightAnswers++;
            }
            detail.put(new JSONObject().put("actions", answer.optJSONObject("actions"))
                    .put("stuName", answer.optString("stuName"))
                    .put("clientStudentId", answer.optString("clientStudentId"))
                    .put("time", answer.optLong("time")));
        }
        JSONArray options = new JSONArray();
        for (int i = 0; i < answerCount; i++) {
            options.put(new JSONObject().put("content", optionName(i)));
        }
        JSONObject state = new JSONObject();
        state.put("questionType", isSelectedType ? "JudgeQuestion" : "ChoiceQuestion");
        state.put("result", result);
        state.put("rightOptions", rightOptions);
        state.put("correctRate", answers.isEmpty() ? "0%" : Math.round(rightAnswers * 100f / answers.size()) + "%");
        state.put("detailData", detail);
        return new JSONObject().put("quesID", questionId).put("options", options).put("rightOptions", rightOptions)
                .put("state", state).put("ansTime", Math.max(0, System.currentTimeMillis() / 1000 - startTime)).put("hasPub", false);
    }

    private void showCounts() {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        for (int i = 0; i < llOptions.getChildCount() && i < counts.length; i++) {
            View row = llOptions.getChildAt(i);
            ProgressBar bar = row.findViewById(R.id.pb_option);
            bar.setMax(Math.max(total, 1));
            bar.setProgress(counts[i]);
            ((TextView) row.findViewById(R.id.tv_option_count)).setText(String.valueOf(counts[i]));
        }
    }

    private String optionName(int index) {
        if (isSelectedType) {
            return index == 0 ? "\u221A" : "\u00D7";
        }
        return index < NAMES.length ? NAMES[index] : String.valueOf(index + 1);
    }

    private String names(Set<Integer> indexes) {
        List<String> names = new ArrayList<>();
        for (int index : indexes) {
            names.add(optionName(index));
        }
        return TextUtils.join(",", names);
    }

    private String names(JSONArray indexes) {
        return names(indexes(indexes));
    }

    private static Set<Integer> indexes(JSONArray array) {
        Set<Integer> set = new TreeSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optInt(i));
        }
        return set;
    }

    private static Set<Integer> indexes(JSONObject actions) {
        Set<Integer> set = new TreeSet<>();
        Iterator<String> keys = actions == null ? null : actions.keys();
        while (keys != null && keys.hasNext()) {
            set.add(Integer.parseInt(keys.next()));
        }
        return set;
    }
}

/*
 * Shows a live quiz as a dialog in two phases: setStartData fills lettered options for the student
 * to pick and submit, then setEndData swaps to a result panel with per-option counts, the
 * student's own answer and a per-student detail list. Window size, gravity and animation follow
 * isVertical: a full-width sheet at the bottom in portrait, or a centered floating panel the
 * student can drag in landscape. View setup runs in the constructor and runs again from show()
 * after the dismiss listener's clear() has dropped the views. setVertical reruns initView to lay
 * everything out again. Many sizes are applied in posted runnables so they can read measured
 * widths and heights after a layout pass.
 */
package com.rennelix.ui.vlive.anwser;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.talmeno.bean.AnswerBean;
import com.talmeno.utils.Tools;
import com.rennelix.tools.ScreenScale;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.vlive.TKSignalingManager;
import com.rennelix.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that is also the click listener for its own buttons; one instance holds the state of one
 * question at a time, from options through submission to results.
 */
public class TKAnswerDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout answerView1;
    private RelativeLayout answerView2;
    private GridView selectAnswer;
    private TextView answerButton;
    private ImageView answerTypeIv;
    private TextView answerTypetv;
    private TextView answerMytv, answerDetailButton, answerDetailTv, answerCorrectRate,
            answerMyTime;
    private ImageView answerBack;
    private RecyclerView answerListRv;
    private View mView;
    private NestedScrollView nsvLayout2;
    private AnswerAdapter answerAdapter;
    /**
     * Indexes of the correct options from the start payload; its length chooses single or multiple
     * selection, and it is passed along on submit.
     */
    JSONArray rightOptions;
    /**
     * True when the current user's row in the end payload matched the right answer;
     * publishResultOperation reads it again later.
     */
    private boolean myIsCorrect;
    /**
     * Right answer as letters, each followed by a comma, for example "A,C," for indexes 0 and 2;
     * the trailing comma is dropped wherever it is shown.
     */
    private StringBuffer rightAnswer;
    /**
     * These three lists are never reassigned: the adapters were built over these same objects, so
     * they are cleared and refilled in place.
     */
    private List<AnswerBean> answerList = new ArrayList<>();
    private List<OptionStatisticsBean> optionStatisticsBeans = new ArrayList<>();
    private List<OptionStatisticsDetailBean> optionStatisticsDetailBeans = new ArrayList<>();
    /**
     * Maps an option index to its letter, so only indexes 0 to 13 can be labelled; a larger index
     * in options, result or actions runs past the array.
     */
    public final static String[] answerNames = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};
    private FloatingOnTouchListener floatingOnTouchListener;
    private EndAnswerDetailAdapter endAnswerDetailAdapter;
    private EndAnswerOptionAdapter endAnswerOptionAdapter;
    /**
     * Which result list is on screen: true for per-student details, false for per-option counts;
     * initView and onVertical both read it.
     */
    private boolean isDetailClick;
    private ImageView ivPutAway;
    private Context mContext;
    private String quesID;
    /**
     * Drag offset of the floating window, accumulated by FloatingOnTouchListener and reapplied by
     * onVertical; clear() leaves it, so a reopened dialog keeps its place.
     */
    private int viewX;
    private int viewY;
    private boolean isVertical;
    /**
     * Set after a successful submit so further taps on the button do nothing; only clear() resets
     * it.
     */
    private boolean isCommit;
    private View vMengceng;

    public TKAnswerDialog(Context context, boolean isVertical) {
        this(context, R.style.tklive_Base_AlertDialog, isVertical);
    }

    /**
     * Builds the whole view tree at once, window first, so the content view exists before initView
     * looks up children.
     */
    public TKAnswerDialog(Context context, int themeResId, boolean isVertical) {
        super(context, themeResId);
        mContext = context;
        this.isVertical = isVertical;
        initWindowView();
        initView();
        initListener();
        initData();

    }

    private void initData() {
        floatingOnTouchListener = new FloatingOnTouchListener();
    }

    /**
     * Inflates the layout and sets the window's size, gravity and animation for the current
     * orientation.
     */
    private void initWindowView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tklive_layout_tools_v_live_answer,
                null);
        setContentView(mView);
        Window window = getWindow();

        mView.setBackgroundResource(isVertical ? R.drawable.tklive_shape_white_top20 :
                R.drawable.tklive_bg_white_shadow_20);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = isVertical ?  WindowManager.LayoutParams.MATCH_PARENT :
                WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
        attributes.dimAmount = 0;// 设置背景颜色变暗程度
        // Assigning flags replaces any flags the window had; FLAG_NOT_TOUCH_MODAL lets touches
        // outside the dialog reach the windows behind it.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(attributes);
        // The bottom sheet cannot be dragged, so any drag listener is removed; in the floating
        // case onVertical attaches the listener once the submit button exists.
        if (isVertical) {
            window.setWindowAnimations(R.style.tkliveAnimBottom);
            window.getDecorView().setOnTouchListener(null);
        } else {
            getWindow().setWindowAnimations(R.style.tklive);
            if (answerButton != null && answerButton.getVisibility() == View.VISIBLE) {
                window.getDecorView().setOnTouchListener(floatingOnTouchListener);
            }
        }
        // With outside touches passed through, a tap outside does not close the dialog; only code
        // does.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Binds views and lays them out for isVertical. It can be rerun, as setVertical does, because
     * adapters are created only when missing and are set only when they differ.
     */
    private void initView() {
        if (mView == null) return;
        answerView1 = mView.findViewById(R.id.tk_live_answer_layout1);
        ivPutAway = mView.findViewById(R.id.ivPutAway);
        vMengceng = mView.findViewById(R.id.v_mengceng);
        answerView2 = mView.findViewById(R.id.tk_live_answer_layout2);
        nsvLayout2 = mView.findViewById(R.id.nsvLayout2);
        selectAnswer = mView.findViewById(R.id.tk_live_select_answer_list);
        mView.findViewById(R.id.answer_title).setVisibility(isVertical ? View.VISIBLE : View.GONE);
        answerButton = mView.findViewById(R.id.tk_live_answer_button);
        answerButton.setText(R.string.tklive_commit);
        answerTypeIv = mView.findViewById(R.id.tk_live_answer_type_iv);
        answerTypetv = mView.findViewById(R.id.tk_live_answer_type_tv);
        answerMytv = mView.findViewById(R.id.tk_live_answer_my);
        answerDetailButton = mView.findViewById(R.id.tk_live_answer_detail);
        answerBack = mView.findViewById(R.id.tk_live_answer_back);
        answerDetailTv = mView.findViewById(R.id.tk_live_answer_detail_tv);
        answerCorrectRate = mView.findViewById(R.id.tk_live_answer_correct_rate);
        answerMyTime = mView.findViewById(R.id.tk_live_answer_mytime);
        answerListRv = mView.findViewById(R.id.tk_live_answer_list);
        answerListRv.setLayoutManager(new LinearLayoutManager(mContext));
        if (endAnswerOptionAdapter == null) {
            endAnswerOptionAdapter = new EndAnswerOptionAdapter(mContext,
                    optionStatisticsBeans, R.layout.tklive_end_answer_option_item);
        }
        if (endAnswerDetailAdapter == null) {
            endAnswerDetailAdapter = new EndAnswerDetailAdapter(mContext,
                    optionStatisticsDetailBeans, R.layout.tklive_end_answer_detail_item);
        }
        // Keeps the result list on whichever tab was open, so a relayout does not jump back to the
        // counts.
        if (isDetailClick) {
            if (answerListRv.getAdapter() != endAnswerDetailAdapter)
                answerListRv.setAdapter(endAnswerDetailAdapter);
        } else {
            if (answerListRv.getAdapter() != endAnswerOptionAdapter)
                answerListRv.setAdapter(endAnswerOptionAdapter);
        }


        // Portrait uses four columns; landscape puts all options on one row, for example six
        // columns for six options.
        selectAnswer.setNumColumns(isVertical ? 4 : (answerList != null ? answerList.size() : 4));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerButton.getLayoutParams();
        // Portrait stacks the submit button under the grid at full width; landscape puts it to the
        // right of the grid with a 20dp gap.
        if (isVertical) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.BELOW, selectAnswer.getId());
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.topMargin = ScreenScale.getdptopx(40);
            layoutParams.leftMargin = 0;
            answerButton.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, selectAnswer.getId());
            layoutParams.leftMargin = ScreenScale.getdptopx(20);
            layoutParams.topMargin = 0;
            answerButton.setLayoutParams(layoutParams);
            if (answerView1.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams selectAnswerLayoutParams =
                        (RelativeLayout.LayoutParams) selectAnswer.getLayoutParams();
                int answerCount = answerList != null ? answerList.size() : 4;
                // Grid width is 56dp per option plus 15dp between options, capped at 375/812 of
                // the screen width; with four options that is 4*56 + 3*15 = 269dp.
                selectAnswerLayoutParams.width = Math.min(answerCount * ScreenScale.getdptopx(56) + (answerCount - 1) *
                        ScreenScale.getdptopx(15), ScreenScale.getScreenWidth() * 375 / 812);
                selectAnswer.setLayoutParams(selectAnswerLayoutParams);
                // Posted so answerButton has been measured; the window becomes the grid plus the
                // button plus 126dp.
                selectAnswer.post(() -> {

                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.width = selectAnswerLayoutParams.width + answerButton.getMeasuredWidth() + ScreenScale.getdptopx(126);
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    getWindow().setAttributes(attributes);

                    RelativeLayout.LayoutParams selectAnswerLayoutParams1 =
                            (RelativeLayout.LayoutParams) selectAnswer.getLayoutParams();
                    selectAnswerLayoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;

                });
            }


        }
        if (answerAdapter == null) {
            answerAdapter = new AnswerAdapter(mContext);
        }
        // The same answerList object is handed to the adapter each time, since setStartData
        // refills it in place.
        answerAdapter.setData(answerList);
        selectAnswer.setAdapter(answerAdapter);
        ivPutAway.setOnClickListener(this);
        onVertical();
        // If the overlay was showing, as after a submit, it is hidden and resized 500 ms later
        // from answerView1's new measured size, 40dp smaller each way; a 900px panel at density 3
        // gives 900 - 120 = 780px.
        if (vMengceng.getVisibility() == View.VISIBLE) {
            vMengceng.setVisibility(View.GONE);
            selectAnswer.postDelayed(() -> {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) vMengceng.getLayoutParams();
                layoutParams1.width = answerView1.getMeasuredWidth() - ScreenScale.getdptopx(40);
                layoutParams1.height = answerView1.getMeasuredHeight() - ScreenScale.getdptopx(40);
                vMengceng.setLayoutParams(layoutParams1);
                vMengceng.setVisibility(View.VISIBLE);
            },500);

        }
    }

    /**
     * Applies gravity, position, animation and drag listener for the orientation, then on a second
     * pass pins the window height to the measured content.
     */
    private void onVertical() {
        selectAnswer.post(() -> {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // While the detail tab is open the height is left alone, so the result panel keeps the
            // fixed height from setEndData or setVertical.
            if (!isDetailClick) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            attributes.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
            if (isVertical) {
                getWindow().setWindowAnimations(R.style.tkliveAnimBottom);
                attributes.x = 0;
                attributes.y = 0;
                getWindow().getDecorView().setOnTouchListener(null);
            } else {
                getWindow().setWindowAnimations(R.style.tklive);
                // Only the answering phase, when the submit button is visible, restores the
                // dragged offset and allows dragging.
                if (answerButton.getVisibility() == View.VISIBLE) {
                    attributes.x = viewX;
                    attributes.y = viewY;
                    getWindow().getDecorView().setOnTouchListener(floatingOnTouchListener);
                }
            }
            getWindow().setAttributes(attributes);

            // This nested post runs after the layout that the update above triggers, so mView has
            // been measured with the new settings.
            selectAnswer.post(() -> {
                try {
                    WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
                    if (!isDetailClick) {
                        attributes1.height = mView.getMeasuredHeight();
                    }

                    attributes1.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
                    getWindow().setAttributes(attributes1);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            });
        });
    }

    /**
     * The dismiss listener runs clear(), so the next show() rebuilds the views.
     */
    private void initListener() {
        answerButton.setOnClickListener(this);
        answerDetailButton.setOnClickListener(this);
        answerBack.setOnClickListener(this);
        setOnDismissListener(dialog -> clear());
    }

    /**
     * 设置开始作答数据
     *
     * @param jsdata
     * @param isSelect
     */
    public void setStartData(JSONObject jsdata, long evalId, boolean isSelect) {
        // Reads quesID, options and rightOptions with throwing getters, so a missing options or
        // rightOptions key stops the method before answerList changes.
        if (jsdata == null) return;
        try {
            quesID = jsdata.getString("quesID");
            JSONArray options = jsdata.getJSONArray("options");
            rightOptions = jsdata.getJSONArray("rightOptions");
            answerList.clear();
            // Adds one unselected entry per option, lettered by position: three options give A, B
            // and C.
            for (int i = 0; i < options.length(); i++) {
                answerList.add(new AnswerBean(answerNames[i], false));
            }
            // When initView already made the adapter, it was given answerList there, and the list
            // is refilled here rather than replaced.
            if (answerAdapter == null) {
                answerAdapter = new AnswerAdapter(mContext);
                answerAdapter.setData(answerList);
            }

            // Landscape repeats initView's one-row sizing because the number of options may have
            // changed.
            if(!isVertical) {
                if(selectAnswer != null){
                    selectAnswer.setNumColumns(answerList.size());
                    RelativeLayout.LayoutParams selectAnswerLayoutParams =
                            (RelativeLayout.LayoutParams) selectAnswer.getLayoutParams();
                    selectAnswerLayoutParams.width = Math.min(answerList.size() * ScreenScale.getdptopx(56) + (answerList.size() - 1) *
                            ScreenScale.getdptopx(15), ScreenScale.getScreenWidth() * 375 / 812);
                    selectAnswer.setLayoutParams(selectAnswerLayoutParams);
                    selectAnswer.post(() -> {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.width = selectAnswerLayoutParams.width + answerButton.getMeasuredWidth() + ScreenScale.getdptopx(126);
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        getWindow().setAttributes(attributes);

                    });

                }


            }

            // Exactly one right option switches the adapter to single choice; two or more allow
            // several picks.
            if (rightOptions != null) {
                answerAdapter.setSingleSelect(rightOptions.length() == 1);
            }
            answerAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置结束作答数据
     *
     * @param jsdata
     * @param iseval
     */
    public void setEndData(JSONObject jsdata, boolean iseval) {
        // Does nothing until initView has run; all work is posted to nsvLayout2 so the window is
        // resized after layout.
        if (jsdata == null || answerView1 == null) return;
        nsvLayout2.post(new Runnable() {
            @Override
            public void run() {

                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nsvLayout2.getLayoutParams();
                // In portrait the result panel fills the width and is 453/812 of the screen width
                // tall, for example 1080 * 453 / 812 = 602px. In landscape it is 375/812 of the
                // screen width wide and the screen height less 64dp tall.
                int size = isVertical ? WindowManager.LayoutParams.MATCH_PARENT :
                        ScreenScale.getScreenWidth() * 375 / 812;
                attributes.width = size;
                layoutParams.width = size;
                int heightSize = isVertical ? ScreenScale.getScreenWidth() * 453 /
                        812 :ScreenScale.getScreenHeight() - ScreenScale.getdptopx(64);
                attributes.height = heightSize;

                layoutParams.height = heightSize;

                attributes.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
                getWindow().setAttributes(attributes);
                nsvLayout2.setLayoutParams(layoutParams);

                // Counts and details come from the nested state object, while hasPub and ansTime
                // are read from the top level.
                JSONObject data = jsdata.optJSONObject("state");
                boolean hasPub = jsdata.optBoolean("hasPub");
                int ansTime = jsdata.optInt("ansTime");
                JSONArray result = data.optJSONArray("result");
                JSONArray rightAnswers = data.optJSONArray("rightOptions");
                String correctRate = data.optString("correctRate");
                JSONArray detailData = data.optJSONArray("detailData");
                rightAnswer = new StringBuffer();
                // Builds rightAnswer from rightOptions in payload order, each letter followed by a
                // comma.
                for (int i = 0; i < rightAnswers.length(); i++) {
                    rightAnswer.append(answerNames[rightAnswers.optInt(i)] + ",");
                }

                myIsCorrect = false;
                vMengceng.setClickable(false);
                optionStatisticsDetailBeans.clear();
                String myAnswer = "";
                // Each student's choices are joined the same way, in the order actions.keys()
                // yields them. A row is right only when that text equals rightAnswer exactly, so
                // choices "A,C," match right options [0, 2], but the same letters in another order
                // would not.
                for (int i = 0; i < detailData.length(); i++) {
                    StringBuffer selectAnswer = new StringBuffer();
                    JSONObject actions = detailData.optJSONObject(i).optJSONObject("actions");
                    Iterator<String> keys = actions.keys();
                    while (keys.hasNext()) {
                        String selectKey = keys.next();
                        selectAnswer.append(answerNames[Integer.parseInt(selectKey)] + ",");
                    }
                    boolean isRight = selectAnswer.toString().equals(rightAnswer.toString());
                    // The stored answer drops the trailing comma, so "A,C," becomes "A,C"; an
                    // empty selection stays "".
                    optionStatisticsDetailBeans.add(new OptionStatisticsDetailBean(
                            selectAnswer.toString().length() > 1 ? selectAnswer.subSequence(0, selectAnswer.length() - 1).toString() : "",
                            detailData.optJSONObject(i).optString("stuName"),
                            detailData.optJSONObject(i).optInt("time"), isRight));
                    // The row for which TKUserUtil.isMyself returns true supplies the user's own
                    // result; if no row does, myIsCorrect stays false and myAnswer stays empty.
                    if (TKUserUtil.isMyself(detailData.optJSONObject(i).optString("clientStudentId"))) {
                        myIsCorrect = isRight;
                        myAnswer = selectAnswer.toString().length() > 1 ?
                                selectAnswer.subSequence(0, selectAnswer.length() - 1).toString()
                                : "";
                    }

                }
                // Switches from the answering panel to the results panel, opening on the
                // option-count tab.
                answerView1.setVisibility(View.GONE);
                answerView2.setVisibility(View.VISIBLE);
                answerCorrectRate.setText(mContext.getString(R.string.tklive_answer_accuracy, correctRate));
                // ansTime is multiplied by 1000 before formatting, so a value of 75 is passed as
                // 75000.
                answerMyTime.setText(Tools.formatTime(ansTime * 1000));
                onDetailUiChange(false);
                answerMytv.setText(mContext.getString(R.string.tklive_answer_my) + myAnswer);
                // When hasPub is true, the right answer and verdict are shown at once; otherwise a
                // neutral status is shown, and publishResultOperation adds them later.
                if (hasPub) {
                    answerMytv.setText(answerMytv.getText() + "(" +
                            mContext.getString(R.string.tk_live_answer_option_4) +
                            rightAnswer.subSequence(0, rightAnswer.length() - 1) + ")");
                    answerTypeIv.setImageResource(myIsCorrect ? R.drawable.tklive_answer_yes : R.drawable.tklive_answer_error);
                    answerTypeIv.setImageResource(myIsCorrect ? R.drawable.tklive_answer_yes : R.drawable.tklive_answer_error);
                    answerTypetv.setText(mContext.getText(myIsCorrect ?
                            R.string.tk_live_answer_type2 : R.string.tk_live_answer_type3));
                    answerTypetv.setTextColor(mContext.getColor(myIsCorrect ? R.color.tk_live_answer_type1_color :
                            R.color.tk_live_answer_type2_color));
                } else {
                    answerTypetv.setText(mContext.getText(R.string.tk_live_answer_type1));
                }

                if (endAnswerOptionAdapter == null) {
                    endAnswerOptionAdapter = new EndAnswerOptionAdapter(mContext,
                            optionStatisticsBeans, R.layout.tklive_end_answer_option_item);
                }
                if (endAnswerDetailAdapter == null) {
                    endAnswerDetailAdapter = new EndAnswerDetailAdapter(mContext,
                            optionStatisticsDetailBeans, R.layout.tklive_end_answer_detail_item);
                }
                // Adds one count per result entry, lettered by its position, so result [3, 5]
                // becomes A with 3 and B with 5.
                optionStatisticsBeans.clear();
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {  //遍历统计的人数。
                        optionStatisticsBeans.add(new OptionStatisticsBean(TKAnswerDialog.answerNames[i], result.optInt(i)));
                    }
                }

                // Both adapters are refreshed, since their lists were refilled in place, before
                // onVertical reapplies the window position.
                endAnswerOptionAdapter.notifyDataSetChanged();
                endAnswerDetailAdapter.notifyDataSetChanged();
                onVertical();
            }
        });

    }



    /**
     * Flips between the option-count tab and the per-student detail tab: the verdict views and
     * detail button show on the first, and the back button, rate and time on the second.
     */
    private void onDetailUiChange(boolean isClick) {
        isDetailClick = isClick;
        answerListRv.setAdapter(isClick ? endAnswerDetailAdapter : endAnswerOptionAdapter);
        answerTypeIv.setVisibility(isClick ? View.INVISIBLE : View.VISIBLE);
        answerTypetv.setVisibility(isClick ? View.GONE : View.VISIBLE);
        answerMytv.setVisibility(isClick ? View.GONE : View.VISIBLE);
        answerDetailButton.setVisibility(isClick ? View.GONE : View.VISIBLE);
        answerBack.setVisibility(isClick ? View.VISIBLE : View.GONE);
        answerDetailTv.setVisibility(isClick ? View.VISIBLE : View.GONE);
        answerCorrectRate.setVisibility(isClick ? View.VISIBLE : View.GONE);
        answerMyTime.setVisibility(isClick ? View.VISIBLE : View.GONE);
    }

    /**
     * Reveals the right answer and verdict once setEndData has run; before that, rightAnswer is
     * null and the method returns.
     */
    public void publishResultOperation(boolean isPub) {
        if (rightAnswer == null) return;
        // Appends the right answer only when its label is not already in the text, so calling this
        // after a hasPub result, or twice, does not repeat it.
        if (!answerMytv.getText().toString().contains(mContext.getString(R.string.tk_live_answer_option_4))) {
            answerMytv.setText(String.valueOf(answerMytv.getText()) + "(" +
            mContext.getString(R.string.tk_live_answer_option_4) +
                    rightAnswer.subSequence(0, rightAnswer.length() - 1) + ")");
        }
        answerTypeIv.setImageResource(myIsCorrect ? R.drawable.tklive_answer_yes : R.drawable.tklive_answer_error);
        answerTypeIv.setImageResource(myIsCorrect ? R.drawable.tklive_answer_yes : R.drawable.tklive_answer_error);
        answerTypetv.setText(mContext.getText(myIsCorrect ? R.string.tk_live_answer_type2 : R.string.tk_live_answer_type3));
        answerTypetv.setTextColor(mContext.getColor(myIsCorrect ? R.color.tk_live_answer_type1_color :
                R.color.tk_live_answer_type2_color));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == answerBack.getId()) {
            onDetailUiChange(false);
        } else if(v.getId() == ivPutAway.getId()) {
            // hide() keeps the window and its views and does not dismiss, so clear() does not run
            // and the question state stays for a later onOpenDialog or show().
            this.hide();
            RenneLixModelManager.getInstance().onPutAwayDialog(1);
        } else if (v.getId() == answerButton.getId()) {
            // Submission goes through TKSignalingManager; when it returns false, nothing changes
            // and the button stays usable.
            if(isCommit) return;
            if(!TKSignalingManager.onCommitAnswer(answerAdapter, quesID, rightOptions, answerList)) return;
            isCommit = true;
            // The overlay is made clickable and sized 40dp smaller than the answering panel each
            // way, covering the options once submitted, and the button turns into a disabled
            // submitted state.
            vMengceng.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vMengceng.getLayoutParams();
            layoutParams.width = answerView1.getMeasuredWidth() - ScreenScale.getdptopx(40);
            layoutParams.height = answerView1.getMeasuredHeight() - ScreenScale.getdptopx(40);
            vMengceng.setLayoutParams(layoutParams);
            vMengceng.setVisibility(View.VISIBLE);
            answerButton.setBackgroundResource(R.drawable.tklive_answer_button_commit);
            answerButton.setTextColor(mContext.getColor(R.color.tklive_color_white_30));
            answerButton.setText(R.string.tklive_submitted);
            answerButton.setEnabled(false);
        } else if (v.getId() == answerDetailButton.getId()) {
            onDetailUiChange(true);
        }
    }

    @Override
    public void show() {
        if(mView == null) {
            initWindowView();
            initView();
            initListener();
            initData();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Drops views, adapters and question data so a dismissed dialog holds no stale answer. The
     * statistics lists are cleared, not replaced, and nsvLayout2, vMengceng, ivPutAway, viewX,
     * viewY and isDetailClick are left as they were.
     */
    public void clear() {
        answerView1 = null;
        answerView2 = null;
        selectAnswer = null;
        answerButton = null;
        answerTypeIv = null;
        answerTypetv = null;
        answerMytv = null;
        answerDetailButton = null;
        answerBack = null;
        answerDetailTv = null;
        answerCorrectRate = null;
        answerMyTime = null;
        answerListRv = null;
        mView = null;
        answerAdapter = null;
        rightOptions = null;
        myIsCorrect = false;
        rightAnswer = null;
        optionStatisticsBeans.clear();
        optionStatisticsDetailBeans.clear();
        answerList.clear();
        quesID = "";
        isCommit = false;
    }

    /**
     * Switches orientation at runtime. When the results panel is showing, or the views are
     * cleared, the window takes the fixed result size used by setEndData; otherwise it returns to
     * a content-based size, and then initView lays everything out again.
     */
    public void setVertical(boolean vertical) {
        isVertical = vertical;
        if (mView != null) {
            mView.setBackgroundResource(isVertical ? R.drawable.tklive_shape_white_top20 :
                    R.drawable.tklive_bg_white_shadow_20);
        }
        if (answerView2 == null || answerView2.getVisibility() == View.VISIBLE) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nsvLayout2.getLayoutParams();
            int size = isVertical ? WindowManager.LayoutParams.MATCH_PARENT :
                    ScreenScale.getScreenWidth() * 375 / 812;
            attributes.width = size;
            layoutParams.width = size;
            int heightSize = isVertical ? ScreenScale.getScreenWidth() * 453 /
                    812 :ScreenScale.getScreenHeight() - ScreenScale.getdptopx(64);
            attributes.height = heightSize;

            layoutParams.height = heightSize;

            attributes.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
            getWindow().setAttributes(attributes);
            nsvLayout2.setLayoutParams(layoutParams);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
            attributes.width = isVertical ? WindowManager.LayoutParams.MATCH_PARENT :
                    WindowManager.LayoutParams.WRAP_CONTENT;
            // Portrait answering height starts at full height here; onVertical, reached through
            // initView, then replaces it with the measured content height unless the detail tab is
            // open.
            attributes.height = isVertical ? WindowManager.LayoutParams.MATCH_PARENT :
                    WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }

        initView();
    }

    /**
     * 打开dialog
     */
    public void onOpenDialog() {
        super.show();
    }

    /**
     * 拖动悬浮窗口
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int downX;
        private int downY;
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    //记录按下的坐标 ，从而判断点击和移动
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    Log.i("robin", "onTouch:ACTION_DOWN ");
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowy = (int) event.getRawY();
                    // Each move adds the change since the last event, so moving from 100 to 130
                    // shifts the window 30px right; the running total in viewX persists for
                    // onVertical.
                    int movedX = nowX - x;
                    int movedy = nowy - y;
                    x = nowX;
                    y = nowy;
                    viewX += movedX;
                    viewY += movedy;

                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.gravity = Gravity.NO_GRAVITY;
                    attributes.x = viewX;
                    attributes.y = viewY;
                    getWindow().setAttributes(attributes); //更新位置
                    Log.i("robin", "onTouch:ACTION_MOVE" + viewX + "-" + viewY);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A release at exactly the press point is treated as a tap, which is only
                    // logged.
                    if (downX == upX && downY == upY) {
                        // 未移动，视为点击
                        Log.i("dana", "onTouch:onClick ");
                    }
                    Log.i("dana", "onTouch:ACTION_UP ");
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the views under the finger still get
            // their touches.
            return false;
        }
    }
}

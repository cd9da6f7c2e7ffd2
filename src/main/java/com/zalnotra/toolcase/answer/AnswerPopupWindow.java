/*
 * Runs a single shared answer-sheet popup that shows a quiz entry view to students, spectators and
 * auditors, and a type picker plus a statistics view to every other role. setActivity must come
 * first, because the Activity is read when the popup is built and shown. The popup is built lazily
 * from one inflated layout; start and end question JSON then switch which child view is visible
 * and fill it. Position is worked out after layout from the whiteboard container and cached, while
 * drag offsets from the move listener are kept so a hidden popup can return to the same place.
 * dismiss drops the window, content view and move listener, so the next show builds them again.
 */
package com.zalnotra.toolcase.answer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.Constant;
import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.interfaces.ShowingPopupWindowInterface;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.toolcase.toolsmenu.SmallToolsEnum;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the close and type tabs, the drag listener's move callback, and
 * the statistics view's listener; onTouch consumes every event it is given.
 */
public class AnswerPopupWindow implements View.OnClickListener, View.OnTouchListener, AnswerStatisticsView.StatisticsListener, MovePopupwindowTouchListener.onMoveListener {
    AnswerStatisticsView answerStatisticsView;
    PublishAnswerView publishAnswerView;

    private View mRootView;

    private TextView answer_title, answer_student_title;
    private LinearLayout llyt_type;
    private TextView tv_judgment, tv_selected;

    private Activity mActivity;
    private ImageView close;
    private ImageView ivMinimize;
    /**
     * The same list object is handed to both child views in initPopupWindow and again in
     * setStartData, so both read one shared set of answer options.
     */
    private List<AnswerBean> answerList = new ArrayList<>();
    private int answerCount = 0;
    private PopupWindow popupWindow;
    public View contentView;

    private MovePopupwindowTouchListener movePopupwindowTouchListener;

    /**
     * Set true by showPopupWindow and false only by dismiss; setVisibility(VISIBLE) re-shows the
     * popup only while this is true, so hiding with GONE keeps it true and lets the popup come
     * back.
     */
    private boolean isShow = false;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AnswerPopupWindow instance = null;
    /**
     * True means a true/false question ("JudgeQuestion"), false means a multiple-choice question;
     * it is also copied into the static flags of both child views.
     */
    private boolean isSelectedType = false;
    JSONArray rightOptions;
    private String quesID;

    /**
     * The arguments of the last movePopupWindow call, kept so setVisibility(VISIBLE) can replay
     * that move after the popup is shown again.
     */
    private double moveX;
    private double movieY;
    private boolean isHaiping;

    // 缓存的弹窗位置
    private int lastOffsetX = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE marks "no cached position yet"; calculatePopupPosition computes a value in
     * that case and applyPopupWindowPosition stores it. dismiss does not reset these, so a later
     * show reuses the old spot.
     */
    private int lastOffsetY = Integer.MIN_VALUE;

    /**
     * Throws if an instance already exists, so getInstance stays the only way to obtain one.
     */
    private AnswerPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing one.
     */
    public static AnswerPopupWindow getInstance() {
        if (instance == null) {
            synchronized (AnswerPopupWindow.class) {
                if (instance == null) {
                    instance = new AnswerPopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the static reference; it does not dismiss a showing popup, and the next
     * getInstance builds a new object with all fields at their defaults.
     */
    public void resetInstance() {
        instance = null;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * answerStatisticsView is assigned in initPopupWindow, so this must not be called before the
     * popup has been initialised.
     */
    public void setLastMyAnswer(StringBuffer answer) {
        answerStatisticsView.setLastAnswer(answer);
    }

    /**
     * Needs mActivity set beforehand. Inflates with a null parent, so the root layout params come
     * from the PopupWindow rather than any container.
     */
    public void initPopupWindow() {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.tk_layout_tools_answer_pad, null);
        publishAnswerView = contentView.findViewById(R.id.publish_answer_view);
        answerStatisticsView = contentView.findViewById(R.id.answer_statistics_view);
        answer_title = contentView.findViewById(R.id.answer_title);
        answer_student_title = contentView.findViewById(R.id.answer_student_title);
        llyt_type = contentView.findViewById(R.id.llyt_type);
        tv_selected = contentView.findViewById(R.id.tv_selected);
        tv_judgment = contentView.findViewById(R.id.tv_judgment);
        tv_selected.setOnClickListener(this);
        tv_judgment.setOnClickListener(this);

        publishAnswerView.setAnswerList(answerList);
        answerStatisticsView.setAnswerList(answerList);
        close = contentView.findViewById(R.id.tools_img_close);
        close.setOnClickListener(this);

        ivMinimize = contentView.findViewById(R.id.tk_iv_minimize);
        // Patrol and parent users never see the minimize button; for others it is shown, but a tap
        // during playback does nothing.
        if (!TKUserUtil.mySelf_isPatrolAndParent()) {
            ivMinimize.setVisibility(View.VISIBLE);
            ivMinimize.setOnClickListener(v -> {
                if (!TKUserUtil.mySelf_isPlayback()) {
                    doMinimizeEvent(true);
                }
            });
        }

        // Answering roles get a fixed title; every other role gets the choice/true-false tabs and
        // starts on a 4-option multiple-choice layout.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isParent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            answer_title.setVisibility(View.VISIBLE);
        } else {
            answer_title.setVisibility(View.GONE);
            llyt_type.setVisibility(View.VISIBLE);
            selectedType(false);
            if (publishAnswerView != null) {
                publishAnswerView.initData(false, 4, isSelectedType);
                publishAnswerView.refreshView();
            }
        }

        // Measuring with 0 (UNSPECIFIED) for both sides gives the content a measured size before
        // it is shown; the centering maths in setVisibility, showPopupWindow and
        // calculatePopupPosition read that size.
        contentView.measure(0, 0);

        // An existing window is reused; it is null again only after dismiss.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        }
        // Widens the popup as options are added. Up to 4 options it is 519/1024 of the screen
        // width; each extra option adds (width*300/1024)/4. On a 1024 px screen with 6 options:
        // 519 + 75*2 = 669 px.
        publishAnswerView.setPoPuPWindowUpdate(new PublishAnswerView.PoPuPWindowUpdate() {
            @Override
            public void update(int count) {
                // Skips resizing once the Activity is finishing or destroyed, so no update reaches
                // a window that is going away.
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        if (count <= 4) {
                            popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024 + ScreenScale.getScreenWidth(mActivity) * 300 / 1024 / 4 * (count - 4), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            }
        });
        popupWindow.setContentView(contentView);
        // A transparent color-0 background drawable, set so the window draws nothing behind the
        // layout's own background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        // setTouchModal exists only from Android Q (API 29); with false, touches outside the popup
        // are passed on to the windows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setTouchModal(false);
        }
        // Not focusable in playback, so the popup takes no focus or key input while a recording is
        // replayed.
        if (TKUserUtil.mySelf_isPlayback()) {
            popupWindow.setFocusable(false);
        } else {
            popupWindow.setFocusable(true);
        }
        contentView.setTag(1);

        // Created only once per window; dismiss nulls it so a rebuilt window gets a new listener
        // bound to the new PopupWindow.
        if (movePopupwindowTouchListener == null) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, mActivity);
            movePopupwindowTouchListener.setOnMoveListener(this);
            movePopupwindowTouchListener.setType(1);
        }
        contentView.setOnTouchListener(movePopupwindowTouchListener);
        // Any dismissal, including the GONE path of setVisibility, resets the answer entry in the
        // tools menu.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToolsPopupWindow.getInstance().setSmallToolReset(SmallToolsEnum.answer);
            }
        });
    }

    /**
     * Uses popupWindow directly, so it must follow initPopupWindow and precede dismiss.
     */
    public void setFocus(boolean isFocus) {
        if (isFocus) {
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setFocusable(false);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * GONE only dismisses the window and keeps all state. VISIBLE re-shows it through
     * showPopupWindow when a root view is known and isShow is true, then replays the last explicit
     * move and the last drag offset. update() runs in both cases.
     */
    public void setVisibility(int visibility) {
        if (popupWindow != null) {
            if (visibility == ViewGroup.GONE) {
                popupWindow.dismiss();
            } else if (visibility == ViewGroup.VISIBLE) {
                if (mRootView != null) {
                    if (isShow) {
                        showPopupWindow(mRootView);
                        if (moveX != 0 || movieY != 0) {
                            // Converts an absolute position into an offset from the centered spot:
                            // on a 1920 px screen with 1000 px content, moveX 600 becomes 600 -
                            // (1920-1000)/2 = 140.
                            movePopupWindow(mRootView, moveX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2, movieY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2, isHaiping);
                        }
                        // Zero in both offsets means no drag has been reported since this instance
                        // was made, so no offset is replayed.
                        if (offsetX != 0 || offsetY != 0) {
                            PopupWindowTools.movePopupWindow(popupWindow, offsetX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2, offsetY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2);
                        }
                    }
                }
            }
            popupWindow.update();
        }
    }

    /**
     * Returns at once until initPopupWindow has created both child views. A JSONException stops
     * the parse midway and leaves the fields set up to that point, but the detail request after
     * the catch still runs.
     */
    public void setStartData(JSONObject data, long time, boolean isOpenDetail) {
        if (data == null || answerStatisticsView == null || publishAnswerView == null) {
            return;
        }
        try {
            quesID = data.getString("quesID");
            //问题id
            answerStatisticsView.setQuestionId(quesID);
            publishAnswerView.setQuestionId(quesID);
            JSONArray options = data.getJSONArray("options");
            JSONObject state = data.optJSONObject("state");
            // The "state" object must carry "questionType"; "questionDesc" is optional and
            // defaults to an empty string.
            String questionType = state.getString("questionType");
            String questionDesc = "";
            if (state.has("questionDesc")) {
                questionDesc = state.getString("questionDesc");
            }

            rightOptions = data.getJSONArray("rightOptions");
            // Answering roles get the entry view with one cell per option; other roles get the
            // statistics view at base width.
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                isSelectedType = questionType.equals("JudgeQuestion");
                publishAnswerView.setquestionDescState(questionDesc);
                selectedType(isSelectedType);
                // With an empty options array the entry grid is not rebuilt and keeps its previous
                // cells.
                if (options.length() > 0) {
                    if (publishAnswerView != null) {
                        publishAnswerView.initData(true, options.length(), isSelectedType);
                    }
                }
                answerStatisticsView.setVisibility(View.GONE);
                answerStatisticsView.clear();
                publishAnswerView.setRightAnswerSize(rightOptions.length());
                publishAnswerView.setVisibility(View.VISIBLE);
                publishAnswerView.setAnswerList(answerList);
                publishAnswerView.studentStartAnswer(isOpenDetail);
            } else {
                if (popupWindow != null && popupWindow.isShowing() && popupWindow.isAttachedInDecor()) {
                    popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                answer_title.setVisibility(View.VISIBLE);
                llyt_type.setVisibility(View.GONE);
                // One chained assignment updates the instance flag and the static flag of both
                // child views, so all three agree on the question type.
                PublishAnswerView.isSelectedType = isSelectedType = questionType.equals("JudgeQuestion");
                AnswerStatisticsView.isSelectedType = isSelectedType;

                if (isSelectedType) {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                } else {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                }

                publishAnswerView.setVisibility(View.GONE);
                answerStatisticsView.setVisibility(View.VISIBLE);
                answerStatisticsView.setAnswerCount(options.length());
                answerStatisticsView.setRightOptions(rightOptions);
                answerStatisticsView.answerCount();
                answerStatisticsView.initAnswerNumber();
                answerStatisticsView.getNoAnswerList();
                answerStatisticsView.setUserNumber();

                // Inside this branch the user is neither a student nor a spectator, so the
                // statistics timer starts from the given time.
                if (!TKUserUtil.mySelf_isStudent() && !TKUserUtil.mySelf_isSpectator()) {
                    answerStatisticsView.startTime(time);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With isOpenDetail, the statistics view chooses between fetching per-option details and
        // fetching only the totals.
        if (isOpenDetail) {
            if (answerStatisticsView.isRequestDetail()) {
                answerStatisticsView.getDetailsData(data.optJSONArray("options"));
            } else {
                answerStatisticsView.getCount();
            }
        }
    }

    /**
     * Resets the popup to base width first, because the end screen shows statistics rather than
     * the widened entry grid.
     */
    public void setEndData(JSONObject data, boolean isOpenDetail) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (data != null) {
            try {
                JSONObject state = data.optJSONObject("state");
                JSONArray result = state.optJSONArray("result");
                //记录试题id
                quesID = data.getString("quesID");
                if (publishAnswerView != null && answerStatisticsView != null) {
                    answerStatisticsView.setQuestionId(quesID);
                    publishAnswerView.setQuestionId(quesID);
                    //填充布局
                    if (state.has("questionType")) {
                        // With isOpenDetail the entry grid is rebuilt with one cell per result
                        // entry, using the question type the instance held before this message.
                        if (isOpenDetail && result != null) {
                            publishAnswerView.initData(true, result.length(), isSelectedType);
                        }
                        String questionType = state.getString("questionType");
                        PublishAnswerView.isSelectedType = questionType.equals("JudgeQuestion");
                        AnswerStatisticsView.isSelectedType = questionType.equals("JudgeQuestion");

                        if (questionType.equals("JudgeQuestion")) {
                            answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                        } else {
                            answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                        }
                    } else {
                        // Without "questionType" in state, the type kept from the last start
                        // message or tab choice decides the title and static flags.
                        if (isOpenDetail && result != null) {
                            publishAnswerView.initData(true, result.length(), isSelectedType);
                        }
                        PublishAnswerView.isSelectedType = isSelectedType;
                        AnswerStatisticsView.isSelectedType = isSelectedType;
                        if (isSelectedType) {
                            answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                        } else {
                            answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                        }
                    }

                    //对答案页面操作
                    setEndAnswerUi(data, isOpenDetail);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Feeds the end data to the statistics view and then makes it the visible child, hiding the
     * entry view.
     */
    public void setEndAnswerUi(JSONObject data, boolean isOpenDetail) throws JSONException, ClassCastException {
        answerStatisticsView.answerEnd(data, isOpenDetail);
        publishAnswerView.setVisibility(View.GONE);
        answerStatisticsView.setVisibility(View.VISIBLE);
    }

    /**
     * A no-op until initPopupWindow has created the statistics view.
     */
    public void publishResultOperation(boolean open) {
        if (answerStatisticsView != null) {
            answerStatisticsView.publishResultOperation(open);
        }
    }


    /**
     * isShow is set before the early returns, so a call made while the popup is already showing or
     * minimized still marks it as wanted for a later setVisibility(VISIBLE).
     */
    public void showPopupWindow(View v) {
        isShow = true;
        if (contentView == null) {
            initPopupWindow();
        }

        if (popupWindow.isShowing() || MinimizeToolsPopupWindow.getInstance().isMinimize(ToolsMinimizeType.answer)) {
            TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE");
            return;
        }

        // Only teachers keep the close button; once hidden here it stays hidden for this content
        // view.
        if (!TKUserUtil.mySelf_isTeacher()) {
            close.setVisibility(View.GONE);
        }
        if (showingPopupWindowInterface != null) {
            showingPopupWindowInterface.popupWindowShowing(1);
        }

        // Answering roles anchor to the Activity's decor view; other roles anchor to the view
        // passed in.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            mRootView = mActivity.getWindow().getDecorView();
        } else {
            mRootView = v;
        }

        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            int maxWidth = 0;
            int maxHeight = 0;
            int activityWidth = mActivity.getWindow().getDecorView().getWidth();
            int activityHeight = mActivity.getWindow().getDecorView().getHeight();

            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // Drag bounds use the larger of the decor size and the real display size. In landscape
            // the height is then raised to the width: 2400x1080 gives bounds of 2400x2400.
            maxWidth = Math.max(activityWidth, screenWidth);
            maxHeight = Math.max(activityHeight, screenHeight);

            if (maxWidth > maxHeight) {
                maxHeight = Math.max(maxHeight, maxWidth);
            }
            movePopupwindowTouchListener.setViewWithScreenSize(maxWidth, maxHeight);
        } else {
            movePopupwindowTouchListener.setView(v.getRootView());
        }

        // Showing is skipped once the Activity is finishing or destroyed, or has no window.
        if (mRootView.getRootView() != null && mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed() && mActivity.getWindow() != null) {
            TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI " +
                    " showAtLocation" +
                    "   X:" + (offsetX == 0 ? 0 : (offsetX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2)) +
                    "    ---Y:" + (offsetY == 0 ? 0 : (offsetY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2))
            );

            // 计算并应用弹窗位置
            mRootView.post(() -> {
                // Posted so the root view has been laid out and its width is non-zero. Passing
                // false keeps a cached Y, so a reshow lands where the popup last was.
                if (popupWindow != null && mRootView != null) {
                    int[] position = calculatePopupPosition(mRootView, false);
                    applyPopupWindowPosition(position[0], position[1]);

                    // 屏幕适配处理
                    mRootView.postDelayed(() -> {
                        // About 300 ms after showing, the sizes are read again and handed to the
                        // drag listener, so its bounds follow any size change since the first
                        // read.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                                int newActivityWidth = mActivity.getWindow().getDecorView().getWidth();
                                int newActivityHeight = mActivity.getWindow().getDecorView().getHeight();

                                DisplayMetrics newMetrics = new DisplayMetrics();
                                mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(newMetrics);
                                int newScreenWidth = newMetrics.widthPixels;
                                int newScreenHeight = newMetrics.heightPixels;

                                int newMaxWidth = Math.max(newActivityWidth, newScreenWidth);
                                int newMaxHeight = Math.max(newActivityHeight, newScreenHeight);

                                if (newMaxWidth > newMaxHeight) {
                                    newMaxHeight = Math.max(newMaxHeight, newMaxWidth);
                                }
                                movePopupwindowTouchListener.setViewWithScreenSize(newMaxWidth, newMaxHeight);
                            }
                        }
                    }, 300);
                }
            });
        }

        // Depending on the room type and layout state, the popup is hidden right after being
        // shown. isShow stays true, so setVisibility(VISIBLE) can bring it back later.
        if (RoomInfo.getInstance().getRoomType() == 0) {
            if (LayoutPopupWindow.getInstance().layoutState == 3) {
                TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE1");
                instance.setVisibility(View.GONE);
            }
        } else {
            if (RoomInfo.getInstance().getRoomType() != 4 &&
                    RoomInfo.getInstance().getRoomType() != 7) {
                if (LayoutPopupWindow.getInstance().layoutState == 2
                        || LayoutPopupWindow.getInstance().layoutState == 3) {
                    TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE2");
                    instance.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 计算弹窗位置
     */
    private int[] calculatePopupPosition(View rootView, boolean isRepositioning) {
        // X: a cached value wins; otherwise the popup is centered in the root, e.g. root 1920 and
        // content 800 give (1920-800)/2 = 560. Y: a cached value is kept unless repositioning or
        // none exists, in which case it is the whiteboard top plus Constant.toolBarHeight, e.g.
        // 120 + 60 = 180. Returns {0, 0} when the window or views are missing.
        int x = lastOffsetX;
        int y = lastOffsetY;

        // X轴：没有缓存值时按根布局宽度计算
        if (x == Integer.MIN_VALUE) {
            if (popupWindow == null || popupWindow.getContentView() == null || rootView.getRootView() == null) {
                return new int[]{0, 0};
            }
            int rootWidth = rootView.getRootView().getWidth();
            int contentWidth = popupWindow.getContentView().getMeasuredWidth();
            x = (rootWidth - contentWidth) / 2;
        }

        // Y轴：重新定位或没有缓存值时，放在白板顶部加工具栏高度处
        if (isRepositioning || y == Integer.MIN_VALUE) {
            // For answering roles a missing whiteboard container falls back to the toolbar height
            // alone; other roles read the container directly, so it must exist.
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                if (ToolCaseMgr.getInstance() != null && ToolCaseMgr.getInstance().rel_wb_container != null) {
                    int whiteboardTop = ToolCaseMgr.getInstance().rel_wb_container.getTop();
                    y = whiteboardTop + Constant.toolBarHeight;
                } else {
                    y = Constant.toolBarHeight;
                }
            } else {
                int whiteboardTop = ToolCaseMgr.getInstance().rel_wb_container.getTop();
                y = whiteboardTop + Constant.toolBarHeight;
            }
        }

        return new int[]{x, y};
    }

    /**
     * 应用弹窗位置到实际的PopupWindow
     */
    private void applyPopupWindowPosition(int x, int y) {
        // Both values are measured from the top-left because of TOP|START gravity. A showing
        // window is moved with update, where -1 keeps its current width and height; otherwise it
        // is shown there. Either way the values are cached for the next calculation.
        if (popupWindow != null && mRootView != null && mRootView.getRootView() != null) {
            if (popupWindow.isShowing()) {
                popupWindow.update(x, y, -1, -1);
            } else {
                popupWindow.showAtLocation(mRootView.getRootView(), Gravity.TOP | Gravity.START, x, y);
            }
            // 更新缓存的位置值
            lastOffsetX = x;
            lastOffsetY = y;
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Clears the child views only when the window is showing. It then drops the window, content
     * view and move listener, so any later show re-inflates everything, and removes the answer
     * entry from the minimized tools.
     */
    public void dismiss() {
        isShow = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            clear();
            popupWindow.dismiss();
        }
        PublishAnswerView.isSelectedType = false;
        AnswerStatisticsView.isSelectedType = false;
        movePopupwindowTouchListener = null;
        contentView = null;
        popupWindow = null;

        MinimizeToolsPopupWindow.getInstance().removeMinimizeTool(ToolsMinimizeType.answer);
    }


    @Override
    public void onClick(View v) {
        // During playback every click, including close, is ignored.
        if (TKUserUtil.mySelf_isPlayback()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tools_img_close) {
            closeAnswerPopup();//关闭答题器
        } else if (id == R.id.tv_selected) {
            // The choice tab rebuilds a 4-option grid with at most 5 columns.
            selectedType(false);
            if (publishAnswerView != null) {
                publishAnswerView.initData(false, 4, isSelectedType);
                publishAnswerView.gridView.setNumColumns(Math.min(answerList.size(), 5));
                publishAnswerView.refreshView();
                publishAnswerView.setDefaultDesc();
            }
        } else if (id == R.id.tv_judgment) {
            // The true/false tab rebuilds a 2-option grid in 4 columns, with width 0 and weight 1
            // so the grid fills the row's free width.
            selectedType(true);
            if (publishAnswerView != null) {
                publishAnswerView.initData(false, 2, isSelectedType);
                publishAnswerView.gridView.setNumColumns(4);
                publishAnswerView.gridView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                publishAnswerView.refreshView();
                publishAnswerView.setDefaultDesc();
            }
        }
    }

    /**
     * Stores the question type and updates the header for the role: answering roles see a title
     * naming the type, others see the tabs. The active tab is drawn at 16sp in one color, the
     * other at 14sp in another.
     */
    private void selectedType(boolean isJudgment) {
        isSelectedType = isJudgment;
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            answer_title.setVisibility(View.VISIBLE);
            llyt_type.setVisibility(View.GONE);
            if (isSelectedType) {
                answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
            } else {
                answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
            }
        } else {
            answer_title.setVisibility(View.GONE);
            llyt_type.setVisibility(View.VISIBLE);
        }
        if (isSelectedType) {
            tv_judgment.setTextColor(mActivity.getResources().getColor(R.color.color_99232325));
            tv_judgment.setTextSize(16);
            tv_selected.setTextColor(mActivity.getResources().getColor(R.color.color_232325_p30));
            tv_selected.setTextSize(14);
        } else {
            tv_selected.setTextColor(mActivity.getResources().getColor(R.color.color_99232325));
            tv_selected.setTextSize(16);
            tv_judgment.setTextColor(mActivity.getResources().getColor(R.color.color_232325_p30));
            tv_judgment.setTextSize(14);
        }
    }

    /**
     * 关闭答题器
     */
    public void closeAnswerPopup() {
        // Always dismisses locally. Only after class has begun does a teacher also delete the
        // room's "Question_<serial>" and "PublishResult" messages, sent to the recipients
        // RoomPubMsgToIdUtil gives.
        dismiss();
        if (!RoomSession.isClassBegin) {
            return;
        }
        if (TKUserUtil.mySelf_isTeacher()) {
            JSONObject roomProperties = TKRoomManager.getInstance().getRoomProperties();
            String serial = roomProperties.optString("serial");
            TKRoomManager.getInstance().delMsg("Question", "Question_" + serial, RoomPubMsgToIdUtil.getInstance().getToExauditor(), new HashMap<>());
            TKRoomManager.getInstance().delMsg("PublishResult", "PublishResult", RoomPubMsgToIdUtil.getInstance().getToExauditor(), "");
        }
    }

    /**
     * Needs both child views. It returns the popup to its entry state: entry view visible,
     * statistics hidden.
     */
    public void clear() {
        publishAnswerView.clear();
        answerStatisticsView.clear();
        publishAnswerView.setVisibility(View.VISIBLE);
        answerStatisticsView.setVisibility(View.GONE);
    }

    @Override
    public void endAnswerCallBack() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * A no-op until the statistics view exists; a JSONException is only logged.
     */
    public void setQuestionCount(JSONObject questionCount) {
        if (questionCount != null && answerStatisticsView != null) {
            try {
                answerStatisticsView.setQuestionCount(questionCount, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the target and mode so setVisibility(VISIBLE) can replay them, and makes the given
     * view the root used for later reshows.
     */
    public void movePopupWindow(View mRootView, double x, double y, boolean isHalf) {
        this.mRootView = mRootView;
        this.moveX = x;
        this.movieY = y;
        this.isHaiping = isHalf;
        PopupWindowTools.movePopupWindow(popupWindow, mRootView, x, y, isHalf);
    }

    private ShowingPopupWindowInterface showingPopupWindowInterface;

    public void setShowingPopupWindowInterface(ShowingPopupWindowInterface showingPopupWindowInterface) {
        this.showingPopupWindowInterface = showingPopupWindowInterface;
    }

    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow seekPopupWindow) {
        answerStatisticsView.setPlayBackSeekPopupWindow(seekPopupWindow);
    }

    /**
     * Last drag offsets from the move listener; both stay 0 until a drag is reported.
     */
    private int offsetX;
    private int offsetY;

    @Override
    public void onMove(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setStuCommit(JSONObject studentAnswer) {
        answerStatisticsView.setStuCommit(studentAnswer);
    }

    /**
     * Builds the popup first if needed so the GONE/VISIBLE path has a window. Minimizing hides it
     * but keeps isShow true and adds an entry to the minimized tools; restoring goes through
     * setVisibility(VISIBLE).
     */
    public void doMinimizeEvent(boolean isMinimize) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        if (isMinimize) {
            setVisibility(ViewGroup.GONE);
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, ToolsMinimizeType.answer, null, true);
        } else {
            setVisibility(ViewGroup.VISIBLE);
        }
    }

    /**
     * Forwards room join/leave events so the statistics view can update its list of users who have
     * not answered.
     */
    public void onUserJoin(RoomUser roomUser, boolean isUserjoin) {
        if (answerStatisticsView != null) {
            answerStatisticsView.updateNoAnswerList(roomUser, isUserjoin);
        }
    }

    public void upDateBigRoom() {
        if (answerStatisticsView != null) {
            answerStatisticsView.upDateBigRoom();
        }
    }

    /**
     * Returns an empty map before initPopupWindow, so callers never get null.
     */
    public Map<String, Integer> getMyOption() {
        if (publishAnswerView != null) {
            return publishAnswerView.getActions();
        }
        return new HashMap<>();
    }

    /**
     * 重新定位弹窗位置
     */
    public void repositionPopupWindow() {
        // Only acts while the popup is showing. Answering roles refresh the drag bounds with the
        // same sizing as showPopupWindow, then a posted call recomputes the position with
        // repositioning on: X stays cached and Y goes back to the whiteboard top plus the toolbar
        // height.
        if (popupWindow != null && popupWindow.isShowing() && mRootView != null) {
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                int maxWidth = 0;
                int maxHeight = 0;
                int activityWidth = mActivity.getWindow().getDecorView().getWidth();
                int activityHeight = mActivity.getWindow().getDecorView().getHeight();

                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;

                maxWidth = Math.max(activityWidth, screenWidth);
                maxHeight = Math.max(activityHeight, screenHeight);

                if (maxWidth > maxHeight) {
                    maxHeight = Math.max(maxHeight, maxWidth);
                }
                movePopupwindowTouchListener.setViewWithScreenSize(maxWidth, maxHeight);
            }

            mRootView.post(() -> {
                if (popupWindow != null && mRootView != null) {
                    int[] position = calculatePopupPosition(mRootView, true);
                    applyPopupWindowPosition(position[0], position[1]);
                }
            });
        }
    }
}

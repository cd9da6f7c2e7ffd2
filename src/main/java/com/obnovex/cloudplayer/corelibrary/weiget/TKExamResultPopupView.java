/*
 * Shows the verdict on a submitted quiz answer and, once confirmed, tells the listener which way
 * it went. The constructors store the question, listener, mode, player view and verdict.
 * initWindowView then picks and sizes a layout, swaps in the wrong-answer picture and texts when
 * isRight is false, and wires the single button. The button dismisses the popup before calling
 * answerRigth or answerWrong.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

/**
 * 答题结果弹框
 */
public class TKExamResultPopupView extends PopupWindow {
    private final Context mContext;
    private View mView;
    private ImageView examResultPic;
    private TextView answerText;
    private TextView commit;
    private TKVd parentView;
    /**
     * Constructors without the flag keep true, so they use the large layout sized to the screen.
     */
    private boolean isFullView = true;
    private ExamResultsClickListener listener;
    private VideoQuestionEntity.VideoQuestion videoExam;
    public LinearLayout backGround;
    /**
     * Constructors without the flag keep true. They leave the layout's own picture and texts in
     * place and report answerRigth.
     */
    private boolean isRight = true;

    public TKExamResultPopupView(Context context) {
        super(context);
        mContext = context;
        initWindowView();
    }

    public TKExamResultPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamResultsClickListener listener, boolean isFullView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        initWindowView();
    }

    public TKExamResultPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamResultsClickListener listener, boolean isFullView, TKVd parentView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        this.parentView = parentView;
        initWindowView();
    }

    public TKExamResultPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamResultsClickListener listener, boolean isFullView, TKVd parentView, boolean isRight) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        this.parentView = parentView;
        this.isRight = isRight;
        initWindowView();
    }

    /**
     * Same placement as the question popup. On a pad in embedded mode it is centered inside
     * parentView, which the window matches in size, so it sits at parentView's screen location.
     */
    public void show(View parent) {
        if(!isFullView && ScreenTools.getInstance().isPad(mContext)) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] + (parentView.getWidth() - getWidth()) / 2, location[1] + (parentView.getHeight() - getHeight()) / 2);
        } else {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void initWindowView() {
        // Pads always use the large result layout, and phones use it only in full view. An
        // embedded pad matches parentView, which must be set and laid out, and a pad in full view
        // takes the screen size. A phone in full view swaps the screen axes, so a 1080x1920 screen
        // gives a 1920x1080 window.
        if(isFullView || ScreenTools.getInstance().isPad(mContext)){
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_video_exam_result_big, null);
            if(!isFullView && ScreenTools.getInstance().isPad(mContext)) {
                setWidth(parentView.getWidth());
                setHeight(parentView.getHeight());
            } else if(isFullView && ScreenTools.getInstance().isPad(mContext)) {
                setWidth(ScreenTools.getScreenWidth());
                setHeight(ScreenTools.getScreenHeight());
            } else {
                setWidth(ScreenTools.getScreenHeight());
                setHeight(ScreenTools.getScreenWidth());
            }
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_video_exam_result, null);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }

        examResultPic = (ImageView) mView.findViewById(R.id.result_pic);
        commit = (TextView) mView.findViewById(R.id.answer_commit);
        answerText = (TextView) mView.findViewById(R.id.answer_result_text);
        // A wrong verdict replaces the picture, the result text and the button label, while a
        // right one keeps what the layout provides.
        if(!isRight){
            examResultPic.setImageResource(R.drawable.answerno);
            answerText.setText(mContext.getResources().getString(R.string.cp_answer_wrong));
            commit.setText(mContext.getResources().getString(R.string.cp_once_play));
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs with this popup already closed, isRight picks the callback,
                // and with a null listener the button only closes the popup.
                dismiss();
                if(listener != null){
                    if(isRight)
                        listener.answerRigth(videoExam);
                    else
                        listener.answerWrong(videoExam);
                }
            }
        });
        // Uses the same window settings as the question popup: transparent background, no
        // dismissal on outside touches, and clipping off.
        setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    public interface ExamResultsClickListener {
        void answerRigth(VideoQuestionEntity.VideoQuestion v);
        void answerWrong(VideoQuestionEntity.VideoQuestion v);
    }

}

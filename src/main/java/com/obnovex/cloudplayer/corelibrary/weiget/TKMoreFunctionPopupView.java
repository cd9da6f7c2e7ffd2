/*
 * Full-screen popup that inflates the more-function layout and looks up its title, commit, skip,
 * thumbnail and list views. Every constructor, setContent and setIsFullView rebuild the whole
 * content through initWindowView. Of the question's fields, only isJumpOver changes anything, by
 * setting the skip button's visibility. show centers the popup on the given view.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoExamListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;

/**
 * 视频题目弹框
 */
public class TKMoreFunctionPopupView extends PopupWindow {

    private final Context mContext;
    private View mView;
    private TextView title;
    private TextView skip;
    private TextView commit;
    private ImageView examPic;
    private RecyclerView answerList;
    private VideoExamListAdapter adapter;
    private ExamClickListener listener;
    private RelativeLayout anwser_thum_ll;
    private TKVd parentView;
    private VideoQuestionEntity.VideoQuestion videoExam;
    private final boolean isSelected = false;

    public TKMoreFunctionPopupView(Context context) {
        super(context);
        mContext = context;
        initWindowView();
    }

    public TKMoreFunctionPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamClickListener listener, boolean isFullView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        initWindowView();
    }

    public TKMoreFunctionPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamClickListener listener, boolean isFullView, TKVd parentView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.parentView = parentView;
        initWindowView();
    }

    public TKMoreFunctionPopupView(Context context,  boolean isFullView, TKVd parentView) {
        super(context);
        mContext = context;
        this.parentView = parentView;
        initWindowView();
    }

    /**
     * Rebuilds with the new question, so the views looked up earlier are replaced by those of the
     * new inflation.
     */
    public void setContent(VideoQuestionEntity.VideoQuestion videoExam) {
        this.videoExam = videoExam;
        initWindowView();
    }

    /**
     * Only stores the listener, without a rebuild.
     */
    public void setListener(ExamClickListener listener) {
        this.listener = listener;
    }

    public void setIsFullView(boolean isFullView) {
        initWindowView();
    }

    /**
     * Always centered on the given parent with no offset, whatever mode or parentView was passed.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void initWindowView() {

        // Each call inflates a fresh view, so the fields point at the newest inflation, and
        // setContentView drops the old one.
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_more_function, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        title = (TextView) mView.findViewById(R.id.title);
        commit = (TextView) mView.findViewById(R.id.answer_commit);
        skip = (TextView) mView.findViewById(R.id.answer_skip);
        examPic = (ImageView) mView.findViewById(R.id.anwser_thum);
        answerList = (RecyclerView) mView.findViewById(R.id.anwser_list);
        answerList.setLayoutManager(new LinearLayoutManager(mContext));
        boolean isMultiSelect = false;
        if(videoExam!=null && videoExam.getType()!=null && videoExam.getType().equals("1")) {
            isMultiSelect = true;
        }

        // Skip appears only when a question is set and its isJumpOver equals "1".
        if(videoExam!=null && videoExam.getIsJumpOver()!=null && videoExam.getIsJumpOver().equals("1")) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
        }
        // Unlike the question popup, this one sets no background, touch or clipping options, so
        // the PopupWindow defaults from the constructor stay in effect.
        setContentView(mView);
    }

    /**
     * Has the same three callbacks as the question popup's listener but is a separate type, so a
     * listener for one does not fit the other.
     */
    public interface ExamClickListener {
        void answerRigth(VideoQuestionEntity.VideoQuestion v);
        void answerWrong(VideoQuestionEntity.VideoQuestion v);
        void clickSkip(VideoQuestionEntity.VideoQuestion v);
    }
}

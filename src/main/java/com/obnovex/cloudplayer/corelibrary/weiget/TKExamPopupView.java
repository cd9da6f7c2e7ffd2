/*
 * Shows an in-video quiz question as a popup and grades the viewer's answer. The constructors,
 * setContent and setIsFullView all go through initWindowView, which inflates one of three layouts,
 * sizes the window, binds the question and wires the buttons, rebuilding everything on each call.
 * The answer adapter reports each selection change back, so commit only acts once an option is
 * picked. Commit grades the choices, hands the verdict to a TKExamResultPopupView and dismisses
 * itself. The result popup's callbacks then reach the ExamClickListener, while skip calls it
 * directly.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.activity.PicShowActivity;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoExamListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

import java.util.List;

/**
 * 题目弹框
 */
public class TKExamPopupView extends PopupWindow {

    private final Context mContext;
    private View mView;
    /**
     * Holds the result popup made on the most recent commit. It is replaced on each commit and
     * stays reachable after this popup dismisses.
     */
    public TKExamResultPopupView pop;
    private TextView title;
    private TextView skip;
    private TextView commit;
    private ImageView examPic;
    private TextView showBigPic;
    private RecyclerView answerList;
    private VideoExamListAdapter adapter;
    /**
     * True picks the large layouts sized to the screen, and false embeds the popup over
     * parentView. Constructors that do not take the flag keep true.
     */
    private boolean isFullView = true;
    private ExamClickListener listener;
    private RelativeLayout anwser_thum_ll;
    /**
     * Player view that the embedded popup is sized and placed against. It is read whenever
     * isFullView is false on a pad, so by then it must be set and laid out.
     */
    private TKVd parentView;
    private VideoQuestionEntity.VideoQuestion videoExam;
    private LinearLayout answer_content_ll;
    /**
     * Set by the adapter callback when at least one option is selected, and commit does nothing
     * while it is false. Skip and the result callbacks clear it, but initWindowView does not.
     */
    private boolean isSelected = false;

    public TKExamPopupView(Context context) {
        super(context);
        mContext = context;
        initWindowView();
    }

    public TKExamPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamClickListener listener, boolean isFullView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        initWindowView();
    }

    public TKExamPopupView(Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamClickListener listener, boolean isFullView, TKVd parentView) {
        super(context);
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        this.parentView = parentView;
        initWindowView();
    }

    public TKExamPopupView(Context context,  boolean isFullView, TKVd parentView) {
        super(context);
        mContext = context;
        this.isFullView = isFullView;
        this.parentView = parentView;
        initWindowView();
    }

    /**
     * Rebuilds the whole popup for a new question, so a new adapter replaces the old one along
     * with its selections.
     */
    public void setContent(VideoQuestionEntity.VideoQuestion videoExam) {
        this.videoExam = videoExam;
        initWindowView();
    }

    public void setListener(ExamClickListener listener) {
        this.listener = listener;
    }

    /**
     * Switches mode and rebuilds, which re-reads the screen or parentView sizes captured when the
     * view is built.
     */
    public void setIsFullView(boolean isFullView) {
        this.isFullView = isFullView;
        initWindowView();
    }

    /**
     * Embedded mode on a pad places the window by hand at x = left + (parentWidth - windowWidth) /
     * 2, and likewise for y. A parentView at (100, 200) sized 800x450 with a window built at
     * 800x450 opens at (100, 200). Every other case centers on the given parent.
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
        // A phone in full view gets the phone large layout, a pad in either mode gets the pad
        // large layout, and a phone in embedded mode falls to the small layout in the else branch.
        if(isFullView || ScreenTools.getInstance().isPad(mContext)){
            if(isFullView && !ScreenTools.getInstance().isPad(mContext)){
                mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_exam_phone_big, null);
            } else {
                mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_exam_big, null);
            }
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            showBigPic = (TextView) mView.findViewById(R.id.show_big_pic);
            anwser_thum_ll = (RelativeLayout)mView.findViewById(R.id.anwser_thum_ll);
            answer_content_ll = (LinearLayout)mView.findViewById(R.id.answer_content_ll);
            // answer_content_ll, the big-picture button and anwser_thum_ll are looked up only for
            // the large layouts.
            ViewGroup.LayoutParams layoutParams = answer_content_ll.getLayoutParams();
            // Phone full view takes its width from the screen height and its height from the
            // screen width. With 1080 wide and 1920 high, the window is 1920x1080 and the content
            // box is 1248x907 (0.65 and 0.84, truncated).
            if(isFullView && !ScreenTools.getInstance().isPad(mContext)){
                setWidth(ScreenTools.getScreenHeight());
                setHeight(ScreenTools.getScreenWidth());
                layoutParams.width = (int) (ScreenTools.getScreenHeight() * 0.65);
                layoutParams.height = (int) (ScreenTools.getScreenWidth() * 0.84);
            } else if(isFullView && ScreenTools.getInstance().isPad(mContext)) {
                setWidth(ScreenTools.getScreenWidth());
                setHeight(ScreenTools.getScreenHeight());
                layoutParams.width = (int) (ScreenTools.getScreenWidth() * 0.56);
                layoutParams.height = (int) (ScreenTools.getScreenHeight() * 0.64);
            } else {
                setWidth(parentView.getWidth());
                setHeight(parentView.getHeight());
                layoutParams.width = (int) (parentView.getWidth() * 0.81);
                layoutParams.height = (int) (parentView.getHeight() * 0.92);
            }
            answer_content_ll.setLayoutParams(layoutParams);
            // Opens PicShowActivity with the picture URL under the "url" extra, the same as
            // tapping the thumbnail.
            showBigPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,PicShowActivity.class);
                    if(videoExam.getPicUrl()!=null){
                        intent.putExtra("url", videoExam.getPicUrl());
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_exam, null);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        title = (TextView) mView.findViewById(R.id.title);
        commit = (TextView) mView.findViewById(R.id.answer_commit);
        skip = (TextView) mView.findViewById(R.id.answer_skip);
        examPic = (ImageView) mView.findViewById(R.id.anwser_thum);
        answerList = (RecyclerView) mView.findViewById(R.id.anwser_list);
        answerList.setLayoutManager(new LinearLayoutManager(mContext));
        boolean isMultiSelect = false;
        // Question type "1" turns on multi-select, and the adapter receives the negation of this
        // flag.
        if(videoExam!=null && videoExam.getType()!=null && videoExam.getType().equals("1")) {
            isMultiSelect = true;
        }

        // The skip button shows only when isJumpOver is exactly "1", and a null question or flag
        // hides it.
        if(videoExam!=null && videoExam.getIsJumpOver()!=null && videoExam.getIsJumpOver().equals("1")) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
        }

        if(videoExam!=null){
            // After each selection change the adapter passes back its list. The lambda rescans it
            // for any selected entry and switches the commit background between the selected and
            // unselected shapes.
            adapter = new VideoExamListAdapter(mContext, videoExam.getAnswerList(), !isMultiSelect, isFullView, list -> {
                isSelected = false;
                if(list!=null&& list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).isSelect()) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if(isSelected) {
                    commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_retry_bg));
                } else {
                    commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_unselect_bg));
                }
            });
            answerList.setAdapter(adapter);
            // A non-empty type name gives the formatted cp_exam_choice string followed by the
            // question text. With no title, the layout's own text is left.
            if(videoExam.getTypeName() != null && !videoExam.getTypeName().equals("") && videoExam.getTitle()!=null) {
                String defaultFormat = mContext.getResources().getString(R.string.cp_exam_choice);
                title.setText(String.format(defaultFormat, videoExam.getTypeName()) + videoExam.getTitle());
            } else if(videoExam.getTitle()!=null){
                title.setText(videoExam.getTitle());
            }
            // On failure on a pad, the big-picture button is hidden and the thumbnail
            // center-cropped. Both callbacks return false, so Glide still applies its own
            // handling.
            if(videoExam.getPicUrl() != null && !videoExam.getPicUrl().equals("")) {
                Glide.with(mContext)
                        .load(videoExam.getPicUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if(ScreenTools.getInstance().isPad(mContext)){
                            if(showBigPic!=null){
                                showBigPic.setVisibility(View.GONE);
                                examPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                        .into(examPic);
            } else {
                    examPic.setVisibility(View.GONE);
                if(anwser_thum_ll!=null){
                    anwser_thum_ll.setVisibility(View.GONE);
                }
            }
        } else {
            examPic.setVisibility(View.GONE);
            if(anwser_thum_ll!=null) {
                anwser_thum_ll.setVisibility(View.GONE);
            }
        }
        commit.setOnClickListener( view-> {


                if(!isSelected){
                    return;
                }
                // an empty answer list counts as answered right
                boolean isAnswerRight = true;
                List<VideoQuestionEntity.VideoAnswerInfo> listInfo = adapter.getListInfo();
                if(listInfo!=null && listInfo.size() > 0){
                    boolean isAnswerWrong = false;
                    for(int i=0;i<listInfo.size();i++){
                        // An option counts as right when isTrue is "1" and it is selected, or "2"
                        // and it is not. Anything else marks the answer wrong and ends the scan,
                        // so options [1 selected, 2 unselected, 2 selected] fail at the third.
                        if((listInfo.get(i).getIsTrue().equals("1") && listInfo.get(i).isSelect()) || (listInfo.get(i).getIsTrue().equals("2") && !listInfo.get(i).isSelect())){
                        }else {
                            isAnswerWrong = true;
                            break;
                        }
                    }
                    if(isAnswerWrong){
                        isAnswerRight = false;
                    }
                }


                // The result popup reports back through this wrapper, which forwards to the outer
                // listener if there is one and clears isSelected so the next question starts
                // unanswered.
                pop = new TKExamResultPopupView(mContext, videoExam, new TKExamResultPopupView.ExamResultsClickListener() {
                    @Override
                    public void answerRigth(VideoQuestionEntity.VideoQuestion v) {
                        if (listener != null)
                            listener.answerRigth(v);
                        isSelected = false;
                    }

                    @Override
                    public void answerWrong(VideoQuestionEntity.VideoQuestion v) {
                        if (listener != null)
                            listener.answerWrong(v);
                        isSelected = false;
                    }
                }, isFullView, parentView, isAnswerRight);
                // Selections are reset through the adapter before the result popup opens over
                // parentView and this popup dismisses.
                if (adapter != null)
                    adapter.reSetSelect(adapter.getListInfo());
                pop.show(parentView);
                dismiss();
        });
        // Skip reports the question to the listener, clears the selection flag and closes without
        // a result popup.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.clickSkip(videoExam);
                isSelected = false;
                dismiss();
            }
        });
        examPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,PicShowActivity.class);
                if(videoExam.getPicUrl()!=null){
                    intent.putExtra("url", videoExam.getPicUrl());
                }
                mContext.startActivity(intent);
            }
        });
        // Every layout gets a transparent background, no dismissal on outside touches, and
        // clipping turned off so the window may extend past the screen edges.
        setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    /**
     * answerRigth and answerWrong arrive only after the viewer confirms the result popup, while
     * clickSkip comes straight from the skip button.
     */
    public interface ExamClickListener {
        void answerRigth(VideoQuestionEntity.VideoQuestion v);
        void answerWrong(VideoQuestionEntity.VideoQuestion v);
        void clickSkip(VideoQuestionEntity.VideoQuestion v);
    }

}

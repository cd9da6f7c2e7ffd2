/*
 * Shows one quiz question over the video as a dialog, with a title, an optional picture and a list
 * of answers. onCreateView picks a compact or large layout from isFullView and whether the device
 * is a tablet. It sizes the window and, in the large layout, the answer panel, then fills the
 * views from the VideoQuestion given to the constructor. The answer adapter reports every
 * selection change back, and the commit button's background switches on whether any answer is
 * selected. Touches outside the dialog do not close it.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoExamListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

import java.util.List;

public class VideoExamDialogFragment extends DialogFragment {

    /**
     * The context, question, listener, view flag and parent view all come through the constructor
     * rather than an arguments bundle.
     */
    private final Context mContext;
    private final VideoQuestionEntity.VideoQuestion videoExam;
    /**
     * True while at least one answer is selected; recomputed from scratch on each adapter change
     * callback.
     */
    boolean isSelected = false;
    private View mView;
    private TextView title;
    private TextView commit;
    private TextView skip;
    private TextView showBigPic;
    private VideoExamListAdapter adapter;
    private RecyclerView answerList;
    private ExamClickListener listener;
    private ImageView examPic;
    private LinearLayout answer_content_ll;
    private LinearLayout anwser_thum_ll;
    public LinearLayout backGround;
    private boolean isFullView;
    /**
     * In the large layout outside full view, its measured size sets both the window and the answer
     * panel, so it must be laid out before onCreateView runs; an unmeasured view reports a size of
     * 0.
     */
    private final View parentView;

    public VideoExamDialogFragment(@NonNull Context context, VideoQuestionEntity.VideoQuestion videoExam, ExamClickListener listener, boolean isFullView, View view) {
        mContext = context;
        this.videoExam = videoExam;
        this.listener = listener;
        this.isFullView = isFullView;
        this.parentView = view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Builds a full-height window anchored to the right, with no padding and a transparent
     * background; its width is the screen width on a tablet and the screen height otherwise.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();

        //去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置dialog位置与大小
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams params = window.getAttributes();
        //添加动画
        window.getAttributes().windowAnimations = R.style.pop_animation;
        if (getContext() != null && ScreenTools.getInstance().isPad(getContext())) {
            params.width = ScreenTools.getScreenWidth();
        }else {
            params.width = ScreenTools.getScreenHeight();
        }
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;

        //设置蒙版透明度
        params.dimAmount = 0.0f;
        //设置蒙板
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //设置参数
        window.setAttributes((android.view.WindowManager.LayoutParams) params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Window setup happens here, before the content is attached: no decor padding, the
        // full-screen flag, a transparent background, and a hidden keyboard that pans the window.
        WindowManager.LayoutParams params;
        //设置dialog位置与大小
        Window window = getDialog().getWindow();
        //去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        params = window.getAttributes();

        // Must come before the content is set, which DialogFragment does after this method
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The compact layout is used only on a phone outside full view, and it fills the window
        // centred.
        if (!isFullView && !ScreenTools.getInstance().isPad(mContext)) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_exam, null);

            //设置windows属性
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;

            //设置蒙版透明度
            params.dimAmount = 0.0f;
            //设置蒙板
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置参数
            window.setAttributes((android.view.WindowManager.LayoutParams) params);
        } else {
            // The large layout covers tablets in either mode and phones in full view; only this
            // layout has the big-picture button and thumbnail container.
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_exam_big, null);

            showBigPic = mView.findViewById(R.id.show_big_pic);
            anwser_thum_ll = mView.findViewById(R.id.anwser_thum_ll);
            answer_content_ll = mView.findViewById(R.id.answer_content_ll);
            ViewGroup.LayoutParams answerContentLp = answer_content_ll.getLayoutParams();

            // On a phone in full view the panel is 81% of the screen height wide and 92% of the
            // screen width tall, and the int cast truncates, e.g. a height of 1080 gives a width
            // of 874 and a width of 2340 gives a height of 2152.
            if (isFullView && !ScreenTools.getInstance().isPad(mContext)) {
                //设置windows属性
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;

                //设置蒙版透明度
                params.dimAmount = 0.0f;
                //设置蒙板
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                //设置参数
                window.setAttributes((android.view.WindowManager.LayoutParams) params);


                answerContentLp.width = (int) (ScreenTools.getScreenHeight() * 0.81);
                answerContentLp.height = (int) (ScreenTools.getScreenWidth() * 0.92);

            } else {
                // On a tablet the window copies the parent view's current size, and the panel is
                // 81% by 92% of it, e.g. 1600 x 900 gives a 1296 x 828 panel.
                params.height = parentView.getHeight();
                params.width = parentView.getWidth();
                params.gravity = Gravity.CENTER;

                //设置蒙版透明度
                params.dimAmount = 0.0f;
                //设置蒙板
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                //设置参数
                window.setAttributes((android.view.WindowManager.LayoutParams) params);
                answerContentLp.width = (int) (parentView.getWidth() * 0.81);
                answerContentLp.height = (int) (parentView.getHeight() * 0.92);

            }
            // The panel's new size applies only once the params are set back on the view.
            answer_content_ll.setLayoutParams(answerContentLp);

            showBigPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        title = mView.findViewById(R.id.title);
        commit = mView.findViewById(R.id.answer_commit);
        skip = mView.findViewById(R.id.answer_skip);
        examPic = mView.findViewById(R.id.anwser_thum);
        answerList = mView.findViewById(R.id.anwser_list);
        answerList.setLayoutManager(new LinearLayoutManager(mContext));
        // The flag is true only for the type string "1"; a null or any other type gives false, and
        // it is handed to the adapter.
        boolean type = true;
        if(videoExam.getType() != null && videoExam.getType().equals("1")){
            type = true;
        }else{
            type = false;
        }

        // The adapter receives the answers, the type flag and the view mode, and its callback
        // passes back the whole answer list after each change.
        adapter = new VideoExamListAdapter(mContext, videoExam.getAnswerList(), type, isFullView, new VideoExamListAdapter.AnswerSelectChanger() {
            @Override
            public void changerSelect(List<VideoQuestionEntity.VideoAnswerInfo> list) {
                // Resetting first lets the button revert when every answer is cleared; the loop
                // stops at the first selected answer, and a null or empty list leaves the flag
                // false.
                isSelected = false;
                if(list != null && list.size() > 0){
                    for(int i = 0;i < list.size();i++){
                        if(list.get(i).isSelect()){
                            isSelected = true;
                            break;
                        }
                    }
                }
                // The retry background marks a selection; the unselected background marks none.
                if(isSelected) {
                    commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_retry_bg));
                }else{
                    commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_unselect_bg));
                }
            }
        });
        answerList.setAdapter(adapter);
        // With no picture URL the image is hidden, and in the large layout so is its container;
        // anwser_thum_ll is found only in the large layout, hence its null check.
        if(videoExam != null) {
            title.setText(videoExam.getTitle());
            if(videoExam.getPicUrl() != null) {
                Glide.with(mContext).load(videoExam.getPicUrl()).into(examPic);
            }else {
                examPic.setVisibility(View.GONE);
                if (anwser_thum_ll != null) {
                    anwser_thum_ll.setVisibility(View.GONE);
                }

            }
        }else {
            examPic.setVisibility(View.GONE);
        }

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Taps outside the dialog are ignored, so it closes only through code.
        getDialog().setCanceledOnTouchOutside(false);

        return mView;
    }

    /**
     * Three callbacks, each given a VideoInfoEntity.VideoExam item.
     */
    public interface ExamClickListener{
        void answerRigth(VideoInfoEntity.VideoExam videoInsert);
        void answerWrong(VideoInfoEntity.VideoExam videoInsert);
        void clickSkip(VideoInfoEntity.VideoExam videoInsert);

    }
}

package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;

import java.util.List;

/**
 * The lessons of a course, one card each: time, name, state, and the classroom's entry while the
 * lesson is to come or on, its recording once it is over. A tap on the card shows the lesson.
 */
public class LessonListAdapter extends BaseQuickAdapter<LessonInfoEntity, BaseViewHolder> {

    private OnRoomItemClickListener roomItemClickListener;

    public LessonListAdapter(int layoutResId, List<LessonInfoEntity> data) {
        super(layoutResId, data);
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener listener) {
        roomItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfoEntity item) {
        helper.setText(R.id.class_time, item.getStart_to_end_time());
        helper.setText(R.id.class_name, item.getRoomname());
        helper.setText(R.id.tv_course, item.getType_name());
        // 1 to come, 2 on, 3 over, 4 expired
        TextView des = helper.getView(R.id.class_des);
        boolean on = "2".equals(item.getState());
        des.setTextColor(ContextCompat.getColor(mContext, on ? R.color.mk_color_primary : R.color.color_black_45));
        switch (item.getState() == null ? "" : item.getState()) {
            case "1":
                des.setText(R.string.mk_course_not_start);
                break;
            case "2":
                des.setText(R.string.course_doing);
                break;
            case "3":
                des.setText(R.string.mk_course_finished);
                break;
            case "4":
                des.setText(R.string.expired);
                break;
            default:
                des.setText("");
                break;
        }
        show(helper, R.id.enter_room, "1".equals(item.getState()) || on);
        show(helper, R.id.tv_reply, "3".equals(item.getState()));
        // What the course's list does not offer: the countdown, remark, analysis, comment, task and
        // courseware entries of the day's list.
        show(helper, R.id.time_countdown, false);
        show(helper, R.id.class_remark, false);
        show(helper, R.id.tv_analysis, false);
        show(helper, R.id.tv_comment, false);
        show(helper, R.id.tv_task, false);
        show(helper, R.id.tv_course_relate, false);

        helper.getView(R.id.cl_content).setOnClickListener(v -> {
            if (roomItemClickListener != null) {
                roomItemClickListener.onShowCourse(item);
            }
        });
        helper.getView(R.id.enter_room).setOnClickListener(v -> {
            if (roomItemClickListener != null) {
                roomItemClickListener.onJoinRoom(item.getSerial(), joinRoomModel(item));
            }
        });
        helper.getView(R.id.tv_reply).setOnClickListener(v -> {
            if (roomItemClickListener != null) {
                roomItemClickListener.onJoinPlayBackRoom(item.getSerial());
            }
        });
    }

    private static void show(BaseViewHolder helper, int viewId, boolean shown) {
        helper.getView(viewId).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private TKJoinRoomModel joinRoomModel(LessonInfoEntity item) {
        TKJoinRoomModel model = new TKJoinRoomModel();
        model.setRoomId(item.getSerial());
        model.setSerialId(item.getSerial());
        model.setUserId(AppPrefsUtil.getUserId());
        model.setNickName(AppPrefsUtil.getUserName());
        // 0 teacher, 2 student
        model.setUserRole(AppPrefsUtil.isTeacher() ? 0 : 2);
        model.setStartTime(item.getStarttime());
        return model;
    }
}

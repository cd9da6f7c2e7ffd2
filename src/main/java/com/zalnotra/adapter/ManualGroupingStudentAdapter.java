/*
 * Binds a RecyclerView of students for manual grouping, showing each name with an icon for
 * selected, not selected or not selectable. A tap on a selectable row passes its position and the
 * opposite of its current checked state to the registered click handler, which does the update
 * itself. A tap on a row that is not selectable looks the peer up in RoomSession.memberList and
 * shows a toast with the reason: a client version that is too old, or a mobile browser.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.entity.ManualGroupingStudentBean;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.velmeren.room.entity.RoomUser;

import java.util.List;

/*
 * 手动分组适配器
 */
public class ManualGroupingStudentAdapter extends RecyclerView.Adapter<ManualGroupingStudentAdapter.MyRecyclerHolder> {
    /**
     * Holds only the most recently inflated row; each holder keeps its own view references.
     */
    private View view;
    private Context mContent;
    /**
     * The caller's list is stored by reference, so the caller's changes show here once it notifies
     * the adapter.
     */
    private List<ManualGroupingStudentBean> mList;
    private ManualGroupingStudentAdapterClick manualGroupingStudentAdapterClick;

    public ManualGroupingStudentAdapter(Context mContent, List<ManualGroupingStudentBean> mList) {
        this.mContent = mContent;
        this.mList = mList;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContent).inflate(R.layout.manual_grouping_student_adapter, parent, false);
        return new MyRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {

        holder.tv_manual_grouping_student.setText(mList.get(position).getNickName());
        // The unclickable icon set below replaces this choice, so a row that is not selectable
        // shows it whatever its checked state.
        if (mList.get(position).isChecked()) {
            holder.iv_manual_grouping_student.setImageResource(R.drawable.tk_manual_grouping_selected);
        } else {
            holder.iv_manual_grouping_student.setImageResource(R.drawable.tk_manual_grouping_default);
        }
        // 表示是否可以点击，false不可以点击，true可以点击
        if (!mList.get(position).isTag()) {
            holder.iv_manual_grouping_student.setImageResource(R.drawable.tk_manual_grouping_unclick);
        }
        // The listener captures the position at bind time and reads the bean again on each click.
        // The adapter never changes the list, so it only reports the new state: a checked row
        // reports false.
        holder.cl_manual_grouping_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 表示是否可以点击，false不可以点击，true可以点击
                if (mList.get(position).isTag()) {
                    // The click handler must be set through setManualGroupingStudentAdapterClick
                    // before a selectable row is tapped.
                    manualGroupingStudentAdapterClick.itemClick(position, !mList.get(position).isChecked());
                } else {
                    // 表示当前人员移动端或者版本过低
                    toastTip(mList.get(position).getPeerId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_manual_grouping_student;
        private final TextView tv_manual_grouping_student;
        private final ConstraintLayout cl_manual_grouping_student;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            iv_manual_grouping_student = itemView.findViewById(R.id.iv_manual_grouping_student);
            tv_manual_grouping_student = itemView.findViewById(R.id.tv_manual_grouping_student);
            cl_manual_grouping_student = itemView.findViewById(R.id.cl_manual_grouping_student);
        }
    }

    public void setManualGroupingStudentAdapterClick(ManualGroupingStudentAdapterClick manualGroupingStudentAdapterClick) {
        this.manualGroupingStudentAdapterClick = manualGroupingStudentAdapterClick;
    }

    public interface ManualGroupingStudentAdapterClick {
        void itemClick(int position, boolean isChecked);
    }

    /**
     * Scans every member for this peer id. For a match, a version below 9 gives the version tip;
     * otherwise a devicetype property equal to MobileBrowser gives the phone-browser tip, and any
     * other case shows nothing. getTkVersion must hold an integer string, since parseInt throws
     * otherwise.
     */
    private void toastTip(String peerId) {
        for (int i = 0; i < RoomSession.memberList.size(); i++) {
            RoomUser user = RoomSession.memberList.get(i);
            if (peerId.equals(RoomSession.memberList.get(i).getPeerId())) {
                // 表示当前人员版本过低
                if (Integer.parseInt(user.getTkVersion()) < 9) {
                    TKToast.showToast(mContent.getApplicationContext(), mContent.getString(R.string.group_version_tip));
                } else {
                    // 表示当前人员移动端
                    if (user.getProperties().containsKey("devicetype")) {
                        if (user.getProperties().get("devicetype") instanceof String) {

                        }
                        // Uses equals against the literal, so a value that is not a String never
                        // matches.
                        if ("MobileBrowser".equals(user.getProperties().get("devicetype"))) {
                            TKToast.showToast(mContent.getApplicationContext(), mContent.getString(R.string.group_phone_browser_tip));
                        }
                    }
                }
            }
        }
    }
}

package com.zalnotra.adapter;

import android.content.Context;

import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;

import java.util.List;

/**
 * The rows of the teacher's raised-hands list: each user's nickname.
 */
public class TeacherRaseHandAdapter extends BaseRecyclerViewAdapter<RoomUser> {

    public TeacherRaseHandAdapter(Context context, List<RoomUser> list, int resId) {
        super(context, list, resId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, RoomUser user, int position) {
        holder.getTextView(R.id.tv_rase_hand_name).setText(user.getNickName());
    }
}

/*
 * Binds student entries into avatar tiles where one student is selected at a time. The selected
 * student gets a coloured border, a listening student gets a tagged label, and a finished student
 * shows a round marker. Selection is kept in each entity's flag rather than in the adapter.
 * Tapping an unselected tile clears every entry's flag, selects the tapped one, reports it to the
 * optional listener and redraws the whole list.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.StudentAvatarEntity;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

import java.util.List;

public class StudentAvatarAdapter extends MKBaseAdapter<StudentAvatarEntity> {
    private onStudentItemClickListener listener;

    public StudentAvatarAdapter(Context context, List<StudentAvatarEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, StudentAvatarEntity bean, int position) {
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.riv_avatar);
        imageView.setBorderColor(bean.isIsselected() ? Color.parseColor(VariableConfig.color_button_selected) : mContext.getColor(R.color.color_transparent));
        // Unselected tiles get width 0 and a transparent colour, so they show no border at all.
        imageView.setBorderWidth(bean.isIsselected() ? 2 : 0);
        // A blank avatar URL shows the default head image. A failed load shows the default head
        // image.
        if (!StringUtils.isBlank(bean.getAvatarurl())) {
            Glide.with(mContext).load(bean.getAvatarurl()).error(R.drawable.icon_default_head_img).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.icon_default_head_img).into(imageView);
        }

        // A listening student's name is followed by a space and the listen label. The label is
        // styled by setTag with three colours and seven dp sizes converted to pixels for this
        // screen.
        if (bean.isListen()) {
            holder.getTextView(R.id.tv_studentname).setText(
                    SpannableStringUtils.getBuilder(bean.getStudentname())
                            .appendSpace()
                            .append(mContext.getString(R.string.mk_listen))
                            .setTag(mContext.getResources().getColor(R.color.color_fc743a_6), mContext.getResources().getColor(R.color.color_fc743a),
                                    mContext.getResources().getColor(R.color.color_fc743a),
                                    ScreenUtils.getInstance().dp2px(mContext, 1),
                                    ScreenUtils.getInstance().dp2px(mContext, 4),
                                    ScreenUtils.getInstance().dp2px(mContext, 4),
                                    ScreenUtils.getInstance().dp2px(mContext, 4),
                                    ScreenUtils.getInstance().dp2px(mContext, 2),
                                    ScreenUtils.getInstance().dp2px(mContext, 2),
                                    ScreenUtils.getInstance().dp2px(mContext, 4))
                            .create());
        } else {
            holder.getTextView(R.id.tv_studentname).setText(bean.getStudentname());
        }
        if (bean.isIsfinished()) {
            // The finished marker is drawn as an oval in the selected colour, sized from 120 dp.
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeOVAL(mContext, holder.getView(R.id.cl_carryout), ScreenUtils.getInstance().dp2px(mContext, 120), VariableConfig.color_button_selected);
            holder.getView(R.id.cl_carryout).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the tile keeps the same
            // layout whether or not the student has finished.
            holder.getView(R.id.cl_carryout).setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected tile does nothing: there is no callback and no
                // redraw.
                if (bean.isIsselected()) return;
                int s = mData.size();
                // Clearing every flag first leaves the tapped entry as the only selected one.
                for (int i = 0; i < s; i++) {
                    mData.get(i).setIsselected(false);
                }
                bean.setIsselected(true);
                if (listener != null) {
                    // position is the one captured when this row was last bound.
                    listener.onItemClick(bean, position);
                }
                // The whole list is redrawn because the previously selected tile may be anywhere
                // and needs its border removed.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The listener is optional. Without it, taps still move the selection and redraw the list.
     */
    public void setOnStudentItemClickListener(onStudentItemClickListener l) {
        listener = l;
    }

    public interface onStudentItemClickListener {
        void onItemClick(StudentAvatarEntity bean, int position);
    }
}

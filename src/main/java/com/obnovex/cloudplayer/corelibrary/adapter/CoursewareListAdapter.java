/*
 * Lists courseware items in a RecyclerView, highlights one row and reports selection changes. Each
 * row shows the item's image, loaded with Glide, and its title. The constructor fixes the phone or
 * pad layout, and setShowPic switches between picture and text display. Selection lives in the
 * entities' select flags. Binding highlights flagged rows and records their position. A click
 * clears all flags, finds the previous selection, tells the listener when it differs, then flags
 * the clicked row.
 */
package com.obnovex.cloudplayer.corelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.customview.RoundImageView;
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;

import java.util.List;

/**
 * 课件列表Adapter
 */
public class CoursewareListAdapter extends RecyclerView.Adapter<CoursewareListAdapter.ViewHolder> {
    private final List<CourseWareEntity> mlist;
    private final Context mContext;
    /**
     * Holds the position of the selected row. It is set while binding and refreshed from the select
     * flags when a row is clicked. The click handler treats it as the previous selection.
     */
    private int currentSelectIndex=0;
    /**
     * True shows the picture container and false the text; it changes only through setShowPic,
     * which also redraws.
     */
    private boolean isShowPic=false;
    private boolean isShowPhone=false;
    private ClickListener clicklistener;
    /**
     * When true, a row click shows a toast and changes no selection.
     */
    private boolean isEncode=false;


    public CoursewareListAdapter(Context mContext, List<CourseWareEntity> mlist){
        this.mContext=mContext;
        this.mlist=mlist;
    }
    public CoursewareListAdapter(Context mContext, List<CourseWareEntity> mlist,ClickListener clicklistener){
        this.mContext=mContext;
        this.mlist=mlist;
        this.clicklistener=clicklistener;
    }
    /**
     * isShowPhone chooses the phone row layout and the extra phone views in ViewHolder. The
     * shorter constructors leave it false, which gives the pad layout.
     */
    public CoursewareListAdapter(Context mContext, List<CourseWareEntity> mlist,ClickListener clicklistener,boolean isShowPhone){
        this.mContext=mContext;
        this.mlist=mlist;
        this.clicklistener=clicklistener;
        this.isShowPhone=isShowPhone;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isShowPhone){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_course_phone,parent,false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_course,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseWareEntity bean=mlist.get(position);
        // Phone rows switch between two containers, while pad rows hide either the picture
        // container or the title.
        if (isShowPhone){
            if (isShowPic){
                holder.phone_text_bg.setVisibility(View.GONE);
                holder.phone_pic_bg.setVisibility(View.VISIBLE);
            }else {
                holder.phone_text_bg.setVisibility(View.VISIBLE);
                holder.phone_pic_bg.setVisibility(View.GONE);
            }
        }else {
            if (isShowPic){
                holder.pad_pic_bg.setVisibility(View.VISIBLE);
                holder.tv_title.setVisibility(View.GONE);
            }else {
                holder.pad_pic_bg.setVisibility(View.GONE);
                holder.tv_title.setVisibility(View.VISIBLE);
            }

        }

        Glide.with(mContext).load(bean.getUrl()).into(holder.img_course);
        holder.tv_title.setText(bean.getTitle());
        // A selected row gets its mode's highlight background and the indicator colour. Other rows
        // lose the background and take the normal title colour, which differs between phone and
        // pad.
        if (isShowPhone){
            if (bean.isSelect()){
                holder.phone_pic_bg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_course_phone_bg));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.colorIndicator));
                currentSelectIndex=position;
            }else {
                holder.phone_pic_bg.setBackground(null);
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.video_title));
            }
        }else {
            if (bean.isSelect()){
                holder.pad_pic_bg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_course_pad_bg));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.colorIndicator));
                currentSelectIndex=position;
            }else {
                holder.pad_pic_bg.setBackground(null);
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.design_default_color_background));
            }
        }

        // Without a listener, rows get no click handler, so selection can then change only through
        // setSelect.
        if (clicklistener!=null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEncode){
                        Toast.makeText(mContext, mContext.getString(R.string.cp_code_tips), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: rows 0–3 with row 1 flagged, and row 3 is clicked. The loop sets
                    // currentSelectIndex to 1 and clears every flag, so preIndex is 1. The
                    // listener then gets (row 3, row 1), and row 3 is flagged. Clicking an already
                    // flagged row gives equal indices, so the listener is skipped and the row
                    // stays selected.
                    if (mlist!=null&&mlist.size()>0)
                        for (int i=0;i<mlist.size();i++){
                            if (mlist.get(i).isSelect()) currentSelectIndex=i;
                            mlist.get(i).setSelect(false);
                        }
                    // If no row was flagged, this falls back to the index kept from the last bind
                    // or click.
                    int preIndex=currentSelectIndex; //上一个选择位置

                    currentSelectIndex=position; //当前点击选择位置
                    if (preIndex!=currentSelectIndex)
                        clicklistener.onClick(bean,mlist.get(preIndex));
                    mlist.get(currentSelectIndex).setSelect(true);
                    // A full refresh rebinds every row, so each click handler captures its current
                    // position and bean again.
                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        return mlist==null?0:mlist.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView img_course;
        private final TextView tv_title;
        private LinearLayout phone_text_bg;
        private final LinearLayout pad_pic_bg;
        private LinearLayout phone_pic_bg;

        public ViewHolder(View view){
            super(view);
            tv_title = (TextView) view.findViewById(R.id.txt_course);
            img_course = (RoundImageView) view.findViewById(R.id.img_course);
            pad_pic_bg=(LinearLayout)view.findViewById(R.id.coursell);
            // Phone-only views are looked up only for the phone layout and stay null otherwise;
            // onBindViewHolder touches them only when isShowPhone is set.
            if (isShowPhone){
                phone_text_bg=(LinearLayout) view.findViewById(R.id.text_ll);
                phone_pic_bg=(LinearLayout) view.findViewById(R.id.pic_ll);
            }
        }
    }
    public List<CourseWareEntity> getListInfo() {
        return mlist;
    }

    //设置默认选择某项
    public void setSelect(int position){
        // position must lie inside the list, or List.get throws IndexOutOfBoundsException; the
        // click listener is not called here.
        for (int i=0;i<mlist.size();i++){
            mlist.get(i).setSelect(false);
        }
        mlist.get(position).setSelect(true);
        notifyDataSetChanged();
    }


    public void setShowPic(boolean showPic) {
        isShowPic = showPic;
        notifyDataSetChanged();
    }

    /**
     * No redraw follows, because the flag is read only when a row is clicked.
     */
    public void setIsEncode(boolean isEncode){
        this.isEncode=isEncode;
    }

    public interface ClickListener{
        void onClick(CourseWareEntity bean,CourseWareEntity preBean);
    }


}

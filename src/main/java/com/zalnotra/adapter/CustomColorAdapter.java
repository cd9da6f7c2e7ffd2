/*
 * An abstract RecyclerView adapter that shows swatches from the shared static list
 * PaintToolsResourceData.customColorList, capped at 20, using a pad or a phone layout. Each
 * swatch's background drawable takes the entry's color, and a second view is shown only for
 * checked entries. Clicks hand the position to the subclass's onClickItem.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.painttools.PaintToolsResourceData;
import com.zalnotra.tools.Tools;

public abstract class CustomColorAdapter extends RecyclerView.Adapter<CustomColorAdapter.MyRecyclerHolder> {


    private Context mContent;

    /**
     * Holds the most recently inflated item view.
     */
    private View view;

    public CustomColorAdapter(Context mContent) {
        this.mContent= mContent;
    }



    @Override
    public CustomColorAdapter.MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (Tools.isPad(mContent)) {
            view = LayoutInflater.from(mContent).inflate(R.layout.custom_color_adapter, parent, false);
        } else {
            view = LayoutInflater.from(mContent).inflate(R.layout.custom_color_adapter_phone, parent, false);
        }
        return new CustomColorAdapter.MyRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomColorAdapter.MyRecyclerHolder holder, final int position) {
        // Bind the color and its selection state to the item
        GradientDrawable grad = (GradientDrawable) holder.viewCustomColor.getBackground().mutate();
        grad.setColor(PaintToolsResourceData.customColorList.get(position).getColor());
        holder.viewCustomColor.setBackgroundDrawable(grad);
        if (PaintToolsResourceData.customColorList.get(position).isCheck()){
            holder.viewCustomColorBg.setVisibility(View.VISIBLE);
        }else {
            holder.viewCustomColorBg.setVisibility(View.INVISIBLE);
        }
        holder.viewCustomColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this item was bound.
                onClickItem(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Entries beyond the 20th are never shown; the list is read on each call, so changes
        // appear only after a notify call.
        if (PaintToolsResourceData.customColorList.size() > 20){
            return 20;
        }else {
            return PaintToolsResourceData.customColorList.size();
        }

    }

    public abstract void onClickItem(int position);

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private final View viewCustomColor;
        private final View viewCustomColorBg;


        public MyRecyclerHolder(View itemView) {
            super(itemView);
            viewCustomColor = itemView.findViewById(R.id.view_custom_color);
            viewCustomColorBg = itemView.findViewById(R.id.view_custom_color_bg);
        }
    }
}

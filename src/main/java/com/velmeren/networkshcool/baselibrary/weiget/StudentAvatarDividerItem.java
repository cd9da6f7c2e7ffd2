package com.velmeren.networkshcool.baselibrary.weiget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the student avatars of a horizontal list: a gap after every item but the last.
 */
public class StudentAvatarDividerItem extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 12;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.right = Math.round(GAP_DP * view.getResources().getDisplayMetrics().density);
        }
    }
}

/*
 * Shows the emoji images for the input panel, decoding each item as an asset file under "face/".
 * Each whole item view is made clickable, with the adapter itself acting as the listener.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.TKLiveUISDK.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TkInputEmojiAdapter extends BaseRecyclerViewAdapter<String> {

    public TkInputEmojiAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, String item, int position) {
        // try-with-resources closes the asset stream even if decoding fails. A missing file is
        // only logged, and the ImageView keeps whatever it showed before.
        try (InputStream in = mContext.getAssets().open("face/" + item)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            holder.getImageView(R.id.ivFace).setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Because the adapter is passed as the listener, it must implement View.OnClickListener,
        // and per-item click handling lives there.
        holder.itemView.setOnClickListener(this);
    }
}

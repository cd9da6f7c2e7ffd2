/*
 * Supplies a fixed grid of 42 face cells, decoding each picture from the app's assets under
 * "face/" by the file name in the list. getView splits positions into three bands. Indexes below
 * mFacesValueSize show that face, index 41 shows the image named by the list entry at
 * mFacesValueSize, and the indexes in between stay invisible placeholders. clear() drops the
 * Context, so getView must not run after it.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TKLiveUISDK.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private List<String> list;
    private Context mContext;
    private int mFacesValueSize;

    public FaceGVAdapter(List<String> list, Context mContext, int mFacesValueSize) {
        this.list = list;
        this.mContext = mContext;
        this.mFacesValueSize = mFacesValueSize;
    }

    public void clear() {
        mContext = null;
    }

    @Override
    public int getCount() {
        // The count does not depend on the list size, so every page has 42 cells and index 41 is
        // always the last one.
        return 42;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            // The inflated root is the ImageView itself, which is why the holder can cast
            // convertView directly.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tklive_face_image_wb, null);

            hodler.iv = (ImageView) convertView;
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Visibility is reset first because a recycled cell may have been made invisible as a
        // placeholder on an earlier bind.
        hodler.iv.setVisibility(View.VISIBLE);
        try {
            if (position < mFacesValueSize) {
                InputStream in = mContext.getAssets().open("face/" + list.get(position));
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                hodler.iv.setImageBitmap(bitmap);
            }
            if (position == 41) { // 是删除键
                // The list therefore needs at least mFacesValueSize + 1 entries. Example: with 20
                // faces, positions 0–19 show faces, 20–40 are hidden, and 41 shows list entry 20.
                InputStream in = mContext.getAssets().open("face/" + list.get(mFacesValueSize));
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                hodler.iv.setImageBitmap(bitmap);
            }
            if (position >= mFacesValueSize && position < 41) {
                hodler.iv.setVisibility(View.INVISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return convertView;

    }

    class ViewHodler {
        ImageView iv;
    }

}

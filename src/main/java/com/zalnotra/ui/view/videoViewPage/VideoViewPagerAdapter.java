package com.zalnotra.ui.view.videoViewPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalnotra.ui.holder.VideoItemToMany;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of the students' video row, six tiles a page (VideoViewPagerManager's pageNumber).
 * Each page is kept by its index: its root (key index + PAGER_KEY in the root map), the layout
 * that holds its tiles (the same key in the video map) and, under them, the layout of the tiles'
 * placeholders (index + PLACEHOLDER_KEY). A page built once is handed out again until the
 * manager drops its keys.
 */
public class VideoViewPagerAdapter extends PagerAdapter {
    /** VideoViewPagerManager's pageNumber, PAGER_KEY and PLACEHOLDER_KEY. */
    private static final int PAGE_SIZE = 6;
    private static final String PAGER_KEY = "PAGER_KEY";
    private static final String PLACEHOLDER_KEY = "PLACEHOLDER_KEY";
    private final Context mContext;
    private final ArrayList<VideoItemToMany> mlist;
    private final HashMap<String, Object> videoMap = new HashMap<>();
    private final HashMap<String, Object> videoRootMap = new HashMap<>();
    private final HashMap<String, Object> placeRootMap = new HashMap<>();

    public VideoViewPagerAdapter(Context context, ArrayList<VideoItemToMany> mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    public HashMap<String, Object> getVideoMap() {
        return videoMap;
    }

    public HashMap<String, Object> getVideoRootMap() {
        return videoRootMap;
    }

    public HashMap<String, Object> getPlaceRootMap() {
        return placeRootMap;
    }

    /** One page for up to six tiles, then one more for each six begun. */
    @Override
    public int getCount() {
        int size = mlist == null ? 0 : mlist.size();
        return size <= PAGE_SIZE ? 1
                : (size + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String key = position + PAGER_KEY;
        RelativeLayout root = (RelativeLayout) videoRootMap.get(key);
        if (root == null) {
            root = new RelativeLayout(mContext);
            RelativeLayout place = new RelativeLayout(mContext);
            RelativeLayout videos = new RelativeLayout(mContext);
            root.addView(place, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(videos, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoRootMap.put(key, root);
            videoMap.put(key, videos);
            placeRootMap.put(position + PLACEHOLDER_KEY, place);
        }
        if (root.getParent() != container) {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            container.addView(root);
        }
        return root;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are built again after a change, from the kept ones where their keys remain. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void onDestroy() {
        videoMap.clear();
        videoRootMap.clear();
        placeRootMap.clear();
    }
}

package com.zalnotra.plusfunction;

import android.content.Context;
import android.content.Intent;

/**
 * The classroom's share plug-in: whether its button shows, the share of a link, and the share
 * SDK's activity results and release.
 */
public interface TkShareApi {

    void initShare(Context context);

    boolean isShowShareButton(Context context);

    void onShare(Context context, String url, String title, String imageUrl, String description, CallBack callBack);

    void onUmengActivityResult(int requestCode, int resultCode, Intent data);

    void onRelease();

    /** Told when the share board closes or a share ends. */
    interface CallBack {
        void dismiss();
    }
}

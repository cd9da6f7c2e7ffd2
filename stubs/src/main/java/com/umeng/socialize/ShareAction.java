// STAND-IN for the share SDK's share action. open() shows the board as a plain list dialog of the
// display list's platforms; share() hands the text or the web link to the platform's app through
// the system's send intent and tells the listener how that went.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The board: picking a platform hands it to the board listener, or shares to it. */
    public void open(ShareBoardConfig config) {
        String[] words = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            words[i] = displayList[i].getShowWord();
        }
        AlertDialog.Builder board = new AlertDialog.Builder(activity).setItems(words, (dialog, which) -> {
            SHARE_MEDIA chosen = displayList[which];
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(chosen), chosen);
            } else {
                setPlatform(chosen).share();
            }
        });
        if (config.isCancelButtonVisible()) {
            board.setNegativeButton(config.getCancelButtonText(), null);
        }
        if (config.getDismissListener() != null) {
            board.setOnDismissListener(dialog -> config.getDismissListener().onDismiss());
        }
        board.show();
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, web != null ? web.toText() : text)
                .setPackage(platform.getPackageName());
        try {
            activity.startActivity(send);
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}

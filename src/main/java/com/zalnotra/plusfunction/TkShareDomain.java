/*
 * Wraps the Umeng share library for the WEIXIN platforms behind a lazily created singleton.
 * onShare builds a web card from the given link, title, thumbnail and description and opens a
 * bottom share board listing WEIXIN and WEIXIN_CIRCLE; picking an entry starts the actual share.
 * onShare also stores the context that onUmengActivityResult and onRelease hand to UMShareAPI, so
 * those two do nothing before a share starts and after a release. Each Context passed in must be
 * an Activity, because it is cast to one.
 */
package com.zalnotra.plusfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class TkShareDomain {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static TkShareDomain mInstance;
    private Context shareContext;

    private TkShareDomain() {
        // A second construction, such as through reflection, fails once the singleton exists.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static TkShareDomain getInstance() {
        if (null == mInstance) {
            synchronized (TkShareDomain.class) {
                if (null == mInstance) {
                    mInstance = new TkShareDomain();
                }
            }
        }
        return mInstance;
    }

    public void initShare() {
        initShare("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public void initShare(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    public boolean isShowShareButton(Context context) {
        return getInstallApp(context, SHARE_MEDIA.WEIXIN);
    }

    public void onShare(Context context, String url, String title, String imageUrl, String des, TkShareApi.CallBack callBack) {
        // A null, whitespace-only or "null" link or title ends the call before anything, including
        // shareContext, is changed.
        if (isBlank(url) || isBlank(title)) {
            return;
        }
        shareContext = context;

        UMWeb web = new UMWeb(url);//分享链接
        web.setTitle(title);//分享标题
        if (!isBlank(imageUrl)) {
            web.setThumb(new UMImage(context, imageUrl));  //设置缩略图
        } else {
            // Without an image URL the thumbnail comes from a bundled drawable.
            web.setThumb(new UMImage(context, R.drawable.tk_umshare_img));  // 设置缩略图 新增本地默认图片
        }
        if (!isBlank(des)) {
            web.setDescription(des);//分享描述
        } else {
            // Two spaces are set so the card always has a description.
            web.setDescription("  ");//分享描述
        }

        ShareBoardConfig config = new ShareBoardConfig()
                .setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
                .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                .setCancelButtonVisibility(true)
                .setIndicatorVisibility(false)
                .setTitleVisibility(false)
                .setCancelButtonText(context.getString(R.string.cancel_sharing));
        // Dismissing the board and each share outcome below both call the same dismiss callback.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callBack != null) {
                    callBack.dismiss();
                }
            }
        });
        boolean installApp = getInstallApp(context, SHARE_MEDIA.WEIXIN);
        // If WEIXIN is not installed no board opens and callBack is never called.
        if (installApp) {
            // This outer action only shows the board; the shared content is the web card sent by
            // the inner action, not this text.
            new ShareAction((Activity) context).withText("hello")
                    .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            new ShareAction((Activity) context).setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    if (callBack != null) {
                                        callBack.dismiss();
                                    }
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    if (callBack != null) {
                                        callBack.dismiss();
                                    }
                                }
                            }).withMedia(web).share();
                        }
                    }).open(config);
        }
    }

    public void onUmengActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareContext != null) {
            UMShareAPI.get(shareContext).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRelease() {
        if (shareContext != null) {
            UMShareAPI.get(shareContext).release();
            // Cleared so later result or release calls are skipped until the next onShare.
            shareContext = null;
        }
    }

    public static boolean getInstallApp(Context context, SHARE_MEDIA share_media) {
        return UMShareAPI.get(context).isInstall((Activity) context, share_media);
    }

    public boolean isBlank(Object object) {
        boolean isNull = object == null;
        // Example: "   " trims to length 0 and counts as blank, as does the literal string "null";
        // any other object is judged by its toString.
        boolean isEmpty = isNull || object.toString().trim().length() == 0;
        boolean nullString = "null".equals(object);
        return isNull || isEmpty || nullString;
    }

}

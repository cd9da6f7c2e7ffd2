/*
 * Shows the screen a user sees after a class ends, built entirely from Intent extras passed by the
 * caller. When "classOverUrl" is empty it fills a native panel with the room number from the
 * "roomjson" extra and the time from "roomTime"; otherwise it hides that panel and loads the URL
 * in an embedded WebView. The "isTxLiveClass" flag swaps the panel and title-bar labels to an
 * alternate string set, and the skin helper's deep-color mode picks the title-bar icon and text
 * color. The WebView is always part of the layout, so onDestroy tears it down whichever branch was
 * shown.
 */
package com.rennelix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TKLiveUISDK.R;
import com.zalnotra.skin.SkinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set only by onCreate from the Intent and read again by setTitleBar, so it must be assigned
 * before setTitleBar runs.
 */
public class TKEndClassActivity extends Activity {
    private TextView room_time,room_number,leave_room,tv_end_class;
    private LinearLayout tk_end_nav_bar,page_content,page_content_ll;
    private RelativeLayout tk_end_rl;
    private ImageView iv_root_bg,img_back;
    private WebView end_class_wv;
    private boolean isTxLiveClass = false;

    /**
     * Binds views first, then applies the background, panel width, room data and content branch,
     * and calls setTitleBar last so it can use the views and the flag read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tklive_activity_t_k_end_class);

        Intent intent = getIntent();
        String s = intent.getStringExtra("roomTime");
        isTxLiveClass = intent.getBooleanExtra("isTxLiveClass", false);
        page_content = findViewById(R.id.page_content);
        page_content_ll = findViewById(R.id.page_content_ll);
        end_class_wv = findViewById(R.id.end_class_wv);
        img_back = findViewById(R.id.img_back);
        leave_room = findViewById(R.id.leave_room);
        LinearLayout page_content = findViewById(R.id.page_content);
        tk_end_rl = findViewById(R.id.tk_end_rl);
        iv_root_bg = findViewById(R.id.iv_root_bg);
        room_time = findViewById(R.id.room_time);
        room_number = findViewById(R.id.room_number);
        tk_end_nav_bar = findViewById(R.id.tk_end_nav_bar);


        // The background image URL and color both come from Intent extras and are handed to the
        // skin helper together with the root layout and its background image view.
        SkinUtil.getInstance().setBackgroundUI(tk_end_rl, iv_root_bg,this.getIntent().getStringExtra("urlBackground"),getIntent().getStringExtra("backgroundColor"));

        // The cast assumes the panel's parent is a LinearLayout, otherwise it throws
        // ClassCastException; the width becomes half the real screen width, for example 960 px on
        // a 1920 px wide display.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) page_content.getLayoutParams();
        layoutParams.width = getWindowWidth()/2;
        try {
            // A missing extra skips parsing, and malformed JSON is caught and only printed, so the
            // room number keeps its layout text in both cases.
            if (this.getIntent().getStringExtra("roomjson")!=null){
                JSONObject roomJsonObject = new JSONObject(this.getIntent().getStringExtra("roomjson"));
                // The test looks at the whole serialized text, so it also passes when "serial"
                // appears only inside a value; optString then returns an empty string if the key
                // itself is absent.
                if (roomJsonObject.toString().contains("serial")){
                    room_number.setText(roomJsonObject.optString("serial"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        room_time.setText(s);
        String classOverUrl = getIntent().getStringExtra("classOverUrl");
        // A null or empty URL selects the native panel; any other value goes to the WebView
        // branch.
        if (TextUtils.isEmpty(classOverUrl)){
            page_content_ll.setVisibility(View.VISIBLE);
            // Only the text of the four labels changes here; the layout and values stay the same.
            if (isTxLiveClass){
                TextView class_finsh_title_tv = findViewById(R.id.class_finsh_title_tv);
                class_finsh_title_tv.setText(getString(R.string.ylive_class_finsh));
                TextView class_finsh_tip_tv = findViewById(R.id.class_finsh_tip_tv);
                class_finsh_tip_tv.setText(getString(R.string.ylive_class_finsh_tip));
                TextView room_number_title_tv = findViewById(R.id.room_number_title_tv);
                room_number_title_tv.setText(getString(R.string.ylive_class_number));
                TextView class_time_title_tv = findViewById(R.id.class_time_title_tv);
                class_time_title_tv.setText(getString(R.string.ylive_class_time));
            }
            end_class_wv.setVisibility(View.GONE);
        }else {
            page_content_ll.setVisibility(View.GONE);
            end_class_wv.setVisibility(View.VISIBLE);
            initWebView(classOverUrl);
        }
        // The length check lets "#FFFFFF" (7 characters) through but skips "FFFFFF" (6);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, and nothing
        // here catches it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("headerBackgroundColor")) && getIntent().getStringExtra("headerBackgroundColor").length()> 6){
            tk_end_nav_bar.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("headerBackgroundColor")));
        }
        // The listener is on the whole navigation bar, so a tap anywhere on it, not only on the
        // back icon, closes the screen.
        tk_end_nav_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleBar();
    }
    /**
     * Deep-color mode 1 gets the black back icon with dark semi-transparent text; every other mode
     * value gets the grey icon with light text. The leave label changes only for the isTxLiveClass
     * variant.
     */
    private void setTitleBar() {
        if (SkinUtil.getInstance().isDeepColorMode() == 1){
            img_back.setImageResource(R.drawable.tklive_icon_back_black);
            leave_room.setTextColor(Color.parseColor("#CC303030"));
        }else{
            img_back.setImageResource(R.drawable.tklive_icon_back_grey);
            leave_room.setTextColor(Color.parseColor("#F2F2F2"));
        }
        if (isTxLiveClass){
            leave_room.setText(getString(R.string.ylive_leave_the_classroom));
        }
    }
    /**
     * Called only when a class-over URL is present; it sets up the clients and settings before
     * loading, so the first page already runs with JavaScript and DOM storage on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String classOverUrl) {
        end_class_wv.setWebChromeClient(new WebChromeClient());
        // Returning true consumes every long press, so the WebView shows no default text selection
        // or context menu.
        end_class_wv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = end_class_wv.getSettings();
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件
        webSettings.setBlockNetworkImage(false);// 是否显示网络图像
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 设置启用或禁用 WebView 中的 JavaScript
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许js访问本地文件
        webSettings.setBlockNetworkLoads(false); //允许使用网络
        webSettings.setDomStorageEnabled(true);
        end_class_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The URL is loaded exactly as received from the Intent.
        end_class_wv.loadUrl(classOverUrl);
    }


    /**
     * getRealMetrics measures the full display including system bar areas, in the current
     * rotation, so in landscape this is the longer side.
     */
    private int getWindowWidth(){
        int width,height;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        return width;

    }

    /**
     * The WebView is removed from its parent before destroy() and the field is cleared afterwards,
     * so nothing else in the activity can use it after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        end_class_wv.loadUrl(null);
        if (end_class_wv.getParent() instanceof ViewGroup) {
            ((ViewGroup) end_class_wv.getParent()).removeView(end_class_wv);
        }
        end_class_wv.destroy();
        end_class_wv = null;
    }
}

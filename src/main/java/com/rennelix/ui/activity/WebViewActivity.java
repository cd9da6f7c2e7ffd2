/*
 * Shows one of several policy pages full screen with a title and a back button, choosing the page
 * from the Intent's "type" extra. On phones with a notched screen, reported by any of four notch
 * checks, it moves the title below the status bar once layout has measured the content. The page
 * itself is loaded by WebViewUtil.onHelpWebInit, which receives the WebView, the app name and a
 * page key from the constants below.
 */
package com.rennelix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.TKLiveUISDK.R;
import com.rennelix.tools.FullScreenTools;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.Tools;
import com.rennelix.viewutils.WebViewUtil;

public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView wv;
    private TextView tv_title;
    /**
     * Becomes true when any of the four notch checks in onCreate reports a notch, and stays false
     * otherwise.
     */
    private boolean isHaiping ;
    /**
     * Page keys passed to WebViewUtil.onHelpWebInit; initData uses only the first three.
     */
    private final String userAgreement = "user-protocal";
    private final String privacyProtocol = "privacy-policy";
    private final String childrenPrivacyPolicy = "children-privacy-policy";
    private final String googlePrivacyProtocol = "google-privacy-policy";
    private final String googleChildrenPrivacyPolicy = "google-children-privacy-policy";

    private ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tklive_activity_web_view);

        tv_title = findViewById(R.id.tv_title);
        wv = findViewById(R.id.wv);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        boolean hasNotchInScreen = FullScreenTools.hasNotchInScreen(this);
        boolean hasNotchInOppo = FullScreenTools.hasNotchInOppo(this);
        boolean hasNotchInScreenAtVivo = FullScreenTools.hasNotchInScreenAtVoio(this);
        boolean hasNotchForXiaoMi = FullScreenTools.hasNotchForXiaoMi(this);
        if (hasNotchInScreen || hasNotchInOppo || hasNotchInScreenAtVivo || hasNotchForXiaoMi) {
            isHaiping = true;
        }

        // Tablets are skipped, and post() defers the check until after layout so the measured
        // height is real. If the content is at least as tall as the screen, the title's top margin
        // becomes the status bar height.
        if (!Tools.isPad(this) && isHaiping) {
            findViewById(R.id.cl_content).post(new Runnable() {
                @Override
                public void run() {
                    if (findViewById(R.id.cl_content).getMeasuredHeight() >= ScreenScale.getScreenHeight()) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.tv_title).getLayoutParams();
                        layoutParams.topMargin = ScreenScale.getStatusBarHeight();
                        findViewById(R.id.tv_title).setLayoutParams(layoutParams);
                    }
                }
            });
        }
        initData();
    }



    /**
     * "1" shows the user agreement, "2" the privacy policy, and any other value, including a
     * missing extra, falls through to the children's privacy policy; comparing as "1".equals(type)
     * keeps a null type from throwing.
     */
    private void initData(){
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)){
            tv_title.setText(getResources().getString(R.string.tklive_user_agreement));
            WebViewUtil.onHelpWebInit(WebViewActivity.this, wv, getString(R.string.tk_live_app_name), userAgreement,"","");
        }else if ("2".equals(type)){
            tv_title.setText(getResources().getString(R.string.tklive_privacy_protocol));
            WebViewUtil.onHelpWebInit(WebViewActivity.this, wv, getString(R.string.tk_live_app_name), privacyProtocol,"","");
        }else{
            tv_title.setText(getResources().getString(R.string.tklive_children_privacy_protocol));
            WebViewUtil.onHelpWebInit(WebViewActivity.this, wv, getString(R.string.tk_live_app_name), childrenPrivacyPolicy,"","");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

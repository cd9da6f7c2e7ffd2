/*
 * Displays a titled agreement page: the "url" extra is loaded into a WebView and the "title" extra
 * fills the header. Orientation is fixed before the layout is set. On phones the status bar is
 * made transparent over white, while tablets run full screen. The header then gets top padding
 * equal to the notch height. Closing only finishes the activity, with no result returned.
 */
package com.obnovex.cloudplayer.corelibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovex.cloudplayer.corelibrary.R;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

public class AgreementWebviewActivity extends AppCompatActivity {
    private WebView webview;
    private ImageView close;
    private String url,tilte;
    private TextView titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ScreenTools.getInstance().isPad(this)){
            ScreenTools.getInstance().setLandscape(this);
        }else {
            ScreenTools.getInstance().setPortrait(this);
        }
        // The status-bar choice uses the same tablet test as the orientation above. It is applied
        // before super.onCreate and setContentView, so the window is styled before any content is
        // shown.
        if (!ScreenTools.getInstance().isPad(this))
            PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this,false,true, Color.WHITE);
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        url=getIntent().getStringExtra("url");
        tilte=getIntent().getStringExtra("title");

        close=findViewById(R.id.ad_close);
        webview=findViewById(R.id.ad_webview);
        titleTxt=findViewById(R.id.title);
        titleTxt.setText(tilte);

        RelativeLayout rl=findViewById(R.id.title_rl);
        // Pushes the title bar down by the notch height reported by ScreenTools, so the close icon
        // and title sit below any screen cutout.
        rl.setPadding(0,ScreenTools.getNotchInScreenHeight(this),0,0);

        close.setOnClickListener(v -> finish());
        initWebview();
        if (url!=null&&!url.startsWith("http://")
                &&url!=null&&!url.startsWith("https://")){
            url="http://"+url;
        }
        webview.loadUrl(url);
        // Returning true after loading keeps every followed link in this WebView instead of
        // handing it elsewhere.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initWebview() {
        WebSettings webSettings =  webview.getSettings(); //一般设置
        webSettings.setJavaScriptEnabled(false); //是否支持js
        webSettings.setUseWideViewPort(true);//把图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//让webview读取网页设置的viewport，与上一条配合使用，图片才能适应webview的大小
        webSettings.setSupportZoom(true);//提供缩放功能，里面有一个内置的缩放组件，但是不推荐用
        webSettings.setBuiltInZoomControls(true);//设置缩放控件，会在webview里面出现两个+-符号，用户可以点击放大缩小，但是不推荐
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);//设置webview是否可以访问本地文件，这里一般指设备中的文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

    }

}

/*
 * Shows the web page named by the "url" intent extra in a WebView and returns a result when it
 * closes. Orientation is fixed first: landscape on tablets, portrait otherwise. Then the layout is
 * set, the WebView is configured and the address is loaded. The integer from the "status" extra is
 * kept unchanged. It is returned with RESULT_OK under the "state" key whether the user taps the
 * close icon or presses back.
 */
package com.obnovex.cloudplayer.corelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

public class ADWebviewActivity extends AppCompatActivity {
    private WebView webview;
    private ImageView close;
    private String url;
    /**
     * Copied from the "status" extra, or -1 when the extra is absent; it is only echoed back in
     * the result.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ScreenTools.getInstance().isPad(this)){
            ScreenTools.getInstance().setLandscape(this);
        }else {
            ScreenTools.getInstance().setPortrait(this);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_detail);

        url=getIntent().getStringExtra("url");
        state=getIntent().getIntExtra("status",-1);
        close=findViewById(R.id.ad_close);
        webview=findViewById(R.id.ad_webview);
        // Closing by the icon builds the same result as onBackPressed, so the caller gets the same
        // reply either way.
        close.setOnClickListener(v -> {
            Intent intent=new Intent();
            intent.putExtra("state",state);
            setResult(RESULT_OK,intent);
            finish();
        });
        initWebview();
        if (url!=null&&!url.startsWith("http://")
                &&url!=null&&!url.startsWith("https://")){
            url="http://"+url;
        }
        webview.loadUrl(url);
        // The override loads each followed link into this same WebView and returns true, so
        // navigation stays inside the screen.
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

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("state",state);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}

/*
 * A WebView subclass that hosts a web form page and trades JSON messages with it. Page scripts
 * call webFormAction through the exposed JavaScript interface, and the message type decides the
 * result: notify the OnLiveFormListener, store saved answers in the model manager, or reply with
 * stored answers. Messages from native code to the page go through native2WebFormAction, which
 * injects a delayed javascript: URL. The mode set by setMode decides whether stored answers are
 * sent back when the page reports that it is ready.
 */
package com.rennelix.ui.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmeno.R;
import com.rennelix.ui.ModelManager.RenneLixModelManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveWebView extends WebView {

  private OnLiveFormListener onLiveFormListener;
  private WebSettings webSetting;
  private Context mContext;
  private String mode;
  private int errorCount;

  public TKLiveWebView(Context context) {
    super(context);
    mContext = context;
    initWebView();
    initWebViewSettings();

    // The transparent background lets whatever is behind show through until the page paints.
    setBackgroundColor(0);
  }

  public TKLiveWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initWebView();
    initWebViewSettings();

    setBackgroundColor(0);
  }

  public TKLiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initWebView();
    initWebViewSettings();

    setBackgroundColor(0);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
  }

  private void initWebView() {

    setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // After each page load the view takes focus and is enabled, so form inputs accept typing.
        requestFocus();
        setEnabled(true);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //使所有打开链接都不会跳转默认浏览器
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request,
          WebResourceError error) {
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Both buttons and the Back key cancel the handler, so through them the page with the
        // certificate error is not loaded.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.ssl_fail))
                .setPositiveButton(mContext.getResources().getString(R.string.ssl_continue),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                  }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                  }
                });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only key-up is acted on, so one Back press cancels once instead of on both down and
            // up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
              return false;
            } else {
              if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 停止加载，并关闭当前页面
                handler.cancel();
                dialog.dismiss();
                return true;
              }
            }
            return false;
          }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
      }
    });

    setWebChromeClient(new WebChromeClient());
    //js返回接口
    addJavascriptInterface(this, "JSWhitePadInterface");
  }

  private void initWebViewSettings() {
    WebSettings settings = getSettings();
    //仅在可调试构建中允许远程debug webview
    WebView.setWebContentsDebuggingEnabled(
        (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    //支持JavaScript，必须添加
    settings.setJavaScriptEnabled(true);
    // 支持通过JS打开新窗口
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    //允许webview加载其余jscss等文件
    settings.setAllowFileAccess(true);
    //尽可能使得当前的页面布局适应WebView的大小
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    //设置允许打开页面的缩放大小
    settings.setSupportZoom(true);
    //显示放大和缩小按钮
    settings.setBuiltInZoomControls(true);
    //支持页面的viewport设置
    settings.setUseWideViewPort(true);
    //设置 WebView 是否需要支持多窗口。如果设置为true,主程序要实现onCreateWindow(WebView, boolean, boolean, Message)
    settings.setSupportMultipleWindows(true);
    //启用DOM存储
    settings.setDomStorageEnabled(true);
    //启用或禁用地理位置  自动定位位置
    settings.setGeolocationEnabled(true);
    //启用或禁用从 file加载的 JavaScript 可以访问其他的源,包括其他的文件和 http/https 等其他的源
    settings.setAllowUniversalAccessFromFileURLs(false);
    //设置插件（包括Flash的使用） ON_DEMAND：按需加载插件，当视频开始播放时加载插件。
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    //设置HTML5结合H5,支持视频自动播放
    settings.setMediaPlaybackRequiresUserGesture(false);
    // Loads go to the network instead of the cache, so each form page is fetched fresh.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public void onDestroy() {
    // The error count is reset, and loading about:blank unloads the form page and its scripts
    // while the view itself is kept.
    errorCount = 0;
    this.loadUrl("about:blank");
  }

  public void setOnLiveFormListener(OnLiveFormListener onLiveFormListener) {
    this.onLiveFormListener = onLiveFormListener;
  }

  public interface OnLiveFormListener {
    void onSubmitListener();//提交

    void onCloseListener();

    void onErrorListener(String message);
  }

  /**
   * This is the entry point for page scripts, called with a JSON string whose "type" field selects
   * the action. A missing type leaves action empty and falls to default, unknown types are
   * ignored, and malformed JSON is caught and only logged. JavaScript calls arrive on a WebView
   * background thread, not the UI thread.
   */
  @JavascriptInterface public void webFormAction(String result) {
    try {
      JSONObject response = new JSONObject(result);
      String action = "";
      if (response.has("type")) {
        action = response.getString("type");
      }
      switch (action) {
        case "webFormAction_submit"://提交
          if (onLiveFormListener != null) {
            onLiveFormListener.onSubmitListener();
          }
          break;
        case "webFormAction_error": //校验错误信息
          if (null != onLiveFormListener) {
            String message = "";
            // A missing data object or message key gives an empty string, which the listener still
            // receives.
            JSONObject data = response.optJSONObject("data");
            if (null != data && data.has("message")) {
              message = data.getString("message");
            }

            onLiveFormListener.onErrorListener(message);
          }
          break;
        case "webFormAction_ready"://加载完webForm页面
          // The page reports that it has loaded, and readyQuestionnaire decides whether to reply
          // with stored answers.
          readyQuestionnaire();
          break;
        case "webFormAction_close"://关闭 Form
          if (onLiveFormListener != null) {
            onLiveFormListener.onCloseListener();
          }
          break;
        case "webFormAction_save"://Form 中保存动作

          // Stores the page's in-progress answers so that a later load in write mode can restore
          // them; a missing "data" object throws and is caught below.
          RenneLixModelManager.getInstance()
                  .setAnswerData(response.getJSONObject("data"));
          break;
        default:
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void native2WebFormAction(final JSONObject json) {
    // The JSON is inserted as a literal argument to window.nativeToWebFormAction, e.g.
    // {"type":"webFormAction_forceSubmit"}. postDelayed runs the load on the UI thread 500 ms
    // later.
    postDelayed(() -> loadUrl("javascript:window.nativeToWebFormAction(" + json.toString() + ")"),
            500);
  }

  /**
   * Replies with webFormAction_continue plus the stored answers only when mode is "write" and
   * answers exist; otherwise nothing is sent.
   */
  private void readyQuestionnaire() {
    try {
      JSONObject data = new JSONObject();
      data.put("type", "webFormAction_continue");

      if ("write".equals(mode)) {
        if (RenneLixModelManager.getInstance().getAnswerData() != null) {
          data.put("data", RenneLixModelManager.getInstance().getAnswerData());

          native2WebFormAction(data);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /*
   * 通知web页面强制提交问卷
   */

  public void endQuestionnaire() {
    try {
      JSONObject data = new JSONObject();
      // Asks the page to submit its form at once; the message reaches the page 500 ms later
      // through native2WebFormAction.
      data.put("type", "webFormAction_forceSubmit");

      native2WebFormAction(data);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}

/*
 * Shows a dialog for picking a cast target from a device list, with a help page in a WebView
 * beside it. onCreateView reads the full-screen argument and wires up the list, the close and
 * refresh buttons and the help page. onStart then sizes the window from that argument and the
 * screen type. The refresh button and taps on any device row both go through refresh(), which asks
 * the adapter to reload and schedules the button to return to its idle icon ten seconds later.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.adapter.DeviceListAdapter;
import com.obnovex.cloudplayer.corelibrary.dlna.listener.ItemClickListener;
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil;
import com.obnovex.cloudplayer.corelibrary.utils.MySPUtilsLanguage;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

public class VideoDlnaDialogFragment extends DialogFragment {

    /**
     * Public so callers can reach the adapter that holds the device rows; refresh() builds a new
     * one only if this is null.
     */
    public DeviceListAdapter deviceListAdapter;
    private TextView searchDesText;
    private TextView searchStatusText;
    private ImageView imgClosed;
    private ImageView refresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DeviceSelect listener;
    /**
     * Set from the arguments in onCreateView, which runs before onStart, so initWindow sees the
     * passed value rather than this default.
     */
    private boolean isFullScreen = false;

    /**
     * The flag travels in the arguments bundle because onCreateView reads it from getArguments(),
     * so the fragment has to be built through this method.
     */
    public static VideoDlnaDialogFragment newInstance(boolean isFullScreen){
        Bundle args = new Bundle();
        VideoDlnaDialogFragment fragment = new VideoDlnaDialogFragment();
        args.putBoolean("isFullScreen",isFullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDeviceListener(DeviceSelect listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView has read isFullScreen, so the window size follows the passed
        // flag.
        initWindow();
    }
    private void initWindow() {
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams params = window.getAttributes();
        // A tablet gets a full-height side panel on the right, 4/11 of the screen width wide, e.g.
        // 2200 px gives 2200 * 4 / 11 = 800 px.
        if(getContext() != null && ScreenTools.getInstance().isPad(getContext())) {
            params.width = ScreenTools.getScreenWidth() * 4 / 11;
            params.height = ScreenTools.getScreenHeight();
            window.getAttributes().windowAnimations = R.style.pop_animation;
            params.gravity = Gravity.RIGHT;
        }else {
            // A phone in full-screen mode also gets a right panel, but its width is 5/11 of the
            // screen height, e.g. 1080 px gives 5400 / 11 = 490 px after integer division.
            if(getContext() != null && !ScreenTools.getInstance().isPad(getContext()) && isFullScreen) {
                params.width = ScreenTools.getScreenHeight() * 5 / 11;
                params.height = ScreenTools.getScreenHeight();
                window.getAttributes().windowAnimations = R.style.pop_animation;
                params.gravity = Gravity.RIGHT;
            }else {
                // Otherwise a full-width bottom sheet whose height is the screen height minus a
                // 16:9 strip as wide as the screen, e.g. 2340 - 1080 * 9 / 16 = 2340 - 607 = 1733
                // px; multiplying before dividing keeps the integer loss under one pixel.
                params.height = ScreenTools.getScreenHeight() - ScreenTools.getScreenWidth() * 9 / 16;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.getAttributes().windowAnimations = R.style.dialog_animation;
                params.gravity = Gravity.BOTTOM;
            }
        }

        // The dim flag is set with a zero amount, so what lies behind the dialog is not darkened.
        params.dimAmount = 0.0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Edits to params, including gravity and size, only take effect once written back here.
        window.setAttributes(params);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        isFullScreen = getArguments().getBoolean("isFullScreen");
        View view = inflater.inflate(R.layout.fragment_dlna_dialog, null, false);
        WebView webView = view.findViewById(R.id.help_webview);
        recyclerView = view.findViewById(R.id.rv_device_list);
        searchDesText = view.findViewById(R.id.search_dest);
        searchStatusText = view.findViewById(R.id.search_status_text);
        imgClosed = view.findViewById(R.id.img_closed);
        refresh = view.findViewById(R.id.img_refresh);
        imgClosed.setOnClickListener(view1 -> {
            dismiss();
        });
        refresh.setOnClickListener(view1 -> {

        });
        deviceListAdapter = new DeviceListAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(deviceListAdapter);
        // Any device row tap starts the same reload as the refresh button; the position and item
        // are not passed on here.
        deviceListAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemAction(int i, Object object) {
                refresh();
            }
        });

        // Disables the button while searching, shows the searching text and plays the loading GIF
        // in the button's own image; the delayed task in refresh() later restores the static icon
        // and clickability.
        refresh.setOnClickListener(view1 -> {
            refresh.setClickable(false);
            refresh();
            searchStatusText.setText(getString(R.string.cp_searching));
            Glide.with(getActivity()).asGif().load(R.drawable.search_loading).into(refresh);

        });

        initWebview(webView);
        // A stored language of "zh" loads the Chinese help page; any other language loads the
        // English one.
        if (MySPUtilsLanguage.getInstance().getLocaleLanguage().equals("zh")) {
            webView.loadUrl("file:///android_asset/castScreen.html");
        } else {
            webView.loadUrl("file:///android_asset/castScreen_en.html");
        }

        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing the URL to another app.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Touching outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        MultiLanguageUtil.setConfiguration(getActivity(), MySPUtilsLanguage.getInstance().getLocaleLanguage(), MySPUtilsLanguage.getInstance().getLocaleCountry());

        return view;
    }

    /**
     * Sets up the help page as static content: scripts off, scaled to the view width through the
     * wide viewport plus overview mode, and zoomable by pinch only.
     */
    private void initWebview(WebView mWebView){
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(false); //是否支持交互，不支持

        settings.setUseWideViewPort(true); //是否适合手机屏幕的大小

        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true); //是否支持缩放

        settings.setBuiltInZoomControls(true);//展示按钮

        settings.setDisplayZoomControls(false); //隐藏缩放按钮，只支持手势缩放

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存

        settings.setAllowFileAccess(true); //是否允许使用file方式打开网页

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //JS打开新窗口

        settings.setLoadsImagesAutomatically(true);//自动加载图片

        settings.setDefaultTextEncodingName("utf-8"); //字符编码


    }

    /**
     * Reloads devices through the adapter and posts, on searchStatusText's handler, a reset that
     * runs 10000 ms later and puts the refresh button back to its static icon and clickable state;
     * isAdded() skips the reset once the fragment is gone. Each call posts its own reset, so each
     * one restores the button ten seconds after that call. Requires onCreateView to have run,
     * since it uses the views it finds.
     */
    public void refresh(){
        searchStatusText.postDelayed(()->{
            if (isAdded()){
                refresh.setImageResource(R.drawable.refresh);
                refresh.setClickable(true);
            }
        },10000);
        if(deviceListAdapter == null){
            deviceListAdapter = new DeviceListAdapter(getActivity());
            recyclerView.setAdapter(deviceListAdapter);
        }
        deviceListAdapter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callback type stored by setDeviceListener, taking a list position and the row's item.
     */
    public interface DeviceSelect {
        void onItemClick(int pos, Object item);
    }
}

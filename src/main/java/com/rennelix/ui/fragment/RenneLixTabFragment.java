/*
 * Fills a static detail tab once, when its view is created, from the argument strings passed to
 * getInstance; nothing updates it afterwards.
 */
package com.rennelix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TKLiveUISDK.R;
import com.talmeno.viewUi.X5WebView;

/**
 * Detail tab. params hold title, time and description. When there are more than three entries, the
 * text views are hidden and the web view loads the fourth.
 */
public class RenneLixTabFragment extends Fragment {
    private TextView tvDetailTitle;
    private TextView tvDetailTime;
    private TextView tvDetailDesc;

    public RenneLixTabFragment() {

    }

    /**
     * At least three strings must be passed, because onCreateView reads indexes 0 to 2 without
     * checking the length.
     */
    public static Fragment getInstance(String... params) {
        RenneLixTabFragment instance = new RenneLixTabFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("params", params);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tklive_tab_fragment, container, false);
        tvDetailTitle = view.findViewById(R.id.tk_live_detail_title);
        tvDetailTime = view.findViewById(R.id.tk_live_detail_time);
        tvDetailDesc = view.findViewById(R.id.tv_live_detail_desc);
        X5WebView wb = view.findViewById(R.id.tk_live_wb);
        String[] arr = getArguments().getStringArray("params");
        tvDetailTitle.setText(arr[0]);
        tvDetailTime.setText(arr[1]);
        // A null or empty description shows the fallback string instead.
        tvDetailDesc.setText(TextUtils.isEmpty(arr[2]) ? getString(R.string.tk_live_detail_noliveIntroduction) : arr[2]);
        // The text views are filled even when a URL is present; they are then hidden so the web
        // page takes their place.
        if (arr.length > 3) {
            tvDetailTitle.setVisibility(View.GONE);
            tvDetailTime.setVisibility(View.GONE);
            tvDetailDesc.setVisibility(View.GONE);
            wb.setVisibility(View.VISIBLE);
            wb.loadUrl(arr[3]);
        }
        return view;
    }
}

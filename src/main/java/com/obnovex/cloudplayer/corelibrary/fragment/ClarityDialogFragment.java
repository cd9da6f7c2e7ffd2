/*
 * Shows a bottom-anchored dialog listing the streams of a TKDataSource as tappable rows.
 * setClarityData builds one row per stream and highlights the current one. A tap reports the row's
 * index to the ClarityChangeListener, recolors the rows, shows a toast naming the chosen clarity
 * and closes the dialog. The rows go into a container created in onCreateView, so setClarityData
 * has to run after the view exists. getClarity and getClarityTxt turn a stream key into a clarity
 * label.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKDataSource;
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenUtil;

import java.io.Serializable;
import java.util.List;

public class ClarityDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String speed = "1X";
    private TextView cancleBtn;
    /**
     * Set through setClarityChangeListener; while it is null, tapping a row does nothing at all,
     * not even dismiss.
     */
    private ClarityChangeListener clarityChangeListener;
    /**
     * Holds one TextView per stream, added by setClarityData in index order; the tap handler
     * relies on child position j matching stream index j when it recolors.
     */
    private LinearLayout mClarityLl;
    private View mView;

    /**
     * Stores the list under "videoList" in the arguments; the cast throws ClassCastException if
     * the caller's List implementation is not Serializable.
     */
    public static ClarityDialogFragment newInstance(List<CourseWareEntity> vLst) {
        Bundle args = new Bundle();
        args.putSerializable("videoList",(Serializable) vLst);
        ClarityDialogFragment fragment = new ClarityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, plus an "isEncode" flag in the arguments.
     */
    public static ClarityDialogFragment newInstance(List<CourseWareEntity> vLst,boolean isEncode) {
        Bundle args = new Bundle();
        args.putSerializable("videoList",(Serializable) vLst);
        args.putBoolean("isEncode",isEncode);
        ClarityDialogFragment fragment = new ClarityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ClarityDialogFragment newInstance() {
        Bundle args = new Bundle();
        ClarityDialogFragment fragment = new ClarityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title style and MyDialog theme are in place before the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied on each start, once the dialog and its window exist.
        initWindow();
    }

    /**
     * Turns the dialog into a bottom sheet: no decor padding, transparent background, full screen
     * width, height wrapped to the rows, anchored to the bottom edge and animated with
     * dialog_animation, with the soft keyboard kept hidden.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getAttributes().windowAnimations = R.style.dialog_animation;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout params are not applied; initWindow
        // decides the sheet's size.
        mView = inflater.inflate(R.layout.fragment_clarity, null);
        mClarityLl = mView.findViewById(R.id.clarity_container_ll);
        cancleBtn = mView.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancle_btn){
            dismiss();
        }
    }

    /**
     * Receives the position of the tapped row, the same i stored as its tag in setClarityData.
     */
    public interface ClarityChangeListener{
        void clarityChange(int index);
    }

    /**
     * Builds one row per entry in jzDataSource.urlsMap and highlights the row at currentUrlIndex.
     * It needs mClarityLl from onCreateView and an attached activity for colors and dp conversion.
     * Calling it twice appends a second set of rows.
     */
    public void setClarityData(final TKDataSource jzDataSource){
        int size = jzDataSource.urlsMap.size();
        for (int i = 0; i < size; i++) {
            // The row's label comes from the key at position i; for example, a key starting with
            // "1080_fgf_" shows the fhd label followed by "(1080P)".
            String key = jzDataSource.getKeyFromDataSource(i);
            final TextView tv = new TextView(getActivity());
            tv.setTextColor(ContextCompat.getColor(getActivity(),android.R.color.black));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // All three branches give the same padding: 35dp left and right, 15dp top and bottom.
            if (i == 0) {
                tv.setPadding(ScreenUtil.dp2px(getActivity(), 35), ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 35) , ScreenUtil.dp2px(getActivity(), 15));
            } else if (i == size - 1) {
                tv.setPadding(ScreenUtil.dp2px(getActivity(), 35), ScreenUtil.dp2px(getActivity(), 15),ScreenUtil.dp2px(getActivity(), 35) , ScreenUtil.dp2px(getActivity(), 15));
            } else {
                tv.setPadding(ScreenUtil.dp2px(getActivity(), 35), ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 35) , ScreenUtil.dp2px(getActivity(), 15));
            }
            tv.setText(getClarityTxt(getActivity(),key));
            // The tag keeps the row's index, so the click handler can report it without capturing
            // the loop variable.
            tv.setTag(i);
            // Overrides the black set above: the current stream gets the highlight color and every
            // other row gets black.
            if(i == (jzDataSource.currentUrlIndex)){
                tv.setTextColor(Color.parseColor("#FF3997F8"));
            }else {
                tv.setTextColor(Color.parseColor("#000000"));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clarityChangeListener!=null){
                        int index = (int) tv.getTag();
                        clarityChangeListener.clarityChange(index);
                        // Recoloring runs after the listener returns and reads currentUrlIndex
                        // again, so the highlight follows whatever index the data source holds at
                        // that point, not the tapped index itself.
                        for (int j = 0; j < mClarityLl.getChildCount(); j++) {
                            if(j == (jzDataSource.currentUrlIndex)){
                                ((TextView) mClarityLl.getChildAt(j)).setTextColor(Color.parseColor("#FF3997F8"));
                            }else {
                                ((TextView)mClarityLl.getChildAt(j)).setTextColor(Color.parseColor("#000000"));
                            }
                        }
                        // cp_change_clarity is used as a format pattern, with the tapped row's
                        // label as its argument.
                        String text = getResources().getString(R.string.cp_change_clarity);
                        Toast.makeText(getActivity(),String.format(text,tv.getText().toString()), Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                }
            });
            mClarityLl.addView(tv);
        }
    }

    public void setClarityChangeListener(ClarityChangeListener clarityChangeListener) {
        this.clarityChangeListener = clarityChangeListener;
    }

    /**
     * Maps the part of key before the first "_fgf_" to a clarity label; for "540_fgf_a" it returns
     * the sd string. A prefix that matches no case gets the fluent label, and a null key throws
     * NullPointerException at split.
     */
    public static String getClarity(Context context, String key) {
        String text = context.getResources().getString(R.string.cp_video_fluent);
        switch (key.split("_fgf_")[0]) {
            case "360":
                text = context.getResources().getString(R.string.cp_video_fluent);
                break;
            case "540":
                text = context.getResources().getString(R.string.cp_video_sd);
                break;
            case "720":
                text = context.getResources().getString(R.string.cp_video_hd);
                break;
            case "1080":
                text = context.getResources().getString(R.string.cp_video_fhd);
                break;
            case "1440":
                text = context.getResources().getString(R.string.cp_video_2k);
                break;
            case "2160":
                text = context.getResources().getString(R.string.cp_video_blu_ray);
                break;
        }
        return text;
    }

    /**
     * Same mapping as getClarity, with the resolution appended in brackets: a "720" prefix gives
     * the hd label plus "(720P)". An unmatched prefix gets the fluent label with no suffix.
     */
    private String getClarityTxt(Context context,String key) {
        String text = context.getResources().getString(R.string.cp_video_fluent);
        switch (key.split("_fgf_")[0]) {
            case "360":
                text = context.getResources().getString(R.string.cp_video_fluent) + "(360P)";
                break;
            case "540":
                text = context.getResources().getString(R.string.cp_video_sd) + "(540P)";
                break;
            case "720":
                text = context.getResources().getString(R.string.cp_video_hd) + "(720P)";
                break;
            case "1080":
                text = context.getResources().getString(R.string.cp_video_fhd) + "(1080P)";
                break;
            case "1440":
                text = context.getResources().getString(R.string.cp_video_2k) + "(1440P)";
                break;
            case "2160":
                text = context.getResources().getString(R.string.cp_video_blu_ray) + "(2160P)";
                break;
        }
        return text;
    }
}

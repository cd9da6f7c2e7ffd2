/*
 * Shows a small drop-down popup with two selectable rows, one for the user's own questions and one
 * for published questions. The constructor inflates and scales the layout, sets up the window,
 * then wires the click handlers. Each click restyles the rows, notifies the optional
 * OnSelectItemListener and closes the popup. The selection style lives in the views themselves, so
 * it stays the same across later show calls on the same instance.
 */
package com.rennelix.ui.live;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.TKLiveUISDK.R;
import com.rennelix.tools.ScreenScale;

public class TKLiveQaPopupView extends PopupWindow {

  /**
   * These are the values passed to setSelectStyle; any other value leaves the styling unchanged.
   */
  private final static int STYLE_MY = 0;
  private final static int STYLE_PUBLISHED = 1;

  private Context mContext;
  private View mView;
  ImageView iv_qa_my_title;
  TextView tv_qa_my_title;
  LinearLayout ll_qa_my_title;
  ImageView iv_qa_published_title;
  TextView tv_qa_published_title;
  LinearLayout ll_qa_published_title;

  private OnSelectItemListener listener;

  public interface OnSelectItemListener {
    void selectMyItem();
    void selectPublishItem();
  }

  public TKLiveQaPopupView(Context context) {
    super(context);
    mContext = context;
    initView();
    initWindowView();
    initListener();
  }

  private void initView() {
    // The layout is inflated without a parent because it becomes the popup's content in
    // initWindowView, which the constructor runs after this method.
    mView = LayoutInflater.from(mContext).inflate(R.layout.tklive_qa_popupview, null);
    ScreenScale.scaleView(mView);

    ll_qa_my_title = mView.findViewById(R.id.ll_qa_my_title);
    ll_qa_published_title = mView.findViewById(R.id.ll_qa_published_title);

    tv_qa_my_title = mView.findViewById(R.id.tv_qa_my_title);
    tv_qa_published_title = mView.findViewById(R.id.tv_qa_published_title);

    iv_qa_my_title = mView.findViewById(R.id.iv_qa_my_title);
    iv_qa_published_title = mView.findViewById(R.id.iv_qa_published_title);

    //初始化选中的样式
    setSelectStyle(STYLE_MY);
  }

  private void initListener() {
    //我的问题
    ll_qa_my_title.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The style is applied before the listener runs, so the row already looks selected if the
        // popup is shown again.
        setSelectStyle(STYLE_MY);
        if (listener != null) {
          listener.selectMyItem();
        }
        dismiss();
      }
    });

    //已发布问题
    ll_qa_published_title.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setSelectStyle(STYLE_PUBLISHED);
        if (listener != null) {
          listener.selectPublishItem();
        }
        dismiss();
      }
    });

  }

  /**
   * 根据选中的标签，设置样式
   */
  private void setSelectStyle(int position) {
    // The chosen row gets a bold title and a visible indicator image, while the other row goes
    // back to the default typeface with its image GONE, so only one indicator shows at a time.
    switch (position) {
      case STYLE_MY:
        tv_qa_my_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_qa_published_title.setTypeface(Typeface.DEFAULT);
        iv_qa_my_title.setVisibility(View.VISIBLE);
        iv_qa_published_title.setVisibility(View.GONE);
        break;

      case STYLE_PUBLISHED:
        tv_qa_my_title.setTypeface(Typeface.DEFAULT);
        tv_qa_published_title.setTypeface(Typeface.DEFAULT_BOLD);
        iv_qa_my_title.setVisibility(View.GONE);
        iv_qa_published_title.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * 设置window属性
   */
  private void initWindowView() {
    setContentView(mView);
    // The width is the scaled value of 106, and show() uses the same value to centre the popup, so
    // the two must change together.
    setWidth(ScreenScale.getScaleValueByWidth(106));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // A non-null, fully transparent background lets the layout draw its own look while touches
    // outside can still dismiss the popup.
    setBackgroundDrawable(new ColorDrawable(0x00000000));
    setOutsideTouchable(true);
    setClippingEnabled(false);
  }

  /**
   * 显示pop（水平偏移以父控件中心为基础计算）
   */
  public void show(final View parent) {
    // Posting waits until the parent has been laid out, so getWidth returns its real size instead
    // of 0.
    parent.post(new Runnable() {
      @Override
      public void run() {
        // This centres the popup on the parent: for a 300 px parent and a 106 px popup, the offset
        // is 150 - 53 = 97 px.
        int x_off = parent.getWidth() / 2 - ScreenScale.getScaleValueByWidth(106) / 2;
        // This stops a second showAsDropDown when show is called again before the popup is
        // dismissed.
        if (!isShowing()) {
          showAsDropDown(parent, x_off, ScreenScale.getScaleValueByWidth(6), Gravity.CENTER);
        }
      }
    });
  }

  public void setMyCountData(String data) {
    // Replaces the whole title text of the row with the given string.
    tv_qa_my_title.setText(data);
  }

  public void setPublishedCountData(String data) {
    tv_qa_published_title.setText(data);
  }

  public void setOnSelectItemListener(OnSelectItemListener listener) {
    this.listener = listener;
  }
}

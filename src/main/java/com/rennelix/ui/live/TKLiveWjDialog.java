/*
 * A fragment dialog that shows a form page in a TKLiveWebView and tracks whether the current form
 * has been submitted. Callers set formId and formNum and then call loadUrl. loadUrl clears the
 * submit flag for a new form and asks the server for the answer status, and the reply picks
 * "write" or "preview" mode and builds the page URL. Page events come back through the web view's
 * listener, and endQuestionnaire forces a submission of the stored answers. init switches between
 * a bottom window of verticalHeight and a centred full-screen-height window.
 */
package com.rennelix.ui.live;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.TKLiveUISDK.R;
import com.zalnotra.tools.GetSystenLanguageUtil;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TKToast;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.zalnotra.ui.dialog.BaseFragmentDialog;
import com.rennelix.ui.live.helper.TKBaseResponseCallBack;
import com.rennelix.ui.live.helper.TKLiveApi;
import com.rennelix.ui.live.helper.TKLiveConstants;
import com.zalnotra.utils.SharePreferenceUtil;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveWjDialog extends BaseFragmentDialog {

  /**
   * The form type passed into every URL that requestAnswerReview builds.
   */
  public static final String FORM_TYPE = "qa";

  private TKLiveWebView mWjWebView;
  private RelativeLayout rrlContent;

  private boolean isVertical;
  /**
   * The window height used while vertical; otherwise the screen height is used.
   */
  private final int verticalHeight;
  private RelativeLayout rlLayout;
  /**
   * requestAnswerReview overwrites this from the server reply before the URL is built.
   */
  private String mode = "write";
  private String formId;
  private String formNum;
  private String lang = "en_us";

  //是否提交过问卷
  private boolean isSubmit = false;
  /**
   * True when the latest setFormId or setFormNum call passed the same value as before; loadUrl
   * uses both flags to decide whether isSubmit carries over.
   */
  private boolean isPreFormId;
  private boolean isPreFormNum;
  private String webFormVersion;
  private int upY;

  public TKLiveWjDialog(int verticalHeight) {
    super();
    this.verticalHeight = verticalHeight;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Window window = getDialog().getWindow();

    WindowManager.LayoutParams lp = window.getAttributes();
    int width = ScreenScale.getScreenWidth();
    int height = ScreenScale.getScreenHeight();
    lp.width = width;
    // This layout is applied when the dialog is created, and init applies the same rules when the
    // orientation changes later.
    lp.height = isVertical ? verticalHeight : height;
    lp.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;

    // Replacing the flags with FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the
    // views behind it.
    lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    window.setAttributes(lp);

    //点击空隙不取消dialog
    getDialog().setCanceledOnTouchOutside(false);
  }

  @Override protected int getLayoutResId() {
    return R.layout.tklive_layout_wj;
  }

  @Override protected void initView(View view) {
    mWjWebView = view.findViewById(R.id.wv_live_wj);

    rrlContent = view.findViewById(R.id.rrlContent);
    rrlContent.setBackgroundResource(R.drawable.tklive_shape_white_r12);
    rlLayout = view.findViewById(R.id.rlLayout);
  }

  @Override protected void initData() {
    //语言版本
    lang = GetSystenLanguageUtil.getSysytemLanguage(mContext).toLowerCase().replace("-", "_");
    //获取web问卷版本
    webFormVersion = TKRoomManager.getInstance().getFormVersion();
    // The version is fetched from the server only when the room has none; the fetch is
    // asynchronous and fills webFormVersion when it returns.
    if (TextUtils.isEmpty(webFormVersion)) {
      getWebFormVersion();
    }
    initListener();
  }

  @Override protected void resolveBundle(Bundle bundle) {

  }

  /*
   * web 随横竖屏切换
   */
  public void init(boolean isVertical) {
    //方向未变化不用处理
    if (this.isVertical == isVertical) return;

    // The flag is stored even when no dialog exists yet, so onActivityCreated later sizes the
    // window for the new orientation.
    this.isVertical = isVertical;
    if (null == getDialog()) return;

    Window window = getDialog().getWindow();

    WindowManager.LayoutParams lp = window.getAttributes();
    int width = ScreenScale.getScreenWidth();
    int height = ScreenScale.getScreenHeight();

    lp.width = width;
    lp.height = isVertical ? verticalHeight : height;
    lp.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
    window.setAttributes(lp);
    if (null != mWjWebView) {
      // The layout params are cast to RelativeLayout params, so the web view's parent in the
      // layout must be a RelativeLayout.
      RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mWjWebView.getLayoutParams();
      llp.width = width;
      llp.height = lp.height;
      mWjWebView.setLayoutParams(llp);
    }
    // Padding is cleared only for vertical; switching back does not restore it.
    if (isVertical) {
      rlLayout.setPadding(0, 0, 0, 0);
    }
    rlLayout.setBackgroundResource(isVertical ? R.color.tklive_color_transparent : R.drawable.tklive_shadow);
  }

  public TKLiveWjDialog setMode(String mode) {
    this.mode = mode;
    return this;
  }

  public TKLiveWjDialog setFormId(String formId) {
    // formId must not be null, since equals is called on it; it is compared with the previous id
    // before that id is replaced.
    isPreFormId = formId.equals(this.formId);
    this.formId = formId;
    return this;
  }

  public String getFormId() {
    return formId;
  }

  public TKLiveWjDialog setFormNum(String formNum) {
    isPreFormNum = formNum.equals(this.formNum);
    this.formNum = formNum;
    return this;
  }

  public void loadUrl() {
    //formId、formNum与上一次加载的不同时，重置提交状态
    if (!isPreFormId || !isPreFormNum) {
      isSubmit = false;
    }

    requestAnswerReview();
  }

  private void initListener() {
    if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    mWjWebView.setOnLiveFormListener(new TKLiveWebView.OnLiveFormListener() {
      @Override public void onSubmitListener() {
        TKToast.showToast(mContext, R.string.tklive_submit_sucuess);
        // Clearing the stored answers stops a later form from restoring them, and marking the form
        // submitted makes endQuestionnaire skip a second submission.
        RenneLixModelManager.getInstance().setAnswerData(null);
        isSubmit = true;
        dismiss();
      }

      @Override public void onCloseListener() {
        dismiss();
      }

      @Override public void onErrorListener(String message) {
        if (!TextUtils.isEmpty(message)) {
          TKToast.showToast(mContext.getApplicationContext(), message);
        }
      }
    });

    mWjWebView.setOnTouchListener((view, motionEvent) -> {
      // Action 1 is ACTION_UP, so the raw screen Y where the finger lifts is stored in upY;
      // returning false lets the web view still handle the touch.
      if (1 == motionEvent.getAction()) {
        upY = (int) motionEvent.getRawY();
      }
      return false;
    });
  }

  /*
   * 结束答题
   */
  public void endQuestionnaire() {
    // The dialog is dismissed first, so it closes even for patrol users or when nothing will be
    // submitted.
    if (getDialog() != null && getDialog().isShowing()) {
      dismiss();
    }

    if (TKUserUtil.mySelf_isPatrol()) {
      return;
    }
    if (null == mWjWebView || isSubmit) {
      return;
    }
    //执行问卷的提交
    isSubmit = true;
    // isSubmit was set just before this, so repeated calls submit at most once; the request is
    // given a null callback, so its result is not checked.
    TKToast.showToast(mContext, R.string.tklive_stop_answering);
    requestSubmitForm(RenneLixModelManager.getInstance().getAnswerData());
    //提交后删除暂存的答案
    RenneLixModelManager.getInstance().setAnswerData(null);
  }

  /**
   * 获取web页面构建版本
   */
  private void getWebFormVersion() {
    TKLiveApi.getInstance().getWebFormVersion(new TKBaseResponseCallBack() {
      @Override public void onSuccess(String str) {
        try {
          JSONObject jsonObject = new JSONObject(str);
          // A successful reply carries the version string in "data", which is then cached; a parse
          // error leaves the previous value in place.
          webFormVersion = jsonObject.getString("data");
          //缓存
          SharePreferenceUtil.saveLiveRoomWebFormVersion(mContext, webFormVersion);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(int errorCode, String msg) {

      }
    });
  }

  /**
   * 提交问卷答案
   */
  private void requestSubmitForm(JSONObject answerData) {
    TKLiveApi.getInstance().requestSubmitForm(formId, formNum, lang, answerData, null);
  }

  /**
   * 查询答题状态，并加载对应模式的问卷页面
   */
  private void requestAnswerReview() {
    TKLiveApi.getInstance().requestAnswerReview(formId, formNum, new TKBaseResponseCallBack() {
      @Override public void onSuccess(String str) {
        try {
          JSONObject jsonObject = new JSONObject(str);
          JSONObject data = jsonObject.getJSONObject("data");
          String status = data.getString("publish_status");
          String hasAnswer = data.getString("has_answer");

          //拿到publish_status进行判断
          if ("3".equals(status) || "2".equals(status) || "1".equals(hasAnswer)) {
            mode = "preview";
          } else {
            if (TKUserUtil.mySelf_isPatrol()) {
              //巡课只能查看
              mode = "preview";
            } else {
              //未提交
              mode = "write";
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // The URL is built even if parsing failed above, in which case mode keeps its previous
        // value. The web view receives the same mode so that readyQuestionnaire can decide whether
        // to restore answers.
        String url =
            TKLiveConstants.getLiveFormUrl(webFormVersion, mode, formId, formNum, FORM_TYPE, lang);
        mWjWebView.setMode(mode);

        mWjWebView.loadUrl(url);
      }

      // On failure no page is loaded.
      @Override public void onFailure(int errorCode, String msg) {

      }
    });
  }
}

/*
 * An AppCompatTextView that shows question text with its first line indented. One setQuestionText
 * overload uses a fixed 22 dp indent. Another adds the same indent plus optional clickable URLs
 * and inline emoji images from assets. A third indents by the width of a tag view placed before
 * the text. The HttpTextView used for URLs is created on first use and then reused.
 */
package com.rennelix.ui.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennelix.room.TkLiveControler;
import com.rennelix.ui.view.MyIm;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.tools.KeyBoardUtil;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 问答显示问答内容
 */
public class TKQuestionTextView extends AppCompatTextView {
  private HttpTextView htv;

  private Context mContext;
  public TKQuestionTextView(Context context) {
    this(context, null);
  }

  public TKQuestionTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TKQuestionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  /**
   * 设置首行缩进的文本
   */
  public void setQuestionText(String answer) {
    SpannableString spannableString = new SpannableString(answer);
    // Only the first line is indented by 22 dp; the lines after it start at the left edge.
    LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(KeyBoardUtil.dp2px(mContext,22), 0);
    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    setText(spannableString);
  }

  public  void setQuestionText( int userRoleId, String str){
    SpannableStringBuilder builder = new SpannableStringBuilder(str);

    // Roles 2 and 98 get clickable URLs only when TkLiveControler allows chat URLs; every other
    // role always gets them.
    if (userRoleId == 2 || userRoleId == 98) {
      if (TkLiveControler.isAllowedSendChatUrl()) {
        builder = formatUrlContent(str);
      }
    } else {
      builder = formatUrlContent(str);
    }

    ParagraphStyle span = new LeadingMarginSpan.Standard(KeyBoardUtil.dp2px(mContext,22), 0);
    // The indent is applied after URL formatting, so it covers the builder that is finally shown.
    builder.setSpan(span, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    //添加表情
    Pattern pattern = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
    // Matches are found in the original str but the spans go on builder, so URL formatting must
    // keep character positions unchanged.
    Matcher matcher = pattern.matcher(str);
    while (matcher.find()) {
      String temp = matcher.group();
      try {
        String tempText = temp.substring(1, temp.length() - 1) + ".png";
        Bitmap bitmap;
        try (InputStream is = mContext.getAssets().open("face/" + tempText)) {
          bitmap = BitmapFactory.decodeStream(is);
        }
        int height = (int) getTextSize();
        // The face is scaled to a square the size of the text in pixels, so it sits on the line.
        bitmap = Bitmap.createScaledBitmap(bitmap, height, height, true);
        MyIm myImg = new MyIm(mContext, bitmap);
        builder.setSpan(myImg, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    setText(builder);
    // This is needed for URL spans to respond to taps.
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  private SpannableStringBuilder formatUrlContent(String sourceString) {
    if( htv == null ) htv = new HttpTextView(mContext);
    return htv.recognUrl(sourceString);
  }

  /*
   * 以标签宽度作为首行缩进设置文本
   */

  public void setQuestionText(TextView tag, String str) {
    // Posting waits until tag is laid out, so getWidth returns its real size. For example, a 60 px
    // tag plus 4 dp (8 px at density 2) gives a 68 px first-line indent.
    tag.post(new Runnable() {
      @Override
      public void run() {
        int offset = KeyBoardUtil.dp2px(mContext,4);
        int textWidth = offset + tag.getWidth();

        SpannableString spannableString =  new SpannableString(str);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(textWidth, 0);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(spannableString);
      }
    });
  }
}

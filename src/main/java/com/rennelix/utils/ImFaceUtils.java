package com.rennelix.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's faces: each "[em_N]" or "[eem_N]" token of a text is drawn as its picture
 * (assets face/em_N.png, face/eem_N.png), as high as the text view's line; the token's
 * characters and the text's other spans stay.
 */
public class ImFaceUtils {

    public static final Pattern FACE = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");

    public static SpannableStringBuilder getFace(Context context, CharSequence text, TextView textView) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int size = textView.getLineHeight();
        Matcher matcher = FACE.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            try (InputStream is = context.getAssets().open("face/" + group.substring(1, group.length() - 1) + ".png")) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
                drawable.setBounds(0, 0, size, size);
                sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb;
    }
}

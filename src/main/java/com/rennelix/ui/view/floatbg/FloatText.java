/*
 * Draws a fixed string as a floating object at the position it is handed.
 */
package com.rennelix.ui.view.floatbg;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.TKLiveUISDK.R;

public class FloatText extends FloatObject {

    String text;
    Activity activity;

    public FloatText(float left, float top, String text, Activity activity) {
        super(left, top);
        this.text = text;
        this.activity = activity;
        setAlpha(255);
        setColor(R.color.tklive_color_cccccc);
    }

    public void setText(String text){
        this.text=text;
    }

    @Override
    public void drawFloatObject(Canvas canvas, float left, float top, Paint paint) {
        paint.setTextSize(20f);
        paint.setColor(activity.getColor(R.color.tklive_color_cccccc));
        canvas.drawText(text, left, top, paint);
    }
}

package com.rennelix.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelix.ui.live.model.TKLiveAnswerModel;
import com.rennelix.utils.DataUtil;

/**
 * An answer under a live Q&A question: who answered and when, over the answer's text.
 */
public class TKLiveAnswerView extends LinearLayout {

    private final TextView nameTv;
    private final TKQuestionTextView contentTv;

    public TKLiveAnswerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameTv = new TextView(context);
        nameTv.setTextSize(10);
        nameTv.setTextColor(Color.parseColor("#FF8CE7FF"));
        contentTv = new TKQuestionTextView(context);
        contentTv.setTextSize(12);
        contentTv.setTextColor(Color.WHITE);
        addView(nameTv);
        addView(contentTv);
    }

    public void setLiveAnswerData(TKLiveAnswerModel answer) {
        nameTv.setText(answer.getUserName() + " " + DataUtil.formatDate(answer.getCreateTime()));
        contentTv.setQuestionText(answer.getContent());
    }
}

package com.rennelix.viewutils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The live chat's list layout: a vertical list.
 */
public class CusLinearLayoutManager extends LinearLayoutManager {

    public CusLinearLayoutManager(Context context) {
        super(context);
    }
}

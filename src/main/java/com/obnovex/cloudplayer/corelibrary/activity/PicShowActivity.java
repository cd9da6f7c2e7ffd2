package com.obnovex.cloudplayer.corelibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/** An exam question's picture (extra "url") shown on its own; a tap closes it. */
public class PicShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            Glide.with(this).load(url).into(image);
        }
    }
}

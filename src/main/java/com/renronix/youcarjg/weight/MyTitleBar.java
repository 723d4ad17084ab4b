/*
 * Title bar view with a back button that finishes the hosting Activity and a title that can be
 * set.
 */
package com.renronix.youcarjg.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronix.youcarjg.R;

/**
 * 标题栏：返回 + 居中标题
 */
public class MyTitleBar extends RelativeLayout {
    private final TextView titleText;

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title_bar, this);
        setBackgroundResource(R.color.white);
        titleText = findViewById(R.id.title_text);
        // The cast assumes the view was inflated with an Activity as its context.
        findViewById(R.id.title_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}

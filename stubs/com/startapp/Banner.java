package com.startapp;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for the StartApp ads SDK's banner (not served here): a view with the word "Ad". */
public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.GRAY);
    }
}

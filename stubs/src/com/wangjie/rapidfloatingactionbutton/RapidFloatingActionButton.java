// Stand-in for RapidFloatingActionButton (com.github.wangjiegulu:RapidFloatingActionButton, not served here): the round "+" button; tapping it (once a RapidFloatingActionHelper is built) opens or closes the label list.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RapidFloatingActionButton extends TextView {
    public RapidFloatingActionButton(Context context) {
        this(context, null);
    }

    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF4081"));
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(24);
        setText("+");
    }
}

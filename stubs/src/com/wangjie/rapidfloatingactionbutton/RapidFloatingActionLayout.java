// Stand-in for RapidFloatingActionButton (com.github.wangjiegulu:RapidFloatingActionButton, not served here): the frame the button lives in; while open it dims its content and shows the label list above the button.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RapidFloatingActionLayout extends RelativeLayout {
    private View shade;
    private View content;

    public RapidFloatingActionLayout(Context context) {
        super(context);
    }

    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shade colour is fixed here, and any layout attributes are ignored; the library takes the
     * frame colour and alpha from its attributes.
     */
    void openContent(View contentView, RapidFloatingActionButton button, OnClickListener onShadeClick) {
        closeContent();
        shade = new View(getContext());
        shade.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        shade.setOnClickListener(onShadeClick);
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ABOVE, button.getId());
        lp.addRule(ALIGN_RIGHT, button.getId());
        content = contentView;
        addView(content, lp);
        button.bringToFront();
    }

    void closeContent() {
        if (content != null) {
            removeView(content);
            content = null;
        }
        if (shade != null) {
            removeView(shade);
            shade = null;
        }
    }
}

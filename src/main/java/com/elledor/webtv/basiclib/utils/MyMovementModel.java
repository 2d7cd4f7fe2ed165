/*
 * Link-only movement method for TextViews, shared through one lazily created instance.
 */
package com.elledor.webtv.basiclib.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that runs the ClickableSpan under a tap and lets every other touch through
 * to the view, so text outside a link neither scrolls nor swallows clicks.
 */
public class MyMovementModel extends LinkMovementMethod {

    private static MyMovementModel instance;

    public static MyMovementModel getInstance() {
        if (instance == null) {
            instance = new MyMovementModel();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are examined; any other action is left unhandled.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts the touch to layout coordinates by subtracting padding and adding the view's
        // scroll: a tap at x 50 with left padding 10 and scroll 0 lands at layout x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the touched character gives the spans covering it; with none, the
        // touch is not consumed.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // The down on a link is consumed so that the up reaches this method; the click fires only
        // on the up, using the first span found.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}

/*
 * A single touch handler for comment text that contains clickable name spans. It turns a down or
 * up touch into a character offset in the TextView's layout, correcting for padding and scroll. A
 * touch over a ClickableSpan selects that span on down, fires its onClick on up, and is consumed.
 * Any other touch clears the selection and returns false, so the row underneath still gets its
 * click.
 */
package com.elledor.webtv.module_circle.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 评论文字里的可点击片段（用户昵称）：点在片段上时由片段处理点击；点在别处时不消费触摸，
 * 让列表项自身的点击/长按照常起作用（LinkMovementMethod 会吞掉整段文字的触摸）。
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod instance;

    /**
     * Created on the first call and reused by every TextView after that; the method keeps no
     * per-view state.
     */
    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // Before layout there is no text position to hit-test, so the touch is left unhandled.
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                    Selection.removeSelection(buffer);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
            Selection.removeSelection(buffer);
        }
        // Move and cancel events, and touches that miss every span, return false.
        return false;
    }
}

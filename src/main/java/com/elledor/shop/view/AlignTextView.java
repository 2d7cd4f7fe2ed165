/*
 * Draws text that lays out on two or more lines as at most two hand-drawn lines: the first takes
 * as much text as fits the view's width, and the rest goes on a second line, cut with "..." when
 * it is too wide. onDraw works out the line height and hands off to drawAlignedText, which splits
 * the text with getFittedText and ellipsize.
 */
package com.elledor.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {
    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first prefix whose width reaches start, minus its last character when the
     * overshoot is smaller than that character's width. For example, with start 100, a prefix 104
     * wide and a last character 10 wide, 4 < 10, so that character is dropped. If no shorter
     * prefix reaches start, all but the last character comes back, and empty text gives null.
     */
    public CharSequence getFittedText(int start, CharSequence text, TextPaint paint) {
        int chars = text.length();
        CharSequence out = null;
        for (int i = 0; i < chars; i++) {
            out = text.subSequence(0, i);
            float measuredWidth = StaticLayout.getDesiredWidth(out, paint);
            if (measuredWidth >= start) {
                if (measuredWidth - start < StaticLayout.getDesiredWidth
                        (text.subSequence(i - 1, i), paint)) {
                    out = text.subSequence(0, i - 1);
                } else {
                    out = text.subSequence(0, i);

                }
                break;
            }
        }
        return out;
    }

    /**
     * Returns the longest prefix that fits within start together with the ellipsis, followed by
     * "...". With start 100, an ellipsis 12 wide and a 9-character prefix 90 wide, 102 > 100, so 8
     * characters plus "..." come back. Text whose shorter prefixes all fit is returned unchanged.
     */
    public CharSequence ellipsize(int start, CharSequence text, TextPaint paint) {
        int chars = text.length();
        final String ellipsis = "...";
        float ellWidth = StaticLayout.getDesiredWidth(ellipsis, paint);
        CharSequence out = text;
        for (int i = 0; i < chars; i++) {
            float measuredWidth = StaticLayout.getDesiredWidth(text.subSequence(0, i), paint);
            if (measuredWidth + ellWidth > start) {
                out = text.subSequence(0, i - 1) + ellipsis;
                break;
            }
        }
        return out;
    }

    public void drawAlignedText(int width, final CharSequence text, int lineheight, Canvas
            canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        final float xOffset = 0; //left-aligned, but by how many pixels do we want to offset?
        float writeWidth = StaticLayout.getDesiredWidth(text, textPaint);
        int chars = text.length();
        CharSequence out;
        int end;
        // The first baseline sits one text size below the top, and the second line goes lineheight
        // further down.
        float pos = textPaint.getTextSize();
        if (writeWidth < width) {
            //one line
            out = text;
            end = chars;
            canvas.drawText(out, 0, end, xOffset, pos, textPaint);
        } else {
            out = getFittedText(width, text, textPaint);
            end = out.length();
            canvas.drawText(out, 0, end, xOffset, pos, textPaint);
            if (end < chars) {
                CharSequence next = text.subSequence(end, chars);
                CharSequence finalLine = ellipsize(width, next, textPaint);
                canvas.drawText(finalLine, 0, finalLine.length(), xOffset, pos + lineheight,
                        textPaint);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount < 2) {
            super.onDraw(canvas);
            return;
        }

        TextPaint paint = getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        float lineSpac = layout.getSpacingMultiplier();
        // Rounded-up font height times the spacing multiplier, plus the extra spacing, truncated:
        // ascent -28, descent 7, multiplier 1.2 and no extra give 42.
        int lineheight = (int) ((fontHeight * lineSpac) + layout.getSpacingAdd());

        // The full measured width, padding included, limits each line, and drawing starts at x 0.
        drawAlignedText(getMeasuredWidth(), getText(), lineheight, canvas);
    }
}

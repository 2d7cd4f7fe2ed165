package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 徽章控件
 */

public class MBadgeView extends QBadgeView {

    public MBadgeView(Context context) {
        super(context);
    }

    /**
     * Draws a pill shaped background for text longer than one character, otherwise a circle. It
     * returns early when there is no text or the flag f is false.
     */
    private void createBadgeBitmap() {
        if (k == null) {
            return;
        }
        if (!f) {
            return;
        }
        // Frees the previous bitmap before replacing it, so redraws do not keep old bitmaps.
        if (e != null && !e.isRecycled()) {
            e.recycle();
        }
        float radius = getBadgeCircleRadius();
        if (!k.isEmpty() && k.length() != 1) {
            // Width adds padding i on both sides; height adds i once in total.
            e = Bitmap.createBitmap((int) (w.width() + i * 2), (int) (w.height() + i), Bitmap.Config.ARGB_4444);
            Canvas badgeCanvas = new Canvas(e);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                badgeCanvas.drawRoundRect(
                        0, 0,
                        badgeCanvas.getWidth(), badgeCanvas.getHeight(),
                        badgeCanvas.getHeight() / 2f,
                        badgeCanvas.getHeight() / 2f,
                        J);
            } else {
                badgeCanvas.drawRoundRect(
                        new RectF(0, 0, badgeCanvas.getWidth(), badgeCanvas.getHeight()),
                        badgeCanvas.getHeight() / 2f,
                        badgeCanvas.getHeight() / 2f,
                        J);     //畫背景
            }
        } else {
            e = Bitmap.createBitmap((int) radius * 2, (int) radius * 2, Bitmap.Config.ARGB_4444);
            Canvas badgeCanvas = new Canvas(e);
            badgeCanvas.drawCircle(badgeCanvas.getWidth() / 2f, badgeCanvas.getHeight() / 2f, badgeCanvas.getWidth() / 2f, J);
        }
    }

    private void measureBadge() {
        w.left = 0f;
        w.top = 0f;
        // Empty or null text gives a zero-size box, which means a plain dot.
        if (TextUtils.isEmpty(k)) {     //text为空 = 圆
            w.right = 0f;
            w.bottom = 0f;
        } else {
            I.setTextSize(h);
            w.right = I.measureText(k); //得到字串长
            z = I.getFontMetrics();
            w.bottom = z.descent - z.ascent; //得到字串高
        }
        createBadgeBitmap();
    }

    private float getBadgeCircleRadius() {
        // Throws when k is null, which happens for a count of 0; createBadgeBitmap returns early
        // in that case first.
        if (k.isEmpty()) {
            return i;
        } else if (k.length() == 1) {
            // For a single character the radius is half the larger side plus half the padding.
            return (w.height() > w.width())
                    ? w.height() / 2f + i * 0.5f
                    : w.width() / 2f + i * 0.5f;
        } else {
            return (x.height() / 2f);
        }
    }

    @Override
    public Badge r(int num) {
        j = num;
        // Negative gives an empty text, zero gives null, and large values are abbreviated unless n
        // is set. For example 25000 gives "2w+" and 1500 gives "999+".
        if (num < 0) {
            k = "";
        } else if (num / 10000 > 0) {
            k = n ? String.valueOf(num) : j / 10000 + "w+";
        } else if (num > 999) {
            k = n ? String.valueOf(num) : "999+";
        } else if (num > 0 && num <= 999) {
            k = String.valueOf(num);
        } else if (num == 0) {
            k = null;
        }

        // The text is measured before redraw so the bitmap matches the new text.
        measureBadge();
        invalidate();
        return this;
    }

}

/*
 * A badge drawn on a target view. It overrides setBadgeNumber to turn a count into short text,
 * then measures that text and builds the clipped background bitmap. Each call runs setBadgeNumber,
 * then measureBadge, then createBadgeBitmap, all working on fields inherited from QBadgeView.
 */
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
     * A bitmap is built only when there is text and background clipping is on; the old bitmap is
     * recycled before it is replaced.
     */
    private void createBadgeBitmap() {
        if (mBadgeText == null) {
            return;
        }
        if (!mDrawableBackgroundClip) {
            return;
        }
        if (mBitmapClip != null && !mBitmapClip.isRecycled()) {
            mBitmapClip.recycle();
        }
        float radius = getBadgeCircleRadius();
        // Text of two or more characters gets a pill shape: text width plus a padding on each
        // side, text height plus one padding, and corner radius half the height. For example,
        // width 30, height 20 and padding 4 give a 38 by 24 bitmap with radius 12. Empty or
        // one-character text gets a circle.
        if (!mBadgeText.isEmpty() && mBadgeText.length() != 1) {
            mBitmapClip = Bitmap.createBitmap((int) (mBadgeTextRect.width() + mBadgePadding * 2), (int) (mBadgeTextRect.height() + mBadgePadding), Bitmap.Config.ARGB_4444);
            Canvas badgeCanvas = new Canvas(mBitmapClip);
            // The float-coordinate drawRoundRect overload exists only from Lollipop on, so older
            // versions use the RectF overload with the same shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                badgeCanvas.drawRoundRect(
                        0, 0,
                        badgeCanvas.getWidth(), badgeCanvas.getHeight(),
                        badgeCanvas.getHeight() / 2f,
                        badgeCanvas.getHeight() / 2f,
                        mBadgeBackgroundPaint);
            } else {
                badgeCanvas.drawRoundRect(
                        new RectF(0, 0, badgeCanvas.getWidth(), badgeCanvas.getHeight()),
                        badgeCanvas.getHeight() / 2f,
                        badgeCanvas.getHeight() / 2f,
                        mBadgeBackgroundPaint);     //畫背景
            }
        } else {
            mBitmapClip = Bitmap.createBitmap((int) radius * 2, (int) radius * 2, Bitmap.Config.ARGB_4444);
            Canvas badgeCanvas = new Canvas(mBitmapClip);
            badgeCanvas.drawCircle(badgeCanvas.getWidth() / 2f, badgeCanvas.getHeight() / 2f, badgeCanvas.getWidth() / 2f, mBadgeBackgroundPaint);
        }
    }

    private void measureBadge() {
        mBadgeTextRect.left = 0f;
        mBadgeTextRect.top = 0f;
        // Null or empty text gives a zero-size rect, so the badge becomes a plain circle of radius
        // equal to the padding.
        if (TextUtils.isEmpty(mBadgeText)) {     //text为空 = 圆
            mBadgeTextRect.right = 0f;
            mBadgeTextRect.bottom = 0f;
        } else {
            mBadgeTextPaint.setTextSize(mBadgeTextSize);
            mBadgeTextRect.right = mBadgeTextPaint.measureText(mBadgeText); //得到字串长
            mBadgeTextFontMetrics = mBadgeTextPaint.getFontMetrics();
            mBadgeTextRect.bottom = mBadgeTextFontMetrics.descent - mBadgeTextFontMetrics.ascent; //得到字串高
        }
        // Called after measuring because the bitmap size depends on mBadgeTextRect.
        createBadgeBitmap();
    }

    /**
     * Requires non-null text; createBadgeBitmap returns before calling it on null. For one
     * character, the radius is half the larger side plus half a padding, so height 20, width 10
     * and padding 4 give 12 and a 24 by 24 bitmap.
     */
    private float getBadgeCircleRadius() {
        if (mBadgeText.isEmpty()) {
            return mBadgePadding;
        } else if (mBadgeText.length() == 1) {
            return (mBadgeTextRect.height() > mBadgeTextRect.width())
                    ? mBadgeTextRect.height() / 2f + mBadgePadding * 0.5f
                    : mBadgeTextRect.width() / 2f + mBadgePadding * 0.5f;
        } else {
            return (mBadgeBackgroundRect.height() / 2f);
        }
    }

    @Override
    public Badge setBadgeNumber(int num) {
        // Negative gives empty text (a bare circle), 10000 and above gives, for example, 12345 as
        // "1w+", 1000 to 9999 gives "999+", 1 to 999 is shown as is, and 0 gives null, so no
        // bitmap is built. Exact mode shows the full number for the two capped ranges.
        mBadgeNumber = num;
        if (num < 0) {
            mBadgeText = "";
        } else if (num / 10000 > 0) {
            mBadgeText = mExact ? String.valueOf(num) : mBadgeNumber / 10000 + "w+";
        } else if (num > 999) {
            mBadgeText = mExact ? String.valueOf(num) : "999+";
        } else if (num > 0 && num <= 999) {
            mBadgeText = String.valueOf(num);
        } else if (num == 0) {
            mBadgeText = null;
        }

        measureBadge();
        // Redraws so the new text and bitmap show.
        invalidate();
        return this;
    }

}

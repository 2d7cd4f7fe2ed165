// Stand-in for BadgeView (q.rorbin:badgeview, not served here): draws a red number badge on the top-right corner of the target view it is bound to (the target is wrapped in a container, as the library does); 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    protected Bitmap mBitmapClip;
    protected boolean mDrawableBackgroundClip;
    protected float mBadgeTextSize;
    protected float mBadgePadding;
    protected int mBadgeNumber;
    protected String mBadgeText;
    protected boolean mExact;
    protected RectF mBadgeTextRect = new RectF();
    protected RectF mBadgeBackgroundRect = new RectF();
    protected Paint.FontMetrics mBadgeTextFontMetrics;
    protected TextPaint mBadgeTextPaint;
    protected Paint mBadgeBackgroundPaint;
    protected View mTargetView;

    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mBadgeTextSize = 11 * density;
        mBadgePadding = 5 * density;
        mBadgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBadgeTextPaint.setColor(Color.WHITE);
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgeBackgroundPaint.setColor(Color.parseColor("#E84E40"));
        mBadgeTextFontMetrics = mBadgeTextPaint.getFontMetrics();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent targetParent = targetView.getParent();
        if (targetParent instanceof ViewGroup) {
            mTargetView = targetView;
            ViewGroup parent = (ViewGroup) targetParent;
            if (parent instanceof BadgeContainer) {
                parent.addView(this);
            } else {
                int index = parent.indexOfChild(targetView);
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                parent.removeView(targetView);
                BadgeContainer container = new BadgeContainer(getContext());
                parent.addView(container, index, lp);
                container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(this);
            }
        } else {
            throw new IllegalStateException("targetView must have a parent");
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (mBadgeNumber < 0) {
            mBadgeText = "";
        } else if (mBadgeNumber > 99) {
            mBadgeText = mExact ? String.valueOf(mBadgeNumber) : "99+";
        } else if (mBadgeNumber > 0) {
            mBadgeText = String.valueOf(mBadgeNumber);
        } else {
            mBadgeText = null;
        }
        measureText();
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here, so the badge always clears at once; the library plays
        // a burst animation before hiding when animate is true.
        setBadgeNumber(0);
    }

    private void measureText() {
        mBadgeTextRect.left = 0;
        mBadgeTextRect.top = 0;
        if (TextUtils.isEmpty(mBadgeText)) {
            mBadgeTextRect.right = 0;
            mBadgeTextRect.bottom = 0;
        } else {
            mBadgeTextPaint.setTextSize(mBadgeTextSize);
            mBadgeTextRect.right = mBadgeTextPaint.measureText(mBadgeText);
            mBadgeTextFontMetrics = mBadgeTextPaint.getFontMetrics();
            mBadgeTextRect.bottom = mBadgeTextFontMetrics.descent - mBadgeTextFontMetrics.ascent;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeText == null || mTargetView == null) {
            return;
        }
        float right = mTargetView.getRight();
        float top = mTargetView.getTop();
        float height = mBadgeText.isEmpty() ? mBadgePadding * 2 : mBadgeTextRect.height() + mBadgePadding;
        float width = Math.max(height, mBadgeTextRect.width() + mBadgePadding * 2);
        mBadgeBackgroundRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mBadgeBackgroundRect, height / 2f, height / 2f, mBadgeBackgroundPaint);
        if (!mBadgeText.isEmpty()) {
            float baseline = mBadgeBackgroundRect.centerY() - (mBadgeTextFontMetrics.ascent + mBadgeTextFontMetrics.descent) / 2f;
            canvas.drawText(mBadgeText, mBadgeBackgroundRect.centerX() - mBadgeTextRect.width() / 2f, baseline, mBadgeTextPaint);
        }
    }

    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}

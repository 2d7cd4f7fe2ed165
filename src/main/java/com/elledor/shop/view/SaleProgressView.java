/*
 * Draws a pill-shaped sales progress bar with a centred label, and animates it one unit per frame
 * towards the last value set. setProgress and setProgressWithState store a target and schedule a
 * redraw. Each onDraw turns the displayed value into a percent rounded to two decimals, then
 * paints the background, the filled part and the label in that order. The label is drawn into an
 * offscreen bitmap, and its pixels over the filled width are repainted white so the text stays
 * readable on both colours. The state value either forces one of five labels or, at 0, picks a
 * label from the percent.
 */
package com.elledor.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elledor.shop.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SaleProgressView extends View {

    //背景颜色、进度颜色、文字颜色
    private int bgColor,progressColor,textColor;
    //文字大小，各提示文字宽度，进度百分比，文字基线
    private float textSize,nearOverTextWidth,nearBeginTextWidth,overTextWidth,percent, textBaseline;
    //最大进度值，目标进度值，展示的进度值
    private int maxProgress, targetProgress, displayedProgress,viewWidth,viewHeight;
    /**
     * Created once in initPaints. textPaint is reused for the label and for the white mask, so its
     * colour and xfermode change during each drawText call.
     */
    private Paint bgPaint, progressPaint, textPaint;
    private RectF rect;
    /**
     * SRC_IN keeps the source only where the destination already has pixels, so the white round
     * rect drawn with it recolours the existing text and leaves empty areas of the bitmap
     * transparent.
     */
    private PorterDuffXfermode xfermode;
    private float cornerRadius;
    /**
     * Never null after readAttributes, because missing attributes become empty strings; their
     * widths are measured once in initPaints, so later changes to these strings would leave stale
     * widths.
     */
    private String overText,nearOverText,nearBeginText;
    //进度几种状态
    private int state;
    //是否需要动画
    private boolean isNeedAnim;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    /**
     * readAttributes must run before initPaints, because the paints read the colours, the text
     * size and the label strings it fills in.
     */
    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * 绘制背景
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius,bgPaint);
    }

    /**
     * 绘制前景进度条
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // A zero percent draws no fill at all. Otherwise the fill width is a fraction of the view
        // width, e.g. width 300 and percent 0.37 give a 111 px rectangle rounded with the same
        // radius as the background.
        RectF rect1;
        if (percent == 0) {

            return;
        }
        if (percent < 1) {
            rect1 = new RectF(0, 0, viewWidth * percent, viewHeight);
        } else {
            rect1 = new RectF(0, 0, viewWidth * percent, viewHeight);
        }
        canvas.drawRoundRect(rect1, cornerRadius, cornerRadius,progressPaint);
    }

    /**
     * 绘制文字
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // The "#%" pattern multiplies by 100 and shows no decimals, so 0.37 becomes "37%".
        String text = new DecimalFormat("#%").format(percent);
        float textWidth = textPaint.measureText(text);
        // A new full-size ARGB bitmap is allocated on every frame. It needs a width and height
        // above zero, which only exist after onSizeChanged has run.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth,viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);

        // The colour is set again here because the mask step further down leaves textPaint white.
        textPaint.setColor(textColor);

        // States 1 to 5 force a fixed label. State 0 chooses by percent: below 0.05 it shows
        // nearBeginText, below 0.95 the percentage, below 1 nearOverText, and otherwise overText.
        // For example 0.96 shows nearOverText. Any other state draws no text, so the mask below
        // has nothing to recolour.
        switch (state) {
            case 3:
                canvas1.drawText(nearOverText,(viewWidth / 2) - nearOverTextWidth / 2, textBaseline, textPaint);
                break;
            case 2:
                canvas1.drawText(text, (viewWidth / 2) - textWidth / 2f, textBaseline, textPaint);
                break;
            case 1:
                canvas1.drawText(nearBeginText,(viewWidth / 2) - nearBeginTextWidth / 2, textBaseline, textPaint);
                break;
            case 4:
                canvas1.drawText(overText,(viewWidth / 2) - overTextWidth / 2, textBaseline, textPaint);
                break;
            case 5:
                canvas1.drawText("已结束",(viewWidth / 2) - textPaint.measureText("已结束") / 2, textBaseline, textPaint);
                break;
            case 0:
                if (percent < 0.05f) {
                    canvas1.drawText(nearBeginText,(viewWidth / 2) - nearBeginTextWidth / 2, textBaseline, textPaint);
                }else if (percent < 0.95f) {
                    canvas1.drawText(text, (viewWidth / 2) - textWidth / 2f, textBaseline, textPaint);
                }else if (percent < 1) {
                    canvas1.drawText(nearOverText,(viewWidth / 2) - nearOverTextWidth / 2, textBaseline, textPaint);
                } else {
                    canvas1.drawText(overText,(viewWidth / 2) - overTextWidth / 2, textBaseline, textPaint);
                }
                break;
            default:
                break;
        }




        // The white rectangle covers the same width as the progress fill. With SRC_IN only the
        // text pixels inside it turn white, and the whole bitmap is then composited onto the view
        // canvas.
        textPaint.setXfermode(xfermode);
        textPaint.setColor(Color.WHITE);
        RectF rectF = new RectF(0, 0, viewWidth * percent, viewHeight);
        canvas1.drawRoundRect(rectF, cornerRadius, cornerRadius,textPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Resetting the xfermode lets the next frame draw its text normally into the new bitmap.
        textPaint.setXfermode(null);
    }

    /**
     * 获取自定义属性
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Colours fall back to the defaults given here, and a missing text size falls back to 12sp
        // converted to pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SaleProgressView);
        bgColor = array.getColor(R.styleable.SaleProgressView_bgColor, 0xFFFFE7E6);
        progressColor = array.getColor(R.styleable.SaleProgressView_progressColor, 0xFFFD3B31);
        textColor = array.getColor(R.styleable.SaleProgressView_textColor, 0xFFFD3B31);
        overText = array.getString(R.styleable.SaleProgressView_overText);
        nearOverText = array.getString(R.styleable.SaleProgressView_nearOverText);
        nearBeginText = array.getString(R.styleable.SaleProgressView_nearBeginText);
        if (overText == null) overText = "";
        if (nearOverText == null) nearOverText = "";
        if (nearBeginText == null) nearBeginText = "";
        // spToPx can use getContext here because the super constructor has already set the
        // context.
        textSize = array.getDimension(R.styleable.SaleProgressView_textSize, spToPx(12));
        isNeedAnim = array.getBoolean(R.styleable.SaleProgressView_isNeedAnim,true);
        array.recycle();
    }

    /**
     * 画笔
     */
    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        nearOverTextWidth = textPaint.measureText(nearOverText);
        nearBeginTextWidth = textPaint.measureText(nearBeginText);
        overTextWidth = textPaint.measureText(overText);
    }

    /**
     * 将sp转为px
     * @param value
     * @return
     */
    private int spToPx(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12sp at scaledDensity 3
        // gives 36.5, which becomes 36.
        return (int) (value * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 外部设置进度
     * @param total
     * @param progress
     */
    public void setProgress(int total, int progress) {
        // The progress is capped at total, e.g. total 100 and progress 130 store 100.
        // postInvalidate lets this be called from a background thread.
        this.maxProgress = total;
        this.targetProgress = progress <= total ?  progress : total;
        postInvalidate();
    }
    /**
     * 外部设置进度
     * @param total
     * @param progress
     * @param state
     */
    public void setProgressWithState(int total, int progress,int state) {
        // Same as setProgress but also stores the label state, which drawText reads on the next
        // frame.
        this.maxProgress = total;
        this.state = state;
        this.targetProgress = progress <= total ?  progress : total;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With animation off the displayed value jumps straight to the target, so the stepping at
        // the end of this method never runs.
        if (!isNeedAnim) {
            displayedProgress = targetProgress;
        }
        // A zero maximum gives percent 0, so nothing is divided by zero.
        if (maxProgress == 0) {
            percent = 0;
        } else {
            // The ratio is rounded to two decimals, e.g. 37/150 = 0.2466 gives "0.25". Locale.ROOT
            // keeps the decimal separator a dot so that Float.parseFloat can read it back.
            percent = Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(displayedProgress / (float) maxProgress));
        }
        drawBackground(canvas);
        drawProgress(canvas);
        drawText(canvas);
        // The frame just drawn shows the old value. Each step moves it by one and requests another
        // frame, so moving by 80 units takes 80 more frames.
        if (displayedProgress != targetProgress) {
            if (displayedProgress < targetProgress) {
                displayedProgress += 1;
            } else {
                displayedProgress -= 1;
            }
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Half the height makes both ends fully round, e.g. height 40 gives radius 20.
        cornerRadius = viewHeight / 2f;
        // The background rect is rebuilt whenever the size changes.
        if (rect == null || w != oldw || h != oldh) {
            rect = new RectF(0, 0, viewWidth, viewHeight);
        }
        // The baseline is recomputed when the height changes to centre the text vertically, e.g.
        // height 40, ascent -28, descent 8 gives 20 - (4 - 14) = 30.
        if (textBaseline == 0 || h != oldh) {
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            textBaseline = viewHeight / 2 - (fm.descent / 2 + fm.ascent / 2);
        }
    }
}

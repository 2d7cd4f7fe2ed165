/*
 * Draws a vertical index bar with the letters A to Z followed by '#', one equal slot per letter,
 * and marks the selected letter with a filled circle. onMeasure picks width and height, then
 * setTextSize shrinks the text until one glyph fits a slot. onDraw and onTouchEvent both find slot
 * positions by dividing the padded height by the letter count. A touch selects a slot and reports
 * it to the listener, and moveToPositionFormTag selects a letter by its text. selectPosition,
 * width, height and textOffset are state shared by these methods.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndexBarView extends View {

    private Paint mPaint;
    /**
     * Both are set only by onMeasure and are then read by setTextSize, onDraw and onTouchEvent.
     */
    private int width,height;
    private float textOffset; // 文字垂直居中的偏移
    private int selectPosition = 0; // 当前位置
    /**
     * There are 27 entries and the last index holds '#'. Measuring always uses datas[0] as the
     * sample glyph for every letter.
     */
    private String[] datas;
    /**
     * This is optional, and onTouchEvent calls it only when it is non-null.
     */
    private IndexOnClickListener indexOnClickListener;

    public IndexBarView(Context context) {
        this(context,null);
    }

    public IndexBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndexBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before init because every sp-to-pixel conversion reads its display
        // metrics.
        this.context = context;
        init();
    }

    private Context context;
    private void init() {
        datas = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER); // 设置文本从中心位置开始
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 设置Paint的笔刷风格为圆形笔刷
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /*
        MeasureSpec
        int类型, 代表一个32位的数字
        前2位代表模式数值范围00-11
        00, 对应UNSPECIFIED, 不对View大小做任何限制
        01, 对应EXACTLY, 精确值
        10, 对应AT_MOST, 最大不超过给定的值
         */

        switch (MeasureSpec.getMode(widthMeasureSpec)){
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // With AT_MOST, the width is the width of the "A" glyph at 14sp plus start and end
                // padding, capped at the offered size.
                int w = MeasureSpec.getSize(widthMeasureSpec);
                mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
                Rect widthRect = new Rect();
                mPaint.getTextBounds(datas[0],0,1,widthRect); // 拿到文字边界是多少
                width = Math.min(widthRect.width() + getPaddingStart() + getPaddingEnd(), w);

                break;
            // UNSPECIFIED leaves width unchanged, so it stays 0 on a first measure.
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (MeasureSpec.getMode(heightMeasureSpec)){
            case MeasureSpec.EXACTLY:int h = MeasureSpec.getSize(heightMeasureSpec);
                height = h;
                break;
            case MeasureSpec.AT_MOST:
                int h1 = MeasureSpec.getSize(heightMeasureSpec);
                mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
                Rect rect = new Rect();
                mPaint.getTextBounds(datas[0],0,1,rect);
                // The height is the glyph height times 27 plus vertical padding, capped. For
                // example, a 20 px glyph with 10 px padding on each side asks for 560 px.
                height = Math.min(rect.height() * datas.length + getPaddingTop() + getPaddingBottom(), h1);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        // This must run after width and height are set, because the shrink loop tests against
        // them.
        setTextSize();

        setMeasuredDimension(width,height);
    }

    /**
     * 设置字体大小
     */
    private void setTextSize() {
        Rect widthRect = new Rect();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        // Full size is measured just below, so the loop starts trying one unit smaller.
        float size = textSize - 1;
        mPaint.setTextSize(textSize);
        mPaint.getTextBounds(datas[0], 0, 1, widthRect);

        // This uses integer division. With a height of 600 and padding of 20 on each side, 560 /
        // 27 gives 20 px per slot.
        int padding = (height - getPaddingTop() - getPaddingBottom()) / datas.length; // 获取字母人均占用的距离

        // 字号逐步减小, 直到文字能放进每个字母的区域
        while ((widthRect.height() > padding || widthRect.width() + getPaddingStart() + getPaddingEnd() > width) && size > 0){
            // Each pass applies the current size and measures again. The loop ends when the glyph
            // fits both the slot height and the width, or when size reaches 0.
            mPaint.setTextSize(size);
            mPaint.getTextBounds(datas[0], 0, 1, widthRect);
            size--;
        }
        // 文字设置垂直居中显示
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // top is negative and bottom is positive, so their average is the text centre measured
        // from the baseline. With top -20 and bottom 5 the offset is -7.5, and subtracting it
        // moves the baseline 7.5 px below the slot centre.
        textOffset = fontMetrics.top / 2 + fontMetrics.bottom / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The default colour is reset at the start of every draw because the selected branch
        // changes the paint colour.
        mPaint.setColor(Color.parseColor("#1D1D1D"));
        // 1. 每个字母的高度的获取
        int perHeight = (height - getPaddingTop() - getPaddingBottom()) / datas.length;
        // 2. 绘制所有的字母
        for (int i = 0; i < datas.length; i++) {
            if (selectPosition == i){
                // 选中, 先画圆形背景, 否则盖住文字
                mPaint.setColor(Color.parseColor("#E53935"));
                // 半径取宽度一半和字母高度一半中较小的值
                canvas.drawCircle(width / 2, getPaddingTop() + perHeight * i + perHeight / 2, width < perHeight  ? width / 2 : perHeight / 2, mPaint);
                mPaint.setColor(Color.parseColor("#FFFFFF"));
                // Both text and circle are centred at width / 2, and the circle is drawn first so
                // it does not cover the letter.
                canvas.drawText(datas[i],width / 2, getPaddingTop() + perHeight * i + perHeight / 2 - textOffset, mPaint);
                // This restores the dark colour so the letters after the selected one draw
                // normally.
                mPaint.setColor(Color.parseColor("#1D1D1D"));
            } else {
                canvas.drawText(datas[i],width / 2,getPaddingTop() + perHeight * i + perHeight / 2 - textOffset,mPaint);
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The slot is found from y. For example, with a 20 px slot, a top padding of 10
                // and y = 75, the result is (75 - 20 - 10) / 20 + 1 = 3, which is the same as (75
                // - 10) / 20. The index is clamped to 26.
                int y = (int) event.getY();
                int padding = (height - getPaddingTop() - getPaddingBottom()) / datas.length; // 获取字母人均占用的距离
                if (y < getPaddingTop() + padding){
                    selectPosition = 0;
                } else {
                    selectPosition = Math.min((y  - padding - getPaddingTop()) / padding + 1, datas.length - 1);
                }
                break;
        }
        // This runs for every action type, including move and up, and reports the slot chosen at
        // the last ACTION_DOWN.
        if (indexOnClickListener != null) {
            indexOnClickListener.indexOnClick(selectPosition,datas[selectPosition]);
        }
        invalidate();
        // Returning true consumes the gesture, so the view keeps receiving its later events.
        return true;
    }

    /**
     * 通过Tag关键字找到数组中对应的item
     * 1. Tag ---> position ---> invalidate
     * @param tag
     */
    public void moveToPositionFormTag(String tag) {
        // Matching uses exact string equality. A tag that matches no entry leaves the selection
        // and the drawing unchanged.
        for (int i = 0; i < datas.length; i++) {
            if (tag.equals(datas[i])) {
                selectPosition = i;

                invalidate();
                break;
            }
        }
    }

    public void setIndexOnClickListener(IndexOnClickListener indexOnClickListener) {
        this.indexOnClickListener = indexOnClickListener;
    }
    /**
     * The listener receives the slot index and its letter.
     */
    public interface IndexOnClickListener{
        void indexOnClick(int position,String text);
    }

}

/*
 * Draws a vertical strip of 27 labels, A to Z and then #, in equal rows, with the selected row
 * shown white on a red circle. onMeasure sets viewWidth and viewHeight, then calls
 * calculateTextSize, which shrinks the text until one label fits a row. onDraw and onTouchEvent
 * use the same row height, so a touch maps to the row drawn under it. A touch updates the
 * selection and reports the index and label to the listener. selectLetter changes the selection
 * from code without calling the listener. A listener must be set before the view receives touches,
 * since it is called with no null check.
 */
package com.elledor.module_home.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * class：侧边栏字母索引自定义View
 * interface: 字母触摸监听器
 * 重写构造方法，布局设置
 * 初始化paint
 * 计算字体大小
 * 判断触摸是否越界，利用IndexOnClickListener回调选中的字母
 */
public class IndexBarView extends View {
    private Context context;
    private Paint paint;
    private int viewWidth; // 索引view的宽度
    private int viewHeight;
    private String[] indexLetters;  // 索引的字母组
    /**
     * Half of the font's top plus bottom, where top is negative. Subtracting it from a row's
     * centre puts the glyphs' vertical midpoint on that centre.
     */
    private float baselineOffset;  //基线的偏移量
    /**
     * Starts at 0, so "A" is highlighted until something else is chosen.
     */
    private int selectedIndex = 0; // 被选择的下表
    private IndexOnClickListener indexClickListener; // 索引监听器

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initPaint();
    }
/**
 *      说明：初始化索引字母和画笔
 *
 */
    private void initPaint() {
        indexLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置字符大小在给的空间里
     */
    private void calculateTextSize() {
        Rect rect = new Rect();

        // The 14sp starting size is converted to pixels for this display.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        // The next size to try; each pass of the loop below lowers it by one pixel.
        float temSize = textSize - 1;
        paint.setTextSize(textSize);
        // Only "A" is measured, and its bounds stand in for every label.
        paint.getTextBounds(indexLetters[0], 0, 1, rect);

        //根据视图大小求出每一个字符的高度 和宽度是否符合条件
        int letterHeight = (this.viewHeight - getPaddingTop() - getPaddingBottom()) / indexLetters.length; 
        // If the view is too small, this loop stops at one pixel even if the bounds still do not
        // fit.
        while ((rect.height() > letterHeight || rect.width() + getPaddingStart() + getPaddingEnd() > this.viewWidth) && temSize > 0) {
            paint.setTextSize(temSize);
            paint.getTextBounds(indexLetters[0], 0, 1, rect);
            temSize--;
        }
        
        //绘制字体居中
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For top -40 and bottom 10 the offset is -15, so text drawn at a row centre of 30 gets
        // its baseline at 45.
        baselineOffset = fm.top / 2 + fm.bottom / 2;
    }

    
    /**
     *  设置被选择的下标
     */
    public void selectLetter(String letter) {
        // A letter not in the array leaves the selection and the drawing unchanged. The argument
        // must not be null, because equals is called on it.
        for (int i = 0; i < indexLetters.length; i++) {
            if (letter.equals(indexLetters[i])) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#1D1D1D"));
        // Like calculateTextSize and onTouchEvent, this slot height excludes vertical padding, so
        // drawn rows match touch rows.
        int itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / indexLetters.length; // 每个字母的高度
        for (int i = 0; i < indexLetters.length; i++) {
            if (selectedIndex == i) {
                paint.setColor(Color.parseColor("#E53935"));  //被选中的下标画红色圆形背景
                // The radius is half the smaller of width and row height, so the circle stays
                // inside its cell.
                canvas.drawCircle(viewWidth / 2, itemHeight * i + itemHeight / 2 + getPaddingTop(),
                        viewWidth < itemHeight ? viewWidth / 2 : itemHeight / 2, paint);
                paint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawText(indexLetters[i], viewWidth / 2, i * itemHeight + itemHeight / 2 + getPaddingTop() - baselineOffset, paint);
                // The dark colour is restored so the rows after the selected one draw normally.
                paint.setColor(Color.parseColor("#1D1D1D"));
            } else {
                canvas.drawText(indexLetters[i], viewWidth / 2, i * itemHeight + itemHeight / 2 + getPaddingTop()
                        - baselineOffset, paint); //默认为黑色
            }
        }
    }
    /**
     *    高度和位数计算，测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec); //得到模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec); // 得到尺寸

        // In UNSPECIFIED mode neither branch runs, and the width keeps its last value, which is 0
        // on the first measure.
        if (widthSpecMode == MeasureSpec.EXACTLY) {  //说明是一个精确值
            viewWidth = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {

            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    
            paint.setTextSize(textSize);
            Rect textBounds = new Rect();
            paint.getTextBounds(indexLetters[0], 0, 1, textBounds);
            int textWidth = textBounds.width() + getPaddingStart() + getPaddingEnd();

            // In AT_MOST mode the width is the width of "A" at 14sp plus horizontal padding, but
            // no more than the space offered.
            viewWidth = Math.min(textWidth, widthSpecSize);
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            paint.setTextSize(textSize);
            Rect textBounds = new Rect();
            paint.getTextBounds(indexLetters[0], 0, 1, textBounds);
            // The height of "A" times 27 rows plus vertical padding; a 30 px glyph with no padding
            // asks for 810 px, capped by the spec.
            int textHeight = textBounds.height() * indexLetters.length + getPaddingTop() + getPaddingBottom();

            viewHeight = Math.min(textHeight, heightSpecSize);
        }
        // Runs after both sizes are set, because the fitting loop depends on the width and the
        // height.
        calculateTextSize();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 动作监听器  
     */
    public interface IndexOnClickListener {
        /**
         * index is the position in the label array, and the second argument is the label at that
         * position.
         */
        void onIndexSelected(int index, String city);  // 点了哪一个索引
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果手指越过上边界和下边界就赋值在IndexBar索引上
            int touchY = (int) event.getY();
            int itemHeight = (this.viewHeight - getPaddingTop() - getPaddingBottom()) / indexLetters.length;
            // Touches above the end of the first row, top padding included, select row 0.
            if (touchY < (itemHeight + getPaddingTop())) {
                selectedIndex = 0;
            } else {
                // With 20 px rows and no padding, touchY 65 gives (65 - 20) / 20 + 1 = 3, which is
                // "D". The cap sends touches past the last row to "#".
                selectedIndex = Math.min((touchY - itemHeight - getPaddingTop()) / itemHeight + 1, indexLetters.length - 1);
            }
        }
        // Runs for every event type, so move and up events report the index chosen at the last
        // ACTION_DOWN again.
        indexClickListener.onIndexSelected(selectedIndex, indexLetters[selectedIndex]); //调用函数
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setIndexOnClickListener(IndexOnClickListener indexOnClickListener) {
        this.indexClickListener = indexOnClickListener;
    }
}

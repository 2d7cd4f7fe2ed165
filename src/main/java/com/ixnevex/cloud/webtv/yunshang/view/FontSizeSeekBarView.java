/*
 * Draws a horizontal track with smallNum evenly spaced small dots and a larger thumb, and lets the
 * user drag the thumb to pick a dot index. onMeasure fixes width, height and the dot spacing
 * circleDis, and places the thumb on dot pos. Down and move events make the thumb follow the
 * finger inside the track, and release snaps it to the nearest dot and reports that index to the
 * listener. setSmallNum changes the spacing only at the next measure, and setPosition uses the
 * spacing from the last one.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;

public class FontSizeSeekBarView extends View {
    //画笔
    private Paint paint;

    //小半径的点的颜色
    private int smallcolor;
    //当前按下的点的颜色
    private int  bigolor;

    //总的控件宽度
    private int width;

    //总的控件高度
    private int height;

    //小半径和大半径的长度
    private final int  smallRadius=12;
    private final  int bigRadius=23;

    //当前滑动点的坐标
    private  int nowX=bigRadius;

    //小点的总的数量（包含头和尾两个点）
    private int smallNum=5;

    //滑动的点是第几个小点,默认为第一个
    private  int pos=0;

    //相邻两个小圆点圆心的间距
    private  int circleDis=1;

    //上下文引用
    private Context context;

    //SeekBar改变的回调函数
    private FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener;

    public FontSizeSeekBarView(Context context) {
        this(context,null);
    }

    public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initview();
    }

    private void initview(){
        paint=new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        smallcolor= ContextCompat.getColor(context,R.color.global_gray_lv2);
        bigolor=ContextCompat.getColor(context,R.color.global_base);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthsize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightsize=MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode==MeasureSpec.EXACTLY){
            width=widthsize;
        }else {
            width=400;
        }
        if (heightMode==MeasureSpec.EXACTLY) {
            height=heightsize;
        }else{
            height=80;
        }
        // Example: the default width 400 and 5 dots give (400-46)/4 = 88 after integer division,
        // so the dots sit at x = 23, 111, 199, 287 and 375.
        circleDis=(width-bigRadius*2)/(smallNum-1);
        // Keeps the thumb on dot pos when the size changes.
        nowX=circleDis*pos+bigRadius;
        setMeasuredDimension(width,height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       int action=event.getAction();
       switch (action) {
           case MotionEvent.ACTION_DOWN:
                setNowX((int) event.getX());
               break;
           case MotionEvent.ACTION_MOVE:
               setNowX((int) event.getX());
               break;
           case MotionEvent.ACTION_UP:
                 resetNowX((int) event.getX());
               break;
           default:
               break;
       }
       invalidate();
       // Returning true keeps the gesture here, so move and up events keep arriving.
       return true;
    }

    //设置滑块的指定位置
    private  void setNowX(int x) {
        // Keeps the thumb centre at least bigRadius from each edge, so the big circle is never cut
        // off.
        if (x<bigRadius) {
            this.nowX = bigRadius;
        }else if (x>(width-bigRadius)){
            this.nowX =width-bigRadius ;
        }else {
            this.nowX = x;
        } 
    }

    private void  resetNowX(int x){
        //一格一格对齐，判断滑块在哪个区间，超过一半就放到下个区间，小于一半就放到上个区间
        x=x-bigRadius;
        // Example with circleDis 88: a release at x = 160 gives 137, k = 1 and a remainder of 49
        // >= 44, so pos = 2 and nowX = 199. Left of the first dot x is negative, division
        // truncates toward zero and the remainder is negative, so pos is at most 0 and the clamp
        // below sets it to 0.
        int k=x/circleDis;
        if ((x-k*circleDis)>=(circleDis/2)){
            pos=k+1;
        }else {
            pos=k;
        }
        //限制在第一个和最后一个小点之间
        pos=Math.max(0,Math.min(pos,smallNum-1));
        nowX=circleDis*pos+bigRadius;
        if (fontSizeSeekBarChangeListener!=null){
            // The listener hears only releases, not drags.
            fontSizeSeekBarChangeListener.onChangeListener(pos);
        }
    } 

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画直线
        paint.setColor(smallcolor);
        canvas.drawLine(bigRadius,height/2,width-bigRadius,height/2,paint);
        //画小园点
        for(int i=0;i<smallNum;i++){
            canvas.drawCircle(bigRadius+i*circleDis,height/2,smallRadius,paint);
        }
        //画大园点
        paint.setColor(bigolor);
        canvas.drawCircle(nowX,height/2,bigRadius,paint);
    }

    public void setSmallNum(int smallNum) {
        // At least 2, since onMeasure divides by smallNum - 1.
        this.smallNum = Math.max(2,smallNum);
    }

    public int getPosition(){
       return pos;
    }

    public void setPosition(int position) {
        this.pos = position;
        // Uses circleDis from the last measure; before the first measure it is 1, but onMeasure
        // recomputes nowX from pos anyway.
        this.nowX = circleDis*this.pos + bigRadius;
        invalidate();
    }

    public void setFontSizeSeekBarChangeListener(FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener) {
        this.fontSizeSeekBarChangeListener = fontSizeSeekBarChangeListener;
    }

    /**
     * 把seekBar的位置回调出来
     */
    public interface FontSizeSeekBarChangeListener{
        void onChangeListener(int progress);
    }
}

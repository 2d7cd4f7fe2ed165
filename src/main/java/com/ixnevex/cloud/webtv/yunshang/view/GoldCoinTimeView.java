/*
 * Shows a coin bitmap inside a grey ring whose red arc grows with a tick count, driven by a
 * main-thread Handler every 1000/multiplerate ms. Progress is kept multiplied by multiplerate so
 * fractions of a second fit an int. Each time the ring fills, the listener's timeout runs,
 * progress returns to 0 and numLimit drops; when numLimit reaches zero, limit runs and beginTime
 * stops starting new runs. beginTime grants a budget of timekeep ticks unless isRepeat is set, and
 * stopTime or the reset methods halt ticking. transformation briefly swaps the coin for "+text"
 * and a second bitmap, which a separate handler restores after showtime seconds, and the listener
 * must be set before the ring first fills.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;

public class GoldCoinTimeView extends View {

    /**
     * Ring stroke width in pixels; the arcs are inset by half of it so the stroke stays inside the
     * view.
     */
    private int division=15;

    private Paint imgPaint;
    private Paint divisionPaint;
    private Bitmap bitmap;
    private Bitmap transformationbitmap;
    private  int size;

    //延时器
    private  Handler handler;
    private  Handler secondhandler;

    //进度回调监听器
    private OnTimeoutListener listener;

    //进度：由于只用int表示不容易得到小数进度，所以我在奖原来的进度乘以倍率
    //例如要表示4秒半，则变成4.5*倍率取整为90
    private  int multiplerate=20;
    //真正的进度，为原来进度的20倍
    private  int progress=multiplerate*0;
    /**
     * Default 400 ticks; at 50 ms per tick that is 20 s for a full ring.
     */
    private  int maxProgress= multiplerate*20;

    private boolean istransformation=false;
    private String transformationText;
    private float textOffset;

    //每xx秒增加1*倍率的点
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (isStartTime){
                if (!isRepeat) {
                    timekeep--;
                }
                // The current tick still counts when the budget runs out, but no further tick is
                // posted. With isRepeat set, timekeep never falls, so ticking goes on until
                // stopTime.
                if (timekeep>0){
                    handler.postDelayed(this,1000/multiplerate);
                } else {
                    isStartTime = false;
                }
                progress++;
                invalidate();
                if (progress>=maxProgress){
                    progress=0;
                    listener.timeout();
                    numLimit--;
                    if (numLimit==0){
                        // No method of this class sets limitStatus back to true.
                        limitStatus=false;
                        listener.limit();
                    }
                }
            }
        }
    };
    //是否开始计时
    private  boolean isStartTime=false;
    //出现次数是否有限制
    private  int numLimit=3;//已可显示的视频数量进行限制
    //次数限制状态
    private  boolean limitStatus=true;
    //剩余的计时步数
    private int timekeep;
    //是否重复播放
    private boolean isRepeat = false;
    //是否禁止
    private boolean enjoin=false;

    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public GoldCoinTimeView(Context context) {
        this(context, null);
    }

    public GoldCoinTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoldCoinTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        imgPaint=new Paint();
        imgPaint.setStyle(Paint.Style.FILL);
        imgPaint.setAntiAlias(true);
        imgPaint.setColor(ContextCompat.getColor(getContext(),R.color.global_base));
        imgPaint.setTextAlign(Paint.Align.LEFT);
        //默认加载一张是初始图片
        bitmap=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_get_icon);
        //另外一张是在增加下载币的时候展示的
        transformationbitmap=BitmapFactory.decodeResource(getContext().getResources(),R.drawable.coin_get_icon2);
        divisionPaint=new Paint();
        divisionPaint.setStyle(Paint.Style.STROKE);
        divisionPaint.setStrokeWidth(division);
        divisionPaint.setAntiAlias(true);
        divisionPaint.setStrokeCap(Paint.Cap.ROUND);
        //在handler的message message里面加一个runnable还必须钩在一个存在的handler上，自己是不能发送message的
        handler=new Handler(Looper.getMainLooper());
        secondhandler=new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int width=widthMode==MeasureSpec.EXACTLY?widthSize:250;

        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        int height=heightMode==MeasureSpec.EXACTLY?heightSize:250;
        //取长和宽中较小的值作为控件边长
        size= Math.min(width,height);

        setMeasuredDimension(size,size);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        if (istransformation){
            // Splits the inner width (size minus the stroke and two 10 px margins) into 4/7 for
            // text and 3/7 for the bitmap. For example, size 250 and division 15 give 215, so
            // about 117.9 px of text and 92.1 px of bitmap, its height scaled by the bitmap's
            // aspect ratio.
            float textwidth=((float)size-division-20)/7*4-5;//字体控件
            float bitmapheigt=((float)size-division-20)/7*3/(float)transformationbitmap.getWidth()*transformationbitmap.getHeight();
            //画字体
            canvas.drawText(transformationText,(float)(division/2)+10,(float)(size/2)-textOffset-2,imgPaint);
            //画图片
            canvas.drawBitmap(transformationbitmap,
                    null,
                    new RectF((float)(division/2)+10+textwidth+5,size/2-bitmapheigt/2,size-(float)(division/2)-10,size/2+bitmapheigt/2),
                    null);
        }else{
            // The coin is drawn half the view's height tall, with its width kept in proportion,
            // and centred.
            float bitmapwidth=size/2.0F*(float)bitmap.getWidth()/(float)bitmap.getHeight();
            canvas.drawBitmap(bitmap,
                    null,
                    new RectF(size/2-bitmapwidth/2,size/2-size/2.0F/2,size/2+bitmapwidth/2,size/2+size/2.0F/2),
                    null);
            divisionPaint.setColor(0xffe53935);
            if (enjoin){
                //禁止的时候在顶部加上红色斜线
                float len=(float)((double)((size-division)/2)/Math.sqrt(2));
                divisionPaint.setColor(0xffe53935);
                canvas.drawLine(size/2-len,size/2-len,size/2+len,size/2+len,divisionPaint);
            }
        }
        //画背景环
        divisionPaint.setColor(0xffe8e8e8);
        // Starts at -90 degrees, the top, and goes clockwise; this four-coordinate drawArc
        // overload exists from API 21, which the NewApi suppression covers.
        canvas.drawArc(division/2,division/2,size-division/2,size-division/2,-90,360,false,divisionPaint);
        //画进度占比
        divisionPaint.setColor(0xffe53935);
        // For example, 100 of 400 ticks sweeps 90 degrees.
        float sweep=360*((float)progress/(float)maxProgress);
        canvas.drawArc(division/2,division/2,size-division/2,size-division/2,-90,sweep,false,divisionPaint);
    }

    //开始计时
    public void beginTime() {
        enjoin=false;
        // Default 400/5 = 80 ticks, or 4 s; a call while running refills this budget but posts no
        // second runnable.
        timekeep=maxProgress/5;
        if (!isStartTime&&limitStatus){
            isStartTime=true;
            handler.postDelayed(runnable,1000/multiplerate);
        }
    }

    //重置进度到零
    public void resetMin(){
        stopTime();
        progress=0;
        invalidate();
    }

    //重置进度到满
    public void resetMax(){
        stopTime();
        progress=maxProgress;
        invalidate();
    }

    //停止计时
    public void stopTime(){
        isStartTime=false;
        // Clears every pending tick on handler; secondhandler is separate, so a pending
        // transformation restore still runs.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 调节当前进度
     * @param p   原始进度，内部乘以倍率保存
     */
    public void setProgress(int  p){
        progress=p*multiplerate;
        // For example, setProgress(25) at the default maximum gives 500, which is clamped to 400.
        progress=Math.max(Math.min(progress,maxProgress),0);//控制progress合法
        invalidate();
    }

    //获取原始进度（除以倍率）
    public int getProgress(){
        // Integer division truncates, so 90 ticks return 4.
        return progress/multiplerate;
    }

    /**
     * 设置最大进度
     * @param mp   原始最大进度，内部乘以倍率保存
     */
    public void  setMaxProgress(int   mp){
        // Neither progress nor timekeep is adjusted; if progress already exceeds the new maximum,
        // the next tick passes it and fires timeout.
        maxProgress=mp*multiplerate;
    }

    /**
     * 设置圆环粗细
     * @param mdivision
     */
    public  void  setDivision(int mdivision){
        division=mdivision;
        divisionPaint.setStrokeWidth(division);
        invalidate();
    }

    /**
     * 设置可显示数量
     * @param mNumLimit
     */
    public  void  setNumLimit(int mNumLimit){
        // limitStatus is left as it is, so once limit has fired, beginTime still does nothing.
        numLimit = mNumLimit;
    }

    /**
     * 设置禁止
     */
    public  void  setEnjoin(boolean mEnjoin){
        enjoin = mEnjoin;
        invalidate();
    }

    /*
      *@param text     转换的文字字符串
      *@param showtime 显示的时间
     */
    public void transformation(String text, final int showtime) {
        if (!istransformation){
            transformationText="+"+text;
            float textwidth=((float)size-(float)division-20)/7*4-5;//字体控件
            int textsize=25;
            imgPaint.setTextSize(textsize);
            // Grows the size from 25 until the text width reaches textwidth, stopping at the first
            // size that does; if the text is already wider, 25 stays.
            while (imgPaint.measureText(transformationText)< textwidth){
                imgPaint.setTextSize(++textsize);
            }
            Paint.FontMetrics fontMetrics = imgPaint.getFontMetrics();
            // Half of top plus bottom is the offset from the baseline to the text's vertical
            // middle; onDraw subtracts it so the text centres on size/2.
            textOffset = (fontMetrics.top)/2 + (fontMetrics.bottom)/2;
            istransformation=true;
            secondhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    istransformation=false;
                    invalidate();
                }
            },showtime*1000);
            invalidate();
        }
    }

    /**
     * 定义一个进度监听的接口，在视频切换中调用
     */
    public interface OnTimeoutListener {
        //主动切换视频
        void timeout();
        //到达设置范围禁止切换视频
        void limit();
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

}

/*
 * Custom view that draws a line chart of integer values over time labels: red axes, gray
 * horizontal grid lines, dots joined by a polyline and a gradient fill under the curve. Callers
 * set the data with setValues and setTimes, then call update. Every onDraw recomputes the value
 * scale, the layout offsets and the point positions into shared fields before painting, so the
 * draw methods depend on the compute methods having run first. Each value is placed in the column
 * of the same index, so values and times are expected to have the same length.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GlodForm extends View {

    private Paint mainPaint = new Paint();  //曲线画笔、text画笔、value画笔、坐标轴画笔
    private Paint curveDownBgPaint = new Paint(); //曲线下方半透明区域画笔
    private Path path = new Path(); //折线
    /**
     * Must hold at least one element before the first draw, because the scale and the path both
     * start from index 0.
     */
    private int[] values; //所有的值
    private String[] times; //对应的时间刻度
    private int width; //View宽
    private int height; //View高
    /**
     * Sized to values.length by setValues and refilled by computePoint on every draw.
     */
    private Point[] points; //曲线上的点

    private final int GULES = 0XFFE53935; //曲线点和坐标轴颜色
    private final int GRAY_TEXT = 0XFF1D1D1D; //文字颜色
    private final int GRAY_LINE = 0X427C7C7C; //区域线颜色
    /**
     * Number of horizontal bands; value labels are drawn at 0 to 3 times caseValue and grid lines
     * at 1 to 4 band heights.
     */
    private int verticalCase = 4; //Y轴间隔
    /**
     * Value that one band represents; 0 means every value is zero or negative.
     */
    private int caseValue; //期间间隔对应的数值
    private int horizontalCaseWeight; //时间轴间隔宽度
    /**
     * Subtracted from a y coordinate so text is vertically centred on it instead of sitting on its
     * baseline.
     */
    private float textOffset; //文字大小偏移量
    private int verticalCaseHeight; //Y轴间隔高
    private int offsetStartX; //坐标轴X起始点偏移量
    private int offsetEndX; //坐标轴X终点偏移量
    private int offsetStartY; //坐标轴Y起始点偏移量
    private int offsetEndY; //坐标轴Y终点偏移量
    /**
     * 12sp converted to pixels; field initialisers run after the View constructor, so getResources
     * is available here and the size is ready before init uses it.
     */
    private float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());


    public GlodForm(Context context) {
        this(context, null);
    }

    public GlodForm(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GlodForm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 400 by 250 pixels whenever the parent does not give an exact size.
        width = getMeasureSize(widthMeasureSpec, 400);
        height = getMeasureSize(heightMeasureSpec, 250);
        setMeasuredDimension(width, height);
    }

    private int getMeasureSize(int measureSpec, int defaultSize) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // AT_MOST and UNSPECIFIED ignore the given size and use the larger of the suggested
            // minimum width and the default.
            result = Math.max(getSuggestedMinimumWidth(), defaultSize);
        }
        return result;
    }


    private void init() {
        curveDownBgPaint.setStyle(Paint.Style.FILL);
        curveDownBgPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(2);
        mainPaint.setAntiAlias(true);
        mainPaint.setTextSize(textsize);
        Paint.FontMetrics fontMetrics = mainPaint.getFontMetrics();
        // FontMetrics.top is negative and bottom positive, so half their sum is the distance from
        // the baseline to the text's vertical centre.
        textOffset = fontMetrics.top / 2 + fontMetrics.bottom / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // computeValues must come before computeCoordinate, which measures the widest label
        // caseValue times 3 to place the Y axis, and computePoint needs both; drawShadow runs last
        // because it extends path past the stroked curve.
        computeValues();
        computeCoordinate();
        computePoint();
        drawValues(canvas);
        drawLine(canvas);
        drawDivider(canvas);
        drawTimes(canvas);
        drawPointAndLine(canvas);
        drawShadow(canvas);

    }


    //计算坐标原点，Y轴和X轴的值，间隔高度等
    private void computeCoordinate() {
        // Example: caseValue 10 gives the widest label "30", so the Y axis starts at that text's
        // width plus 20 pixels.
        offsetStartX = (int) mainPaint.measureText(String.valueOf(caseValue * (verticalCase - 1))) + 20;
        offsetEndX = width - 36;
        offsetStartY = 44;
        offsetEndY = height - 75;
        verticalCaseHeight = (offsetEndY - offsetStartY) / verticalCase;
        // Splits the width into one equal column per time label; times must be non-empty for this
        // division.
        horizontalCaseWeight = (width - offsetStartX - 15) / times.length;

    }

    //计算Y轴的间隔期间值
    private void computeValues() {
        int value;
        // Seeds the maximum with index 0, so the reverse loop only needs to visit indices above 0.
        int max = values[0];
        for (int i = values.length - 1; i > 0; i--) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        // With no positive value the chart pins every point to the X axis and shows a single 0
        // label.
        if (max <= 0) {
            caseValue = 0;
        } else {
            // Rounds the per-band value up to a step: max 20 gives 5 and a step of 5, max 40 gives
            // 10 and a step of 10, max 100 gives 25, then (2 + 1) * 10 = 30.
            value = max / verticalCase;
            if (value < 6) {
                caseValue = 5;
            } else if (value < 11) {
                caseValue = 10;
            } else {
                caseValue = (value / 10 + 1) * 10;
            }
        }
    }

    //计算曲线上的点
    private void computePoint() {
        int m;//整数部分
        int i;//余数部分
        int temp;//临时的m倍高度长度
        for (int j = 0; j < values.length; j++) {
            // Points are centred in their column by adding half a column width to the column's
            // left edge.
            if (caseValue == 0) {//全部折线坐标都为0的情况
                points[j] = new Point(offsetStartX + horizontalCaseWeight * j + horizontalCaseWeight / 2, offsetEndY);
            } else {
                // Whole bands plus a proportional part of one band: value 25 with step 10 and band
                // height 40 gives m = 2, remainder 5, 0.5 * 40 = 20, so the point sits 100 pixels
                // above the X axis.
                m = values[j] / caseValue;
                i = values[j] % caseValue;
                if (i != 0) {
                    i = (int) ((i / (float) caseValue) * verticalCaseHeight);
                } else {
                    i = 0;
                }
                temp = m * verticalCaseHeight + i;
                // Screen y grows downward, so the height above the axis is subtracted from
                // offsetEndY.
                points[j] = new Point(offsetStartX + horizontalCaseWeight * j + horizontalCaseWeight / 2, offsetEndY - temp);
            }

        }

        //计算曲线
        path.reset();
        // The path is reset first because drawShadow appended closing segments to it on the
        // previous draw.
        path.moveTo(points[0].x, points[0].y);
        for (int i2 = 1; i2 < points.length; i2++) {
            path.lineTo(points[i2].x, points[i2].y);
        }
    }

    //绘制value值
    private void drawValues(Canvas canvas) {
        mainPaint.setColor(GRAY_TEXT);
        mainPaint.setTextAlign(Paint.Align.RIGHT);
        // A zero step would repeat "0" at every band, so only one label is drawn at the axis.
        if (caseValue == 0) {
            canvas.drawText(String.valueOf(0), offsetStartX - 3, offsetEndY - textOffset, mainPaint);
        } else {
            // Labels are right-aligned 5 pixels left of the Y axis, at the same heights as the
            // bands they mark.
            for (int i = 0; i < verticalCase; i++) {
                canvas.drawText(String.valueOf(caseValue * i), offsetStartX - 5, offsetEndY - verticalCaseHeight * i - textOffset, mainPaint);
            }
        }
    }

    //绘制时间刻度
    private void drawTimes(Canvas canvas) {
        mainPaint.setColor(GRAY_TEXT);
        mainPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < times.length; i++) {

            // Each time label is centred under its column, 30 pixels below the X axis.
            canvas.drawText(times[i], offsetStartX + horizontalCaseWeight * i + horizontalCaseWeight / 2, (offsetEndY - textOffset + 30), mainPaint);
        }
    }

    //绘制坐标系
    private void drawLine(Canvas canvas) {
        mainPaint.setColor(GULES);
        // mainPaint is shared by every draw step, so each step sets the colour, width and style it
        // needs instead of relying on the previous one.
        mainPaint.setStrokeWidth(3);
        //Y轴
        canvas.drawLine(offsetStartX, offsetStartY - 5, offsetStartX, offsetEndY, mainPaint);
        //X轴
        canvas.drawLine(offsetStartX, offsetEndY, offsetEndX, offsetEndY, mainPaint);
    }

    //绘制区域划分线
    private void drawDivider(Canvas canvas) {
        mainPaint.setColor(GRAY_LINE);
        mainPaint.setStrokeWidth(2);
        for (int i = 0; i < verticalCase; i++) {
            // Lines sit at 1 to 4 band heights; integer division of the band height can leave the
            // top line a few pixels below offsetStartY.
            canvas.drawLine(offsetStartX, offsetEndY - verticalCaseHeight * (i + 1), offsetEndX, offsetEndY - verticalCaseHeight * (i + 1), mainPaint);
        }
    }

    //绘制曲线及点
    private void drawPointAndLine(Canvas canvas) {
        mainPaint.setColor(GULES);
        // Dots are filled first, then the style switches to stroke so the polyline is drawn as a
        // line instead of a filled shape.
        mainPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.length; i++) {
            canvas.drawCircle(points[i].x, points[i].y, 6, mainPaint);
        }
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeWidth(4);
        canvas.drawPath(path, mainPaint);
    }

    //绘制曲线下方区域
    private void drawShadow(Canvas canvas) {
        mainPaint.setStyle(Paint.Style.FILL);
        // Drops from the last point to the X axis and back under the first point, turning the open
        // curve into a closed area for the fill.
        path.lineTo(points[points.length - 1].x, offsetEndY);
        path.lineTo(points[0].x, offsetEndY);
        // 0XFFFFFF has no alpha bits, so the gradient fades from opaque red at the top to fully
        // transparent white at the view's height.
        Shader shader = new LinearGradient(0, 0, 0, height, new int[]{GULES, 0XFFFFFF}, null, Shader.TileMode.CLAMP);
        curveDownBgPaint.setShader(shader);
        canvas.drawPath(path, curveDownBgPaint);
    }


    public void setValues(int[] values) {
        this.values = values;
        // Allocating points here ties the point array size to the value count for the next
        // computePoint.
        points = new Point[values.length];
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public void update() {
        // Only schedules a redraw; all scaling and layout are recomputed in onDraw from the
        // current values and times.
        invalidate();
    }
}

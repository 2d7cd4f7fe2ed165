/*
 * Draws a line chart of integer values against text labels, scaled so the largest value fits in a
 * fixed number of grid rows. Callers pass in the data with setValues and setTimes, then call
 * refreshChart. Each onDraw first derives the row step from the values, then the pixel layout from
 * the measured size and that step, then the point positions from both. Only after that does it
 * paint labels, axes, grid, line and gradient fill. The size saved in onMeasure, and the path and
 * paint shared by all steps, carry state between these stages, so their order matters.
 */
package com.elledor.cloud.webtv.module_integral.wallet.goldcoin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class GlodForm extends View {

    private Paint paint = new Paint();
    private Paint fillPaint = new Paint();

    private Path path = new Path();

    private final int lineColor = 0xffe53935;
    private final int textColor = 0xff1d1d1d;
    private final int gridColor = 0x427c7c7c;

    /**
     * Number of grid rows between the baseline and the top line; value labels cover the baseline
     * and every grid line except the top one.
     */
    private int rowCount = 4;

    /**
     * Pixel bounds of the plot area, filled in by computeLayout from the measured view size.
     */
    private int originX;
    private int topY;
    private int rightX;
    private int bottomY;

    private float textSize;
    private float textBaseline;

    private int viewWidth;
    private int viewHeight;

    private int columnWidth;
    private int rowHeight;

    /**
     * Value that one grid row stands for, set by computeScale; 0 means no value is above zero.
     */
    private int valueStep;

    /**
     * One screen position per value, allocated in setValues so its length always equals
     * values.length.
     */
    private Point[] points;

    private String[] times;
    private int[] values;

    public GlodForm(Context context) {
        this(context, null);
    }

    public GlodForm(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlodForm(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        initPaints();
    }

    /**
     * The row step is the largest value divided by rowCount, raised to 5, 10 or the next multiple
     * of ten above. For a max of 130, 130 / 4 = 32 becomes (3 + 1) * 10 = 40; a max of 40 gives
     * 10, and a max of 80 gives 20, which becomes 30. values must hold at least one entry, since
     * values[0] seeds the search.
     */
    private void computeScale() {
        int max = values[0];
        for (int i = values.length - 1; i > 0; i--) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        if (max <= 0) {
            valueStep = 0;
        } else {
            valueStep = max / rowCount;
            if (valueStep < 6) {
                valueStep = 5;
            } else if (valueStep < 11) {
                valueStep = 10;
            } else {
                valueStep = (valueStep / 10 + 1) * 10;
            }
        }
    }

    /**
     * 根据当前高度、竖纵高度等计算当前图的一些原始数据
     */
    private void computeLayout() {
        // The left margin is the width of the widest value label, valueStep * (rowCount - 1), plus
        // 20 px. It therefore depends on computeScale having run and on the text size set in
        // initPaints.
        originX = (int) paint.measureText(String.valueOf(valueStep * (rowCount - 1))) + 20;

        rightX = viewWidth - 36;
        topY = 44;
        bottomY = viewHeight - 75;

        rowHeight = (bottomY - topY) / rowCount;
        // Each label in times gets an equal column, and the points use the same columns by index,
        // so values and times are meant to have the same length.
        columnWidth = (viewWidth - originX - 15) / times.length;
    }

    private void computePoints() {
        for (int i = 0; i < values.length; i++) {
            if (valueStep == 0) {
                points[i] = new Point(originX + columnWidth * i + columnWidth / 2, bottomY);
            } else {
                // A value's height is its whole rows plus the remainder's share of a row. With
                // valueStep 40 and rowHeight 50, the value 130 gives count 3 and resi 10, so
                // deltaY = 0.25 * 50 = 12 and the point sits 162 px above bottomY.
                int count = values[i] / valueStep;
                int resi = values[i] % valueStep;
                int deltaY = 0;
                if (resi != 0) {
                    deltaY = (int) (((float) resi / valueStep) * rowHeight);
                }
                points[i] = new Point(originX + columnWidth * i + columnWidth / 2, bottomY - (deltaY + count * rowHeight));
            }
        }

        // The path is rebuilt on every draw because drawFill extends it downward to close the fill
        // area.
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setColor(gridColor);
        paint.setStrokeWidth(2);
        for (int i = 0; i < rowCount; i++) {
            // One line sits at the top of each row; the baseline itself is drawn by drawAxes.
            canvas.drawLine(originX, bottomY - rowHeight * (i + 1), rightX, bottomY - rowHeight * (i + 1), paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setColor(lineColor);
        paint.setStrokeWidth(3);
        // The vertical axis reaches 5 px above topY, so it overshoots the top grid line.
        canvas.drawLine(originX, topY - 5, originX, bottomY, paint);
        canvas.drawLine(originX, bottomY, rightX, bottomY, paint);
    }

    private void drawPoints(Canvas canvas) {
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.length; i++) {
            canvas.drawCircle(points[i].x, points[i].y, 6, paint);
        }
        // The stroked line is drawn after the dots, so it lies over them.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawPath(path, paint);
    }

    private void drawFill(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // Dropping from the last and first points to the baseline turns the open line into a
        // closed area. This changes the shared path, so it must run after drawPoints has stroked
        // it.
        path.lineTo(points[points.length - 1].x, bottomY);
        path.lineTo(points[0].x, bottomY);
        // The gradient fades from the line colour at the top of the view to transparent at its
        // bottom, wherever the points lie.
        fillPaint.setShader(new LinearGradient(0, 0, 0, viewHeight, new int[]{lineColor, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        canvas.drawPath(path, fillPaint);
    }

    private void drawTimeLabels(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < times.length; i++) {
            canvas.drawText(times[i], originX + columnWidth * i + columnWidth / 2, bottomY - textBaseline + 30, paint);
        }
    }

    private void drawValueLabels(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (valueStep == 0) {
            canvas.drawText(String.valueOf(0), originX - 3, bottomY - textBaseline, paint);
        } else {
            for (int i = 0; i < rowCount; i++) {
                // Labels are right-aligned just left of the axis and centred on the baseline and
                // each lower grid line, counting up by valueStep; the top line stays unlabelled.
                canvas.drawText(String.valueOf(valueStep * i), originX - 5, bottomY - rowHeight * i - textBaseline, paint);
            }
        }
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY returns the parent's size unchanged.
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // AT_MOST uses the default size, capped at the parent's limit.
            return Math.min(defaultSize, size);
        } else {
            // UNSPECIFIED falls back to the default size.
            return defaultSize;
        }
    }

    private void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setTextSize(this.textSize);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This is the midpoint of the font's top and bottom measured from the baseline. top is
        // negative, so subtracting this value from a y coordinate centres text vertically on that
        // y.
        this.textBaseline = (fontMetrics.bottom / 2) + (fontMetrics.top / 2);
    }

    /**
     * Only invalidates: measurement is not redone, and all scaling happens in the next onDraw.
     */
    public void refreshChart() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the layout needs valueStep, the points need the layout, and drawFill
        // must come last because it extends the path. setValues and setTimes must both have been
        // called before the first draw.
        computeScale();
        computeLayout();

        computePoints();
        drawValueLabels(canvas);
        drawAxes(canvas);
        drawGrid(canvas);
        drawTimeLabels(canvas);
        drawPoints(canvas);
        drawFill(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = 400;
        int defaultHeight = 250;

        // The default size is 400 x 250 px, raised to the suggested minimum; the results are kept
        // for computeLayout.
        viewWidth = measureSize(widthMeasureSpec, Math.max(getSuggestedMinimumWidth(), defaultWidth));
        viewHeight = measureSize(heightMeasureSpec, Math.max(getSuggestedMinimumHeight(), defaultHeight));

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public void setValues(int[] values) {
        this.values = values;
        // A new points array is allocated here, the only place where its length can change.
        this.points = new Point[values.length];
    }
}

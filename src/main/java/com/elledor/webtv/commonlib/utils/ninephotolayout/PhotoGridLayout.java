/*
 * Measures every visible child to one square size derived from the available width and places the
 * children row by row. GONE children are skipped in measuring, layout and hit testing alike, so a
 * tile's index means the same in all three. It also gives subclasses dp conversion and Glide image
 * loading with a grey placeholder.
 */
package com.elledor.webtv.commonlib.utils.ninephotolayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Lays its children out as square tiles, a fixed number per row with a gap between them; the
 * height grows with the number of rows. Shared by the photo grids of this package.
 */
abstract class PhotoGridLayout extends ViewGroup {

    /**
     * Tiles per row. Subclasses may change columns or gap, and the next measure and layout pass
     * uses the new values.
     */
    protected int columns = 3;
    protected int gap;

    PhotoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0, plus 0.5, which truncates to
        // 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int tileSize(int width) {
        // A width of 360 with no padding and a gap of 8 leaves 344, so each of 3 tiles is 114 px.
        // Math.max keeps the size from going negative on very narrow views.
        int available = width - getPaddingLeft() - getPaddingRight() - gap * (columns - 1);
        return Math.max(0, available / columns);
    }

    /**
     * Shows a local path or a URL in the tile.
     */
    protected void loadImage(ImageView imageView, String path) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));
        Glide.with(getContext()).load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = tileSize(width);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(spec, spec);
            visible++;
        }
        // Ceiling division: 7 tiles in 3 columns need 3 rows.
        int rows = (visible + columns - 1) / columns;
        // Gaps lie only between rows, so 3 rows of 114 px with a gap of 8 make 358 px; no visible
        // children give a height of 0 plus padding.
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = tileSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // index counts visible children only, so a GONE child leaves no hole: the fifth
            // visible tile in 3 columns sits at column 1, row 1.
            int left = getPaddingLeft() + (index % columns) * (size + gap);
            int top = getPaddingTop() + (index / columns) * (size + gap);
            child.layout(left, top, left + size, top + size);
            index++;
        }
    }

    /**
     * Index of the visible tile under a point in this view, or -1.
     */
    protected int tileIndexAt(float x, float y) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Uses layout bounds in this view's coordinates, so translation is ignored and a point
            // that falls in a gap matches no tile.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return index;
            }
            index++;
        }
        return -1;
    }
}

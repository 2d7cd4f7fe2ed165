package com.elledor.webtv.commonlib.utils.view.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * Picture grid for up to nine images: one image gets a single large cell, four images a 2 x 2
 * grid, any other count rows of three. Cells are square and separated by the gap.
 */
public class NineLayout extends ViewGroup {

    public interface OnItemClickListerner {
        /**
         * @param view     this grid
         * @param position index of the tapped cell
         */
        void onItemClick(View view, int position);
    }

    private static final int MAX_COUNT = 9;

    private NineAdapter adapter;
    private OnItemClickListerner onItemClickListerner;
    private int gap = 0;
    private int columns = 3;
    private int rows = 0;

    public NineLayout(Context context) {
        super(context);
    }

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param gap space between cells, in pixels
     */
    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    public NineAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        if (count == 4) {
            columns = 2;
        } else if (count == 1) {
            columns = 1;
        } else {
            columns = 3;
        }
        rows = count == 0 ? 0 : (count + columns - 1) / columns;

        // Cells that existed before are handed back to the adapter to be reused.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.length ? old[i] : null;
            View child = adapter.getView(i, convertView);
            if (child == null) {
                continue;
            }
            if (child instanceof ImageView) {
                ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    if (onItemClickListerner != null) {
                        onItemClickListerner.onItemClick(NineLayout.this, position);
                    }
                }
            });
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    private int cellSize(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (columns == 1) {
            // A single picture takes two thirds of the width, like two cells of a three column row.
            return (available - gap * 2) * 2 / 3 + gap;
        }
        // Two columns keep the cell size of a three column grid, so four pictures are not larger.
        return (available - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = cellSize(width);
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (size + gap);
            int top = getPaddingTop() + row * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}

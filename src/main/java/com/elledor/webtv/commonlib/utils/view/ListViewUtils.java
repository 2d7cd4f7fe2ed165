package com.elledor.webtv.commonlib.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sizes grids that sit inside scrolling parents, where a GridView would otherwise show one row.
 */
public class ListViewUtils {

    /**
     * Sets the grid's height to the sum of its rows, each row as tall as its tallest item, plus the
     * vertical spacing between rows. The height is never less than {@code minHeightDp}.
     *
     * @param numColumns  columns the grid lays its items in
     * @param gridView    the grid to size
     * @param minHeightDp lower bound for the height, in dp
     */
    public static void setGridViewHeight(int numColumns, GridView gridView, int minHeightDp) {
        if (gridView == null || numColumns <= 0) {
            return;
        }
        int height = 0;
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            int rows = (count + numColumns - 1) / numColumns;
            int width = gridView.getWidth() > 0 ? gridView.getWidth()
                    : gridView.getResources().getDisplayMetrics().widthPixels;
            int columnWidth = width / numColumns;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for (int row = 0; row < rows; row++) {
                int rowHeight = 0;
                for (int col = 0; col < numColumns; col++) {
                    int position = row * numColumns + col;
                    if (position >= count) {
                        break;
                    }
                    View item = adapter.getView(position, null, gridView);
                    item.measure(widthSpec, heightSpec);
                    rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
                }
                height += rowHeight;
            }
            height += gridView.getVerticalSpacing() * (rows - 1);
        }
        int minHeight = (int) (minHeightDp * gridView.getResources().getDisplayMetrics().density + 0.5f);
        height = Math.max(height, minHeight) + gridView.getPaddingTop() + gridView.getPaddingBottom();

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        gridView.setLayoutParams(params);
    }
}

/*
 * Draws a letter-grouped list on a RecyclerView. It puts a shaded header strip with the group
 * letter above the first item of each run of items that share a first pinyin letter, and a thin
 * divider between items of the same run. It also pins a header at the top, which the next group's
 * first item pushes up when it arrives. getItemOffsets reserves the header and divider space that
 * onDraw then paints into. onDrawOver paints the pinned header last, so it covers the scrolled
 * content. The list must already be filled and ordered when layout runs.
 */
package com.elledor.module_home.city.bestone.ontype;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;

import java.util.ArrayList;

public class BestoneItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held by reference from the caller, so positions here match adapter positions as long as both
     * see the same list contents.
     */
    private ArrayList<BestoneItemTypeBean> datas;
    /**
     * Header strip height in pixels, 32dp converted with the display density; for example 96px at
     * density 3.
     */
    private int titleHeight;
    private Paint mPaint;
    /**
     * Baseline shift that centres text vertically. Font top is negative and bottom positive, so
     * their midpoint is the distance from baseline to glyph centre, and subtracting it from a
     * centre line puts the text in the middle.
     */
    private float textOffset;

    public BestoneItemDecoration(ArrayList<BestoneItemTypeBean> datas, Context context) {
        this.datas = datas;

        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        textOffset = (fontMetrics.top / 2 + fontMetrics.bottom / 2);

    }

    //设置头部边界，为头部边界提供空间用于绘画
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, the same kind of position used in onDraw; -1 means the view
        // has no position and gets no offsets.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (itemPosition > -1) {
            // A header goes above position 0 and above any item whose letter differs from the item
            // before it.
            if (itemPosition == 0) {
                setBottom(outRect, titleHeight, itemPosition);
            } else if (datas.get(itemPosition).getFirstPinYin() != datas.get(itemPosition - 1).getFirstPinYin()) {
                setBottom(outRect, titleHeight, itemPosition);
            } else {
                setBottom(outRect, 0, itemPosition);
            }
        }
    }

    //设置底部边界
    private void setBottom(Rect outRect, int topSpan, int itemPosition) {
        // The 1px bottom offset is left only when the next item is in the same group, which is
        // exactly where drawableBottom draws its divider; the last item overall and the last item
        // of each group get none.
        if (datas.size() > itemPosition + 1) {
            //不同组不画线
            if (datas.get(itemPosition).getFirstPinYin() != datas.get(itemPosition + 1).getFirstPinYin()) {
                outRect.set(0, topSpan, 0, 0);
            } else {
                outRect.set(0, topSpan, 0, 1);
            }
        } else {
            outRect.set(0, topSpan, 0, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();  //获取左侧值
        final int right = parent.getWidth() - parent.getPaddingRight();  //获取右侧值
        final int childSize = parent.getChildCount();  //获取子view数量
        // Only attached children are walked, so headers and dividers are drawn just for items
        // currently laid out.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);  //获取view
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int itemPosition = params.getViewLayoutPosition();

            if (itemPosition > -1) {
                if (itemPosition == 0) {
                    drawTitleArea(c, left, right, child, params, itemPosition);
                    drawableBottom(c, child, itemPosition);
                } else {
                    if (datas.get(itemPosition).getFirstPinYin() != datas.get(itemPosition - 1).getFirstPinYin()) {
                        //绘制标题区域
                        drawTitleArea(c, left, right, child, params, itemPosition);
                    }
                    drawableBottom(c, child, itemPosition);
                }
            }

        }
    }

    //绘制各自的标题区域
    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int itemPosition) {
        mPaint.setColor(Color.parseColor("#F5F5F5"));
        // The rectangle fills the space reserved by getItemOffsets, from titleHeight above the
        // child's top-margin edge down to that edge.
        c.drawRect(left, child.getTop() - params.topMargin - titleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(Color.parseColor("#1D1D1D"));
        // Text starts at the child's own left padding, with its baseline half a header above that
        // edge, adjusted by textOffset.
        c.drawText(char2String(datas.get(itemPosition).getFirstPinYin()), child.getPaddingLeft(), child.getTop() - params.topMargin - (titleHeight / 2) - textOffset, mPaint);

    }

    //绘制底部区域
    private void drawableBottom(Canvas c, View child, int itemPosition) {
        mPaint.setColor(Color.parseColor("#E8E8E8"));
        if (datas.size() > itemPosition + 1) {
            if (datas.get(itemPosition).getFirstPinYin() == datas.get(itemPosition + 1).getFirstPinYin()) {
                // The line sits on the child's bottom, inside the 1px gap left by setBottom, and
                // stops 88px short of the child's right edge.
                c.drawLine(child.getLeft() + child.getPaddingLeft(), child.getBottom(), child.getRight() - 88, child.getBottom(), mPaint);
            }
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Assumes a LinearLayoutManager; with no visible item nothing is drawn.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();  //获取当前可视范围的第一个Item

        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(pos);  //获取viewHold
        if (viewHolder == null) {
            return;
        }
        View view = viewHolder.itemView;  //获取view
        // Records whether save was called, so restore is only run to pair with it.
        boolean flag = false;  //是否平移了画布

        if (datas.size() > pos + 1) {
            if (datas.get(pos).getFirstPinYin() != datas.get(pos + 1).getFirstPinYin()) {
                // Height plus top is the bottom edge of the first visible item. When the next item
                // opens a new group and that edge is above titleHeight, the pinned header shifts
                // up by the shortfall. For example, titleHeight 96, height 150 and top -100 give a
                // bottom of 50 and a shift of -46, so the incoming header appears to push it out.
                if (view.getHeight() + view.getTop() < titleHeight) {
                    c.save();
                    flag = true;
                    c.translate(0, view.getHeight() + view.getTop() - titleHeight);
                }
            }
        }

        mPaint.setColor(Color.parseColor("#F5F5F5"));

        // Measured against the RecyclerView's own padding rather than a child, so the strip stays
        // fixed at the top while items scroll under it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, mPaint);
        mPaint.setColor(Color.parseColor("#1D1D1D"));
        c.drawText(char2String(datas.get(pos).getFirstPinYin()), view.getPaddingLeft(), titleHeight / 2 - textOffset, mPaint);

        if (flag) {
            c.restore();
        }

    }

    /**
     * Turns the group letter into a one-character string for drawText.
     */
    private String char2String(char c) {
        return c + "";
    }

}

package com.elledor.school.school.home.newhome;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout of the vlog cover flow: items draw closer together (by the interval ratio of
 * an item's width), shrink with their distance from the centre and, in 3D mode, turn away from it.
 * The item nearest the centre is the selected one, reported to {@link OnSelected}.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {
    private float intervalRatio = 0.5f;
    private boolean item3D;
    private OnSelected onSelected;
    private int selected = -1;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public interface OnSelected {
        void onItemSelected(int position);
    }

    public void setIntervalRatio(float intervalRatio) {
        this.intervalRatio = intervalRatio;
        requestLayout();
    }

    public void set3DItem(boolean item3D) {
        this.item3D = item3D;
        requestLayout();
    }

    public void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** The adapter position of the item whose centre is nearest the middle of the list. */
    public int getCenterPosition() {
        int middle = getWidth() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    void reportSelected() {
        int position = getCenterPosition();
        if (position >= 0 && position != selected) {
            selected = position;
            if (onSelected != null) {
                onSelected.onItemSelected(position);
            }
        }
    }

    private void transformChildren() {
        int middle = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, child.getWidth());
            float distance = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - middle;
            float steps = distance / width;
            child.setTranslationX(-distance * (1 - intervalRatio));
            float scale = Math.max(0.6f, 1 - 0.2f * Math.abs(steps));
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotationY(item3D ? Math.max(-45f, Math.min(45f, -steps * 30f)) : 0f);
            child.setTranslationZ(-Math.abs(steps));
        }
    }
}

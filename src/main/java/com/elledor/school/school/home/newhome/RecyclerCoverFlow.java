package com.elledor.school.school.home.newhome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vlog cover flow of the new school home page: a RecyclerView laid out by
 * {@link CoverFlowLayoutManger}; when scrolling stops, or after a jump, the item nearest the
 * centre is reported as selected.
 */
public class RecyclerCoverFlow extends RecyclerView {
    private CoverFlowLayoutManger coverFlowLayoutManger;

    public RecyclerCoverFlow(@NonNull Context context) {
        super(context);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the cover-flow layout; called once before the other settings. */
    public void init() {
        coverFlowLayoutManger = new CoverFlowLayoutManger(getContext());
        setLayoutManager(coverFlowLayoutManger);
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    coverFlowLayoutManger.reportSelected();
                }
            }
        });
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> coverFlowLayoutManger.reportSelected());
    }

    public void set3DItem(boolean item3D) {
        coverFlowLayoutManger.set3DItem(item3D);
    }

    public void setIntervalRatio(float intervalRatio) {
        coverFlowLayoutManger.setIntervalRatio(intervalRatio);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        coverFlowLayoutManger.setOnSelectedListener(onSelected);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                if (coverFlowLayoutManger != null) {
                    coverFlowLayoutManger.reportSelected();
                }
            }
        });
    }

    /** Draws the items nearest the centre last, so they lie on top of their neighbours. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        Integer[] order = new Integer[childCount];
        for (int k = 0; k < childCount; k++) {
            order[k] = k;
        }
        java.util.Arrays.sort(order, (a, b) -> Float.compare(getChildAt(a).getTranslationZ(), getChildAt(b).getTranslationZ()));
        return order[i];
    }
}

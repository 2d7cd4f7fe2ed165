// Stand-in for SmartRefreshLayout 1.x header add-on (com.scwang.smartrefresh:SmartRefreshHeader, not served here): a round spinner shown above the content while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (36 * density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        // The spinner stays hidden while the user pulls and appears only once refreshing starts;
        // the library's header shows the spinner and grows it as the pull goes on.
        progress.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progress.setVisibility(GONE);
        return 0;
    }
}

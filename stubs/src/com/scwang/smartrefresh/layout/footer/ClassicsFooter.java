// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served here): the text footer ("上拉加载更多" / "正在加载..." / "没有更多数据了") below the content.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private static final String REFRESH_FOOTER_PULLING = "上拉加载更多";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setText(REFRESH_FOOTER_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            setText(REFRESH_FOOTER_LOADING);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            setText(REFRESH_FOOTER_PULLING);
        }
        // This returns 0 and shows no finish text, and success is ignored; the library's footer
        // shows a loaded or failed message and returns a nonzero finish duration.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        return true;
    }
}

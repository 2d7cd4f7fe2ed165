/*
 * Binds NewLiveListFragment's annotated view fields from the inflated root and routes back-button
 * clicks to its onViewClicked method. Each lookup is required, so a missing id throws during
 * construction with a message naming the field. unbind reverses the work: it clears every field
 * and detaches the click listener, and it refuses a second call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class NewLiveListFragment_ViewBinding<T extends NewLiveListFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back button so that unbind can remove its click listener.
     */
    private View view2131296401;

    @UiThread
    public NewLiveListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the id is not found under
        // source.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view2131296401 = view;
        // The debouncing listener drops a second click delivered before the first has been
        // handled, which keeps a double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.newliveRecycleview = Utils.findRequiredViewAsType(source, R.id.newlive_recycleview, "field 'newliveRecycleview'", RecyclerView.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is nulled at
        // the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.mTitle = null;
        target.newliveRecycleview = null;
        target.loadMask = null;
        target.refreshLayout = null;
        target.titleLayout = null;

        // Removing the listener drops its reference to target, so the view no longer holds the
        // fragment.
        view2131296401.setOnClickListener(null);
        view2131296401 = null;

        this.target = null;
    }
}

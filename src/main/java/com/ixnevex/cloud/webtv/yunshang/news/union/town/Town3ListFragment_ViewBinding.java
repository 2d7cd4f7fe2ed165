/*
 * Connects Town3ListFragment's @BindView fields to the views under the fragment's root and clears
 * them again on unbind. The constructor fills the five fields by view id, and unbind sets them
 * back to null so the fragment no longer holds them. A binding can be cleared only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class Town3ListFragment_ViewBinding<T extends Town3ListFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null after unbind and marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public Town3ListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, including barlayout, so the layout must contain each id even
        // when the bar is later hidden. A missing id or wrong type throws and names the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.barlayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'barlayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        target.barlayout = null;

        // Dropping the reference here is what makes a later unbind fail the check above.
        this.target = null;
    }
}

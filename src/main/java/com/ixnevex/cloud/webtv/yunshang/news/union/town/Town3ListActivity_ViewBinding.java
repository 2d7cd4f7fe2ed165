/*
 * Connects Town3ListActivity's @BindView fields to the views under a given root and clears them
 * again on unbind. The constructor fills the five fields by view id. unbind sets them back to null
 * so the activity no longer holds the views, and it can only be called once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class Town3ListActivity_ViewBinding<T extends Town3ListActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind and marks the binding as
     * cleared.
     */
    protected T target;

    @UiThread
    public Town3ListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source with the stated type. Otherwise it
        // throws, naming the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        target.backBtn = null;

        // Dropping the reference here is what makes a later unbind fail the check above.
        this.target = null;
    }
}

/*
 * Binds the activity's view fields and its back-button click to views found by id, and releases
 * them again in unbind. The one-argument constructor searches the window's decor view; each lookup
 * is required, so a missing id fails at bind time rather than leaving a null field.
 */
package com.elledor.shop.shop.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopNewsListActivity_ViewBinding implements Unbinder {
    private ShopNewsListActivity target;

    private View backButton;

    @UiThread
    public ShopNewsListActivity_ViewBinding(ShopNewsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopNewsListActivity_ViewBinding(final ShopNewsListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        backButton = view;
        // The debouncing listener routes back-button taps to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopNewsListActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;

        // The click listener is removed so the view no longer holds a reference to the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}

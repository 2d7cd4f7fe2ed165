/*
 * Assigns the fragment's recycler, refresh layout and loading mask from the given root view by id,
 * failing at bind time if any is missing or of another type. unbind clears them and throws if
 * called twice.
 */
package com.elledor.school.school.center.vlog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolCenterVlogFragment_ViewBinding implements Unbinder {
    private SchoolCenterVlogFragment target;

    @UiThread
    public SchoolCenterVlogFragment_ViewBinding(SchoolCenterVlogFragment target, View source) {
        this.target = target;

        target.vlogRecycler = Utils.findRequiredViewAsType(source, R.id.vlog_recycler, "field 'vlogRecycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolCenterVlogFragment target = this.target;
        // Clearing target first makes a second unbind fail instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vlogRecycler = null;
        target.refresh = null;
        target.loadMask = null;
    }
}

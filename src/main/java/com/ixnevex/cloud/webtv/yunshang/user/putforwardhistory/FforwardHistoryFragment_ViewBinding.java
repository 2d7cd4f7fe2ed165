/*
 * Butter Knife view binding for FforwardHistoryFragment: the constructor finds the loading mask,
 * the refresh layout and the recycler view in the source view and assigns them to the fragment's
 * fields. unbind sets those fields and its own target reference to null.
 */
package com.ixnevex.cloud.webtv.yunshang.user.putforwardhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class FforwardHistoryFragment_ViewBinding<T extends FforwardHistoryFragment> implements Unbinder {
	protected T target;

	@UiThread
	public FforwardHistoryFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is missing from the layout or the view has
		// another type.
		target.loadingMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadingMask'", LoadingLayout.class);
		target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The target is cleared at the end of unbind, so a second call fails here instead of
		// clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.loadingMask = null;
		target.refresh = null;
		target.recyclerView = null;

		this.target = null;
	}
}

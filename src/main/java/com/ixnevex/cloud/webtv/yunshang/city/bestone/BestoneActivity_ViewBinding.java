/*
 * Wires the activity's view fields to the views in its layout by id, and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, failing if a view is
 * missing or has another type. unbind nulls every field and then the target.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class BestoneActivity_ViewBinding<T extends BestoneActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BestoneActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.loadMask = Utils.findRequiredViewAsType(source, R.id.loadMask, "field 'loadMask'", LoadingLayout.class);
		target.classList = Utils.findRequiredViewAsType(source, R.id.classList, "field 'classList'", RecyclerView.class);
		target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", RecyclerView.class);
		target.searchClear = Utils.findRequiredViewAsType(source, R.id.searchClear, "field 'searchClear'", ImageView.class);
		target.gosearch = Utils.findRequiredViewAsType(source, R.id.gosearch, "field 'gosearch'", ImageView.class);
		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// The target is nulled at the end of this method, so this check makes a second unbind call
		// throw instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.loadMask = null;
		target.classList = null;
		target.searchList = null;
		target.searchClear = null;
		target.gosearch = null;
		target.back = null;
		target.searchText = null;

		this.target = null;
	}
}

/*
 * Butter Knife view binding for ProblemActivity: the constructor looks up the web view and the
 * loading layout in the source view and assigns them to the target's fields, and unbind sets them
 * back to null.
 */
package com.ixnevex.cloud.webtv.yunshang.user.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class ProblemActivity_ViewBinding<T extends ProblemActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ProblemActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
		target.load_mask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'load_mask'", LoadingLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The target is nulled at the end, so a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.webView = null;
		target.load_mask = null;

		this.target = null;
	}
}

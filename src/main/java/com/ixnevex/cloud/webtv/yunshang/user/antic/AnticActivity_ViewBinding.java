/*
 * Binds the webView and load_mask fields of AnticActivity to views looked up by id in source, and
 * clears them again on unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.user.antic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class AnticActivity_ViewBinding<T extends AnticActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnticActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, and the error message
    // names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.load_mask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'load_mask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.load_mask = null;

    this.target = null;
  }
}

/*
 * Fills the detail activity's six view fields, the title bar, the title, time and location texts,
 * the WebView and the loading mask, with views found by id under the given root. The constructor
 * relies on findRequiredViewAsType, so a missing view or one of the wrong type fails at bind time.
 * unbind nulls each field and then the stored target.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class OffLineCampaignDetailActivity_ViewBinding<T extends OffLineCampaignDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OffLineCampaignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.offlineDetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineDetailTitlebar'", TextView.class);
    target.offlineDetailTitle = Utils.findRequiredViewAsType(source, R.id.offline_detail_title, "field 'offlineDetailTitle'", TextView.class);
    target.offlineDetailTime = Utils.findRequiredViewAsType(source, R.id.offline_detail_time, "field 'offlineDetailTime'", TextView.class);
    target.offlineDetailLocation = Utils.findRequiredViewAsType(source, R.id.offline_detail_location, "field 'offlineDetailLocation'", TextView.class);
    // The view under offline_detail_web must be a WebView, or the type check in
    // findRequiredViewAsType fails during binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.offline_detail_web, "field 'webview'", WebView.class);
    target.offlineDetailLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_detail_loadmask, "field 'offlineDetailLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is cleared at the end of unbind, this check makes a repeated call throw
    // IllegalStateException rather than null the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.offlineDetailTitlebar = null;
    target.offlineDetailTitle = null;
    target.offlineDetailTime = null;
    target.offlineDetailLocation = null;
    target.webview = null;
    target.offlineDetailLoadmask = null;

    // Dropping target releases the activity from this binding and marks the binding as used up.
    this.target = null;
  }
}

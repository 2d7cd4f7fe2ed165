/*
 * Wires the lucky-draw fragment's view fields to the widgets of its inflated layout, and clears
 * them again. The constructor looks up each resource id in source and assigns the result to the
 * matching field of target. unbind later sets all of those fields to null. Calls must come in that
 * order: construct once after the layout exists, then unbind once. A second unbind throws, because
 * target has already been cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class LuckDrawFragment_ViewBinding<T extends LuckDrawFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread because it touches views. Each lookup throws if the id is absent from
   * source or the view is not of the given class; the quoted field name only labels that error
   * message. Every id below must therefore exist in the layout, or binding fails on the first
   * missing one.
   */
  @UiThread
  public LuckDrawFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimpleBannerView.class);
    target.phase = Utils.findRequiredViewAsType(source, R.id.phase, "field 'phase'", TextView.class);
    target.invoiceScan = Utils.findRequiredViewAsType(source, R.id.invoice_scan, "field 'invoiceScan'", TextView.class);
    target.invoiceCode = Utils.findRequiredViewAsType(source, R.id.invoice_code, "field 'invoiceCode'", EditText.class);
    target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.invoice_num, "field 'invoiceNum'", EditText.class);
    target.invoiceSum = Utils.findRequiredViewAsType(source, R.id.invoice_sum, "field 'invoiceSum'", EditText.class);
    target.invoiceDatetime = Utils.findRequiredViewAsType(source, R.id.invoice_datetime, "field 'invoiceDatetime'", TextView.class);
    target.invoicePhone = Utils.findRequiredViewAsType(source, R.id.invoice_phone, "field 'invoicePhone'", EditText.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.queryPhone = Utils.findRequiredViewAsType(source, R.id.query_phone, "field 'queryPhone'", EditText.class);
    target.queryCommit = Utils.findRequiredViewAsType(source, R.id.query_commit, "field 'queryCommit'", TextView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", TextView.class);
    target.liveCover = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'liveCover'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", TextView.class);
    target.scanNum = Utils.findRequiredViewAsType(source, R.id.scan_num, "field 'scanNum'", TextView.class);
    target.luckdrawLiveLayout = Utils.findRequiredViewAsType(source, R.id.luckdraw_live_layout, "field 'luckdrawLiveLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // dividerLine is looked up without a type check, so any View under that id is accepted.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.invoiceBusiness = Utils.findRequiredViewAsType(source, R.id.invoice_business, "field 'invoiceBusiness'", EditText.class);
    target.complain = Utils.findRequiredViewAsType(source, R.id.complain, "field 'complain'", ImageView.class);
    target.invocieEmptyTv = Utils.findRequiredViewAsType(source, R.id.invocie_empty_tv, "field 'invocieEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to these views, so they are not held
    // through those fields once unbind has run.
    target.banner = null;
    target.phase = null;
    target.invoiceScan = null;
    target.invoiceCode = null;
    target.invoiceNum = null;
    target.invoiceSum = null;
    target.invoiceDatetime = null;
    target.invoicePhone = null;
    target.reset = null;
    target.commit = null;
    target.queryPhone = null;
    target.queryCommit = null;
    target.liveTitle = null;
    target.liveCover = null;
    target.liveTag = null;
    target.scanNum = null;
    target.luckdrawLiveLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.dividerLine = null;
    target.invoiceLayout = null;
    target.invoiceBusiness = null;
    target.complain = null;
    target.invocieEmptyTv = null;

    // Cleared last, after every field, so the guard above trips on any later call.
    this.target = null;
  }
}

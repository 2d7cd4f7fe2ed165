/*
 * Connects ShopShowcaseDetailActivity's five view fields and its back and share buttons to views
 * found under a root view, and detaches them in unbind. The one-argument constructor uses the
 * window decor view as the root. Both buttons get debounced listeners that pass the clicked view
 * to the activity's single onClick, which tells the two apart by id. unbind throws if called a
 * second time; otherwise it nulls the fields and removes both listeners.
 */
package com.elledor.shop.shop.showcase.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.weavey.loading.lib.LoadingLayout;

public class ShopShowcaseDetailActivity_ViewBinding implements Unbinder {
  private ShopShowcaseDetailActivity target;

  private View backBtn;

  private View shareBtn;

  @UiThread
  public ShopShowcaseDetailActivity_ViewBinding(ShopShowcaseDetailActivity target) {
    // The activity's content must already be set, since each lookup under the decor view is
    // required and throws when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopShowcaseDetailActivity_ViewBinding(final ShopShowcaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the exception thrown when the id is missing or
    // the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.normRecycler = Utils.findRequiredViewAsType(source, R.id.norm_recycler, "field 'normRecycler'", RecyclerView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.normTitle = Utils.findRequiredViewAsType(source, R.id.norm_title, "field 'normTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view is reused for the second button; shareBtn keeps its own reference so unbind can clear
    // that listener too.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    shareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopShowcaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a later unbind hits the check above.
    this.target = null;

    target.title = null;
    target.webView = null;
    target.normRecycler = null;
    target.loadMask = null;
    target.normTitle = null;

    backBtn.setOnClickListener(null);
    backBtn = null;
    shareBtn.setOnClickListener(null);
    shareBtn = null;
  }
}

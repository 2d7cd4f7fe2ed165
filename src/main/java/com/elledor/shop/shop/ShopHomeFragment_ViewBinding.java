/*
 * Binds the shop home fragment's views after inflation. The constructor fills the fragment's
 * title, advert recycler, refresh and loading fields. It also attaches debounced click listeners
 * to three buttons that all call the fragment's onClick, and unbind reverses all of this.
 */
package com.elledor.shop.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.elledor.shop.view.MSwipeRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  private ShopHomeFragment target;

  private View shopCenterBtn;

  private View searchBtn;

  private View shopSettledBtn;

  @UiThread
  public ShopHomeFragment_ViewBinding(final ShopHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain all four views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textAdvRecycler = Utils.findRequiredViewAsType(source, R.id.text_adv_recycler, "field 'textAdvRecycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MSwipeRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_center_btn, "method 'onClick'");
    shopCenterBtn = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one has
    // finished being processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick serves all three buttons, so it has to tell them apart by the clicked
        // view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    searchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_settled_btn, "method 'onClick'");
    shopSettledBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.textAdvRecycler = null;
    target.refresh = null;
    target.loadMask = null;

    // Listeners are removed so the buttons no longer hold the fragment through their click
    // callbacks.
    shopCenterBtn.setOnClickListener(null);
    shopCenterBtn = null;
    searchBtn.setOnClickListener(null);
    searchBtn = null;
    shopSettledBtn.setOnClickListener(null);
    shopSettledBtn = null;
  }
}

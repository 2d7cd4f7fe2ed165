/*
 * Connects the activity to its layout. It looks up the list, refresh and loading-mask views by id,
 * stores them in the activity's fields and sends back-button clicks to the activity's onClick.
 * unbind clears those references and can run only once.
 */
package com.elledor.shop.shop.center.shop;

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

public class ShopCenterShopListActivity_ViewBinding implements Unbinder {
  private ShopCenterShopListActivity target;

  private View backButton;

  @UiThread
  public ShopCenterShopListActivity_ViewBinding(ShopCenterShopListActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCenterShopListActivity_ViewBinding(final ShopCenterShopListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception that is thrown if the view is
    // missing from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backButton = view;
    // The debouncing listener drops rapid repeat clicks before it calls the activity's onClick.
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
    ShopCenterShopListActivity target = this.target;
    // A second unbind fails, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}

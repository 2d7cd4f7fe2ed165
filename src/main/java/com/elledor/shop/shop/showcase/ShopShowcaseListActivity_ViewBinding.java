/*
 * Wires ShopShowcaseListActivity's fields and its back button to views found under a root view,
 * and undoes that wiring in unbind. The one-argument constructor uses the activity's window decor
 * view as the root. The two-argument constructor assigns recyclerView, refresh and loadMask, then
 * gives the back button a debounced listener that calls the activity's no-argument onClick. unbind
 * may run once; it clears the target's fields and the button's listener.
 */
package com.elledor.shop.shop.showcase;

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

public class ShopShowcaseListActivity_ViewBinding implements Unbinder {
  private ShopShowcaseListActivity target;

  private View backBtn;

  @UiThread
  public ShopShowcaseListActivity_ViewBinding(ShopShowcaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopShowcaseListActivity_ViewBinding(final ShopShowcaseListActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the exception thrown when the id is
    // missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // The button is kept in backBtn so unbind can detach its listener later.
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopShowcaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    backBtn.setOnClickListener(null);
    backBtn = null;
  }
}

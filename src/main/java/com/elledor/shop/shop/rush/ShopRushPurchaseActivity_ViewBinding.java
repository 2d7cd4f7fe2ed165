/*
 * Looks up the activity's list, refresh layout and loading mask by id and stores them in its
 * fields. It also routes the back and rule buttons to the activity's onClick. unbind reverses all
 * of it and may run only once.
 */
package com.elledor.shop.shop.rush;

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

public class ShopRushPurchaseActivity_ViewBinding implements Unbinder {
  private ShopRushPurchaseActivity target;

  private View backBtnView;

  private View ruleBtnView;

  @UiThread
  public ShopRushPurchaseActivity_ViewBinding(ShopRushPurchaseActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopRushPurchaseActivity_ViewBinding(final ShopRushPurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has another type,
    // so a layout change fails at bind time rather than later.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // finish or the rule page is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_btn, "method 'onClick'");
    ruleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRushPurchaseActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refresh = null;
    target.loadMask = null;

    // Clearing the listeners stops the button views from holding the activity through the click
    // callbacks.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ruleBtnView.setOnClickListener(null);
    ruleBtnView = null;
  }
}

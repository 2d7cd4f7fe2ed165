/*
 * Binds the views of a ShopDetailActivity layout to fields on the activity and wires seven
 * clickable views to its single onClick(View) handler. The constructor looks up every view by id
 * in a source view and fails with an error naming the field if an id is absent, so the layout must
 * contain all of them. It keeps its own references to the clicked views so that unbind can detach
 * their listeners later. unbind may run only once per instance; a second call throws.
 */
package com.elledor.shop.shop.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null; null is how a repeated unbind is
   * detected.
   */
  private ShopDetailActivity target;

  /**
   * These click views are kept only so unbind can remove their listeners; four of them (back,
   * share, contact, showcase more) have no field on the activity.
   */
  private View followBtnView;

  private View addressBtnView;

  private View contactBtnView;

  private View rushPurchaseBtnView;

  private View backBtnView;

  private View shareBtnView;

  private View showcaseMoreView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // layout; it must run after the content view is set, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", ImageButton.class);
    followBtnView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives immediately after one it has
    // just handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so the activity must tell the buttons apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.coverRecycler = Utils.findRequiredViewAsType(source, R.id.cover_recycler, "field 'coverRecycler'", RecyclerView.class);
    target.followNum = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'followNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_btn, "field 'addressBtn' and method 'onClick'");
    target.addressBtn = Utils.castView(view, R.id.address_btn, "field 'addressBtn'", TextView.class);
    addressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ExpandableTextView.class);
    target.couponRecycler = Utils.findRequiredViewAsType(source, R.id.coupon_recycler, "field 'couponRecycler'", RecyclerView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", TextView.class);
    target.newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field 'newsRecycler'", RecyclerView.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.showcaseLayout = Utils.findRequiredViewAsType(source, R.id.showcase_layout, "field 'showcaseLayout'", RelativeLayout.class);
    target.showcaseRecycler = Utils.findRequiredViewAsType(source, R.id.showcase_recycler, "field 'showcaseRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rush_purchase_btn, "field 'rushPurchaseBtn' and method 'onClick'");
    target.rushPurchaseBtn = Utils.castView(view, R.id.rush_purchase_btn, "field 'rushPurchaseBtn'", ResizableImageView.class);
    rushPurchaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only: the activity keeps no field for this view, so it is reachable
    // afterwards only through backBtnView.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn, "method 'onClick'");
    contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showcase_more, "method 'onClick'");
    showcaseMoreView = view;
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
    // Copying to a local and clearing the field before the rest of the work means any second call
    // fails at the null check.
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not touch them.
    target.followBtn = null;
    target.title = null;
    target.coverRecycler = null;
    target.followNum = null;
    target.addressBtn = null;
    target.description = null;
    target.couponRecycler = null;
    target.newsTitle = null;
    target.couponTitle = null;
    target.newsRecycler = null;
    target.newsLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.showcaseLayout = null;
    target.showcaseRecycler = null;
    target.rushPurchaseBtn = null;

    // Removing each listener drops the anonymous class's reference to the activity along with the
    // view reference.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    addressBtnView.setOnClickListener(null);
    addressBtnView = null;
    rushPurchaseBtnView.setOnClickListener(null);
    rushPurchaseBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    contactBtnView.setOnClickListener(null);
    contactBtnView = null;
    showcaseMoreView.setOnClickListener(null);
    showcaseMoreView = null;
  }
}

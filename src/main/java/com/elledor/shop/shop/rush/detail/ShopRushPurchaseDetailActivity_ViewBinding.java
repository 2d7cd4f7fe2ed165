/*
 * Finds every view the rush-purchase detail screen uses under a root view and assigns it to the
 * activity's fields. It also connects four click targets to the activity's single onClick through
 * debouncing listeners. The one-argument constructor searches the window's decor view. unbind
 * reverses all of this: it clears the activity's fields, detaches the listeners and drops the kept
 * views. It may run only once.
 */
package com.elledor.shop.shop.rush.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.weavey.loading.lib.LoadingLayout;

public class ShopRushPurchaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private ShopRushPurchaseDetailActivity target;

  /**
   * Views for the four click targets, kept only so unbind can remove the listeners that capture
   * the activity.
   */
  private View bottomLayoutView;

  private View backBtnView;

  private View shareBtnView;

  private View organizationLayoutView;

  @UiThread
  public ShopRushPurchaseDetailActivity_ViewBinding(ShopRushPurchaseDetailActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopRushPurchaseDetailActivity_ViewBinding(final ShopRushPurchaseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id under source. It throws an IllegalStateException
    // naming the quoted field when the view is missing or of another type. Fields are filled in
    // this order, so a failure leaves the later ones unset.
    target.rushPurchaseTxt = Utils.findRequiredViewAsType(source, R.id.rush_purchase_txt, "field 'rushPurchaseTxt'", TextView.class);
    target.restNum = Utils.findRequiredViewAsType(source, R.id.rest_num, "field 'restNum'", TextView.class);
    target.picOne = Utils.findRequiredViewAsType(source, R.id.pic_one, "field 'picOne'", RoundedImageView.class);
    target.picTwo = Utils.findRequiredViewAsType(source, R.id.pic_two, "field 'picTwo'", RoundedImageView.class);
    target.picThree = Utils.findRequiredViewAsType(source, R.id.pic_three, "field 'picThree'", RoundedImageView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.messageHead = Utils.findRequiredViewAsType(source, R.id.message_head, "field 'messageHead'", RoundedImageView.class);
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RelativeLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.timeDay = Utils.findRequiredViewAsType(source, R.id.time_day, "field 'timeDay'", TextView.class);
    target.timeHour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'timeHour'", TextView.class);
    target.timeMinute = Utils.findRequiredViewAsType(source, R.id.time_minute, "field 'timeMinute'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiryDate'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'organization'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.timeTips = Utils.findRequiredViewAsType(source, R.id.time_tips, "field 'timeTips'", TextView.class);
    target.orgTag = Utils.findRequiredViewAsType(source, R.id.org_tag, "field 'orgTag'", ImageView.class);
    // The bottom layout is both a field and a click target. It is found untyped once, cast for the
    // field, and the uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClick'");
    target.bottomLayout = Utils.castView(view, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    bottomLayoutView = view;
    // The debouncing listener drops taps that arrive before the re-enable step posted by the
    // previous tap has run. A quick double tap on the bottom layout therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four targets call the same onClick with the clicked view, so the handler gets the
        // view it needs to tell them apart.
        target.onClick(p0);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    // The back, share and organization views are click targets only; no activity field is assigned
    // for them.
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
    view = Utils.findRequiredView(source, R.id.organization_layout, "method 'onClick'");
    organizationLayoutView = view;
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
    // The target is copied and cleared before anything else, so a second unbind hits the null
    // check and throws instead of clearing twice.
    ShopRushPurchaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the activity no longer holds the view hierarchy, and any code that
    // reads these fields after unbind sees null.
    target.rushPurchaseTxt = null;
    target.restNum = null;
    target.picOne = null;
    target.picTwo = null;
    target.picThree = null;
    target.xBanner = null;
    target.messageHead = null;
    target.messageTxt = null;
    target.message = null;
    target.price = null;
    target.timeDay = null;
    target.timeHour = null;
    target.timeMinute = null;
    target.title = null;
    target.expiryDate = null;
    target.address = null;
    target.organization = null;
    target.introduction = null;
    target.refresh = null;
    target.loadMask = null;
    target.timeTips = null;
    target.orgTag = null;
    target.bottomLayout = null;
    target.headLayout = null;
    target.imageLayout = null;

    // Each anonymous listener holds the activity, which would stay reachable from the views unless
    // the listener is detached.
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    organizationLayoutView.setOnClickListener(null);
    organizationLayoutView = null;
  }
}

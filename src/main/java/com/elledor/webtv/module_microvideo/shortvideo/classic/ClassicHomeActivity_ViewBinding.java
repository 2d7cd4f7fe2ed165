/*
 * Wires the views of ClassicHomeActivity's layout into the activity's fields and attaches click
 * handling, then undoes both on unbind. Each constructor looks views up by id under a root view,
 * assigns them to the activity's package-visible fields, and keeps the six clickable views in its
 * own fields. Every click on those six goes through a debouncing listener into the single
 * target.onClick(View), which has to tell them apart by view id. unbind() may run only once; it
 * clears the activity's fields, detaches the listeners and drops its own references.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.commonlib.utils.TranslucentScrollView;
import com.elledor.webtv.commonlib.utils.view.PersonalViewPager;
import com.elledor.webtv.module_microvideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.weavey.loading.lib.LoadingLayout;

public class ClassicHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value is how a second unbind() call is
   * detected.
   */
  private ClassicHomeActivity target;

  /**
   * Kept only so unbind() can remove their listeners; live_more, more and back_btn have no
   * matching field on the activity and are bound for clicks alone.
   */
  private View enterOneView, enterTwoView, liveCoverView, liveMoreView, moreView, backBtnView;

  @UiThread
  public ClassicHomeActivity_ViewBinding(ClassicHomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicHomeActivity_ViewBinding(final ClassicHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is absent or the view has another
    // type, and the quoted text names the field in that message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.enter_one, "field 'enterOne' and method 'onClick'");
    target.enterOne = Utils.castView(view, R.id.enter_one, "field 'enterOne'", ImageButton.class);
    enterOneView = view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // being handled, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_two, "field 'enterTwo' and method 'onClick'");
    target.enterTwo = Utils.castView(view, R.id.enter_two, "field 'enterTwo'", ImageButton.class);
    enterTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.enterLayout = Utils.findRequiredViewAsType(source, R.id.enter_layout, "field 'enterLayout'", LinearLayout.class);
    target.advBanner = Utils.findRequiredViewAsType(source, R.id.adv_banner, "field 'advBanner'", XBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PersonalViewPager.class);
    target.pagerLayout = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'pagerLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.live_cover, "field 'liveCover' and method 'onClick'");
    target.liveCover = Utils.castView(view, R.id.live_cover, "field 'liveCover'", RoundedImageView.class);
    liveCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
    // The titleLayout field is bound to R.id.title and typed as ImageView.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", ImageView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    // Bound for its click listener only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.live_more, "method 'onClick'");
    liveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    ClassicHomeActivity target = this.target;
    // Reading and nulling target before anything else makes a repeated call fail fast instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.enterOne = null;
    target.enterTwo = null;
    target.enterLayout = null;
    target.advBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.pagerLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.liveLayout = null;
    target.liveCover = null;
    target.liveTag = null;
    target.titleLayout = null;
    target.liveTitle = null;
    target.scrollView = null;
    target.toolbar = null;
    target.toolbarLayout = null;

    // Removing each listener lets the views stop referencing anonymous listeners that capture the
    // activity; the order among these six does not matter.
    enterOneView.setOnClickListener(null);
    enterOneView = null;
    enterTwoView.setOnClickListener(null);
    enterTwoView = null;
    liveCoverView.setOnClickListener(null);
    liveCoverView = null;
    liveMoreView.setOnClickListener(null);
    liveMoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

/*
 * Binds the fragment's tab strip, pager and load mask from the given view, and each lookup is
 * required. unbind nulls the three fields, and because the target is cleared first, a second call
 * throws IllegalStateException.
 */
package com.elledor.webtv.module_news.news.sunny;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.cloud.webtv.module_news.R;
import com.weavey.loading.lib.LoadingLayout;

public class CYSunnyFragment_ViewBinding implements Unbinder {
  private CYSunnyFragment target;

  @UiThread
  public CYSunnyFragment_ViewBinding(CYSunnyFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Runs with the other required lookups at bind time, so a missing view fails here and not
    // later in initView.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CYSunnyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.loadMask = null;
  }
}

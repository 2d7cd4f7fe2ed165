/*
 * Binds the home fragment's views for ButterKnife. The constructor looks up each view by id in the
 * given root and stores it into the target fragment's fields, and unbind later sets those fields
 * back to null. The binding keeps the target until unbind, which may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class HomeFragment2_ViewBinding<T extends HomeFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, using the quoted field name in its message.
    target.home2tablayout = Utils.findRequiredViewAsType(source, R.id.home2tablayout, "field 'home2tablayout'", SlidingTabLayout.class);
    target.home2_vp = Utils.findRequiredViewAsType(source, R.id.home2_vp, "field 'home2_vp'", HomeMainViewPager.class);
    target.home2_toolbar = Utils.findRequiredViewAsType(source, R.id.home2_toolbar, "field 'home2_toolbar'", RelativeLayout.class);
    target.home2_toobar_img = Utils.findRequiredViewAsType(source, R.id.home2_toobar_img, "field 'home2_toobar_img'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.circleMessage = Utils.findRequiredViewAsType(source, R.id.circleMessage, "field 'circleMessage'", ImageView.class);
    target.circleMessagePoint = Utils.findRequiredViewAsType(source, R.id.circleMessagePoint, "field 'circleMessagePoint'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
    target.home2_toobar_title = Utils.findRequiredViewAsType(source, R.id.home2_toobar_title, "field 'home2_toobar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home2tablayout = null;
    target.home2_vp = null;
    target.home2_toolbar = null;
    target.home2_toobar_img = null;
    target.search = null;
    target.circleMessage = null;
    target.circleMessagePoint = null;
    target.titlelayout = null;
    target.home2_toobar_title = null;

    // Clearing the reference marks this binding as spent and lets the fragment be collected.
    this.target = null;
  }
}

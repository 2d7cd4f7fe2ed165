/*
 * Butter Knife view binding for QCYLiveListActivity. The constructor finds each @BindView field's
 * view in the source by id and assigns it. It fails if a view is absent or has the wrong class.
 * unbind nulls those fields and then the target, so a second call throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class QCYLiveListActivity_ViewBinding<T extends QCYLiveListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QCYLiveListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loadMask = null;
    target.backBtn = null;

    this.target = null;
  }
}

/*
 * Wires MainActivity's views: the constructor looks up each of the eight ids in source and assigns
 * the typed view to the activity's package-visible field of the same name, and unbind clears them.
 * Binding is meant to happen once per target, since unbind drops the target reference and a second
 * unbind throws.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when a view is missing or has the wrong type; the quoted field name is
    // used in that error message.
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.advTitle = Utils.findRequiredViewAsType(source, R.id.adv_title, "field 'advTitle'", TextView.class);
    target.advTitleLayout = Utils.findRequiredViewAsType(source, R.id.adv_title_layout, "field 'advTitleLayout'", RelativeLayout.class);
    target.advTagTxt = Utils.findRequiredViewAsType(source, R.id.adv_tag_txt, "field 'advTagTxt'", TextView.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", LoadingLayout.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advCover = null;
    target.arrow = null;
    target.advTitle = null;
    target.advTitleLayout = null;
    target.advTagTxt = null;
    target.skipBtn = null;
    target.loadingMask = null;
    target.advLayout = null;

    // Dropping the target reference lets the activity be collected and marks these bindings as
    // cleared.
    this.target = null;
  }
}

/*
 * Binds SpecialListActivity's view fields to the views in its layout and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each id and casts the view to the field's type. When a view is missing or
 * has the wrong type, the quoted field name is used in the resulting error.
 */
package com.elledor.webtv.module_news.news.union.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.cloud.webtv.module_news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SpecialListActivity_ViewBinding implements Unbinder {
  private SpecialListActivity target;

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListActivity target = this.target;
    // A second unbind throws here because target is cleared first. Each field is then nulled so
    // the activity keeps no references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listview = null;
    target.refresh = null;
    target.loadMask = null;
    target.backBtn = null;
    target.searchBtn = null;
  }
}

/*
 * Binds the title text, recycler view, refresh layout and loading layout of TagActivity to its
 * fields. Each view is looked up by id in the source view and cast to the field's type; Butter
 * Knife throws if any is missing or of another type. unbind sets all four fields and the stored
 * target to null, so a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TagActivity_ViewBinding<T extends TagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The error text names the field, so a missing view reports which field could not be bound.
    target.mTagTitleText = Utils.findRequiredViewAsType(source, R.id.tag_title_text, "field 'mTagTitleText'", TextView.class);
    target.mTagRecyclerview = Utils.findRequiredViewAsType(source, R.id.tag_recyclerview, "field 'mTagRecyclerview'", RecyclerView.class);
    target.mTagRefresh = Utils.findRequiredViewAsType(source, R.id.tag_refresh, "field 'mTagRefresh'", SmartRefreshLayout.class);
    target.mTagLoading = Utils.findRequiredViewAsType(source, R.id.tag_loading, "field 'mTagLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagTitleText = null;
    target.mTagRecyclerview = null;
    target.mTagRefresh = null;
    target.mTagLoading = null;

    // Clearing the target makes this binding single-use; unbind then fails fast instead of writing
    // to a released activity.
    this.target = null;
  }
}

/*
 * Binds the recycler view, refresh layout and loading layout of TagshopFragment to its fields,
 * requiring each view to exist with the expected type. unbind later clears the three fields and
 * the stored target, so the fragment's views can be released. A second unbind call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TagshopFragment_ViewBinding<T extends TagshopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TagshopFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name mAlbmRecyclerView is bound to the album_recyclerview id.
    target.mAlbmRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recyclerview, "field 'mAlbmRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTagsLoading = Utils.findRequiredViewAsType(source, R.id.tags_loading, "field 'mTagsLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlbmRecyclerView = null;
    target.mRefresh = null;
    target.mTagsLoading = null;

    this.target = null;
  }
}

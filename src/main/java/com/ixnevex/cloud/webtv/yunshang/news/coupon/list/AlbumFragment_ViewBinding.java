/*
 * Binds AlbumFragment's recycler view, refresh layout and loading layout by id, and sets those
 * fields back to null on unbind. A missing view or a wrong type makes findRequiredViewAsType
 * throw, naming the field. unbind can run once; a second call throws IllegalStateException because
 * the target is already cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class AlbumFragment_ViewBinding<T extends AlbumFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mAlbumRecyclerview = Utils.findRequiredViewAsType(source, R.id.album_recyclerview, "field 'mAlbumRecyclerview'", RecyclerView.class);
    // The refresh layout is typed as SmartRefreshLayout; the view with this id must be that class
    // or a subclass.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mAlbumLoading = Utils.findRequiredViewAsType(source, R.id.album_loading, "field 'mAlbumLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlbumRecyclerview = null;
    target.mRefresh = null;
    target.mAlbumLoading = null;

    // Clearing the target is what makes a repeated unbind fail at the guard above.
    this.target = null;
  }
}

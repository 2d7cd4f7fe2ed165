/*
 * Fills the two view fields of ActAlbumFragment from its root view and clears them again. The
 * constructor looks each one up by id, and findRequiredViewAsType throws if a view is absent or
 * has another type. unbind nulls the fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class ActAlbumFragment_ViewBinding<T extends ActAlbumFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ActAlbumFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recyclerView, "field 'mAlbumRecyclerView'", RecyclerView.class);
        target.mAlbumLoading = Utils.findRequiredViewAsType(source, R.id.act_album_loading, "field 'mAlbumLoading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAlbumRecyclerView = null;
        target.mAlbumLoading = null;

        this.target = null;
    }
}

/*
 * Fills the albums activity's three view fields with views found by id under the given root, and
 * clears them again on unbind. The constructor relies on findRequiredViewAsType, so a missing or
 * wrongly typed view fails at bind time rather than on later use.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class OffLineCampaignAlbumsActivity_ViewBinding<T extends OffLineCampaignAlbumsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OffLineCampaignAlbumsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.offlineAlbumsTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineAlbumsTitlebar'", TextView.class);
    target.offlineAlbumsRec = Utils.findRequiredViewAsType(source, R.id.offline_albums_rec, "field 'offlineAlbumsRec'", RecyclerView.class);
    target.offlineAlbumsLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_albums_loadmask, "field 'offlineAlbumsLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so this check turns a second call into an
    // IllegalStateException instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.offlineAlbumsTitlebar = null;
    target.offlineAlbumsRec = null;
    target.offlineAlbumsLoadmask = null;

    this.target = null;
  }
}

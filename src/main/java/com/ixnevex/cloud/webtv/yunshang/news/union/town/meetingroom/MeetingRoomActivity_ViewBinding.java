/*
 * Generated view binding for MeetingRoomActivity: the constructor fills five of the activity's
 * view fields from the given root view, and unbind clears them again so the activity no longer
 * holds its views. Each instance binds once and may be unbound only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class MeetingRoomActivity_ViewBinding<T extends MeetingRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // requested type, so the layout must contain all five views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mtitle, "field 'mTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    this.target = null;
  }
}

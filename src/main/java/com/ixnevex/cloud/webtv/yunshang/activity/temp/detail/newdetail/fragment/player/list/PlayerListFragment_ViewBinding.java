/*
 * Connects the player list fragment's annotated fields to views in its inflated layout and sends
 * clicks on the sort text, sort image, clear and search views to its onclick method through
 * debouncing listeners. The constructor does all the binding at once. unbind undoes it: it nulls
 * the fields, removes the four listeners and drops the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class PlayerListFragment_ViewBinding<T extends PlayerListFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the four view fields keeps one click-bound view so unbind can remove its listener;
   * this one holds the search view, which has no field in the fragment.
   */
  private View view2131297371;

  private View view2131297510;

  private View view2131297511;

  private View view2131297382;

  @UiThread
  public PlayerListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised if the id is missing from the layout or
    // has a different view type.
    target.mPlayerListRecyle = Utils.findRequiredViewAsType(source, R.id.player_list_recyle, "field 'mPlayerListRecyle'", RecyclerView.class);
    target.mPlayerListRefresh = Utils.findRequiredViewAsType(source, R.id.player_list_refresh, "field 'mPlayerListRefresh'", SmartRefreshLayout.class);
    target.mPlayerListLoading = Utils.findRequiredViewAsType(source, R.id.player_list_loading, "field 'mPlayerListLoading'", LoadingLayout.class);
    target.participant = Utils.findRequiredViewAsType(source, R.id.participant, "field 'participant'", TextView.class);
    target.votenum = Utils.findRequiredViewAsType(source, R.id.votenum, "field 'votenum'", TextView.class);
    target.amountnum = Utils.findRequiredViewAsType(source, R.id.amountnum, "field 'amountnum'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast, stored, and given a
    // listener that forwards to onclick.
    view = Utils.findRequiredView(source, R.id.sorttext, "field 'sorttext' and method 'onclick'");
    target.sorttext = Utils.castView(view, R.id.sorttext, "field 'sorttext'", TextView.class);
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear' and method 'onclick'");
    target.search_clear = Utils.castView(view, R.id.search_clear, "field 'search_clear'", ImageView.class);
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortimg, "field 'sortimg' and method 'onclick'");
    target.sortimg = Utils.castView(view, R.id.sortimg, "field 'sortimg'", ImageView.class);
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The search button is only a click target, so it is found but never cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.search, "method 'onclick'");
    view2131297371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerListRecyle = null;
    target.mPlayerListRefresh = null;
    target.mPlayerListLoading = null;
    target.participant = null;
    target.votenum = null;
    target.amountnum = null;
    target.sorttext = null;
    target.edit_search = null;
    target.search_clear = null;
    target.sortimg = null;

    // Removing the listeners stops the views from holding the fragment through the forwarding
    // listeners.
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297371.setOnClickListener(null);
    view2131297371 = null;

    this.target = null;
  }
}

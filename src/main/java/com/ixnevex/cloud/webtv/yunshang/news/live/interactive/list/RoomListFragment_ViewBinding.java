/*
 * Connects RoomListFragment's annotated fields and back-button handler to the views of an inflated
 * layout. The constructor looks up each required view by id and casts it, failing if a view is
 * missing. It also attaches a debouncing click listener that calls onViewClicked. unbind clears
 * those fields and the listener, and may be called only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class RoomListFragment_ViewBinding<T extends RoomListFragment> implements Unbinder {
  protected T target;

  private View backBtnView;

  @UiThread
  public RoomListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view; ButterKnife puts it in the
    // error it raises when the view is absent.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.roomlistRecycleview = Utils.findRequiredViewAsType(source, R.id.roomlist_recycleview, "field 'roomlistRecycleview'", RecyclerView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mTitle = null;
    target.roomlistRecycleview = null;
    target.loadMask = null;

    // Removing the listener drops the view's reference, through the listener, to the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}

/*
 * Connects the btn_teach view in TeachFragment's layout to the fragment's onClick() through a
 * debouncing click listener, and undoes that link in unbind().
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class TeachFragment_ViewBinding<T extends TeachFragment> implements Unbinder {
  protected T target;

  private View btnTeachView;

  @UiThread
  public TeachFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_teach view.
    view = Utils.findRequiredView(source, R.id.btn_teach, "method 'onClick'");
    btnTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removes the listener so the view no longer holds on to the fragment.
    btnTeachView.setOnClickListener(null);
    btnTeachView = null;

    this.target = null;
  }
}

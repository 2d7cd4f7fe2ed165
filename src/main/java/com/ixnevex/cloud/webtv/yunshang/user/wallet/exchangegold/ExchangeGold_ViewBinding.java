/*
 * Connects the ExchangeGold screen to its layout. The constructor looks up the four display and
 * input views into the activity's fields and routes clicks on back, exchangeall and commit to
 * onclick. unbind reverses each step, so the activity no longer holds views once it has been
 * called.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ExchangeGold_ViewBinding<T extends ExchangeGold> implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * These three fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131296400;

  private View view2131296612;

  private View view2131296743;

  @UiThread
  public ExchangeGold_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has a different type.
    target.exchangehave = Utils.findRequiredViewAsType(source, R.id.exchangehave, "field 'exchangehave'", TextView.class);
    target.exchangeabout = Utils.findRequiredViewAsType(source, R.id.exchangeabout, "field 'exchangeabout'", TextView.class);
    target.exchangecoinRate = Utils.findRequiredViewAsType(source, R.id.exchangecoinRate, "field 'exchangecoinRate'", TextView.class);
    target.exchangeedit = Utils.findRequiredViewAsType(source, R.id.exchangeedit, "field 'exchangeedit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
    view2131296400 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so quick repeated taps call onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeall, "method 'onclick'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onclick'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields after they
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exchangehave = null;
    target.exchangeabout = null;
    target.exchangecoinRate = null;
    target.exchangeedit = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;

    this.target = null;
  }
}

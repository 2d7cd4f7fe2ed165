/*
 * Connects CashActivity's fields to views in an inflated layout and sends clicks on two views to
 * the activity's onViewClicked. The constructor looks up each view by id and assigns it to a field
 * on the target. It keeps the two clickable views in fields so that unbind can detach their
 * listeners later. unbind clears every field it set, removes both listeners and drops the target,
 * and it can succeed only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the cash_account_set view.
   */
  private View view2131296496;

  private View view2131296498;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has a different type, so
    // the layout and the field types must change together.
    target.cashTitle = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'cashTitle'", TextView.class);
    target.cashToolbar = Utils.findRequiredViewAsType(source, R.id.cash_toolbar, "field 'cashToolbar'", Toolbar.class);
    target.cashCurrent = Utils.findRequiredViewAsType(source, R.id.cash_current, "field 'cashCurrent'", TextView.class);
    target.cashStyleRadioGroup = Utils.findRequiredViewAsType(source, R.id.cash_style_radioGroup, "field 'cashStyleRadioGroup'", RadioGroup.class);
    // cash_account_set is fetched as a plain View first because it serves both as the
    // cashAccountSet field and as a click source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.cash_account_set, "field 'cashAccountSet' and method 'onViewClicked'");
    target.cashAccountSet = Utils.castView(view, R.id.cash_account_set, "field 'cashAccountSet'", TextView.class);
    view2131296496 = view;
    // One onViewClicked handles both clickable views, so the listener passes the clicked view
    // itself; the debouncing listener calls doClick instead of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_recyclerView, "field 'cashRecyclerView'", RecyclerView.class);
    target.cashTip1 = Utils.findRequiredViewAsType(source, R.id.cash_tip1, "field 'cashTip1'", TextView.class);
    target.cashTip2 = Utils.findRequiredViewAsType(source, R.id.cash_tip2, "field 'cashTip2'", TextView.class);
    target.cashTip4 = Utils.findRequiredViewAsType(source, R.id.cash_tip4, "field 'cashTip4'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.cashTip3 = Utils.findRequiredViewAsType(source, R.id.cash_tip3, "field 'cashTip3'", TextView.class);
    target.cashNumCard = Utils.findRequiredViewAsType(source, R.id.cash_num_card, "field 'cashNumCard'", CardView.class);
    target.cashStyleWechat = Utils.findRequiredViewAsType(source, R.id.cash_style_wechat, "field 'cashStyleWechat'", RadioButton.class);
    // cash_commit has no field on the activity; only its listener is bound and remembered.
    view = Utils.findRequiredView(source, R.id.cash_commit, "method 'onViewClicked'");
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than touching the listener fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashTitle = null;
    target.cashToolbar = null;
    target.cashCurrent = null;
    target.cashStyleRadioGroup = null;
    target.cashAccountSet = null;
    target.cashRecyclerView = null;
    target.cashTip1 = null;
    target.cashTip2 = null;
    target.cashTip4 = null;
    target.rootLayout = null;
    target.cashTip3 = null;
    target.cashNumCard = null;
    target.cashStyleWechat = null;

    // Removing the listeners releases the anonymous handlers that capture the target, so the view
    // tree no longer refers to the activity.
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;

    this.target = null;
  }
}

/*
 * Connects WeChatBindActivity's four fields to views from its layout and sends clicks on the
 * authorization and commit buttons to onViewClicked. The two clickable views are kept in fields so
 * that unbind can detach their listeners after clearing the target's fields. unbind throws if the
 * binding was already cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class WeChatBindActivity_ViewBinding<T extends WeChatBindActivity> implements Unbinder {
  protected T target;

  private View view2131297831;

  private View view2131297823;

  @UiThread
  public WeChatBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wechatTitle = Utils.findRequiredViewAsType(source, R.id.wechat_title, "field 'wechatTitle'", TextView.class);
    target.wechatToolbar = Utils.findRequiredViewAsType(source, R.id.wechat_toolbar, "field 'wechatToolbar'", Toolbar.class);
    target.wechatNameEt = Utils.findRequiredViewAsType(source, R.id.wechat_name_et, "field 'wechatNameEt'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // Both button views are bound for clicks only; the activity keeps no field for either of them.
    view = Utils.findRequiredView(source, R.id.wechat_to_authorization, "method 'onViewClicked'");
    view2131297831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_commit_btn, "method 'onViewClicked'");
    view2131297823 = view;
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
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatTitle = null;
    target.wechatToolbar = null;
    target.wechatNameEt = null;
    target.rootLayout = null;

    // Detaching the listeners releases the anonymous handlers that capture the activity.
    view2131297831.setOnClickListener(null);
    view2131297831 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;

    this.target = null;
  }
}

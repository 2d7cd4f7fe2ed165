/*
 * Connects the activity's annotated view fields and its submit click to the inflated layout, and
 * later clears them. The constructor looks up each required view by id, casts it, and stores it
 * into the target's fields. It keeps the commit button so unbind can detach that button's
 * listener. unbind works once, because it nulls the target, and a second call throws.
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

public class AlipayBindActivity_ViewBinding<T extends AlipayBindActivity> implements Unbinder {
    protected T target;

    private View alipayCommitBtn;

    /**
     * Each required lookup fails at bind time if the id is absent from the layout or the view is
     * of a different type.
     */
    @UiThread
    public AlipayBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.alipayTitle = Utils.findRequiredViewAsType(source, R.id.alipay_title, "field 'alipayTitle'", TextView.class);
        target.alipayToolbar = Utils.findRequiredViewAsType(source, R.id.alipay_toolbar, "field 'alipayToolbar'", Toolbar.class);
        target.alipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'alipayAccountEt'", EditText.class);
        target.alipayNameEt = Utils.findRequiredViewAsType(source, R.id.alipay_name_et, "field 'alipayNameEt'", EditText.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.alipay_commit_btn, "method 'onViewClicked'");
        alipayCommitBtn = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two bind
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this guard rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.alipayTitle = null;
        target.alipayToolbar = null;
        target.alipayAccountEt = null;
        target.alipayNameEt = null;
        target.rootLayout = null;

        alipayCommitBtn.setOnClickListener(null);
        alipayCommitBtn = null;

        this.target = null;
    }
}

package com.elledor.webtv.module_user.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.webtv.module_user.R;

/**
 * Binds NewLoginActivity's annotated fields and click handler. The constructor finds each required
 * view by id, stores it in the activity's field and attaches a debouncing listener that routes to
 * onClick for the five clickable ids. It also keeps its own reference to each clickable view so
 * that unbind can detach those listeners. unbind clears the activity fields and the listeners and
 * may only be called once.
 */
public class NewLoginActivity_ViewBinding implements Unbinder {
    private NewLoginActivity target;

    private View wxandcodeView;

    private View userandcodeView;

    private View clauseView;

    private View privacyView;

    private View loginBackView;

    @UiThread
    public NewLoginActivity_ViewBinding(NewLoginActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.wxandcode, "field 'wxandcode' and method 'onClick'");
        target.wxandcode = Utils.castView(view, R.id.wxandcode, "field 'wxandcode'", TextView.class);
        wxandcodeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userandcode, "field 'userandcode' and method 'onClick'");
        target.userandcode = Utils.castView(view, R.id.userandcode, "field 'userandcode'", TextView.class);
        userandcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clause, "field 'clause' and method 'onClick'");
        target.clause = Utils.castView(view, R.id.clause, "field 'clause'", TextView.class);
        clauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
        target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The checkbox and the title only need fields, with no click handling.
        target.ruleChk = Utils.findRequiredViewAsType(source, R.id.rule_chk, "field 'ruleChk'", CheckBox.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The back button only needs a click listener, so there is no field for it in the
        // activity.
        view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
        loginBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLoginActivity target = this.target;
        // target is nulled first, so a second unbind call hits the exception here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wxandcode = null;
        target.userandcode = null;
        target.clause = null;
        target.privacy = null;
        target.ruleChk = null;
        target.title = null;

        // Each listener holds the activity; removing the listeners ends that reference from the
        // views.
        wxandcodeView.setOnClickListener(null);
        wxandcodeView = null;
        userandcodeView.setOnClickListener(null);
        userandcodeView = null;
        clauseView.setOnClickListener(null);
        clauseView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        loginBackView.setOnClickListener(null);
        loginBackView = null;
    }
}

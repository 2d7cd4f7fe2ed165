/*
 * Connects NewRegisterActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it and assigns it to the target. It gives register, btncode and
 * login_back a debouncing listener that forwards to target.onClick. Those three views are kept so
 * that unbind can detach their listeners, null every field and then clear the target.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewRegisterActivity_ViewBinding<T extends NewRegisterActivity> implements Unbinder {
    /**
     * Stays set until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listeners these views hold.
     */
    private View view2131296447;
    private View view2131297026;
    private View view2131297303;

    @UiThread
    public NewRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.clause = Utils.findRequiredViewAsType(source, R.id.clause, "field 'clause'", TextView.class);
        target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
        target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
        target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
        target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
        target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
        // A required lookup throws if the id is missing from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
        view2131297303 = view;
        // The debouncing listener drops a rapid repeat click, which keeps a double tap from
        // running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
        target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // login_back has a click binding but no field, so it is looked up only to attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
        view2131297026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.clause = null;
        target.phononum = null;
        target.editcode = null;
        target.editpassword = null;
        target.editname = null;
        target.editinvitation = null;
        target.register = null;
        target.btncode = null;

        view2131297303.setOnClickListener(null);
        view2131297303 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131297026.setOnClickListener(null);
        view2131297026 = null;

        this.target = null;
    }
}

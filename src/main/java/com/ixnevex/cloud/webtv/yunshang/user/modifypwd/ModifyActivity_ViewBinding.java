/*
 * Links each of ModifyActivity's ten annotated view fields to its view in source by resource id,
 * checking the view's class, and clears them again on unbind. The constructor fills every field at
 * once. If a required id is missing or has the wrong type, findRequiredViewAsType throws. unbind
 * nulls each field and then the target, so calling it a second time throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public ModifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a lookup fails.
        target.modifyPhone = Utils.findRequiredViewAsType(source, R.id.modify_phone, "field 'modifyPhone'", EditText.class);
        target.modifyCancelPhone = Utils.findRequiredViewAsType(source, R.id.modify_cancel_phone, "field 'modifyCancelPhone'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.modifyGetcode = Utils.findRequiredViewAsType(source, R.id.modify_getcode, "field 'modifyGetcode'", TextView.class);
        target.modifyCode = Utils.findRequiredViewAsType(source, R.id.modify_code, "field 'modifyCode'", EditText.class);
        target.modifyTip = Utils.findRequiredViewAsType(source, R.id.modify_tip, "field 'modifyTip'", TextView.class);
        target.modifyPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'modifyPwd'", EditText.class);
        target.modifyTips = Utils.findRequiredViewAsType(source, R.id.modify_tips, "field 'modifyTips'", TextView.class);
        target.modifyPwdCommit = Utils.findRequiredViewAsType(source, R.id.modify_pwd_commit, "field 'modifyPwdCommit'", EditText.class);
        target.modifyCommit = Utils.findRequiredViewAsType(source, R.id.modify_commit, "field 'modifyCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.modifyPhone = null;
        target.modifyCancelPhone = null;
        target.back = null;
        target.modifyGetcode = null;
        target.modifyCode = null;
        target.modifyTip = null;
        target.modifyPwd = null;
        target.modifyTips = null;
        target.modifyPwdCommit = null;
        target.modifyCommit = null;

        // Cleared last, after the fields, so any later unbind fails fast instead of touching a
        // released activity.
        this.target = null;
    }
}

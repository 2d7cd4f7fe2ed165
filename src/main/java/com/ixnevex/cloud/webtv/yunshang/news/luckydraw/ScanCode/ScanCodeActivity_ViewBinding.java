/*
 * Connects the scan screen's cancel image and camera-light text views to the fields of a
 * ScanCodeActivity when it is constructed, and clears them again on unbind. A binding is meant to
 * be unbound once, because it drops its target reference afterwards.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ScanCodeActivity_ViewBinding<T extends ScanCodeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScanCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or if the
        // view has another type.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
        target.cameraLight = Utils.findRequiredViewAsType(source, R.id.camera_light, "field 'cameraLight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancel = null;
        target.cameraLight = null;

        this.target = null;
    }
}

/*
 * Connects the activity's view fields to the views with matching ids and sends back-button clicks
 * to its onClick. Each lookup is required, so a missing id or a view of another type fails at bind
 * time rather than later. unbind drops every view reference and the click listener, and a second
 * call throws.
 */
package com.elledor.school.school.center.certificate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;

public class SchoolCenterCertificateActivity_ViewBinding implements Unbinder {
    private SchoolCenterCertificateActivity target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View view2694;

    @UiThread
    public SchoolCenterCertificateActivity_ViewBinding(SchoolCenterCertificateActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the activity
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolCenterCertificateActivity_ViewBinding(final SchoolCenterCertificateActivity target, View source) {
        this.target = target;

        View view;
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
        target.inst = Utils.findRequiredViewAsType(source, R.id.inst, "field 'inst'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view2694 = view;
        // The debouncing listener ignores a rapid repeat click, so a double tap on back does not
        // reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolCenterCertificateActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of touching the views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headIcon = null;
        target.name = null;
        target.school = null;
        target.inst = null;
        target.titleLayout = null;

        view2694.setOnClickListener(null);
        view2694 = null;
    }
}

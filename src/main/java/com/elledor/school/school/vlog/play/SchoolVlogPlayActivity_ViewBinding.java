/*
 * Connects the activity's views by id: it fills recycleView and refresh, and sends close-button
 * taps to onClick through a debouncing listener. unbind undoes these links and may be called only
 * once.
 */
package com.elledor.school.school.vlog.play;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolVlogPlayActivity_ViewBinding implements Unbinder {
    private SchoolVlogPlayActivity target;

    private View closeBtnView;

    @UiThread
    public SchoolVlogPlayActivity_ViewBinding(SchoolVlogPlayActivity target) {
        // The one-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolVlogPlayActivity_ViewBinding(final SchoolVlogPlayActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The message names the method that needs this view, for the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
        closeBtnView = view;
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
        SchoolVlogPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind finds null and throws.
        this.target = null;

        target.recycleView = null;
        target.refresh = null;

        // The listener is removed so the view no longer holds a reference to the activity.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}

/*
 * Butterknife binding for the course list activity. The constructor finds the required views and
 * writes them into the activity's package-visible fields, then wires the back button to the
 * activity's onClick. The one-argument constructor searches the window's decor view. unbind clears
 * every field and the listener, and may run only once.
 */
package com.elledor.school.school.column.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolColumnCourseActivity_ViewBinding implements Unbinder {
    private SchoolColumnCourseActivity activity;
    private View backBtnView;

    @UiThread
    public SchoolColumnCourseActivity_ViewBinding(SchoolColumnCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolColumnCourseActivity_ViewBinding(final SchoolColumnCourseActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted description is used in that failure message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        backBtnView = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps, so the activity is not finished
        // twice.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolColumnCourseActivity target = this.activity;
        // activity is set to null on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}

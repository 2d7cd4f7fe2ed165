/*
 * Links the fragment's @BindView fields and its onClick handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id, casts it and stores it on
 * the target. Clicks on back, more and shoot go through debouncing listeners to target.onClick.
 * Those three views are also kept here so unbind can detach their listeners, and unbind then
 * clears every field it filled.
 */
package com.elledor.school.school.vlog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolVlogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, so this field also records whether the
     * bindings are still live.
     */
    private SchoolVlogFragment target;

    private View backBtnView;
    private View moreView;
    private View shootBtnView;

    @UiThread
    public SchoolVlogFragment_ViewBinding(SchoolVlogFragment target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing from source or the view has another
        // type. The quoted text names the field that failed.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.tagRecyclerview = Utils.findRequiredViewAsType(source, R.id.tag_recyclerview, "field 'tagRecyclerview'", RecyclerView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // The back button is both a bound field and a click source, so the view is found once and
        // then cast for the field.
        backBtnView = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(backBtnView, R.id.back_btn, "field 'backBtn'", ImageButton.class);

        // The debouncing listener filters out rapid repeat clicks before calling the fragment's
        // shared onClick.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title'", ImageView.class);

        moreView = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        shootBtnView = Utils.findRequiredView(source, R.id.shoot_btn, "method 'onClick'");
        shootBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolVlogFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so the binding cannot be reused, even if a
        // later step throws.
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        target.tagRecyclerview = null;
        target.titleLayout = null;
        target.backBtn = null;
        target.title = null;

        // Listeners are detached before the views are dropped, so the views no longer hold
        // references back to the fragment.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        shootBtnView.setOnClickListener(null);
        shootBtnView = null;
    }
}

/*
 * Connects LHLiveFragment's tabLayout and viewPager fields to views in the inflated layout, and
 * detaches them again. The constructor looks up each ID under source and casts it, failing if the
 * view is missing or has another type. unbind nulls both fields and the stored fragment.
 */
package com.elledor.webtv.module_live.teletext.luohelive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.webtv.module_live.R;

public class LHLiveFragment_ViewBinding implements Unbinder {
    private LHLiveFragment fragment;

    @UiThread
    public LHLiveFragment_ViewBinding(LHLiveFragment fragment, View source) {
        this.fragment = fragment;
        fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LHLiveFragment fragment = this.fragment;
        // A null fragment means unbind already ran, so a second call throws instead of passing
        // unnoticed.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.tabLayout = null;
            fragment.viewPager = null;
        }
    }
}

/*
 * Static entry points that forward fragment lifecycle, visibility and click callbacks to the
 * AutoEventManagerManager singleton, for both platform and androidx fragments. The two bind
 * methods instead pass a fragment to ViewPathFinder's tagging methods. These methods keep no state
 * and add no checks; all filtering happens in AutoEventManagerManager.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Fragment;
import android.view.View;

import com.ixnevex.tmkit.dev.track2.viewcrawler.ViewPathFinder;

public class AutoTrackerAgent {

    /**
     * Hands the platform fragment to ViewPathFinder.tagFragmentView; the androidx variant below
     * uses tagSupportFragmentView.
     */
    public static void bindFragment(Fragment fragment) {
        ViewPathFinder.tagFragmentView(fragment);
    }

    public static void bindSupportFragment(androidx.fragment.app.Fragment fragment) {
        ViewPathFinder.tagSupportFragmentView(fragment);
    }

    public static void onFragmentPauseAgent(Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentPause(fragment);
    }

    public static void onFragmentResumeAgent(Fragment fragment) {
        AutoEventManagerManager.getInstance().onFragmentResume(fragment);
    }

    public static void onFragmentHiddenChangedAgent(Fragment fragment, boolean hidden) {
        AutoEventManagerManager.getInstance().onFragmentHiddenChanged(fragment, hidden);
    }

    public static void onSupportFragmentPauseAgent(androidx.fragment.app.Fragment fragment) {
        AutoEventManagerManager.getInstance().onSupportFragmentPause(fragment);
    }

    public static void onSupportFragmentResumeAgent(androidx.fragment.app.Fragment fragment) {
        AutoEventManagerManager.getInstance().onSupportFragmentResume(fragment);
    }

    public static void onSupportFragmentHiddenChangedAgent(androidx.fragment.app.Fragment fragment, boolean hidden) {
        AutoEventManagerManager.getInstance().onSupportFragmentHiddenChanged(fragment, hidden);
    }

    /**
     * The view becomes a click id only when click tracking is enabled and the tracker is
     * initialized.
     */
    public static void onViewClickAgent(View view) {
        AutoEventManagerManager.getInstance().onViewClick(view);
    }

    public static void onFragmentUserVisibleHintChangedAgent(Fragment fragment, boolean isVisibleToUser) {
        AutoEventManagerManager.getInstance().onFragmentUserVisibleHintChanged(fragment, isVisibleToUser);
    }

    public static void onSupportFragmentUserVisibleHintChangedAgent(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
        AutoEventManagerManager.getInstance().onSupportFragmentUserVisibleHintChanged(fragment, isVisibleToUser);
    }

}

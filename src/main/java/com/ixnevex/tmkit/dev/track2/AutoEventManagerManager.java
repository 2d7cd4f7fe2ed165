/*
 * Turns activity, fragment and click callbacks into AutoTracker calls. Resumes and shows become
 * page-show events, pauses and hides become page-hide events, and app foreground, background and
 * clicks pass straight through. Every path first checks AutoTracker.isInitialized, so calls made
 * before AutoTracker.init are dropped. Pause and resume need the fragment and all its parents to
 * be visible. Hidden-changed and user-visible-hint callbacks only need the fragment to be added,
 * because the new state arrives as an argument. Page names are full runtime class names, and a
 * fixed set of class names is never reported.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ixnevex.tmkit.dev.track2.utils.Logger;
import com.ixnevex.tmkit.dev.track2.viewcrawler.ViewPathFinder;

public class AutoEventManagerManager {

    private static final String logTag = "AutoEventManagerManager";

    public AutoEventManagerManager() {

    }

    /**
     * Returns the holder's lazily created instance. The public constructor still allows other
     * instances, but the class has no instance fields, so none of them hold state.
     */
    public static AutoEventManagerManager getInstance() {
        return SingleHolder.instance;
    }

    public void onAgentStart() {
    }

    /**
     * Uses the runtime class name as the page name, so a subclass is reported under its own name.
     * The call is dropped before init, on a null page, or for classes that isTrackedClass rejects.
     */
    private void trackHidePage(Object pageObject) {
        if (!AutoTracker.isInitialized() || pageObject == null) {
            return;
        }
        String className = pageObject.getClass().getName();
        if (!isTrackedClass(className)) {
            return;
        }
        AutoTracker.getInstance().onHidePage(className);
    }

    public void onAppBackground() {
        if (AutoTracker.isInitialized()) {
            AutoTracker.getInstance().onBackground();
        }
    }

    /**
     * Needs both the global click switch and an initialized tracker. The view path from
     * ViewPathFinder serves as the click id, and AutoTracker.onClick checks the switch again.
     */
    public void onViewClick(View view) {
        if (AutoTracker.isClickTrackingEnabled() && AutoTracker.isInitialized()) {
            String clickId = ViewPathFinder.getViewPath(view);
            AutoTracker.getInstance().onClick(clickId);
        }
    }

    public void onAppForeground() {
        if (AutoTracker.isInitialized()) {
            AutoTracker.getInstance().onForeground();
        }
    }

    /**
     * A fragment counts as visible only if it and every ancestor are neither hidden nor flagged
     * invisible by getUserVisibleHint. For example, a shown child inside a hidden parent is
     * invisible, so its pause and resume are not reported.
     */
    private boolean isFragmentVisible(Fragment fragment) {
        if (null == fragment) {
            return false;
        }
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        // 逐级判断父fragment是否hidden或者不可见
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent.isHidden() || !parent.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same ancestor walk as isFragmentVisible, for androidx fragments.
     */
    private boolean isSupportFragmentVisible(androidx.fragment.app.Fragment fragment) {
        if (null == fragment) {
            return false;
        }
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        // 逐级判断父fragment是否hidden或者不可见
        for (androidx.fragment.app.Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent.isHidden() || !parent.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /**
     * hidden true maps to a page hide and false to a page show. Fragments not attached to an
     * activity are ignored.
     */
    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        if (!isFragmentAdded(fragment)) {
            return;
        }
        if (hidden) {
            logLifecycle(fragment, "onFragmentHiddenChanged hide");
            trackHidePage(fragment);
        } else {
            logLifecycle(fragment, "onFragmentHiddenChanged show");
            trackShowPage(fragment);
        }
    }

    public void onSupportFragmentHiddenChanged(androidx.fragment.app.Fragment fragment, boolean hidden) {
        if (!isSupportFragmentAdded(fragment)) {
            return;
        }
        if (hidden) {
            logLifecycle(fragment, "onFragmentHiddenChanged hide");
            trackHidePage(fragment);
        } else {
            logLifecycle(fragment, "onFragmentHiddenChanged show");
            trackShowPage(fragment);
        }
    }

    /**
     * Activities get no visibility filter: every resume and pause reaches the tracker, subject
     * only to the class-name filter.
     */
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onActivityPaused");
        trackHidePage(activity);
    }

    /**
     * A fragment that is hidden or flagged invisible, itself or through a parent, produces no hide
     * when it pauses.
     */
    public void onFragmentPause(Fragment fragment) {
        if (!isFragmentVisible(fragment)) {
            return;
        }
        logLifecycle(fragment, "onFragmentPause");
        trackHidePage(fragment);
    }

    public void onSupportFragmentPause(androidx.fragment.app.Fragment fragment) {
        if (!isSupportFragmentVisible(fragment)) {
            return;
        }
        logLifecycle(fragment, "onFragmentPause");
        trackHidePage(fragment);
    }

    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, "onActivityResumed");
        trackShowPage(activity);
    }

    public void onFragmentResume(Fragment fragment) {
        if (!isFragmentVisible(fragment)) {
            return;
        }
        logLifecycle(fragment, "onFragmentResume");
        trackShowPage(fragment);
    }

    public void onSupportFragmentResume(androidx.fragment.app.Fragment fragment) {
        if (!isSupportFragmentVisible(fragment)) {
            return;
        }
        logLifecycle(fragment, "onFragmentResume");
        trackShowPage(fragment);
    }

    public void onAgentStop() {
    }

    public void onFragmentUserVisibleHintChanged(Fragment fragment, boolean isVisibleToUser) {
        if (!isFragmentAdded(fragment)) {
            return;
        }
        if (isVisibleToUser) {
            logLifecycle(fragment, "setFragmentUserVisibleHint show");
            trackShowPage(fragment);
        } else {
            logLifecycle(fragment, "setFragmentUserVisibleHint hide");
            trackHidePage(fragment);
        }
    }

    public void onSupportFragmentUserVisibleHintChanged(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
        if (!isSupportFragmentAdded(fragment)) {
            return;
        }
        if (isVisibleToUser) {
            logLifecycle(fragment, "setFragmentUserVisibleHint show");
            trackShowPage(fragment);
        } else {
            logLifecycle(fragment, "setFragmentUserVisibleHint hide");
            trackHidePage(fragment);
        }
    }

    /**
     * Returns false for the listed class names, so pages of those classes never produce events;
     * for example, a resume of the listed SupportRequestManagerFragment is dropped. An empty name
     * counts as tracked.
     */
    private boolean isTrackedClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return true;
        }
        switch (className) {
            case "com.tbruyelle.rxpermissions2.RxPermissionsFragment":
            case "com.yanzhenjie.permission.PermissionActivity":
            case "cn.ingxin.chatkeyboard.lib.ui.EmoticonFragment":
            case "cn.ingxin.chatkeyboard.lib.ui.EmoticonPageFragment":
            case "com.sqk.emojirelease.FaceFragment":
            case "com.bumptech.glide.manager.SupportRequestManagerFragment":
            case "org.jer.lib.ui.LoadingDialogFragment":
            case "com.tenma.ventures.navigation.PSubjectFragment":
            case "com.tenma.ventures.navigation.BottomNavigationActivity":
                return false;
            default:
                return true;
        }
    }

    /**
     * Added means attached to an activity as well as isAdded, so callbacks on detached fragments
     * are ignored.
     */
    private boolean isFragmentAdded(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        return fragment.getActivity() != null && fragment.isAdded();
    }

    private boolean isSupportFragmentAdded(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        return fragment.getActivity() != null && fragment.isAdded();
    }

    /**
     * Writes a debug line with the lifecycle step and the page's class name; a null page writes
     * nothing.
     */
    private void logLifecycle(Object page, String lifecycle) {
        if (page == null) {
            return;
        }
        Logger.logDebug(logTag, lifecycle + " " + page.getClass().getName());
    }

    /**
     * Mirror of trackHidePage that reports a page show instead.
     */
    private void trackShowPage(Object pageObject) {
        if (!AutoTracker.isInitialized() || pageObject == null) {
            return;
        }
        String className = pageObject.getClass().getName();
        if (!isTrackedClass(className)) {
            return;
        }
        AutoTracker.getInstance().onShowPage(className);
    }

    /**
     * Holder idiom: the instance is built when SingleHolder is first loaded, on the first
     * getInstance call, and class loading makes that happen once.
     */
    private static class SingleHolder {
        private static final AutoEventManagerManager instance = new AutoEventManagerManager();
    }
}

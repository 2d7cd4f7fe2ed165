package com.elledor.webtv.commonlib.utils.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import es.dmoral.toasty.Toasty;

/**
 * Base for fragments shown as ViewPager pages. Subclasses keep their inflated view in
 * {@link #rootView} so a page that is created again reuses it, and are told when the page becomes
 * or stops being the one the user sees.
 */
public class ViewPageFragment extends Fragment {

    /**
     * The page's view, inflated once by the subclass and returned again on later onCreateView
     * calls.
     */
    protected View rootView;

    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (visibleToUser != isVisibleToUser) {
            visibleToUser = isVisibleToUser;
            onVisibleToUserChanged(isVisibleToUser);
        }
    }

    /**
     * Called when the page becomes visible (true) or is swiped away (false).
     */
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
    }

    /**
     * Shows a message for the given time (a Toast duration).
     */
    protected void showToast(String message, int duration) {
        Toasty.normal(getContext(), message, duration).show();
    }
}

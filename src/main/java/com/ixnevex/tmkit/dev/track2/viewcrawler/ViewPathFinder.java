/*
 * Builds a string path that identifies a view by walking up its parent chain. Each level prepends
 * SimpleName[index], where the index comes from getChildIndex. The walk passes through plain
 * ViewGroups. It stops at the first parent that is not a ViewGroup, is a ContentFrameLayout, or
 * carries a Fragment class name tagged earlier by tagFragmentView or tagSupportFragmentView. At
 * that stop, the tag and then the Activity class name are prepended.
 */
package com.ixnevex.tmkit.dev.track2.viewcrawler;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.tmkit.dev.track2.utils.Utils;

/**
 * Create view path string
 */
public class ViewPathFinder {

    /**
     * Shared key under which the tag methods store a Fragment class name and getViewTag reads it
     * back.
     */
    public static final int VIEW_PATH_TAG_KEY = -16777215;

    /**
     * 在 Fragment 的 container view 上记录 Fragment 类名
     */
    public static void tagFragmentView(Fragment fragment) {
        // The tag goes on the fragment view's parent (its container), so when getViewPath reaches
        // the fragment's root view it finds the tag on that root's parent and stops there; a null
        // or detached view tags nothing.
        View fragmentView = fragment.getView();
        ViewParent containerView = fragmentView != null ? fragmentView.getParent() : null;
        if (containerView instanceof View) {
            ((View) containerView).setTag(VIEW_PATH_TAG_KEY, fragment.getClass().getName());
        }
    }

    public static void tagSupportFragmentView(androidx.fragment.app.Fragment fragment) {
        View fragmentView = fragment.getView();
        ViewParent containerView = fragmentView != null ? fragmentView.getParent() : null;
        if (containerView instanceof View) {
            ((View) containerView).setTag(VIEW_PATH_TAG_KEY, fragment.getClass().getName());
        }
    }

    /**
     * For AdapterView and RecyclerView parents the adapter position is used, so recycled rows are
     * indexed by data position; these calls can yield -1 when the view is not found. Any other
     * ViewGroup gives the child's slot, and a non-ViewGroup parent or a missing child gives 0.
     */
    private static int getChildIndex(View view, ViewParent parent) {
        int childIndex = 0;
        if (parent instanceof AdapterView) {
            // ListView || GridView
            AdapterView listView = (AdapterView) parent;
            childIndex = listView.getPositionForView(view);
        } else if (parent instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) parent;
            childIndex = recyclerView.getChildAdapterPosition(view);
        } else if (parent instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) parent;
            // Every child of a ViewPager gets the current page number, not its own slot.
            childIndex = viewPager.getCurrentItem();
        } else if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) == view) {
                    childIndex = i;
                    break;
                }
            }
        }
        return childIndex;
    }

    /**
     * 获取 View 的路径
     *
     * @param view 需要获取路径字符串的 View
     * @return ViewPath String
     */
    public static String getViewPath(View view) {
        Context context = view.getContext();
        StringBuilder builder = new StringBuilder();
        boolean skip;
        do {
            String className = view.getClass().getSimpleName();
            ViewParent parent = view.getParent();

            int childIndex = getChildIndex(view, parent);
            // Segments are inserted at the front because the walk runs from the leaf toward the
            // root.
            builder.insert(0, "]")
                    .insert(0, childIndex)
                    .insert(0, "[")
                    .insert(0, className);

            // When the parent is not a View (the top of the hierarchy), view is left unchanged,
            // but skip is then false, so the loop ends.
            if (parent instanceof View) {
                view = (View) parent;
            }
            String tag = getViewTag(parent);
            // Example: a Button at slot 2 in a LinearLayout at slot 0 under a ContentFrameLayout
            // gives "/Button[2]", then stops at the ContentFrameLayout with
            // "LinearLayout[0]/Button[2]" and prefixes the Activity name; the ContentFrameLayout
            // itself is not added.
            skip = parent instanceof ViewGroup && !(parent instanceof ContentFrameLayout) && TextUtils.isEmpty(tag);

            if (skip) {
                builder.insert(0, "/");
            } else {
                if (!TextUtils.isEmpty(tag)) {
                    builder.insert(0, "/")
                            .insert(0, tag);
                }
                // The Activity is looked up from the starting view's context, and a null name is
                // simply omitted.
                String activityName = getActivityName(context);
                if (!TextUtils.isEmpty(activityName)) {
                    builder.insert(0, "/")
                            .insert(0, activityName);
                }
            }
        } while (skip);

        return builder.toString();
    }

    private static String getActivityName(Context context) {
        Activity activity = Utils.getActivity(context);
        if (activity != null) {
            // The fully qualified name is used here, unlike the simple names in each segment.
            return activity.getClass().getName();
        }
        return null;
    }

    /**
     * Returns the tag only when it is a String; non-View parents and any other tag value give
     * null, which lets the walk continue.
     */
    private static String getViewTag(ViewParent parent) {
        Object fragmentTag = null;
        if (parent instanceof View) {
            fragmentTag = ((View) parent).getTag(VIEW_PATH_TAG_KEY);
        }
        return fragmentTag instanceof String ? (String) fragmentTag : null;
    }
}

/*
 * Connects the fragment's two @BindView fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type,
 * failing if a view is missing. unbind sets both fields to null and drops the target, so it may be
 * called only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class InteractionMessageFragment_ViewBinding<T extends InteractionMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InteractionMessageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mInteractionMessageList = Utils.findRequiredViewAsType(source, R.id.interaction_message_list, "field 'mInteractionMessageList'", RecyclerView.class);
        target.mInteractionMessageRefresh = Utils.findRequiredViewAsType(source, R.id.interaction_message_refresh, "field 'mInteractionMessageRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInteractionMessageList = null;
        target.mInteractionMessageRefresh = null;

        // Dropping the target is what makes any later unbind call fail.
        this.target = null;
    }
}

/*
 * Binds the fragment's two annotated view fields from the inflated view and clears them on unbind.
 * Construction looks up each id and casts it to the expected type, failing if the view is missing
 * or of the wrong type. unbind may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ChatMessageFragment_ViewBinding<T extends ChatMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChatMessageFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mConversationSrlView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'mConversationSrlView'", RecyclerView.class);
        target.mConversationSrlPullrefresh = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'mConversationSrlPullrefresh'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConversationSrlView = null;
        target.mConversationSrlPullrefresh = null;

        // Clearing target is what marks this binder as used for the check above.
        this.target = null;
    }
}

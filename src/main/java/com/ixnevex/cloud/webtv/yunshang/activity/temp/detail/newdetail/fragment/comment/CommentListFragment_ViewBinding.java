/*
 * Fills the three view fields of CommentListFragment, the list, the refresh layout and the loading
 * layout, from the given root view, and clears them on unbind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is absent or the view has another type, naming
 * the field in the message. unbind nulls the fields and drops the target, so calling it twice
 * throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class CommentListFragment_ViewBinding<T extends CommentListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CommentListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mCommentsList = Utils.findRequiredViewAsType(source, R.id.act_comments_list_rec, "field 'mCommentsList'", RecyclerView.class);
        target.mCommentRefresh = Utils.findRequiredViewAsType(source, R.id.act_comment_refresh, "field 'mCommentRefresh'", SmartRefreshLayout.class);
        target.mCommentLoading = Utils.findRequiredViewAsType(source, R.id.act_comment_loading, "field 'mCommentLoading'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommentsList = null;
        target.mCommentRefresh = null;
        target.mCommentLoading = null;

        this.target = null;
    }
}

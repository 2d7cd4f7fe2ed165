/*
 * Connects the fragment's four @BindView fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the declared type.
 * unbind sets the fields back to null. unbind works only once; a second call throws because target
 * has already been cleared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class NewTeleTextCommentFragment_ViewBinding<T extends NewTeleTextCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewTeleTextCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
    target.chatRoom = Utils.findRequiredViewAsType(source, R.id.chat_room, "field 'chatRoom'", RecyclerView.class);
    target.newmessage = Utils.findRequiredViewAsType(source, R.id.newmessage, "field 'newmessage'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentRefresh = null;
    target.chatRoom = null;
    target.newmessage = null;
    target.layout = null;

    this.target = null;
  }
}

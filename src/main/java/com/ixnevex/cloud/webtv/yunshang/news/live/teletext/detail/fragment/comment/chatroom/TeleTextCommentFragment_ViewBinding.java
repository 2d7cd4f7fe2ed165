/*
 * Wires the chat fragment's refresh layout, message list and loading layout from its inflated root
 * view by id. ButterKnife.bind in onCreateView reaches this class by the fragment's class name.
 * unbind nulls the three fields, and calling it a second time throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextCommentFragment_ViewBinding<T extends TeleTextCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    // fragment_teletext_comment must therefore contain all three ids with these view classes.
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
    target.chatRoom = Utils.findRequiredViewAsType(source, R.id.chat_room, "field 'chatRoom'", ListView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRefresh = null;
    target.chatRoom = null;
    target.layout = null;
  }
}

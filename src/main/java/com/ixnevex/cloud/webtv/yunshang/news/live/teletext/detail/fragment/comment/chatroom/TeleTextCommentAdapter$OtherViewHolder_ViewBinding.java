/*
 * Wires the adapter's other-user row holder to its views. The constructor runs from
 * ButterKnife.bind in OtherViewHolder's constructor: it finds the icon, nickname and content views
 * in the row by id and stores them in the holder. unbind clears them again.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class TeleTextCommentAdapter$OtherViewHolder_ViewBinding<T extends TeleTextCommentAdapter.OtherViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextCommentAdapter$OtherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.myIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'myIcon'", ImageView.class);
    // This row looks up its nickname under item_nickname, while the own-message row uses nickName,
    // so each id must exist in its own layout. A missing or wrongly typed view throws at bind
    // time.
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'itemNickname'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myIcon = null;
    target.itemNickname = null;
    target.itemContent = null;
  }
}

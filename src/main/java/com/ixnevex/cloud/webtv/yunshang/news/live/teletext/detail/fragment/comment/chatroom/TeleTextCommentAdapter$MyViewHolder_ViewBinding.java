/*
 * Wires the adapter's own-message row holder to its views. The constructor runs when
 * ButterKnife.bind is called in MyViewHolder's constructor: it looks up the content, icon and
 * nickname views in the row by id and stores them in the holder. unbind clears them again.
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

public class TeleTextCommentAdapter$MyViewHolder_ViewBinding<T extends TeleTextCommentAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextCommentAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks a view with this id or the view has another
    // type. The own-message layout must therefore contain all three ids, including nickName.
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.myIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'myIcon'", ImageView.class);
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'itemNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContent = null;
    target.myIcon = null;
    target.itemNickname = null;
  }
}

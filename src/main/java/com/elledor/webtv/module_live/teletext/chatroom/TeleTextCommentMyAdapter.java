/*
 * Renders chat messages sent by the current user with the own-comment layout, filling in the text,
 * nickname and a circular avatar. MultiItemTypeAdapter picks this delegate when an item's username
 * matches the logged-in username, ignoring case. TeleTextCommentOtherAdapter takes the opposite
 * case, so each item matches exactly one delegate.
 */
package com.elledor.webtv.module_live.teletext.chatroom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TeleTextCommentMyAdapter implements ItemViewDelegate<TeleTextMessageBean> {

    private Context context;

    public TeleTextCommentMyAdapter (Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_comment_me;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        // The username is read on every call, so items bound after a login or logout can switch
        // between the two layouts.
        final String id = CommonUtils.getInstance().getUserName();
        return  item.getUsername().equalsIgnoreCase(id);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean commentBean, int position) {
        holder.setText(R.id.item_content,commentBean.getMessage());
        holder.setText(R.id.nickName,commentBean.getNickname());
        // The avatar is cropped to a circle. The default head drawable is shown while it loads and
        // when the logo cannot be loaded.
        Glide.with(context).load(commentBean.getLogo()).apply(new RequestOptions().transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)).into((ImageView) holder.getView(R.id.my_icon));
    }

}

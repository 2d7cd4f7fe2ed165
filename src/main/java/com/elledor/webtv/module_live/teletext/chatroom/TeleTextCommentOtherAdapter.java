/*
 * Renders chat messages from anyone other than the current user with the other-user layout,
 * filling in the text, nickname and a circular avatar. Its view-type test is the exact negation of
 * TeleTextCommentMyAdapter's case-insensitive username match, so the two delegates split every
 * item between them.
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

public class TeleTextCommentOtherAdapter implements ItemViewDelegate<TeleTextMessageBean> {
    
    private Context context;
    
    public TeleTextCommentOtherAdapter (Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_comment_other;
    }
    
    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        final String id = CommonUtils.getInstance().getUserName();
        // When the current username is null, equalsIgnoreCase returns false, so every item uses
        // this layout.
        return  !item.getUsername().equalsIgnoreCase(id);
    }
    
    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean commentBean, int position) {
        holder.setText(R.id.item_content,commentBean.getMessage());
        // The nickname goes to item_nickname here, while the own-message layout uses the nickName
        // id.
        holder.setText(R.id.item_nickname,commentBean.getNickname());
        Glide.with(context).load(commentBean.getLogo()).apply(new RequestOptions().transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)).into((ImageView) holder.getView(R.id.my_icon));
    }
}

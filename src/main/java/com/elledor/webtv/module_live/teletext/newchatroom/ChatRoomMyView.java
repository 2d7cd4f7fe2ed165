/*
 * Renders chat messages sent by the signed-in user in a multi-type RecyclerView adapter.
 * isForViewType claims a message when its username equals the current user's name, ignoring case.
 * convert then fills the own-message layout with the text, a display name and a circular avatar.
 */
package com.elledor.webtv.module_live.teletext.newchatroom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatRoomMyView implements ItemViewDelegate<TeleTextMessageBean> {
    private Context context;

    public ChatRoomMyView(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_comment_me;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        String username= CommonUtils.getInstance().getUserName();
        // ChatRoomOtherView uses the negation of this same test, so each message matches exactly
        // one of the two delegates.
        return item.getUsername().equalsIgnoreCase(username);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean chatMessage, int position) {
        holder.setText(R.id.item_content,chatMessage.getMessage());
        holder.setText(R.id.nickName,
                StringUtils.toDisplayName(chatMessage.getNickname()));
        ImageView imageView = holder.getView(R.id.my_icon);
        // The avatar comes from the message's logo, cropped to a circle, with the default head
        // image shown while loading and on error.
        Glide.with(context).load(chatMessage.getLogo())
                .apply(new RequestOptions().transform(new GlideCircleTransform(context)).placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(context))).into(imageView);
    }
}

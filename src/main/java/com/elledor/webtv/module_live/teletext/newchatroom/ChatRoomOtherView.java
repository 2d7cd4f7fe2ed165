/*
 * Renders chat messages from anyone other than the signed-in user in a multi-type RecyclerView
 * adapter. isForViewType claims a message when its username differs from the current user's name,
 * ignoring case. convert fills the other-message layout with the text, a display name and a
 * circular avatar.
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

public class ChatRoomOtherView implements ItemViewDelegate<TeleTextMessageBean> {
    private Context context;

    public ChatRoomOtherView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_comment_other;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        String username= CommonUtils.getInstance().getUserName();
        // This is the exact negation of ChatRoomMyView's test, so each message goes to one of the
        // two layouts. For example, a username of "Bob" while signed in as "bob" counts as the
        // user's own message.
        return !item.getUsername().equalsIgnoreCase(username);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean chatMessage, int position) {
        holder.setText(R.id.item_content,chatMessage.getMessage());
        holder.setText(R.id.item_nickname, StringUtils.toDisplayName(chatMessage.getNickname()));
        ImageView imageView = holder.getView(R.id.my_icon);
        // The avatar comes from the message's logo, cropped to a circle, with the default head
        // image as placeholder and error image.
        Glide.with(context).load(chatMessage.getLogo())
                .apply(new RequestOptions().transform(new GlideCircleTransform(context)).placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(context))).into(imageView);
    }
}

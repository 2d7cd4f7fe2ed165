/*
 * Renders chat messages sent by the current user in the room list. It is an item delegate for a
 * multi-type RecyclerView adapter. It claims a message when the message's username matches,
 * ignoring case, the "userName" value stored in the app context. It then fills the "me" layout
 * with the message text, a phone-masked nickname and a circular avatar. Its match test is the
 * negation of the one in ChatRoomOtherView, so the two delegates split messages between them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 新聊天室自己发言
 */

public class ChatRoomMyView implements ItemViewDelegate<TeleTextMessageBean> {

    /**
     * Context passed to Glide for the avatar load and to each circle transform.
     */
    private Context context;

    public ChatRoomMyView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_me;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        // The name is read again on every check rather than stored, so bindings made after a login
        // compare against the current user. A message with a null username would fail here before
        // any comparison.
        String username = (String) AppContext.getApp().getConValue("userName");
        return item.getUsername().equalsIgnoreCase(username);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        holder.setText(R.id.item_content, teleTextMessageBean.getMessage());
        // The nickname goes through the masking helper before display, so a nickname that is a
        // phone number is not shown in full.
        holder.setText(R.id.nickName, StringUtils.encodePhoneNum(teleTextMessageBean.getNickname()));
        ImageView logo = holder.getView(R.id.my_icon);
        // The avatar is cropped to a circle, and the default head drawable is shown while loading
        // and when the load fails.
        Glide.with(context)
                .load(teleTextMessageBean.getLogo())
                .apply(new RequestOptions()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(context)))
                .into(logo);
    }
}

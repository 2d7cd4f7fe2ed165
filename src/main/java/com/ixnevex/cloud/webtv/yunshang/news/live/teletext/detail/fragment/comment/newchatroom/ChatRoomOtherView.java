/*
 * Renders chat messages sent by anyone other than the current user. The adapter selects this
 * delegate when the message's username differs, ignoring case, from the app context's "userName",
 * which is the exact opposite of ChatRoomMyView's test. It then fills the "other" layout with the
 * message text, a phone-masked nickname and a circular avatar loaded by Glide.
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
 * 新聊天室他人发言
 */

public class ChatRoomOtherView implements ItemViewDelegate<TeleTextMessageBean> {

    /**
     * Context used for the Glide request and the circle transforms.
     */
    private Context context;

    public ChatRoomOtherView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_comment_other;
    }

    @Override
    public boolean isForViewType(TeleTextMessageBean item, int position) {
        String username = (String) AppContext.getApp().getConValue("userName");
        // This is the negation of the own-message test and reads the same stored name, so for a
        // given name each message matches only one of the two delegates.
        return !item.getUsername().equalsIgnoreCase(username);
    }

    @Override
    public void convert(ViewHolder holder, TeleTextMessageBean teleTextMessageBean, int position) {
        holder.setText(R.id.item_content, teleTextMessageBean.getMessage());
        // Unlike the own-message layout, the nickname view here has the id item_nickname.
        holder.setText(R.id.item_nickname, StringUtils.encodePhoneNum(teleTextMessageBean.getNickname()));
        ImageView logo = holder.getView(R.id.my_icon);
        // The avatar is cropped to a circle, and the default head drawable is used both while
        // loading and on a failed load.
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

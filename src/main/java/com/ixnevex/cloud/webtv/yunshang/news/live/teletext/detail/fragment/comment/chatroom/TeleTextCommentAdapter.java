/*
 * Feeds a ListView of chat messages and picks one of two row layouts for each position. A row
 * whose username matches the stored userName, ignoring case, gets the own-message layout; every
 * other row gets the other-user layout. The list is handed in from outside and read in place.
 * getItemViewType records the chosen kind in style, and getView builds or reuses the matching
 * holder from that value, so getView depends on the type call made before it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

import java.util.List;

public class TeleTextCommentAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, not copied. The fragment adds rows to this same list, then calls setList
     * and notifyDataSetChanged to redraw.
     */
    private List<TeleTextMessageBean> list;

    public TeleTextCommentAdapter(Context c) {
        this.context = c;
    }

    public List<TeleTextMessageBean> getList() {
        return list;
    }

    public void setList(List<TeleTextMessageBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= getCount()) {
            return null;
        }
        return position;
    }

    /**
     * Shared between the two calls: 1 marks the user's own message and 2 anyone else's. getView
     * uses whatever value the latest getItemViewType call left here.
     */
    private int style;

    @Override
    public int getItemViewType(int position) {
        // Each message's username must be non-null, since equalsIgnoreCase is called on it. The
        // fragment fills it from the id attribute, which senders set to their userName, so a
        // user's own posts land on the own-message layout.
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (list.get(position).getUsername().equalsIgnoreCase(userName)) {
            style = 1;//自己的
        } else {
            style = 2;//别人的
        }
        return style;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (style == 1) {//自己的留言
            MyViewHolder viewHolder = null;

            // A recycled convertView is expected to carry a MyViewHolder tag. The tag is cast
            // without a check.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_teletext_comment_me, null);
                viewHolder = new MyViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }
            viewHolder.itemContent.setText(list.get(position).getMessage());
            viewHolder.itemNickname.setText(list.get(position).getNickname());
            // The avatar URL is loaded into a circle crop. The default head drawable is shown both
            // while loading and when the load fails.
            Glide.with(context).load(list.get(position).getLogo()).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)
            ).into(viewHolder.myIcon);
        } else {//别人的评论
            OtherViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_teletext_comment_other, null);
                viewHolder = new OtherViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OtherViewHolder) convertView.getTag();
            }
            viewHolder.itemContent.setText(list.get(position).getMessage());
            // Unlike the own-message row, this row passes the nickname through encodePhoneNum
            // before showing it.
            viewHolder.itemNickname.setText(StringUtils.encodePhoneNum(list.get(position).getNickname()));
            Glide.with(context).load(list.get(position).getLogo()).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)
            ).into(viewHolder.myIcon);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Only 1 and 2
        // are ever returned, so both fit.
        return 13;//可返回13中样式
    }


    class MyViewHolder {
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.my_icon)
        ImageView myIcon;
        @BindView(R.id.nickName)
        TextView itemNickname;

        /**
         * ButterKnife.bind finds the matching binding class by this holder's class name and fills
         * the three fields from the row.
         */
        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class OtherViewHolder {
        @BindView(R.id.my_icon)
        ImageView myIcon;
        @BindView(R.id.item_nickname)
        TextView itemNickname;
        @BindView(R.id.item_content)
        TextView itemContent;

        OtherViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

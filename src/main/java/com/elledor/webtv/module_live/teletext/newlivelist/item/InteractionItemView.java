/*
 * Binds list rows whose livetype is "interactive" into the shared teletext row layout. It shows
 * the title, participant count and cover image, and hides both live-status markers.
 */
package com.elledor.webtv.module_live.teletext.newlivelist.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InteractionItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public InteractionItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_list;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        // Livetype must be non-null because equals is called on it; only the exact string
        // "interactive" matches.
        return item.getLivetype().equals("interactive");
    }

    @Override
    public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int i) {
        holder.setText(R.id.item_live_title, liveRoomBean.getTitle());

        String hitCount = liveRoomBean.getHitcount();
        // A hitcount of "15" shows as "15人参与". A value that StringUtils.isEmpty reports empty
        // falls back to a count of 0 instead of a bare suffix.
        if (!StringUtils.isEmpty(hitCount)) {
            holder.setText(R.id.item_live_friends, hitCount + "人参与");
        } else {
            holder.setText(R.id.item_live_friends, "0人参与");
        }

        ImageView imageView = holder.getView(R.id.item_live_logo);
        //不显示当前是否在直播中
        holder.setVisible(R.id.item_live_tagtype, false);
        // OmnimediaItemView shows this status icon in the same layout, so it is hidden here on
        // every bind to keep a recycled row from carrying an icon over.
        holder.setVisible(R.id.live_status, false);

        // If the logo fails to load, Glide shows the default cover drawable in its place.
        Glide.with(context).load(liveRoomBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(imageView);
    }
}

/*
 * Binds list rows whose livetype is "liveNews" into the shared teletext row layout. Besides the
 * title, participant count and cover, it turns the numeric status string into a status icon and
 * hides the icon for any unlisted state.
 */
package com.elledor.webtv.module_live.teletext.newlivelist.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OmnimediaItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public OmnimediaItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_list;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        // Livetype must be non-null; only the exact string "liveNews" matches.
        return item.getLivetype().equals("liveNews");
    }

    @Override
    public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int i) {
        holder.setText(R.id.item_live_title, liveRoomBean.getTitle());

        String hitCount = liveRoomBean.getHitcount();
        // An empty hitcount shows as zero participants: "" gives "0人参与", while "8" gives "8人参与".
        if (!StringUtils.isEmpty(hitCount)) {
            holder.setText(R.id.item_live_friends, hitCount + "人参与");
        } else {
            holder.setText(R.id.item_live_friends, "0人参与");
        }

        ImageView imageView = holder.getView(R.id.item_live_logo);
        //不显示当前是否在直播中
        holder.setVisible(R.id.item_live_tagtype, false);
        // Unlike InteractionItemView, this row keeps the status view, and the switch below sets
        // its visibility on every bind.
        ImageView statusView = holder.getView(R.id.live_status);

        Glide.with(context).load(liveRoomBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(imageView);

        // Status must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // for anything else, null included.
        int status = Integer.parseInt(liveRoomBean.getStatus());

        // Only 3 (ended), 7 (review), 2 (live) and 6 (forecast) set the icon, going by the
        // drawable names. Any other value hides the icon.
        switch (status) {
            case 3:
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_end);
                break;
            case 7:
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_review);
                break;
            case 2:
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_live);
                break;
            case 6:
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_forecast);
                break;
            default:
                // The visibility is set explicitly so a recycled row that showed an icon for an
                // earlier item loses it. GONE also means the hidden icon takes up no space.
                statusView.setVisibility(View.GONE);
                break;
        }
    }
}

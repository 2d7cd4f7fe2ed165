/*
 * Binds the section header rows whose livetype is "tag". Type "1" labels the header 全媒体直播, and any
 * other type labels it 互动直播. The "more" link is visible only when the item is limited, and it
 * navigates only for type "1", opening the teletext list route with that title.
 */
package com.elledor.webtv.module_live.teletext.newlivelist.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TagItemView implements ItemViewDelegate<LiveRoomBean> {

    private Context context;

    public TagItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_newlive_list_tag;
    }

    @Override
    public boolean isForViewType(LiveRoomBean item, int position) {
        return item.getLivetype().equals("tag");
    }

    @Override
    public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int i) {
        // Type must be non-null; the comparison is on the exact string "1".
        if (liveRoomBean.getType().equals("1")) {
            holder.setText(R.id.live_tag_title, "全媒体直播");
        } else {
            holder.setText(R.id.live_tag_title, "互动直播");
        }
        View liveMore = holder.getView(R.id.live_more);
        // A new listener is set on each bind so it captures the item bound now, not one from an
        // earlier use of the recycled row.
        liveMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracking runs on every click, including types that then do nothing.
                AutoTrackerAgent.onViewClickAgent(v);
                if (liveRoomBean.getType().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "全媒体直播");
                    RouterManager.navigateToPathWithBundle("/live/teletextList", bundle);
                }
            }
        });
        // Visibility is set both ways on every bind so a recycled row never keeps a stale state.
        if (liveRoomBean.isLimited()) {
            holder.setVisible(R.id.live_more, true);
        } else {
            holder.setVisible(R.id.live_more, false);
        }
    }
}

/*
 * Binds the live-room rows whose live type is "interactive" for a multi-type RecyclerView adapter.
 * isForViewType picks these rows and getItemViewLayoutId supplies the shared teletext row layout.
 * convert fills in the title, participant count and cover, and hides both the tag badge and the
 * status badge on every bind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 互动直播适配器View
 */
public class InteractionItemView implements ItemViewDelegate<LiveRoomBean> {

  private Context context;

  public InteractionItemView(Context context) {
    this.context = context;
  }

  @Override
  public boolean isForViewType(LiveRoomBean item, int position) {
    // Matches only the exact, case-sensitive string "interactive".
    return item.getLivetype().equals("interactive");
  }

  @Override
  public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
    holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
    String msg = liveRoomBean.getHitcount();
    // An empty hit count is shown as "0人参与", so a recycled row never keeps an earlier count.
    if (!StringUtils.isEmpty(msg)) {
      holder.setText(R.id.item_live_friends, msg + "人参与");
    } else {
      holder.setText(R.id.item_live_friends, "0人参与");
    }

    ImageView mImageView = holder.getView(R.id.item_live_logo);
    holder.setVisible(R.id.item_live_tagtype, false);
    holder.setVisible(R.id.live_status, false);

    // The load goes through the application context, so it is not tied to the activity lifecycle.
    // A failed load shows the default large cover.
    Glide.with(context.getApplicationContext()).load(liveRoomBean.getLogo())
        .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mImageView);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_teletext_list;
  }
}

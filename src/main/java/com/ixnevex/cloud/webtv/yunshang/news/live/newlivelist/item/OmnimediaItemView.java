/*
 * Binds the "liveNews" rows of the live list into the same teletext row layout used for
 * interactive rooms. It fills in the title, participant count and cover. Unlike the interactive
 * rows, it shows a status badge chosen from the room's numeric status, and the tag badge stays
 * hidden.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 全媒体直播适配器View
 */
public class OmnimediaItemView implements ItemViewDelegate<LiveRoomBean> {

  private Context context;

  public OmnimediaItemView(Context context) {
    this.context = context;
  }

  @Override
  public boolean isForViewType(LiveRoomBean item, int position) {
    // Only the exact string "liveNews" selects this delegate.
    return item.getLivetype().equals("liveNews");
  }

  @Override
  public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
    holder.setText(R.id.item_live_title, liveRoomBean.getTitle());
    String msg = liveRoomBean.getHitcount();
    // Both branches set the text, so an empty hit count falls back to "0人参与" and no old count
    // survives recycling.
    if (!StringUtils.isEmpty(msg)) {
      holder.setText(R.id.item_live_friends, msg + "人参与");
    } else {
      holder.setText(R.id.item_live_friends, "0人参与");
    }
    // The status string must parse as a decimal integer for the switch below, because
    // Integer.parseInt reads it. For example, "3" gives the ended icon and "6" gives the live
    // icon.
    ImageView mImageView = holder.getView(R.id.item_live_logo);
    holder.setVisible(R.id.item_live_tagtype, false);
    // The status badge is shown below for listed statuses and hidden for any other status, so a
    // recycled holder does not keep a badge from a previous item.
    ImageView mStatusImg = holder.getView(R.id.live_status);

    // The cover loads through the application context, and the default large cover replaces any
    // image that fails to load.
    Glide.with(context.getApplicationContext()).load(liveRoomBean.getLogo())
        .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(mImageView);

    // 按直播状态显示角标
    switch (Integer.parseInt(liveRoomBean.getStatus())) {
      // Statuses 2 and 6 both show the live badge, 3 shows ended and 7 shows review. Any other
      // value hides the badge.
      case 2:
        mStatusImg.setVisibility(View.VISIBLE);
        mStatusImg.setImageResource(R.drawable.icon_lives_live);
        break;
      case 3:
        mStatusImg.setVisibility(View.VISIBLE);
        mStatusImg.setImageResource(R.drawable.icon_lives_end);
        break;
      case 6:
        mStatusImg.setVisibility(View.VISIBLE);
        mStatusImg.setImageResource(R.drawable.icon_lives_live);
        break;
      case 7:
        mStatusImg.setVisibility(View.VISIBLE);
        mStatusImg.setImageResource(R.drawable.icon_lives_review);
        break;
      // Statuses such as 0, 1, 4 or 5, and any negative value, all end here.
      default:
        mStatusImg.setVisibility(View.GONE);
        break;
    }

  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_teletext_list;
  }
}

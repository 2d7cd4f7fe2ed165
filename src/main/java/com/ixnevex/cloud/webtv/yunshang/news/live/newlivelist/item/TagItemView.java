/*
 * Binds the section header rows (live type "tag"), which title a group of live rooms and offer a
 * "more" button. The item's type chooses both the header text and which list screen the button
 * opens. isLimited decides whether the button is shown at all.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item;

import android.content.Context;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TagItemView implements ItemViewDelegate<LiveRoomBean> {

  private Context context;

  public TagItemView(Context context) {
    this.context = context;
  }

  @Override
  public boolean isForViewType(LiveRoomBean item, int position) {
    return item.getLivetype().equals("tag");
  }

  @Override
  public void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
    // Type "1" means the omnimedia section. Every other value is treated as the interactive
    // section.
    if (liveRoomBean.getType().equals("1")) {
      holder.setText(R.id.live_tag_title, "全媒体直播");
    } else {
      holder.setText(R.id.live_tag_title, "互动直播");
    }
    // A new listener is attached on every bind, so it captures the current item and not one from
    // an earlier use of the recycled holder.
    holder.getView(R.id.live_more).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (liveRoomBean.getType().equals("1")) {
          Router.build("teletext_list").with("title", "全媒体直播").go(context);
        } else {
          Router.build("room_list").with("title", "互动直播").go(context);
        }
      }
    });
    if (liveRoomBean.isLimited()) {
      holder.setVisible(R.id.live_more, true);
    } else {
      holder.setVisible(R.id.live_more, false);
    }
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_newlive_list_tag;
  }
}

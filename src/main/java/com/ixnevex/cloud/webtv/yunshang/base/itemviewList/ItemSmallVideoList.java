/*
 * Binds a short-video row of type "7" with only a title and a cover image, with no counters or
 * source label. Every type "7" item matches, whether or not it has a picture.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description: 小视频列表
 */

public class ItemSmallVideoList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context passed to Glide.with for the cover load.
     */
    private Context context;

    public ItemSmallVideoList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_smallvideo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        if ("7".equals(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL is loaded as given, without ImageUrlUtils.CutImageUrl, and the video
        // default drawable serves as placeholder and error image.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_video_default,
                        R.drawable.cover_video_default,
                        4))
                .into(cover);
    }
}

/*
 * Binds items of type "0" that have pictures to a top row with a title, a cover and a video tag.
 * Items of type "0" without pictures go to ItemTopNoPicture instead. The tag's visibility depends
 * on the topStyle code, and the cover URL passes through ImageUrlUtils before Glide loads it.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTopNews implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context that Glide uses to start image loads.
     */
    private Context context;

    public ItemTopNews(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("0".equals(globalNewsBean.getType()) && globalNewsBean.isHasPicture()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        ImageView videoTag = holder.getView(R.id.video_tag);
        try {
            // Only topStyle "3", "5", "7" or "9" can show the tag, and only when hasPicture is
            // set. A topStyle of "4" or null hides it, because equals on a literal returns false
            // for null.
            if ("3".equals(globalNewsBean.getTopStyle()) || "5".equals(globalNewsBean.getTopStyle())
                    || "7".equals(globalNewsBean.getTopStyle()) || "9".equals(globalNewsBean.getTopStyle())) {
                if (globalNewsBean.isHasPicture()) {
                    videoTag.setVisibility(View.VISIBLE);
                } else {
                    videoTag.setVisibility(View.GONE);
                }
            } else {
                videoTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception raised while reading the item hides the tag.
            videoTag.setVisibility(View.GONE);
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);

       // Same cover handling as the other picture rows: ImageUrlUtils.CutImageUrl first, then the
       // large default drawable for both option arguments.
       Glide.with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
               .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}

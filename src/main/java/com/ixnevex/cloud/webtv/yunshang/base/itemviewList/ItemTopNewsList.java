/*
 * Binds headline rows (type "0" with a picture) into item_newslist_topleft, setting the title, a
 * video badge and the cover. The badge is visible only when topStyle is "3", "5", "7" or "9". The
 * inner hasPicture check always passes for rows routed here, because isForViewType already
 * required a picture.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 展示头部图片标题视频 适配器绑定数据
 */

public class ItemTopNewsList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemTopNewsList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // Paired with ItemTopNoPictureList, which takes type "0" rows without a picture, so each
        // type "0" row matches exactly one of the two.
        return "0".equals(globalNewsBean.getType()) && globalNewsBean.isHasPicture();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        // 头条标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // 视频标识
        ImageView playType = (ImageView) holder.getView(R.id.video_tag);
        try {
            // topStyle is compared through each literal's equals, so null yields false, and any
            // exception hides the badge. Example: topStyle "5" shows the badge; "4" hides it.
            if ("3".equals(globalNewsBean.getTopStyle()) || "5".equals(globalNewsBean.getTopStyle()) ||
                    "7".equals(globalNewsBean.getTopStyle()) || "9".equals(globalNewsBean.getTopStyle())) {
                if (globalNewsBean.isHasPicture()) {
                    playType.setVisibility(View.VISIBLE);
                } else {
                    playType.setVisibility(View.GONE);
                }
            } else {
                playType.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            playType.setVisibility(View.GONE);
        }
        // 头部图片
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // The cover is trimmed through CutImageUrl and uses the large default drawable.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);
    }
}

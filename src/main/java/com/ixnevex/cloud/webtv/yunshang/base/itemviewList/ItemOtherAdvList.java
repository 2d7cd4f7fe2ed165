/*
 * Binds an advertisement row of type "101" with a title, a cover image and a tag label. The tag
 * text depends on newsStyle: 0 gives 广告, and any other value gives 下载广告.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description: 通用其他广告
 */

public class ItemOtherAdvList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Activity used as the Glide context for the cover load.
     */
    private Activity activity;

    public ItemOtherAdvList(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        //广告
        if ("101".equals(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        ImageView cover = holder.getView(R.id.cover);
        title.setText(bean.getTitle());
        // The cover URL is loaded directly, without ImageUrlUtils.CutImageUrl, with the large
        // default drawable as placeholder and error image.
        Glide.with(activity).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default,
                        R.drawable.cover_large_default,
                        4))
                .into(cover);
        TextView tag = holder.getView(R.id.tag);
        // The tag text is set on every bind, so a reused row always shows the label for its
        // current item; for example, newsStyle 1 shows 下载广告.
        if (bean.getNewsStyle() == 0) {
            //广告
            tag.setText("广告");
        } else {
            //下载
            tag.setText("下载广告");
        }
    }
}

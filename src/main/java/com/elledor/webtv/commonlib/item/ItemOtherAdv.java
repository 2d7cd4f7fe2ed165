/*
 * Binds list items whose type is "101" to an advertisement row, as one delegate among those a
 * multi-type RecyclerView adapter consults. The adapter calls isForViewType to pick this delegate
 * and inflates the layout from getItemViewLayoutId. It then calls convert to fill the title, the
 * rounded cover and the tag label.
 */
package com.elledor.webtv.commonlib.item;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemOtherAdv implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Activity passed to Glide so that image loads follow its lifecycle.
     */
    private Activity activity;

    public ItemOtherAdv(Activity activity) {
        this.activity = activity;
    }


    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("101".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_advcommon;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);

        ImageView cover = holder.getView(R.id.cover);
        title.setText(globalNewsBean.getTitle());

        Glide.with(activity)
                .load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().createCroppedRoundOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);

        TextView tag = holder.getView(R.id.tag);
        // Only newsStyle 0 gets the first label, and any other value, for example 1 or -1, gets
        // the second. Both branches call setText, so a recycled row never keeps the previous
        // item's label.
        if (globalNewsBean.getNewsStyle() == 0) {
            tag.setText("广告");
        } else {
            tag.setText("下载广告");
        }
    }
}

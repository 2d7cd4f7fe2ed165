/*
 * Binds type "4" news items with newsStyle 0 into a layout with a title and a plain ImageView
 * cover. The title is greyed when the news id is in the read history, as in the other type "4"
 * delegates. Unlike ItemAdvCommon and ItemAdvGroup, it loads the cover string directly without
 * ImageUrlUtils.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemAdvLarge implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemAdvLarge(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is also the int default, so a type "4" item whose newsStyle was never set lands
        // here.
        if ("4".equals(item.getType()) && item.getNewsStyle() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset each bind because holders are recycled; without it a read color from a previous
        // row would remain.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {
            boolean isHistory = Hawk.contains("readHistory");
            if (isHistory) {
                for (Map.Entry<String, String> readHistory : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    String newId = readHistory.getKey();
                    // Stops at the first history key equal to this item's news id and greys the
                    // title.
                    if (item.getNewsId().equals(newId)) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        ImageView cover = (ImageView) holder.getView(R.id.cover);

        // The raw cover string goes straight to Glide with no URL rewriting; the large default
        // drawable is passed for both placeholder arguments.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
    }
}

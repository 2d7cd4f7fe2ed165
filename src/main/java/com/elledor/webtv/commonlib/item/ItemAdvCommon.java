/*
 * Binds type "4" news items with newsStyle 1 into a row with a title and a rounded cover.
 * ItemAdvLarge claims style 0 and ItemAdvGroup style 2 with the same type, so of these three
 * exactly one claims a type "4" item with style 0, 1 or 2, and none claims other styles. The title
 * color follows the read history, and the cover string passes through ImageUrlUtils before Glide
 * loads it.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemAdvCommon implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemAdvCommon(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The literal comes first so a null type returns false; newsStyle is compared as an int.
        if ("4".equals(item.getType()) && item.getNewsStyle()==1) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset before the history check because rows are recycled; otherwise a reused row keeps a
        // grey title.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {
            boolean isHistory = Hawk.contains("readHistory");
            if (isHistory) {
                for (Map.Entry<String, String> readHistory : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    String newId = readHistory.getKey();
                    // A match on any history key turns the title grey and ends the scan.
                    if (item.getNewsId().equals(newId)) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }

        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Unlike ItemAdvLarge, the cover string goes through ImageUrlUtils.getImageUrl before
        // loading; the large default drawable is passed for both placeholder arguments.
        Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().
                createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
    }
}

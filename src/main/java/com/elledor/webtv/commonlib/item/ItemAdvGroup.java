/*
 * Binds type "4" news items with newsStyle 2 into a row with a title and a rounded cover. It is
 * the style-2 member of the three type "4" delegates, beside ItemAdvLarge for style 0 and
 * ItemAdvCommon for style 1. Binding is the same as ItemAdvCommon apart from the layout: title
 * greyed when read, cover routed through ImageUrlUtils.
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

public class ItemAdvGroup implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemAdvGroup(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_advgroup;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Returns false for a null type because equals is called on the literal; any newsStyle
        // other than 2 is left to other delegates.
        if ("4".equals(item.getType()) && item.getNewsStyle() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Set on every bind so a recycled row does not keep the grey read color of an earlier
        // item.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {
            boolean isHistory = Hawk.contains("readHistory");
            if (isHistory) {
                for (Map.Entry<String, String> readHistory : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    String newId = readHistory.getKey();
                    // The first history key equal to this news id greys the title; later keys are
                    // not checked.
                    if (item.getNewsId().equals(newId)) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // The cover string is rewritten by ImageUrlUtils.getImageUrl before Glide loads it into
        // the rounded view, with the large default drawable in both placeholder arguments.
        Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance()
                .createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
    }
}

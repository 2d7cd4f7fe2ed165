/*
 * Binds a news item as a single-cover row. It claims items whose multi-picture flag is not 1 and
 * whose logo is non-empty, then fills the title, source and read count and loads the logo as the
 * cover. The sibling delegates take the other combinations, so the adapter uses this layout only
 * for this one.
 */
package com.elledor.party.party.study.subject.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.party.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PartyNewsLargeItemDelegate implements ItemViewDelegate<NewsBean> {
    private Context context;

    public PartyNewsLargeItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.party_item_news_large;
    }

    @Override
    public boolean isForViewType(NewsBean newsBean, int position) {
        // Flag value 1 marks multi-picture items, which go to the multi-image delegate whatever
        // their logo holds.
        if (newsBean.getPluralPicsFlag()!=1&&StringUtils.isNotEmpty(newsBean.getLogo())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, NewsBean entity, int position) {
        holder.setText(R.id.title,entity.getTitle());
        if (StringUtils.isNotEmpty(entity.getSource())){
            holder.setVisible(R.id.origin,true);
            holder.setText(R.id.origin,entity.getSource());
        }else {
            holder.setVisible(R.id.origin,false);
        }

        try {
            // The minimum hit count comes as a string from the shared settings, and zero turns the
            // counter off. A non-numeric minimum or hit count lands in the catch and hides the
            // counter. Example: minimum "100" with 250 hits shows the formatted count followed by
            // 阅; with 50 hits the counter stays hidden.
            int scanNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNum==0){
                holder.setVisible(R.id.scan_num,false);
            }else {
                if (StringUtils.isEmpty(entity.getHitCount()+"")){
                    holder.setVisible(R.id.scan_num,false);
                }else {
                    if (Integer.parseInt(entity.getHitCount())>=scanNum){
                        holder.setText(R.id.scan_num,StringUtils.formatCount(entity.getHitCount())+"阅");
                        holder.setVisible(R.id.scan_num,true);
                    }else {
                        holder.setVisible(R.id.scan_num,false);
                    }
                }
            }
        } catch (Exception e) {
            holder.setVisible(R.id.scan_num,false);
        }

        ImageView cover = holder.getView(R.id.cover);
        // Placeholder and error use the same default cover, so a missing or failing logo still
        // fills the slot.
        Glide.with(context).load(entity.getLogo()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
    }
}

/*
 * Binds a text-only news row for items the other two delegates reject: a multi-picture item with
 * no images, or a single-cover item with an empty logo. It sets title and source and shows the
 * read count under the same minimum-count rule, but loads no image.
 */
package com.elledor.party.party.study.subject.item;

import android.content.Context;

import com.elledor.party.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PartyNewsNormalItemDelegate implements ItemViewDelegate<NewsBean> {
    private Context context;
    public PartyNewsNormalItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.party_item_news_normal;
    }

    @Override
    public boolean isForViewType(NewsBean newsBean, int position) {
        // Mirrors the other two predicates so that each item should match one delegate. Flagged
        // items need an empty or null image list here, and unflagged ones need an empty logo.
        if (newsBean.getPluralPicsFlag()==1){
            if (newsBean.getImagess()==null||newsBean.getImagess().size()<1){
                return true;
            }else {
                return false;
            }
        }else {
            if (StringUtils.isEmpty(newsBean.getLogo())){
                return true;
            }else {
                return false;
            }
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
            // The counter shows only for a non-zero minimum and a hit count at or above it. A
            // parse failure of either string hides it.
            int scanNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNum==0){
                holder.setVisible(R.id.scan_num,false);
            }else {
                if (StringUtils.isEmpty(entity.getHitCount()+"")){
                    holder.setVisible(R.id.scan_num,false);
                }else {
                    if (Integer.parseInt(entity.getHitCount())>=scanNum){
                        // Example: minimum 100 with 1200 hits shows the count as formatted by the
                        // string utility, followed by 阅.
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
    }
}

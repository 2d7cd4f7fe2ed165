/*
 * Binds a multi-picture news row. It claims items flagged 1 that carry at least one image, and
 * fills title, source and read count the same way as the other news rows. It then loads up to
 * three images into three fixed cover slots. The slots are reset on every bind because the adapter
 * reuses row views across items.
 */
package com.elledor.party.party.study.subject.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.party.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PartyNewsLongItemDelegate implements ItemViewDelegate<NewsBean> {
    private Context context;

    public PartyNewsLongItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.party_item_news_long;
    }

    @Override
    public boolean isForViewType(NewsBean newsBean, int position) {
        // Items with the flag but no images fall through to the text-only delegate instead.
        if (newsBean.getPluralPicsFlag()!=1){
            return false;
        }else {
            if (newsBean.getImagess()!=null&&newsBean.getImagess().size()>0){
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
            // A zero minimum hides the counter. Any parse failure, of the minimum or of the hit
            // count, is caught and also hides it. The count shows only when hits reach the
            // minimum: minimum 10 with exactly 10 hits shows it.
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

        ImageView cover1 = holder.getView(R.id.cover_one);
        ImageView cover2 = holder.getView(R.id.cover_two);
        ImageView cover3 = holder.getView(R.id.cover_three);

        //最多显示前三张图片
        List<NewsBean.Images> limitImages = new ArrayList<>();
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default);
        if (entity.getImagess()!=null){
            holder.setVisible(R.id.image_layout,true);

            // Copies at most the first three images: five images yield indices 0 to 2, and two
            // images yield 0 and 1.
            if (entity.getImagess().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    limitImages.add(entity.getImagess().get(i));
                }
            } else {
                limitImages.addAll(entity.getImagess());
            }
            // All three slots are hidden first so a reused row never keeps a picture from an
            // earlier item. INVISIBLE rather than GONE keeps each unused slot's space, so two
            // images leave the third position blank but still laid out.
            cover1.setVisibility(View.INVISIBLE);
            cover2.setVisibility(View.INVISIBLE);
            cover3.setVisibility(View.INVISIBLE);
            for (int a = 0; a < limitImages.size(); a++) {
                if (a == 0) {
                    cover1.setVisibility(View.VISIBLE);
                    // Loads by index from the full list, which matches limitImages because that
                    // list is its prefix.
                    Glide.with(context).load(entity.getImagess().get(a).getImageUrlString()).apply(requestOptions).into(cover1);
                } else if (a == 1) {
                    cover2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(entity.getImagess().get(a).getImageUrlString()).apply(requestOptions).into(cover2);
                } else if (a == 2) {
                    cover3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(entity.getImagess().get(a).getImageUrlString()).apply(requestOptions).into(cover3);
                }
            }
        }else {
            holder.setVisible(R.id.image_layout,false);
        }
    }
}

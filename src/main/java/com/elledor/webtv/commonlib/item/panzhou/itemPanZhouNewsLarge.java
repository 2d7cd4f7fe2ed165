/*
 * Binds large-picture news rows, meaning type "1" with news style 3 and a picture, into a card
 * with one wide cover, the title, an optional source line and a read count gated by a configured
 * threshold. convert runs the same steps in the same order as the single-image news delegate, but
 * it always loads the cover field.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 磐州部落新闻-大图模式
 */
public class itemPanZhouNewsLarge implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context passed to Glide.with when the cover is loaded.
     */
    private Context context;

    public itemPanZhouNewsLarge(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_news_large;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Placeholder and error share the default cover drawable, so a row whose load fails still
        // shows that default image.
        Glide.with(context).load(model.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        //标题
        holder.setText(R.id.title, model.getTitle());
        //来源
        TextView origin = (TextView) holder.getView(R.id.origin);
        // Both branches set visibility because the row view is recycled between items.
        if (StringUtils.isNotEmpty(model.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(model.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The threshold text is read from shared settings on each bind. Zero turns the count
            // off for all rows, and text parseInt rejects falls into the catch, which also hides
            // it. With threshold 500, a row with 1200 reads shows the count and one with 300 hides
            // it.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + model.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else if (model.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.formatCount("" + model.getScanNum()) + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        return "1".equals(model.getType()) && model.getNewsStyle() == 3 && model.isHasPicture();
    }
}

/*
 * Binds live rows, meaning type "14", into a card with a cover image, a title and a read count
 * shown only when it reaches a configured threshold. Unlike the news delegates, it takes the row
 * without checking for a picture, and it builds its Glide placeholder and error options inline.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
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
 * @描述 磐州部落直播
 */
public class itemPanZhouLive implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide.with target for the cover load.
     */
    private Context context;

    public itemPanZhouLive(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_live;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //图片封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // The same default drawable serves as the placeholder while the image loads and as the
        // image shown when the load fails.
        Glide.with(context).load(model.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        //标题
        holder.setText(R.id.title, model.getTitle());
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The count shows only when the configured threshold is a nonzero integer and the scan
            // count reaches it. For example, threshold 10 with 10 reads shows the count, while 9
            // reads hides it. A threshold that parseInt rejects lands in the catch and hides the
            // view.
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
        return "14".equals(model.getType());
    }
}

/*
 * Binds a feed row whose type is "15" and whose news style is 3 into a card showing the title, an
 * optional topic tag, an author line, a cover image and a read count that appears only above a
 * threshold. The adapter calls isForViewType to pick this delegate, inflates the layout from
 * getItemViewLayoutId, and then calls convert for each row to fill a reused holder.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 磐州部落圈子视频
 */
public class itemPanZhouCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context passed to Glide.with for every cover load in convert.
     */
    private Context context;

    public itemPanZhouCircleVideo(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_circle_video;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //标题
        holder.setText(R.id.title, model.getTitle());
        //话题
        TextView topic = (TextView) holder.getView(R.id.topic_name);
        // Both branches set visibility because holders are reused across rows; without VISIBLE
        // here, a tag hidden for an earlier row would stay hidden.
        if (StringUtils.isNotEmpty(model.getOrigin())) {
            topic.setVisibility(View.VISIBLE);
            // An origin of "abc" is shown as "#abc#".
            topic.setText("#" + model.getOrigin() + "#");
        } else {
            topic.setVisibility(View.GONE);
        }
        TextView nick = (TextView) holder.getView(R.id.nickName);
        // The name line shows the catalog id field, or the fixed fallback text when that is empty,
        // so it never keeps a previous row's name.
        if (StringUtils.isNotEmpty(model.getCatalogId())) {
            nick.setText(model.getCatalogId());
        } else {
            nick.setText("匿名");
        }
        //封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.item_cover);
        Glide.with(context).load(model.getCover()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The threshold arrives as text from shared settings, and text that parseInt rejects
            // throws into the catch, which hides the count. With threshold 100, a row with 250
            // reads shows the formatted 250 plus "阅" and a row with 50 reads hides it. A threshold
            // of 0 hides the count on every row.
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
        return "15".equals(model.getType()) && model.getNewsStyle() == 3;
    }
}

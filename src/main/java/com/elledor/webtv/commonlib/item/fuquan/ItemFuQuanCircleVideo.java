/*
 * Renders circle posts (type "15", style 3) as a video post. It shows the title, an optional
 * #topic# label, a poster name with an anonymous fallback, a cover image and the read count. The
 * cover request options come from GlideOptionsUtils rather than being built inline with
 * RequestOptions, as the other delegates do. The Context passed in is used only for that Glide
 * load.
 */
package com.elledor.webtv.commonlib.item.fuquan;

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
 * @describe 圈子（新闻类型为15）视频样式
 */
public class ItemFuQuanCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanCircleVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_circle_video;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 3 marks the video form of type 15; styles 1 and 2 go to the text and picture
        // delegates.
        return ("15".equals(item.getType()) && item.getNewsStyle() == 3);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        holder.setText(R.id.title, globalNewsBean.getTitle());

        TextView topicName = (TextView) holder.getView(R.id.topic_name);
        // The topic label is removed when origin is empty; otherwise it shows as #origin#.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + globalNewsBean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        // The catalog id is placed in the nickname view, and 匿名 is shown when it is empty.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())) {
            nickName.setText(globalNewsBean.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        RoundedImageView coverImage = (RoundedImageView)holder.getView(R.id.item_cover);

        // Both drawable arguments are the default cover, so loading and failure look the same in
        // this slot.
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default,R.drawable.cover_normal_default))
                .into(coverImage);

        TextView scan = (TextView) holder.getView(R.id.scan);
        //设置普通新闻阅读数
        try {
            // The read count is shown only for a non-zero threshold that the scan count reaches;
            // with a threshold of "50", a count of 49 stays hidden.
            int minLike = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

            if (minLike == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (globalNewsBean.getScanNum() >= minLike) {
                    scan.setText(StringUtils.formatCount(globalNewsBean.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or comparing hides the count, and the rest of the row
            // keeps what was already bound.
            scan.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a type "15" style 3 item as a video card for the multi-type adapter. convert sets the
 * title, greyed when the news id is a key in the stored read history, then the "#origin#" topic
 * label, the publisher line, the cover image and the read count. It looks up the item_title and
 * item_cover ids rather than the title and cover ids used by the picture and topic delegates.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Supplies color resources and scopes Glide loads to this context.
     */
    private Context context;

    public ItemCircleVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_circle_video;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "15".equals(item.getType()) && item.getNewsStyle() == 3;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.item_title);
        title.setText(bean.getTitle());
        // Set to black on every bind so that a reused holder drops the grey of a previously read
        // item.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //历史浏览
        if (CommonUtils.getInstance().hasHistory()) {
            // The stored history is scanned only when both the history flag and the "readHistory"
            // key are present.
            if (Hawk.contains("readHistory")) {
                for (Map.Entry<String, String> item : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    //若存在
                    if (bean.getNewsId().equals(item.getKey())) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }

        //圈子（专辑）
        TextView topicName = holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + bean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }
        //发布人
        TextView name = holder.getView(R.id.nickName);
        // The catalog id text fills the nickname view; an empty one gives the anonymous label.
        if (StringUtils.isNotEmpty(bean.getCatalogId())) {
            name.setText(bean.getCatalogId());
        } else {
            name.setText("匿名");
        }

        RoundedImageView imageView = holder.getView(R.id.item_cover);
        // Placeholder and error both use the default cover, so a missing cover looks the same as a
        // failed one.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(imageView);

        //阅读数
        TextView scan = holder.getView(R.id.scan);
        // Hidden when the minimum is 0, fails to parse, or is above the scan count; otherwise
        // shows the formatted count plus "阅".
        try {
            int playNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (playNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= playNum) {
                        scan.setText(StringUtils.formatCount("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else
                        scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }
}

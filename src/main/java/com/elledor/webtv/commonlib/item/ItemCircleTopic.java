/*
 * Binds a type "16" topic card for the multi-type adapter, whatever the item's style. convert
 * shows the title wrapped in "#" and greys it when the news id appears in the read history. It
 * then sets the description and cover, and shows a participant count gated by the configured
 * minimum.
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

public class ItemCircleTopic implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_circle_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches on type alone, so newsStyle plays no part for topic cards.
        return "16".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText("#" + bean.getTitle() + "#");
        // Reset before the history check because recycled holders may keep a grey color from an
        // earlier item.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //历史浏览
        if (CommonUtils.getInstance().hasHistory()) {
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

        //描述
        TextView content = holder.getView(R.id.content);
        // The origin text is set as it is, without the emptiness check the other delegates apply
        // to it.
        content.setText(bean.getOrigin());
        //封面
        RoundedImageView imageView = holder.getView(R.id.cover);
        // The cover loads through the shared placeholder options, with the default cover as both
        // placeholder and error image.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(imageView);
        //阅读数
        TextView scan = holder.getView(R.id.scan);
        // Follows the same threshold rule as the read counts elsewhere, but with the suffix "
        // 人参与". With a minimum of 10, a count of 12 is shown and a count of 9 hides the view.
        try {
            int playNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (playNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= playNum) {
                        scan.setText(StringUtils.formatCount("" + bean.getScanNum()) + " 人参与");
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

/*
 * Binds news items without a picture into a text-only row, as a delegate of a multi-type
 * RecyclerView adapter. isForViewType accepts any picture-less item unless its type is one of five
 * excluded values. convert hides an empty title, greys it when the id is in the read history, and
 * shows the read and comment counts only when they reach the thresholds from CommonUtils. The
 * source label is toggled as in the other rows; there is no cover or original tag here.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 新闻-无图
 */

public class ItemNoPicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only for colour resources.
     */
    private Context context;

    public ItemNoPicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Unlike the picture delegates, type "1" is not required: any type passes except "0",
        // "15", "16", "17" and "18", provided the item has no picture.
        return !item.isHasPicture() &&
                !"0".equals(item.getType()) &&
                !"15".equals(item.getType()) &&
                !"16".equals(item.getType()) &&
                !"17".equals(item.getType()) &&
                !"18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title =  holder.getView(R.id.newslist_nopic_title);
        // An empty or missing title hides the view instead of leaving a blank line.
        if (StringUtils.isNotEmpty(bean.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        // The colour is reset even when the title is hidden, so a recycled row starts unread.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));

        if (CommonUtils.getInstance().hasHistory()) {//有历史记录
            if (Hawk.contains("readHistory")) {//存在
                Map<String, String> map = CommonUtils.getInstance().getReadHistory();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // A key equal to this item's id marks it read and ends the scan.
                    if (bean.getNewsId().equals(entry.getKey())) {//如果记录有咱们id，说明已读
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }

        TextView text_scan =  holder.getView(R.id.newslist_nopic_scan);
        try {
            // Example: threshold "50" with 80 reads shows the formatted 80 with the read suffix,
            // 30 reads hides it, and "0" hides it for every item.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {//恒不显示
                text_scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                    text_scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {//大于则显示
                        text_scan.setText(StringUtils.formatCount(bean.getScanNum() + "") + "阅");
                        text_scan.setVisibility(View.VISIBLE);
                    } else {//否则消除
                        text_scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // An unparsable threshold or any other failure hides the read count.
            text_scan.setVisibility(View.GONE);
        }
        TextView text_gather =  holder.getView(R.id.newslist_nopic_gather);
        // The source label shows only when non-empty.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            text_gather.setVisibility(View.VISIBLE);
            text_gather.setText(bean.getOrigin());
        } else {
            text_gather.setVisibility(View.GONE);
        }
        TextView text_comment =  holder.getView(R.id.newslist_nopic_comment);
        try {
            // Comment threshold rules match the read count: zero or parse failure hides it,
            // otherwise it shows when the count is at least the threshold.
            int minComment = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (minComment == 0) {
                text_comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                    text_comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= minComment) {
                        text_comment.setText(StringUtils.formatCount(bean.getCommentNum() + "") + "评");
                        text_comment.setVisibility(View.VISIBLE);
                    } else {
                        text_comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            text_comment.setVisibility(View.GONE);
        }
    }

}

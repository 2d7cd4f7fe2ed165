/*
 * Binds the video row for items of type "3" with newsStyle 2 and a picture; ItemVideoLeft takes
 * newsStyle 0 or 1 and ItemVideoLarge newsStyle 3 for the same type. convert shows the video mark
 * and colors the title by read history. It shows the scan and comment counts only when they reach
 * thresholds parsed from CommonUtils, loads the cover through ImageUrlUtils with Glide and shows
 * the origin only when non-empty. Unlike ItemVideoLeft, it has no flag to hide the video mark.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 新闻列表视频item
 * newsStyle=2
 */

public class ItemVideoRight implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Supplies color resources and the Glide request owner for convert.
     */
    private Context context;

    public ItemVideoRight(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // newsStyle 2 keeps this delegate apart from the other two type "3" video delegates, so
        // only one of them claims such an item.
        return "3".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //视频标志显示
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Shown on every bind; no path in this delegate hides it.
        videoTag.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //已读历史
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        // Gray only when some key of the read-history map equals this news id; the loop ends at
        // the first match and ignores the map's values.
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> readHistory = CommonUtils.getInstance().getReadHistory();
            for (Map.Entry<String, String> entry : readHistory.entrySet()) {
                if (bean.getNewsId().equals(entry.getKey())) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        //播放量
        TextView scan = holder.getView(R.id.scan);
        try {
            // Zero hides the count, and an unparsable or null threshold throws and lands in the
            // catch, which also hides it. Example: threshold "200" shows a scan count of 300 as
            // formatCount("300") followed by "阅" and hides 150.
            int scanNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= scanNum) {
                        scan.setText(StringUtils.formatCount("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        RoundedImageView cover = holder.getView(R.id.cover);
        // The cover URL is resolved through ImageUrlUtils before loading, as in ItemVideoLeft.
        Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        TextView gatheText = holder.getView(R.id.gather_txt);
        //来源
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatheText.setVisibility(View.VISIBLE);
            gatheText.setText(bean.getOrigin());
        } else {
            gatheText.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try {
            // Same threshold rule as the scan count with the "评" suffix: threshold "10" shows 12
            // comments and hides 9.
            int commentNum = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.formatCount("" + bean.getCommentNum()) + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}

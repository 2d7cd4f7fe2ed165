/*
 * Binds the small-cover video row for items with a picture whose type is "3" with newsStyle 0 or
 * 1, or whose type is "5" or "9" with any newsStyle. convert shows or hides the video icon by a
 * constructor flag, colors the title by read history, and shows the scan and comment counts only
 * at or above thresholds from CommonUtils. It also loads the cover through ImageUrlUtils with
 * Glide and shows the origin only when present. The icon, both counts and the origin label have
 * their visibility set on each path, so reused holders are reset.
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
 * type：3、5、9
 */

public class ItemVideoLeft implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Supplies color resources and the Glide request owner for convert.
     */
    private Context context;
    /**
     * Fixed at construction: false shows the video icon on every bind and true hides it; the
     * one-argument constructor leaves it false.
     */
    private boolean hideVideoIcon = false;
    public ItemVideoLeft(Context context,boolean hideVideoIcon) {
        this.context = context;
        this.hideVideoIcon=hideVideoIcon;
    }

    public ItemVideoLeft(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Because && binds tighter than ||, the newsStyle test applies only to type "3", while
        // isHasPicture applies to all three types. Example: type "5" with newsStyle 2 and a
        // picture is accepted, but type "3" with newsStyle 2 is not and goes to ItemVideoRight.
        return ("3".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) || "5".equals(item.getType()) || "9".equals(item.getType())) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //视频标志显示
        ImageView videoTagIconView = holder.getView(R.id.video_tag_icon);
        if (hideVideoIcon){
            videoTagIconView.setVisibility(View.GONE);
        }else {
            videoTagIconView.setVisibility(View.VISIBLE);
        }
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //已读历史
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        // Gray only when the item's id appears as a key of the stored read-history map; the black
        // color set above clears any gray a reused holder carried.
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
            // Zero hides the count, and a non-numeric or null threshold makes parseInt throw so
            // the catch hides it. Example: threshold "1000" shows 1500 reads as
            // formatCount("1500") followed by "阅" and hides 800.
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
        // The cover URL is passed through ImageUrlUtils before Glide loads it.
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
            // Mirrors the scan-count rule with the comment threshold and the "评" suffix: threshold
            // "10" shows 12 comments and hides 4.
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

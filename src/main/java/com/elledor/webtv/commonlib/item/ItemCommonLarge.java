/*
 * Binds a type "1" style 3 article that has a picture into a large-cover card for the multi-type
 * adapter. convert hides the video tag, sets the title and greys it when the news id is in the
 * read history. It then fills the read count, cover, source label, comment count and original
 * marker. Both counts follow the same rule: a configured minimum from CommonUtils, parsed as an
 * int, must be non-zero and reached by the item's value.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemCommonLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold, so the same type and style without a picture does not
        // match here.
        return "1".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Hidden on every bind, so this layout never shows the video tag.
        videoTag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        // Black is restored before the history check because holders are recycled and only the
        // loop sets grey.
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
        //阅读数
        TextView scan = holder.getView(R.id.scan);
        // Any exception, including a non-numeric minimum, hides the read count.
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
        //封面
        RoundedImageView imageView = holder.getView(R.id.cover);
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(imageView);
        //稿源
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        // Hidden when the origin is empty, so no blank source label takes up space.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        // With a minimum comment count of 5, an item with 8 comments shows the formatted 8 plus
        // "评", and one with 3 hides the view. A minimum of 0 or a parse failure also hides it.
        try {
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
                    } else
                        comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

        // Only the exact string "1" shows the origin tag; any other value, including an empty one,
        // hides it.
        if (StringUtils.isNotEmpty(bean.getOriginal()) && bean.getOriginal().equals("1")) {
            holder.setVisible(R.id.origin_tag, true);
        } else {
            holder.setVisible(R.id.origin_tag, false);
        }
    }
}

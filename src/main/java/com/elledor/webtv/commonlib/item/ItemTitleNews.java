/*
 * Binds type-"8" items that have a picture to the left-cover layout. convert hides the video icon,
 * sets the title, and grays it for ids found in the read history. It shows the read and comment
 * counts only when each meets its threshold from CommonUtils, and loads the single cover through
 * ImageUrlUtils. It also shows the source text, and shows the origin tag only when getOriginal is
 * "1".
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

public class ItemTitleNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    /**
     * 小标题图文-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemTitleNews(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonleft;
    }

    /**
     * 渲染展示布局参数
     *
     * @param item     条目
     * @param position 位置
     * @return 真假
     */
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Requires both type "8" and hasPicture; a type-"8" item without pictures is not claimed
        // here.
        if ("8".equals(item.getType())) {
            //小标题图文
            if (item.isHasPicture()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * UI填充实现
     *
     * @param holder   holder容器
     * @param item     数据条目
     * @param position 位置
     */
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        //视频标识icon
        ImageView video_tag = holder.getView(R.id.video_tag_icon);
        // The layout contains a video icon, but this delegate hides it on every bind.
        video_tag.setVisibility(View.GONE);

        //标题
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset to unread before the history check because the holder may be recycled from a
        // grayed row.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //已阅标识-涉及本地文件缓存
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> historys = CommonUtils.getInstance().getReadHistory();
            for (String key : historys.keySet()) {
                if (item.getNewsId().equals(key)) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        //阅读数设置
        TextView scan = holder.getView(R.id.scan);
        int min = 0;
        try {
            // The comparison is inclusive: with a threshold of "1000", a scan count of 1000 is
            // shown and 999 is hidden. With "0" the view is hidden whatever the count.
            min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (min == 0){
                scan.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(item.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= min) {
                        //显示
                        scan.setText(StringUtils.formatCount(item.getScanNum()+"")+"\u9605");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
           
        } catch (Exception e) {
            // A parse or formatting failure hides the count instead of leaving stale text.
            scan.setVisibility(View.GONE);
        }
        //封面显示
        RoundedImageView cover = holder.getView(R.id.cover);
        // The cover path goes through ImageUrlUtils; the large default drawable serves as
        // placeholder and error image.
        Glide.with(context)
                .load(ImageUrlUtils.getInstance().getImageUrl(item.getCover()))
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                        R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        //来源
        TextView more = holder.getView(R.id.gather_txt);
        // A non-empty origin is shown as source text; otherwise the view is removed from the
        // layout.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            more.setVisibility(View.VISIBLE);
            more.setText(item.getOrigin());
        } else {
            more.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        int min2 = 0;
        try {
            // Comment threshold, same rule: with "5", a comment count of 5 is shown and 4 is
            // hidden.
            min2 = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (min2 == 0){
                comment.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(item.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= min2) {
                        //显示
                        comment.setText(StringUtils.formatCount(item.getCommentNum()+"")+"\u8bc4");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
        // The tag reads getOriginal, not getOrigin: it shows only for the exact string "1" and is
        // hidden for null, empty or any other value.
        holder.setVisible(R.id.origin_tag, StringUtils.isNotEmpty(item.getOriginal()) && item.getOriginal().equals("1"));
    }
}

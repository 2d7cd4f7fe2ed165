/*
 * Binds type-"0" items that have a picture to the top-headline layout. ItemTopNoPicture takes the
 * same type when hasPicture is false, so the two delegates split type "0" with no overlap. convert
 * sets the title and may gray it, and shows the video icon for top styles "3", "5", "7" or "9"
 * when a picture is present. It also loads the cover through ImageUrlUtils and shows the origin
 * tag when getOrigin is "1".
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
 * class 版块头全屏头条--（新闻/视频/直播）
 */
public class ItemTopNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    /**
     * 新闻头条-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemTopNews(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_topleft;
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
        // Type "0" items with a picture come here; those without one go to ItemTopNoPicture.
        if ("0".equals(item.getType())) {
            //全屏头条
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
        //标题
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset before the history check so that a recycled holder's gray title is cleared.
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

        //视频标识icon
        ImageView video_tag = holder.getView(R.id.video_tag);
        try {
            // The literals are on the left, so a null style is compared without throwing and falls
            // to the hidden branch.
            if ("3".equals(item.getTopStyle())
                    || "5".equals(item.getTopStyle())
                    || "7".equals(item.getTopStyle())
                    || "9".equals(item.getTopStyle())) {
                //视频/vr视频/小窗直播/视频直播
                if (item.isHasPicture()) {
                    video_tag.setVisibility(View.VISIBLE);
                } else {
                    video_tag.setVisibility(View.GONE);
                }
            } else {
                video_tag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            video_tag.setVisibility(View.GONE);
        }
        //封面显示
        RoundedImageView cover = holder.getView(R.id.cover);
        // The cover path goes through ImageUrlUtils; the large default is both placeholder and
        // error image.
        Glide.with(context)
                .load(ImageUrlUtils.getInstance().getImageUrl(item.getCover()))
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                        R.drawable.cover_large_default,
                        R.drawable.cover_large_default))
                .into(cover);

        // Unlike ItemTitleNews, this tag reads getOrigin; it is shown only for exactly "1".
        holder.setVisible(R.id.origin_tag, StringUtils.isNotEmpty(item.getOrigin()) && item.getOrigin().equals("1"));
    }
}

/*
 * Binds items of type "7" to the small-video layout for the multi-type list adapter. isForViewType
 * claims them without a picture check. convert sets the title, grays it when the news id is found
 * in the stored read history, and loads the cover. Unlike the picture delegates, it passes the
 * cover URL to Glide directly rather than through ImageUrlUtils.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 展示类型：小视频
 */
public class ItemSmallVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    /**
     * 小视频-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemSmallVideo(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_smallvideo;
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
        // Only the type code decides; hasPicture is not consulted.
        if ("7".equals(item.getType())) {
            //小视频新闻
            return true;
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

        //新闻标题
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset before the history check so that a recycled holder does not keep a gray title from
        // its previous row.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //已阅标识-涉及本地文件缓存
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> historys = CommonUtils.getInstance().getReadHistory();
            // Compared by map key only; the first key equal to the news id grays the title and
            // ends the loop.
            for (String key : historys.keySet()) {
                if (item.getNewsId().equals(key)) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        //封面显示
        RoundedImageView cover = holder.getView(R.id.cover);
        // A new request is issued on every bind, so a recycled ImageView shows this item's cover;
        // the video default drawable is both placeholder and error image.
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                        R.drawable.cover_video_default,
                        R.drawable.cover_video_default))
                .into(cover);
    }
}

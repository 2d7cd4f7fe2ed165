/*
 * Binds items of type "14" to a layout with a title, a cover, a status badge, an optional start
 * time and a participant count. convert reuses the read-history graying and the threshold rule of
 * the other delegates, and it builds its own Glide RequestOptions for the cover. It maps the
 * item's origin string to the badge: "2", "6" and "7" each show the badge with its own text. Only
 * "6" also shows the formatted publish date, and any other value hides both views.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/***
 *
 * 展示类型：图文直播
 */
public class ItemTeleText implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    /**
     * 图文直播-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemTeleText(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_teletext;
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
        // Matched on type alone; pictures are not required.
        if ("14".equals(item.getType())) {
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
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        //标题
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset to the unread color so that a recycled holder's gray title does not carry over;
        // the loop below may gray it again.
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

        //封面显示
        RoundedImageView cover = holder.getView(R.id.cover);
        // Options are built here rather than through GlideOptionsUtils; the normal cover default
        // is used as both error and placeholder image.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.cover_normal_default)
                .placeholder(R.drawable.cover_normal_default);
        Glide.with(context)
                .load(item.getCover())
                .apply(options)
                .into(cover);
        //状态、起始时间，根据Origin的状态来设置
        TextView status = holder.getView(R.id.status);
        TextView start_time = holder.getView(R.id.start_time);
        // A null origin is treated as an unknown code, which hides both views.
        switch (item.getOrigin() == null ? "" : item.getOrigin()) {
            case "2": //正在直播
                status.setText("\u76f4\u64ad");
                status.setVisibility(View.VISIBLE);
                // Every case sets both views, because a recycled holder may still have the
                // visibility chosen by another case.
                start_time.setVisibility(View.GONE);
                break;
            case "6": //即将直播
                status.setText("\u9884\u544a");
                status.setVisibility(View.VISIBLE);
                start_time.setVisibility(View.VISIBLE);
                // Only this case reads the publish date, which DateUtils formats as the start
                // time.
                start_time.setText(DateUtils.formatEventStart(item.getPublishDate()));
                break;
            case "7": //直播回顾
                status.setText("\u56de\u987e");
                status.setVisibility(View.VISIBLE);
                start_time.setVisibility(View.GONE);
                break;
            default:
                status.setVisibility(View.GONE);
                start_time.setVisibility(View.GONE);
                break;
        }
        //参与数设置
        TextView join_num = holder.getView(R.id.scan_num);
        int min;
        try {
            // Uses the same getMinPlay threshold as the read counts. With "10", 12 participants
            // are shown as the formatted count plus its suffix, 9 is hidden, and "0" or a
            // non-number hides the view.
            min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (min == 0){
                join_num.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(item.getScanNum()+"")) {
                    join_num.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= min) {
                        //显示
                        join_num.setText(StringUtils.formatCount(item.getScanNum()+"")+" \u4eba\u53c2\u4e0e");
                        join_num.setVisibility(View.VISIBLE);
                    } else {
                        join_num.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // A failure in parsing or in formatting hides the count.
            join_num.setVisibility(View.GONE);
        }
    }

}

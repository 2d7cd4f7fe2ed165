/*
 * Binds type-"0" items without pictures to a text-only headline layout, as the counterpart of
 * ItemTopNews for the same type code. convert sets the title, shows the origin tag when getOrigin
 * equals "1", and grays the title when the news id is in the stored read history.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/***
 *
 * 展示类型：版块头条-（新闻/视频/直播）
 */
public class ItemTopNoPicture implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    /**
     * 栏目头条（无图）-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemTopNoPicture(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_top_no_picture;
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
        // Returns true only for type "0" with hasPicture false; type-"0" items with a picture go
        // to ItemTopNews.
        if ("0".equals(item.getType())) {
            //头条新闻
            if (item.isHasPicture()) {
                return false;
            } else {
                //无图
                return true;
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
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Shown only for an origin of exactly "1"; null or empty hides it.
        holder.setVisible(R.id.origin_tag, StringUtils.isNotEmpty(item.getOrigin()) && item.getOrigin().equals("1"));
        // Set to the unread color before the history check so that a recycled holder's gray does
        // not carry over.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //已阅标识-涉及本地文件缓存
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> historys = CommonUtils.getInstance().getReadHistory();
            for (String key : historys.keySet()) {
                // The match is by map key against the news id; the first match grays the title and
                // stops the scan.
                if (item.getNewsId().equals(key)) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }

        }

    }
}

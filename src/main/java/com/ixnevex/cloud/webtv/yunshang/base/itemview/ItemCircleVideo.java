/*
 * Binds one news-list row for items whose type is "15" and whose news style is 3, as one delegate
 * of a multi-item-type RecyclerView adapter. The adapter calls isForViewType to pick this
 * delegate, inflates the layout it names, then calls convert. convert fills the title, an optional
 * topic, a nickname, the cover image and an optional view count from the bean.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：圈子视频
 */

public class ItemCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide request context when loading the cover.
     */
    private Context context;

    public ItemCircleVideo(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_video;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both conditions must hold. The constant sits on the left of equals, so a null type
        // yields false instead of throwing.
        return "15".equals(item.getType()) && item.getNewsStyle() == 3;
    }

    /**
     * desc:处理数据
     */
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        //*******************************************************标题
        TextView title = holder.getView(R.id.item_title);
        title.setText(bean.getTitle());
        //*******************************************************话题
        TextView topic_name = holder.getView(R.id.topic_name);
        // Visibility is set on both branches because a recycled row keeps whatever state the
        // previous item left on it. An origin of "abc" is shown as "#abc#".
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText("#" + bean.getOrigin() + "#");
        } else {
            topic_name.setVisibility(View.GONE);
        }
        //******************************************************昵称
        TextView nickName = holder.getView(R.id.nickName);
        // The catalog id is what fills the nickname view. When it is empty, a fixed anonymous
        // label is used instead.
        if (StringUtils.isNotEmpty(bean.getCatalogId())) {
            nickName.setText(bean.getCatalogId());
        } else {
            nickName.setText("匿名");
        }
        final RoundAngleImageView img = holder.getView(R.id.item_cover);
        RequestOptions options = GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default);
        // The cover URL goes to Glide unchanged, with the normal default drawable as both
        // placeholder and error image.
        Glide.with(context).load(bean.getCover()).apply(options).into(img);
        //**********************************************播放量
        TextView scanNum = holder.getView(R.id.scan);
        try {
            // "minPlay" works as a threshold, and 0 hides the count altogether. With minPlay 100,
            // a scan count of 250 is shown through transformNum with the "阅" suffix, while 99 is
            // hidden.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scanNum.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scanNum.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        scanNum.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scanNum.setVisibility(View.VISIBLE);
                    } else {
                        scanNum.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception ee) {
            // Any exception while reading or casting the setting, or while comparing the count,
            // hides the view rather than failing the bind.
            scanNum.setVisibility(View.GONE);
        }

    }
}

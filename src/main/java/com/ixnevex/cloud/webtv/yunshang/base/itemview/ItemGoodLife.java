/*
 * Binds a row for items of type "6", showing the title, the cover and a label chosen from the
 * catalog id. It wires two click actions through the router: tapping the cover opens
 * "goodlifedetail" with the item's newsId, and tapping "more" opens "goodlife". Both listeners are
 * attached anew on every bind. This replaces whatever a recycled view carried from its previous
 * item.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：新趣汇--正能量
 */

public class ItemGoodLife implements ItemViewDelegate<GlobalNewsBean> {


    private Context context;

    public ItemGoodLife(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_goodlife;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only the type is checked, with no style or picture condition.
        return "6".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        //******************************************************************标题
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //****************************************************************图片
        final RoundAngleImageView cover = holder.getView(R.id.cover);
        RequestOptions options = GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default);
        Glide.with(context).load(bean.getCover()).apply(options).into(cover);
        // The anonymous listener captures the final bean, so the route carries the newsId of the
        // item bound at this moment.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open_next and close_main are passed as the transition animations for the detail
                // screen.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", bean.getNewsId())
                        .go(context);
            }
        });
        //***********************************************************正能量标签
        String catalogId = bean.getCatalogId();
        TextView origin = holder.getView(R.id.origin);
        // A null catalog id is mapped to "" because switching on a null String throws
        // NullPointerException. The empty string then reaches the default case and hides the
        // label.
        switch (catalogId == null ? "" : catalogId) {
            case "9836":        //趣物
                origin.setText("新趣汇 趣物");
                origin.setVisibility(View.VISIBLE);
                break;
            case "9837":        //汇生活
                origin.setText("新趣汇 汇生活");
                origin.setVisibility(View.VISIBLE);
                break;
            case "9838":        //新知
                origin.setText("新趣汇 新知");
                origin.setVisibility(View.VISIBLE);
                break;
            // Any catalog id other than the three listed hides the label, which also clears a
            // label left by a recycled row.
            default:
                origin.setVisibility(View.GONE);
                break;
        }

        //更多
        TextView more = holder.getView(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" target is the same for every item; it does not use the bean.
                RouterManager.router("goodlife",context);
            }
        });
    }
}

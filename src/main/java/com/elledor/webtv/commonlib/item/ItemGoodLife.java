/*
 * Binds type "6" news items into a feature card with a title, a cover, a category label and a
 * "more" link, as a delegate of a multi-type RecyclerView adapter. convert greys the title when
 * the item's id is in the read history, then loads the cover. Tapping the cover passes the click
 * to AutoTrackerAgent and opens the detail route with the news id. The catalog id chooses one of
 * three fixed labels or hides the label. The "more" view opens the list route.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 新闻列表-美好生活
 */

public class ItemGoodLife implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used for colour resources and as the Glide request scope.
     */
    private Context context;

    public ItemGoodLife(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_goodlife;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches only on type "6", with no check on style or picture.
        return "6".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //标题阅读记录控制
        TextView textView = holder.getView(R.id.title);
        textView.setText(bean.getTitle());
        // Starts from the unread colour so a recycled card does not stay grey.
        textView.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {//有历史记录
            if (Hawk.contains("readHistory")) {//存在
                Map<String, String> map = CommonUtils.getInstance().getReadHistory();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Only the keys of the history map are compared with this item's id.
                    if (bean.getNewsId().equals(entry.getKey())) {//如果记录有咱们id，说明已读
                        textView.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        RoundedImageView imageView = holder.getView(R.id.cover);
        // The cover value is passed to Glide as is, without going through ImageUrlUtils as the
        // other delegates do.
        Glide.with(context)
                .load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(imageView);

        // A new listener replaces the previous one on every bind, so a recycled card always opens
        // the item it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                Bundle bundle = new Bundle();
                bundle.putString("newsId", bean.getNewsId());
                // The detail screen receives the id under the key "newsId", with open and close
                // animations.
                RouterManager.navigateToPathWithBundleAnim("/news/goodLifeDetail", bundle, R.anim.open_next, R.anim.close_main);
            }
        });

        TextView news_item_news_title = holder.getView(R.id.origin);
        // A null catalog id is mapped to the empty string because a switch on a null String throws
        // NullPointerException; it then falls to the default and hides the label.
        switch (bean.getCatalogId() == null ? "" : bean.getCatalogId()) {
            case "9836"://趣物
                news_item_news_title.setText("新趣汇 趣物");
                news_item_news_title.setVisibility(View.VISIBLE);
                break;
            case "9837"://汇生活
                news_item_news_title.setText("新趣汇 汇生活");
                news_item_news_title.setVisibility(View.VISIBLE);
                break;
            case "9838"://新知
                news_item_news_title.setText("新趣汇 新知");
                news_item_news_title.setVisibility(View.VISIBLE);
                break;
            default:
                // Any catalog id other than the three listed hides the label.
                news_item_news_title.setVisibility(View.GONE);
                break;
        }
        ((TextView) holder.getView(R.id.more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                //美好生活更多
                RouterManager.navigateToPath("/news/goodlife");
            }
        });
    }

}

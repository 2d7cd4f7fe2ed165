/*
 * Binds a "good life" row showing a title and a cover image; tapping the cover opens the detail
 * screen through Router. Every item of type "6" matches, whether or not it has a picture.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description: 美好生活列表，点击进入详情页
 */

public class ItemGoodLifeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context used for the Glide load and as the starting point of the Router navigation.
     */
    private Context context;

    public ItemGoodLifeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_goodlife;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        if("6".equals(item.getType())){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL is loaded as given, without ImageUrlUtils.CutImageUrl, with the large
        // default drawable as placeholder and error image.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default,
                        R.drawable.cover_large_default,
                        4))
                .into(cover);
        // A new listener is attached on every bind so a reused cover opens the item it currently
        // shows; bean is final so the listener can capture it.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Route "goodlifedetail" receives the item's newsId under the key "newsId", with
                // open_next and close_main as the transition animations.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", bean.getNewsId()).go(context);
            }
        });
    }
}

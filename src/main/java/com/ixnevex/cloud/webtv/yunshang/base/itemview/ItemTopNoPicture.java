/*
 * Binds items of type "0" without pictures to a text-only top row that shows just the title. It
 * complements ItemTopNews, which takes the same type when a picture is present.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 无图置顶
 */
public class ItemTopNoPicture implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemTopNoPicture(Context context) {
        this.context = context;
    }


    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        // The type is compared as an exact string, so a null type or "00" does not match. The
        // hasPicture flag then decides between this row and ItemTopNews.
        if ("0".equals(globalNewsBean.getType())
                && !globalNewsBean.isHasPicture()
                && !"2".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_no_picture;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
    }
}

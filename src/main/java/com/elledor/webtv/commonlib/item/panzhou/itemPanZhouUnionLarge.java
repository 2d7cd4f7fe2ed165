/*
 * Renders the same three type codes as the compact union row, but only when the news style is
 * exactly 2. It uses a larger layout with a cover, a title and an origin label, and shows no view
 * count. Its style check is the exact complement of the compact delegate's check, so the adapter
 * routes each such item to one of the two.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class itemPanZhouUnionLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public itemPanZhouUnionLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_union_large;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Example: type "13" with style 2 lands here; with any other style it goes to the compact
        // delegate.
        return (("11".equals(item.getType())||"12".equals(item.getType())||"13".equals(item.getType()))&&item.getNewsStyle()==2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView iv_cover = (RoundedImageView) holder.getView(R.id.cover);
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default))
                .into(iv_cover);
        holder.setText(R.id.title, globalNewsBean.getTitle());
        TextView tv_origin = (TextView) holder.getView(R.id.origin);
        // These labels add a recommendation suffix to the compact row's labels; unmatched codes
        // show the unknown label.
        switch (globalNewsBean.getType()){
            case "11":
                tv_origin.setText("镇街推荐");
                break;
            case "12":
                tv_origin.setText("行局推荐");
                break;
            case "13":
                tv_origin.setText("专题推荐");
                break;
            default:
                tv_origin.setText("未知");
                break;
        }
    }
}

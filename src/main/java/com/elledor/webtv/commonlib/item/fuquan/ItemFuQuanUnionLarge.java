/*
 * Binds type "11", "12" or "13" items whose newsStyle is exactly 2 into the large layout: a cover,
 * a title and a source label from the type code, with no read count. It is the counterpart of
 * ItemFuQuanUnion, which takes the same codes for every other newsStyle.
 */
package com.elledor.webtv.commonlib.item.fuquan;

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

public class ItemFuQuanUnionLarge implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanUnionLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_union_large;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // The shared placeholder and error drawable keep a reused row from showing the previous
        // item's cover while this one loads or if it fails.
        Glide.with(context).load(mData.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        holder.setText(R.id.title, mData.getTitle());
        TextView origin = holder.getView(R.id.origin);

        // This uses the same code-to-label mapping as ItemFuQuanUnion, so a change here needs the
        // matching change there to keep the two layouts consistent.
        switch (mData.getType()) {
            case "11":
                origin.setText("镇街");
                break;
            case "12":
                origin.setText("行局");
                break;
            case "13":
                origin.setText("专题");
                break;
            default:
                origin.setText("未知");
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // This is the exact complement of ItemFuQuanUnion's newsStyle test, so items with the
        // three codes never match both delegates or neither.
        return (("11".equals(item.getType())
                || "12".equals(item.getType())
                || "13".equals(item.getType())) && (item.getNewsStyle() == 2));
    }

}

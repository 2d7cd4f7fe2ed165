/*
 * Binds a news item with type code "11", "12" or "13" and any newsStyle other than 2 into a row
 * with a cover image, a title, a source label picked from the type code, and a read count that
 * only appears at or above a configured threshold. The adapter calls isForViewType to choose this
 * delegate, inflates the layout from getItemViewLayoutId, and then calls convert for each bind.
 * ItemFuQuanUnionLarge accepts the same three codes when newsStyle is 2, so exactly one of the two
 * delegates matches any such item.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanUnion implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Kept for Glide, which ties each image request to this context.
     */
    private Context context;

    public ItemFuQuanUnion(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_union;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // The same drawable is used as the placeholder and as the error image. A recycled row
        // therefore shows a neutral cover while loading, or after a failed load, instead of
        // keeping the previous item's picture.
        Glide.with(context).load(mData.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        holder.setText(R.id.title, mData.getTitle());
        TextView origin = holder.getView(R.id.origin);

        // The label depends only on the type code. Any code outside the three cases gets the
        // fallback label.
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
        TextView scan = holder.getView(R.id.scan);//根据条件显示或影藏阅读量
        // Every branch sets the visibility explicitly because the holder is reused across rows.
        // Without this, a row that once showed a count would keep showing it. Any exception hides
        // the count, for example a getMinPlay value that is not an integer.
        try {
            int scanNumCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            // A threshold of 0 hides the count in every row. Example: with a threshold of "100", a
            // scanNum of 250 shows the formatted 250 followed by "阅", and a scanNum of 99 hides
            // it.
            if (scanNumCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mData.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (mData.getScanNum() >= scanNumCount) {
                        scan.setText(StringUtils.formatCount(mData.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Calling equals on the constants means a null type returns false instead of throwing. The
        // newsStyle check splits these items from the large variant.
        return (("11".equals(item.getType())
                || "12".equals(item.getType())
                || "13".equals(item.getType())) && (item.getNewsStyle() != 2));
    }

}

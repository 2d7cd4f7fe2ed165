/*
 * Renders feed items of type "11", "12" or "13" whose news style is not 2 as a compact row: a
 * cover image, a title, an origin label chosen by type, and a view count that appears only at or
 * above a configured threshold. The adapter asks isForViewType to pick this delegate, inflates the
 * layout from getItemViewLayoutId, then calls convert to bind each item. The large union delegate
 * takes the same types when the style is 2, so each such item matches exactly one of the two.
 */
package com.elledor.webtv.commonlib.item.panzhou;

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

public class itemPanZhouUnion implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only to start Glide image loads in convert.
     */
    private Context context;

    public itemPanZhouUnion(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_union;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Example: type "12" with news style 1 uses this row; the same type with style 2 goes to
        // the large delegate.
        return (("11".equals(item.getType())||"12".equals(item.getType())||"13".equals(item.getType()))&&item.getNewsStyle()!=2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView iv_cover = (RoundedImageView) holder.getView(R.id.cover);
        // The same default drawable is shown while the image loads and if the load fails.
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(new RequestOptions()
                .placeholder(com.elledor.webtv.commonlib.R.drawable.cover_normal_default)
                .error(com.elledor.webtv.commonlib.R.drawable.cover_normal_default))
                .into(iv_cover);
        holder.setText(R.id.title, globalNewsBean.getTitle());
        TextView tv_origin = (TextView) holder.getView(R.id.origin);
        // Maps the type code to a short origin label; any other code shows the unknown label.
        switch (globalNewsBean.getType()){
            case "11":
                tv_origin.setText("镇街");
                break;
            case "12":
                tv_origin.setText("行局");
                break;
            case "13":
                tv_origin.setText("专题");
                break;
            default:
                tv_origin.setText("未知");
                break;
        }

        TextView tv_scan = (TextView) holder.getView(R.id.scan);
        // The threshold arrives from the shared config as a string. A zero threshold hides the
        // count, and any exception, such as Integer.parseInt failing on a non-numeric value, hides
        // it too. Example: with threshold 100, a count of 250 is shown formatted with a read
        // suffix, while a count of 50 stays hidden.
        try {
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {
                tv_scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    tv_scan.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        tv_scan.setText(StringUtils.formatCount(globalNewsBean.getScanNum() + "") + "阅");
                        tv_scan.setVisibility(View.VISIBLE);
                    } else {
                        tv_scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            tv_scan.setVisibility(View.GONE);
        }
    }
}

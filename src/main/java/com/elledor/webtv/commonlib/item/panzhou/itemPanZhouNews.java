/*
 * Binds single-image news rows into a card: type "1" in news styles other than 3 and 4, plus types
 * "3", "8" and "10", each only when the row has a picture. convert loads one image, sets the
 * title, shows the source line when present, and shows the read count only when the configured
 * threshold is nonzero and reached. The large, single and picture-set delegates split type "1"
 * rows with a picture by news style (3, not 3 or 4, and 4), so each such row matches exactly one
 * of them.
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

/**
 * @描述 磐州部落新闻
 */
public class itemPanZhouNews implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context for the Glide requests made in convert.
     */
    private Context context;

    public itemPanZhouNews(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_news;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {

        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Rows of type "2" draw from the first picture field and all other rows from the cover
        // field. getType must be non-null here, because equals is called on it.
        if (model.getType().equals("2")) {
            Glide.with(context).load(model.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        } else {
            Glide.with(context).load(model.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        }

        //标题
        holder.setText(R.id.title, model.getTitle());
        //来源
        TextView origin = (TextView) holder.getView(R.id.origin);
        // Visibility is set in both branches so a reused holder does not keep an earlier row's
        // source line state.
        if (StringUtils.isNotEmpty(model.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(model.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // With threshold "100", a row with 99 reads hides the count and one with 100 shows it
            // with the "阅" suffix. A threshold of "0", or text parseInt rejects, hides it.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + model.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else if (model.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.formatCount("" + model.getScanNum()) + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        // Type "1" takes this layout unless its style is 3 (large) or 4 (three pictures); types 3,
        // 8 and 10 also qualify, but only when the row has a picture.
        return (("1".equals(model.getType()) && model.getNewsStyle() != 4 && model.getNewsStyle() != 3) || "3".equals(model.getType()) || "8".equals(model.getType()) || "10".equals(model.getType())) && model.isHasPicture();
    }
}

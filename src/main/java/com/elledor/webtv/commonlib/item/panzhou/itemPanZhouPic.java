/*
 * Binds picture-set rows into a card: type "2", or type "1" in news style 4, each only when the
 * row has a picture. The card holds the title, an optional source line, a gated read count and up
 * to three images. Each picture field is checked on its own: a filled one is shown and loaded
 * through the url helper, and an empty one is hidden but keeps its slot. One RequestOptions object
 * with the large default drawable is built per bind and shared by the three loads.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 图集
 */
public class itemPanZhouPic implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context given to Glide.with for the three picture loads.
     */
    private Context context;

    public itemPanZhouPic(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_picture;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //标题
        holder.setText(R.id.title, model.getTitle());
        //来源
        TextView origin = (TextView) holder.getView(R.id.origin);
        // Setting visibility in both branches keeps a recycled holder from carrying the previous
        // row's source line state.
        if (StringUtils.isNotEmpty(model.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(model.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // With threshold 50, a row with 80 reads shows the formatted 80 plus "阅" and a row
            // with 30 hides it. A threshold of 0, or non-numeric text, hides every count.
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
        // The views are cast to RoundedImageView but held as ImageView; only ImageView and View
        // methods are called on them below.
        ImageView coverOne = (RoundedImageView) holder.getView(R.id.cover_one);
        ImageView coverTwo = (RoundedImageView) holder.getView(R.id.cover_two);
        ImageView coverThree = (RoundedImageView) holder.getView(R.id.cover_three);

        //三张图使用同一个RequestOptions
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);

        // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
        if (StringUtils.isEmpty(model.getPictureOne())) {
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            // VISIBLE must be set again because a recycled holder may have hidden this slot for an
            // earlier row.
            coverOne.setVisibility(View.VISIBLE);
            // The raw picture value is passed through ImageUrlUtils.getImageUrl before loading,
            // not loaded as is.
            Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(model.getPictureOne())).apply(options).into(coverOne);
        }

        if (StringUtils.isEmpty(model.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(model.getPictureTwo())).apply(options).into(coverTwo);
        }

        if (StringUtils.isEmpty(model.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(model.getPictureThree())).apply(options).into(coverThree);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        return (("1".equals(model.getType()) && model.getNewsStyle() == 4) || "2".equals(model.getType())) && model.isHasPicture();
    }
}

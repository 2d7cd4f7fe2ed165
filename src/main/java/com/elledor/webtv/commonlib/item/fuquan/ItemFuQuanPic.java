/*
 * Binds picture-set news into the item_fuquan_picture row. That covers type "1" with newsStyle 4,
 * or type "2", and in both cases the entry must have a picture. convert fills title, origin,
 * relative date and the thresholded view count. It then fills three image slots from pictureOne,
 * pictureTwo and pictureThree. Each slot is loaded through Glide with one shared set of options,
 * and an empty slot is hidden without collapsing the layout.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanPic implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanPic(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_picture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // hasPicture applies to both alternatives, so a type "2" entry without a picture is
        // rejected here.
        return (("1".equals(item.getType()) && item.getNewsStyle() == 4)
                || ("2".equals(item.getType()))) && item.isHasPicture();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        holder.setText(R.id.title, newsBean.getTitle());
        // Origin is set to GONE when empty, so a recycled row cannot keep the previous entry's
        // text.
        TextView tvOririn = (TextView)holder.getView(R.id.origin);
        if (StringUtils.isNotEmpty(newsBean.getOrigin())){
            tvOririn.setVisibility(View.VISIBLE);
            tvOririn.setText(newsBean.getOrigin());
        }else {
            tvOririn.setVisibility(View.GONE);
        }
        holder.setText(R.id.publish_date, DateUtils.formatRelativeTime(newsBean.getPublishDate()));

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        try {
            // The minimum is read and parsed on every bind. A parse failure hides the count
            // through the catch below.
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(newsBean.getScanNum()+"")) {
                tvScan.setVisibility(View.GONE);
            } else {
                if (newsBean.getScanNum() >= scan) {
                    // Only counts at or above the minimum reach this line. For example, minimum 20
                    // and count 35 shows formatCount("35") followed by 阅.
                    tvScan.setText(StringUtils.formatCount(newsBean.getScanNum()+"") + "阅");
                    tvScan.setVisibility(View.VISIBLE);
                } else {
                    tvScan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            tvScan.setVisibility(View.GONE);
        }

        RoundedImageView cover1 = (RoundedImageView) holder.getView(R.id.cover_one);
        RoundedImageView cover2 = (RoundedImageView) holder.getView(R.id.cover_two);
        RoundedImageView cover3 = (RoundedImageView) holder.getView(R.id.cover_three);

        // A single options object serves all three loads. It uses the large default drawable,
        // unlike the single-cover rows, as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        // An empty picture makes its slot INVISIBLE rather than GONE, so the other slots keep
        // their positions. For example, with only pictureOne and pictureThree set, the middle slot
        // is blank and the outer two stay where they are.
        if (StringUtils.isEmpty(newsBean.getPictureOne())){
            cover1.setVisibility(View.INVISIBLE);
        }else {
            cover1.setVisibility(View.VISIBLE);
            // Each picture value is passed through ImageUrlUtils.getImageUrl before Glide loads
            // it, whereas the cover in the other delegates is loaded as given.
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(newsBean.getPictureOne()))
                    .apply(options)
                    .into(cover1);
        }

        if (StringUtils.isEmpty(newsBean.getPictureTwo())){
            cover2.setVisibility(View.INVISIBLE);
        }else {
            cover2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(newsBean.getPictureTwo()))
                    .apply(options)
                    .into(cover2);
        }

        if (StringUtils.isEmpty(newsBean.getPictureThree())){
            cover3.setVisibility(View.INVISIBLE);
        }else {
            cover3.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(newsBean.getPictureThree()))
                    .apply(options)
                    .into(cover3);
        }
    }
}

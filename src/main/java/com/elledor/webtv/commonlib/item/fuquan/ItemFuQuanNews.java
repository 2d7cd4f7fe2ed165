/*
 * Renders picture-bearing news entries in the item_fuquan_news row. It accepts type "1" entries
 * whose newsStyle is neither 3 nor 4, plus types "3", "8" and "10", and only when hasPicture is
 * true. convert loads a single cover through Glide and fills the title and the relative publish
 * date. It then shows the origin and a view-count label, each only when there is something to
 * show. The count is compared with the minimum from CommonUtils, which is re-read on each bind.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanNews implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanNews(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_news;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "1" styles 3 and 4 are left to ItemFuQuanNewsLarge and ItemFuQuanPic. For example,
        // type "1" with style 2 and a picture lands here, while the same entry with style 4 does
        // not. The outer parentheses make hasPicture apply to every type in the list.
        return ((("1".equals(item.getType()) && item.getNewsStyle() != 4 && item.getNewsStyle() != 3)
                ||"3".equals(item.getType()) || "8".equals(item.getType()) || "10".equals(item.getType()))
                && item.isHasPicture());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean entity, int position) {
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Type "2" takes its image from pictureOne, and any other type uses cover. Both branches
        // show the same default drawable while loading and on error.
        if (entity.getType().equals("2")) { // 针对套图类型
            Glide.with(context)
                    .load(entity.getPictureOne())
                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                    .into(cover);
        } else {
            Glide.with(context)
                    .load(entity.getCover())
                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                    .into(cover);
        }
        holder.setText(R.id.title, entity.getTitle());
        holder.setText(R.id.publish_date, DateUtils.formatRelativeTime(entity.getPublishDate()));

        // Origin is shown only when non-empty and set to GONE otherwise, so a reused row never
        // shows an older entry's source.
        TextView origin = (TextView) holder.getView(R.id.origin);
        if (StringUtils.isNotEmpty(entity.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(entity.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        // The threshold is parsed on every bind. A null or non-numeric value throws and is caught
        // below, which hides the label.
        try {
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(entity.getScanNum()+"")) {
                tvScan.setVisibility(View.GONE);
            } else {
                // Counts at or above the threshold are shown, formatted by StringUtils.formatCount
                // and followed by 阅. With threshold 10, a count of 12 shows and a count of 9
                // hides.
                if (entity.getScanNum() >= scan) {
                    tvScan.setText(StringUtils.formatCount(entity.getScanNum()+"") + "阅");
                    tvScan.setVisibility(View.VISIBLE);
                } else {
                    tvScan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            tvScan.setVisibility(View.GONE);
        }
    }
}

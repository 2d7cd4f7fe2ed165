/*
 * Renders news rows whose type string is "19" in a multi-type RecyclerView adapter. The adapter
 * asks isForViewType which delegate owns an item, inflates the layout id returned here, then calls
 * convert to bind the row. Binding sets the title and turns it grey if the news id is a key in the
 * stored read history. It then loads the cover with Glide and shows the catalog id text when
 * present. Last, it shows a formatted participant count only when the count reaches a minimum read
 * from CommonUtils.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemActivity implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Kept for the delegate's lifetime; used to look up colors and as the Glide request context.
     */
    private Context context;

    public ItemActivity(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_activity;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Calling equals on the literal means a null type returns false instead of throwing.
        if ("19".equals(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset to the unread color on every bind because holders are reused across rows. Without
        // it, a recycled row would keep the grey of a previously read item.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));

        // Both the CommonUtils flag and the stored readHistory key must be present before the
        // history map is read.
        if (CommonUtils.getInstance().hasHistory()) {
            boolean isHistory = Hawk.contains("readHistory");
            if (isHistory) {
                // Linear scan over the history keys that stops at the first key equal to this
                // item's news id. Example: keys "12" and "40" with news id "40" turn the title
                // grey on the second entry.
                for (Map.Entry<String, String> readHistory : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    String newId = readHistory.getKey();
                    if (item.getNewsId().equals(newId)) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // The raw cover string is loaded without going through ImageUrlUtils; the same drawable is
        // passed for both placeholder arguments.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_error_large_default,
                R.drawable.cover_error_large_default)).into(cover);
        TextView content = (TextView) holder.getView(R.id.content);
        // Visibility is set in both branches so a reused row never keeps the previous item's text.
        if (StringUtils.isNotEmpty(item.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }

        TextView scan = (TextView) holder.getView(R.id.scan_num);
        try {
            // The threshold arrives as a string; a non-numeric value throws NumberFormatException
            // and the catch below hides the count.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            // A threshold of 0 turns the count off entirely rather than showing every value.
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (item.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.formatCount(item.getScanNum() + "") + " 人参与");

                    scan.setVisibility(View.VISIBLE);

                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception in this block, from parsing or formatting, hides the count rather than
            // leaving stale text from a reused row.
            scan.setVisibility(View.GONE);
            if (null != e.getMessage()) {
                String error = e.getMessage();
            }

        }
    }
}

/*
 * Renders a news list row for a video item, as one delegate of a multi-type list adapter:
 * isForViewType decides whether an item gets this row, and convert fills the row. convert shows
 * the video badge, title, cover and source, and shows the view and comment counts only when they
 * reach thresholds read from app configuration.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

//纯视频
public class ItemVideoRightList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context handed to Glide when the cover loads; it is held for the life of the delegate.
     */
    private Context context;

    public ItemVideoRightList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches only items whose type is the string "3", whose news style is 2 and that have a
        // picture; all three must hold.
        return "3".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean t, int position) {
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Set visible on every bind, so a recycled view always shows the video badge.
        videoTag.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(t.getTitle());

        TextView scan = holder.getView(R.id.scan);
        try {
            // The "minPlay" config value is the lowest view count worth showing, and 0 hides the
            // count outright. A missing value throws when null is unboxed for the comparison, and
            // a non-Integer value throws on the cast; either way the catch hides the count.
            Integer num = (Integer) AppContext.getApp().getConValue("minPlay");
            if (num == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(t.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // With minPlay 1000, a count of 1500 is shown with the "阅" suffix, while 999
                    // is hidden.
                    if (t.getScanNum() >= num) {
                        scan.setText(StringUtils.transformNum(t.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        ImageView cover = holder.getView(R.id.cover);
        // Loads the cut cover URL and uses the large default drawable both as the placeholder and
        // on error; 4 is passed to the options helper along with them.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(t.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4)).into(cover);
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        // The source label is hidden when origin is empty, so a recycled row never keeps an
        // earlier item's source.
        if (StringUtils.isNotEmpty(t.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(t.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Uses the same threshold rule as the view count, but with "commentNum": 0 hides the
            // count, a lower count hides it, and any failure reading the config hides it.
            Integer num = (Integer) AppContext.getApp().getConValue("commentNum");
            if (num == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(t.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (t.getCommentNum() >= num) {
                        comment.setText(StringUtils.transformNum(t.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}

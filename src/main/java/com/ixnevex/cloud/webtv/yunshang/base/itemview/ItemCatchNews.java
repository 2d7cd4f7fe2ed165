/*
 * Binds type "10" items that report a picture to the left-image news layout, which carries a video
 * tag icon. convert hides that icon, shows the origin as a source line, then shows a read count
 * and a comment count. Each count is gated by its own config threshold, "minPlay" and
 * "commentNum". Finally it loads the cut cover URL using the application context. Each count block
 * catches its own exceptions, so a failure in one leaves the other as it was set.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCatchNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCatchNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "10" items without a picture are not claimed here, and a null type gives false.
        return "10".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        ImageView videoTagIcon = (ImageView) holder.getView(R.id.video_tag_icon);
        //抓啦新闻类型时不展示视频icon
        videoTagIcon.setVisibility(View.GONE);

        TextView mTitle = (TextView) holder.getView(R.id.title);
        mTitle.setText(globalNewsBean.getTitle());

        final TextView mGather = (TextView) holder.getView(R.id.gather_txt);
        // Origin holds the source name; when it is empty the line is hidden instead of left blank.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            mGather.setVisibility(View.VISIBLE);
            mGather.setText(globalNewsBean.getOrigin());
        } else {
            mGather.setVisibility(View.GONE);
        }

        final TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // For example, minPlay 100 with scanNum 120 shows transformNum("120") + "阅"; scanNum
            // 99 hides it, and minPlay 0 hides the count on every row.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        final TextView comment = (TextView) holder.getView(R.id.comment);
        try {
            // This is the same gate as the read count, but on the "commentNum" threshold. With
            // commentNum 5, an item with 8 comments shows transformNum("8") + "评" and one with 3
            // hides it.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(globalNewsBean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A failure here only hides the comment count; the read count set above is not
            // touched.
            comment.setVisibility(View.GONE);
        }

        final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
        // Using the application context ties the load to the app's lifecycle rather than to the
        // hosting screen. The cover URL goes through CutImageUrl first.
        Glide.with(context.getApplicationContext())
                .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(mCover);
    }

}

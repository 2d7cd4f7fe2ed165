/*
 * Renders one video entry of the teletext live feed inside a multi-type RecyclerView adapter.
 * isForViewType claims items whose type is "1". convert fills the recycled row with the time, the
 * masked author, the expandable text, a day header, a cover image and a click handler. The day
 * header compares each item with the one before it in the list given to the constructor. A click
 * stops any audio MediaManager is playing before routing to the video page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;

    /**
     * Read by position in convert to find the previous item. The constructor stores the reference
     * as given, so this list has to match the adapter's current items in the same order.
     */
    private List<TeleTextLiveBean> liveBean;

    public VideoItemDelegete(Context context, List<TeleTextLiveBean> liveBean) {
        this.context = context;
        this.liveBean = liveBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // A null type returns false rather than throwing, because the literal is the receiver of
        // equalsIgnoreCase.
        if ("1".equalsIgnoreCase(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {
        TextView itemTime = holder.getView(R.id.item_time); // 时间
        itemTime.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView item_author = holder.getView(R.id.item_author); // 作者
        // Rows are recycled, so both branches set visibility explicitly; dropping either would
        // leave an author or content from an earlier bind showing.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            item_author.setVisibility(View.GONE);
        } else {
            item_author.setVisibility(View.VISIBLE);
            item_author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        ExpandableTextView item_content = holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            item_content.setVisibility(View.GONE);
        } else {
            item_content.setVisibility(View.VISIBLE);
            item_content.setText(teleTextLiveBean.getContent(), position);
        }

        TextView item_date = holder.getView(R.id.item_date);
        LinearLayout top_layout = holder.getView(R.id.top_layout);
        // The full-date header shows on the first row and wherever the day changes. If rows 3 and
        // 4 were published on the same day, row 4 hides its header; if row 4 falls on the next
        // day, it shows its own date.
        if (position != 0) {
            // With position above 0 and an empty list, get(position - 1) would throw, so the
            // header is simply hidden.
            if (liveBean.size() > 0) {
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), liveBean.get(position - 1).getPublishtime())) {
                    top_layout.setVisibility(View.GONE);
                } else {
                    top_layout.setVisibility(View.VISIBLE);
                    item_date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                top_layout.setVisibility(View.GONE);
            }
        } else {
            top_layout.setVisibility(View.VISIBLE);
            item_date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        final ImageView video_cover = holder.getView(R.id.video_cover);
        // The recycled view keeps its last cover target as its tag; that load is cleared first.
        if (video_cover.getTag() instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) video_cover.getTag());
        }
        video_cover.setTag(Glide.with(context)
                .asBitmap()
                .load(teleTextLiveBean.getVideoCover())
                .apply(new RequestOptions()
                        .error(R.drawable.video_list_portrait_default)
                ).into(new SimpleTarget<Bitmap>() {
            // 按图片横竖方向调整封面尺寸
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Bitmap orientation picks the box, in raw pixels. A 1080x1920 cover is taller
                // than wide and gets 337 wide by 600 high. Square or landscape covers get 600 wide
                // by 337 high.
                int width = resource.getWidth();
                int height = resource.getHeight();
                ViewGroup.LayoutParams params = video_cover.getLayoutParams();
                if (height > width) {
                    params.height = 600;
                    params.width = 337;
                } else {
                    params.width = 600;
                    params.height = 337;
                }
                video_cover.setLayoutParams(params);
                video_cover.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                video_cover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                video_cover.setImageDrawable(placeholder);
            }
        }));


        RelativeLayout video_layout = holder.getView(R.id.video_layout);
        // The bound bean is stored as the tag, so the listener reads the item this view currently
        // shows.
        video_layout.setTag(teleTextLiveBean);
        video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeleTextLiveBean teleTextLiveBean = (TeleTextLiveBean) v.getTag();
                MediaManager mediaManager = MediaManager.getIntance();
                // Playing audio is released, and its text view goes from animating back to showing
                // the clip's audio duration. Only then does the video page open.
                if (mediaManager.isPlay()) {
                    mediaManager.release();
                    mediaManager.getTextView().endAnimation();
                    mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
                }
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", teleTextLiveBean.getVideoUrl())
                        .with("IntentKey_VideoCover", teleTextLiveBean.getVideoCover())
                        .go(context);
            }
        });
    }
}

/*
 * Renders one image-text live entry of type "1" as a video card in a RecyclerView list. convert
 * fills time, author and content, and shows a day header by comparing the entry's publish time
 * with the previous entry in the shared list. It loads the cover as a bitmap so the card can be
 * sized by the picture's orientation. On tap it pauses any MediaManager playback before routing to
 * a player page with the video's URL and cover.
 */
package com.elledor.webtv.module_live.utils.ItemViewDelegete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.radiobutton.MediaManager;
import com.elledor.webtv.module_live.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    /**
     * Held by reference; the day header reads position-1 from it, so it must match the adapter's
     * order.
     */
    private List<TeleTextLiveBean> beanList;
    private Context  context;

    public VideoItemDelegete(Context context, List<TeleTextLiveBean> beanList){
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Unlike the single-image delegate, the image count is not checked here; every type "1"
        // entry lands in this delegate.
        if("1".equalsIgnoreCase(item.getType())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, final TeleTextLiveBean item, final int position) {
        TextView time = viewHolder.getView(R.id.item_time);
        time.setText(DateUtils.formatTimeOrUnknown(item.getPublishtime()));
        TextView author = viewHolder.getView(R.id.item_author);
        if (StringUtils.isEmpty(item.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.toDisplayName(item.getAuthor()));
        }
        ExpandableTextView content = viewHolder.getView(R.id.item_content);
        if (StringUtils.isEmpty(item.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getContent(), position);
        }
        TextView date = viewHolder.getView(R.id.item_date);
        LinearLayout dateLayout = viewHolder.getView(R.id.top_layout);
        // Row 0 always shows the header. Other rows hide it when they share a day with the
        // previous entry, and it also stays hidden when the list is empty.
        if (position != 0) {
            if (beanList.size() > 0) {
                if (DateUtils.isSameDate(item.getPublishtime(), beanList.get(position-1).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
                }
            } else {
                dateLayout.setVisibility(View.GONE);
            }
        } else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
        }
        final ImageView coverView = viewHolder.getView(R.id.video_cover);
        // The cover is loaded asBitmap into a custom target instead of straight into the view, so
        // the picture's real pixel size is known before the view's size is set.
        Glide.with(context).asBitmap()
                .load(item.getVideoCover())
                .apply(new RequestOptions().error(R.drawable.video_list_portrait_default))
                .into(new CustomViewTarget<ImageView, Bitmap>(coverView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams imgParams = coverView.getLayoutParams();
                        // Portrait pictures get 337 by 600 pixels and all others, squares
                        // included, get 600 by 337. A 720x1280 cover is taller than wide and takes
                        // the portrait box, while 1280x720 or 500x500 take the landscape one.
                        if(bitmapHeight>bitmapWidth){
                            imgParams.height = 600;
                            imgParams.width = 337;
                        }else {
                            imgParams.width = 600;
                            imgParams.height = 337;
                        }
                        coverView.setLayoutParams(imgParams);
                        coverView.setImageBitmap(bitmap);
                    }

                    // A cleared load shows the placeholder drawable and a failed load shows the
                    // error drawable, so a recycled row never keeps an earlier cover.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable errorDrawable) {
                        coverView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        coverView.setImageDrawable(placeholder);
                    }
                });
        RelativeLayout mVideoLayout = viewHolder.getView(R.id.video_layout);
        // The entry is kept in the plain tag so the listener below reads the entry bound now
        // rather than a stale one after recycling.
        mVideoLayout.setTag(item);
        mVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                TeleTextLiveBean bean = (TeleTextLiveBean) v.getTag();
                MediaManager mediaManager = MediaManager.getInstance();
                // When MediaManager reports playback, it is paused first. Its current view is then
                // reset and set to the current item's audio duration before the player route
                // opens.
                if(mediaManager.isPlaying()){
                    mediaManager.pause();
                    mediaManager.getButton().reset();
                    mediaManager.getButton().setContent(mediaManager.getCurrentItem().getBrokeNews().getAudioDuration());
                }
                Bundle bundle = new Bundle();
                // The player page receives the keys IntentKey_VideoUrl and IntentKey_VideoCover;
                // the route and key names must match what that page reads.
                bundle.putString("IntentKey_VideoUrl",bean.getVideoUrl());
                bundle.putString("IntentKey_VideoCover",bean.getVideoCover());
                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl",bundle);
            }
        });
    }
}

/*
 * Renders text-live entries of type "1" as video rows: the common time, author, text and date
 * header fields plus a cover image whose box is sized by the cover's orientation. Tapping the
 * cover pauses any audio the shared MediaManager is playing and resets its button to show that
 * item's duration. It then routes to a player screen, passing the video URL and cover in a bundle.
 * The date header compares the publish date with the previous entry in the shared list.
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

public class NanBuVideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    private Context context;
    /**
     * Indexed with the adapter position to find the previous entry, so it must be the list the
     * adapter displays.
     */
    private List<TeleTextLiveBean> beans;

    public NanBuVideoItemDelegete(Context context, List<TeleTextLiveBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_live_video_nanbu;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Only type "1" matches; ignoring case has no effect on a digit.
        if ("1".equalsIgnoreCase(item.getType())) return true;
        else return false;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean bean, int position) {
        TextView time = (TextView) holder.getView(R.id.item_time);//文字直播内容，上面显示时间
        time.setText(DateUtils.formatTimeOrUnknown(bean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);//作者
        if (StringUtils.isEmpty(bean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.toDisplayName(bean.getAuthor()));
        }

        ExpandableTextView content = (ExpandableTextView) holder.getView(R.id.item_content);//内容标题
        if (StringUtils.isEmpty(bean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(bean.getContent(), position);
        }

        TextView date = (TextView) holder.getView(R.id.item_date);//文日期
        LinearLayout topLayout = (LinearLayout) holder.getView(R.id.top_layout);//日期上的分隔线
        //判断是否为第一个项目
        if (position != 0) {
            if (beans.size()>0) {
                if (DateUtils.isSameDate(bean.getPublishtime(), beans.get(position - 1).getPublishtime()))
                    topLayout.setVisibility(View.GONE);
                else {
                    topLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
                }
            } else topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
        }

        ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        // Loaded as a Bitmap so onResourceReady can read the pixel size before sizing the view.
        Glide.with(context)
                .asBitmap()
                .load(bean.getVideoCover())
                .apply(new RequestOptions().placeholder(R.drawable.video_list_portrait_default))
                .into(new CustomViewTarget<ImageView, Bitmap>(videoCover) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the request, for example as the row is reused, the
                        // given placeholder replaces the old bitmap.
                        videoCover.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        ViewGroup.LayoutParams para = videoCover.getLayoutParams();
                        // Taller-than-wide covers get a 337 by 600 pixel box and all others,
                        // squares included, 600 by 337; e.g. a 720x1280 cover gives 337 wide and
                        // 600 tall.
                        if (height > width) {//竖屏
                            para.height = 600;
                            para.width = 337;
                        } else {
                            para.width = 600;
                            para.height = 337;
                        }
                        // The params are assigned back so the view lays itself out again at the
                        // new size.
                        videoCover.setLayoutParams(para);

                        videoCover.setImageBitmap(resource);
                    }
                });

        RelativeLayout videoLayout = (RelativeLayout) holder.getView(R.id.video_layout);
        // The bean travels on the view's tag, and the listener reads it at click time.
        videoLayout.setTag(bean);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                TeleTextLiveBean liveBean = (TeleTextLiveBean) v.getTag();
                MediaManager mediaManager = MediaManager.getInstance();
                // Audio playing in the shared MediaManager is paused first, and its button goes
                // back to the current item's audio duration so it no longer shows progress.
                if (mediaManager.isPlaying()) {
                    mediaManager.pause();
                    mediaManager.getButton().reset();
                    mediaManager.getButton().setContent(mediaManager.getCurrentItem().getBrokeNews().getAudioDuration());
                }

                Bundle bundle = new Bundle();
                // The player route receives the video URL and cover under these two keys.
                bundle.putString("IntentKey_VideoUrl", liveBean.getVideoUrl());
                bundle.putString("IntentKey_VideoCover", liveBean.getVideoCover());
                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
            }
        });
    }
}

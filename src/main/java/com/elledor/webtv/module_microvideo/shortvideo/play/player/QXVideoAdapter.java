/*
 * Feeds a RecyclerView of short videos from a list of ShortVideoBean: onCreateViewHolder inflates
 * the item layout, VideoViewHolder finds its views once, and onBindViewHolder fills them for one
 * item. The cover is loaded as a bitmap so its pixel size, together with the RecyclerView's own
 * size, can go to VideoUtils.chooseScaleType to pick crop or fit. Taps on the comment, like and
 * forward counters go to the OnItemChildClickListener set from outside. A tap on the video area
 * pauses or resumes the holder's ListVideoView directly.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class QXVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * setVideos and addVideos copy the caller's entries into this list, so later changes to the
     * caller's list object do not add or remove items here.
     */
    private List<ShortVideoBean> videos=new ArrayList<>();
    /**
     * The counter click handlers call this without a null check, so it must be set through
     * setOnItemChildClickListener before the first such tap.
     */
    private OnItemChildClickListener childClickListener;
    /**
     * Used only for its current width and height, which applyScaleType treats as the container
     * size; before layout both are 0.
     */
    private RecyclerView recyclerView;
    public QXVideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Runs from the Glide callback once the cover is decoded. For a 1080x1920 list and a 1920x1080
     * cover, the ratio quotient is 1.78 / 0.5625 = 3.16, which is at least 1.6, so the cover is
     * fitted whole. A 720x1280 cover gives 1.0 and is cropped to fill.
     */
    private void applyScaleType(VideoViewHolder videoViewHolder, int coverW, int coverH) {
        int contW = recyclerView.getWidth();
        int contH = recyclerView.getHeight();
        VideoUtils.ScaleType scaleType = VideoUtils.chooseScaleType(new Pair<>(contW, contH), new Pair<>(coverW, coverH));
        if (scaleType == VideoUtils.ScaleType.CENTER_CROP) {
            videoViewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }  else if (scaleType == VideoUtils.ScaleType.FIT_CENTER) {
            videoViewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * No notify method is called here, so the caller must notify the adapter of the inserted range
     * itself, or the new items are not shown.
     */
    public void addVideos(List<ShortVideoBean> list) {
        this.videos.addAll(list);
    }

    /**
     * Position must lie in 0 to getItemCount() - 1, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public ShortVideoBean getVideo(int position) {
        return this.videos.get(position);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Replaces the whole list and redraws every item through notifyDataSetChanged; an empty list
     * leaves the feed empty.
     */
    public void setVideos(List<ShortVideoBean> list) {
        this.videos.clear();
        this.videos.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener){
        this.childClickListener=listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every view is set on each bind, the empty tag and the off-state like icon included,
        // because a holder is reused for other items and would otherwise keep their values.
        ShortVideoBean video =videos.get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The target is the ImageView, so binding a recycled holder again replaces the request
        // still pending from its previous item.
        Glide.with(context).asBitmap().load(video.getLogo()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int coverW = resource.getWidth();
                int coverH = resource.getHeight();
                applyScaleType(videoViewHolder, coverW, coverH);
                // Returning false lets Glide still put the bitmap into coverImage; the listener
                // only sets the scale type first.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure the scale type is left as the holder last had it.
                return false;
            }
        }).into(((VideoViewHolder) holder).coverImage);
        Glide.with(context).load(video.getUserLogo()).apply(new RequestOptions()
                .error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default)
        ).into(((VideoViewHolder) holder).headIcon);
        ((VideoViewHolder) holder).nickName.setText(video.getNickname());
        ((VideoViewHolder) holder).summary.setText(video.getInfo());
        // With an empty title the tag view is cleared, so a recycled holder does not show the
        // previous item's text.
        if (StringUtils.isNotEmpty(video.getTitle())){
            ((VideoViewHolder) holder).tagName.setText(video.getTitle());
        } else {
            ((VideoViewHolder) holder).tagName.setText("");
        }

        ((VideoViewHolder) holder).commentNum.setText(StringUtils.formatCount(video.getCommentNumber()));
        ((VideoViewHolder) holder).likeNum.setText(StringUtils.formatCount(video.getThumbsCount()));
        ((VideoViewHolder) holder).forwardNum.setText(StringUtils.formatCount(video.getShareCount()));
        ((VideoViewHolder) holder).videoLayout.setOnClickListener(view -> onPlayClick(videoViewHolder, view));
        // Only an isLike of exactly 1 shows the filled icon above the count; 0 or any other value
        // shows the empty one.
        if (video.getIsLike()==1){
            Drawable thumbsUp = ContextCompat.getDrawable(context, R.drawable.micro_video_like_on);
            ((VideoViewHolder) holder).likeNum.setCompoundDrawablesWithIntrinsicBounds(null, thumbsUp, null,null);
        }else{
            Drawable thumbsUp = ContextCompat.getDrawable(context, R.drawable.micro_video_like_off);
            ((VideoViewHolder) holder).likeNum.setCompoundDrawablesWithIntrinsicBounds(null, thumbsUp, null,null);
        }


        ((VideoViewHolder) holder).commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
                // The position passed is the one captured at this bind, not re-read at click time;
                // all three counters call the same method, so the view argument tells them apart.
                childClickListener.onItemChildClick(((VideoViewHolder) holder).commentNum,video,position);
            }
        });

        ((VideoViewHolder) holder).likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
                childClickListener.onItemChildClick(((VideoViewHolder) holder).likeNum,video,position);
            }
        });

        ((VideoViewHolder) holder).forwardNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
                childClickListener.onItemChildClick(((VideoViewHolder) holder).forwardNum,video,position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.micro_item_short_video_play_qx, parent, false);
        return new VideoViewHolder(view);
    }

    static void onPlayClick(VideoViewHolder videoViewHolder, View v) {
        AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
        toggleVideoPlay(videoViewHolder, v);
    }
    /**
     * Pausing shows videoTag and starting hides it, so the tag is visible while this toggle has
     * the video paused. If the layout has no video_view, nothing happens.
     */
    private static void toggleVideoPlay(VideoViewHolder videoViewHolder, View v) {
        if (videoViewHolder.videoView != null) {
            if (videoViewHolder.videoView.isPlaying()) {
                videoViewHolder.videoView.pause();
                videoViewHolder.videoTag.setVisibility(View.VISIBLE);;
            } else {
                videoViewHolder.videoView.start();
                videoViewHolder.videoTag.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Each child view is looked up once, when the holder is created, so binding does no view
     * lookups.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView extraText;
        public ListVideoView videoView;
        public ImageView coverImage;
        public ProgressBar progressBar;
        public TextView nickName;
        public TextView summary;
        public  TextView tagName;
        public TextView commentNum;
        public TextView likeNum;
        public TextView forwardNum;
        public ImageView videoTag;
        RoundedImageView headIcon;
        RelativeLayout videoLayout;
        VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            coverImage = itemView.findViewById(R.id.video_cover);
            headIcon=itemView.findViewById(R.id.head_icon);
            progressBar = itemView.findViewById(R.id.progress_bar);
            nickName=itemView.findViewById(R.id.nickName);
            summary=itemView.findViewById(R.id.summary);
            tagName=itemView.findViewById(R.id.tagName);
            forwardNum=itemView.findViewById(R.id.forward_num);
            videoTag=itemView.findViewById(R.id.video_tag);
            videoLayout=itemView.findViewById(R.id.video_layout);
            commentNum=itemView.findViewById(R.id.comment_num);
            likeNum=itemView.findViewById(R.id.like_num);

        }
    }
}

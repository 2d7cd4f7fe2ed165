/*
 * Feeds a RecyclerView of short videos from a list of ShortVideoBean, using its own item layout
 * and more tap targets than QXVideoAdapter. onBindViewHolder loads the cover as a bitmap and lets
 * VideoUtils.chooseScaleType pick crop or fit from the cover size and the RecyclerView size. It
 * also fills name, title, tag and the counts as plain numbers. Taps on the comment text and the
 * three counters go to the external OnItemChildClickListener. Taps on the avatar and tag open
 * other screens through RouterManager, with the bean's ids in a Bundle, and a tap on the video
 * area toggles the holder's ListVideoView.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * setData and addVideos copy entries into this list, so the adapter's item set changes only
     * through them.
     */
    private List<ShortVideoBean> videos=new ArrayList<>();
    /**
     * The click handlers for the comment text and the counters call this without a null check, so
     * it must be set before the first such tap.
     */
    private OnItemChildClickListener childClickListener;
    /**
     * Read only for its width and height in applyScaleType; both are 0 until the list has been
     * laid out.
     */
    private RecyclerView recyclerView;
    public VideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * For a 1080x2160 list (ratio 2.0) and a square cover (ratio 1.0), the quotient is 2.0, at
     * least 1.6, so the cover is fitted. A 1080x1440 cover (ratio 1.33) gives 1.5, so it is
     * cropped to fill the item.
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
     * No notify method is called, so the caller must report the inserted range to the adapter
     * itself for the items to appear.
     */
    public void addVideos(List<ShortVideoBean> list) {
        this.videos.addAll(list);
    }

    /**
     * Position must lie in 0 to getItemCount() - 1, or the list throws IndexOutOfBoundsException.
     */
    public ShortVideoBean getItem(int position) {
        return this.videos.get(position);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Clears, refills and redraws all items; an empty list empties the feed.
     */
    public void setData(List<ShortVideoBean> list) {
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
        // Every view and click listener is set again on each bind, because holders are recycled
        // and would otherwise keep the previous item's text, icon or target.
        ShortVideoBean video =videos.get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The bitmap form is requested so the listener can read the cover's pixel size. Giving
        // Glide the ImageView as target makes a rebind replace the request pending from the
        // holder's previous item.
        Glide.with(context).asBitmap().load(video.getLogo()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int coverW = resource.getWidth();
                int coverH = resource.getHeight();
                applyScaleType(videoViewHolder, coverW, coverH);
                // False lets Glide still display the bitmap; the listener only adjusts scaling
                // first.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        }).into(((VideoViewHolder) holder).coverImage);
        Glide.with(context).load(video.getUserLogo()).apply(new RequestOptions()
                .error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default)
        ).into(((VideoViewHolder) holder).headIcon);
        ((VideoViewHolder) holder).nickName.setText(video.getUserNickName());
        ((VideoViewHolder) holder).summary.setText(video.getTitle());
        // The tag is shown wrapped in hash marks, as in #name#. With an empty tag the view is
        // cleared, so a recycled holder does not keep the previous item's tag.
        if (StringUtils.isNotEmpty(video.getTagName())){
            ((VideoViewHolder) holder).tagName.setText("#"+video.getTagName()+"#");
        } else {
            ((VideoViewHolder) holder).tagName.setText("");
        }

        ((VideoViewHolder) holder).commentNum.setText(""+video.getCommentNumber());
        ((VideoViewHolder) holder).likeNum.setText(""+video.getThumbsCount());
        ((VideoViewHolder) holder).forwardNum.setText(""+video.getShareCount());
        ((VideoViewHolder) holder).headIcon.setOnClickListener(view -> {
            // The lambda captures the bean bound now, so the opened page belongs to this item even
            // if the list changes before the tap.
            onHeadIconClick(video, view);
        });
        ((VideoViewHolder) holder).tagName.setOnClickListener(view -> {
            onTagClick(video, view);
        });

        ((VideoViewHolder) holder).videoLayout.setOnClickListener(view -> onVideoLayoutClick(videoViewHolder, view));
        // Only an isLike of exactly 1 shows the filled icon, here placed left of the count; any
        // other value shows the empty one.
        if (video.getIsLike()==1){
            ((VideoViewHolder) holder).likeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.short_video_play_like_on_icon), null, null,null);
        }else{
            ((VideoViewHolder) holder).likeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.short_video_play_like_off_icon), null, null,null);
        }

        ((VideoViewHolder) holder).commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
                // The comment text and the comment count both reach the listener, each passing its
                // own view, so the receiver can tell them apart only by the view.
                childClickListener.onItemChildClick(((VideoViewHolder) holder).commentText,video,position);
            }
        });

        ((VideoViewHolder) holder).commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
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
        View view = LayoutInflater.from(context).inflate(R.layout.micro_item_short_video_play, parent, false);
        return new VideoViewHolder(view);
    }
    static void onHeadIconClick(ShortVideoBean videoBean, View v) {
        AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
        openUserProfile(videoBean, v);
    }
    /**
     * Both values go in as strings, the activity id through string concatenation, under the keys
     * id and userName read by the /micro/videoUser route.
     */
    private static void openUserProfile(ShortVideoBean videoBean, View v) {
        Bundle bundle=new Bundle();
        bundle.putString("id",""+videoBean.getActivityId());
        bundle.putString("userName",videoBean.getUsername());
        RouterManager.navigateToPathWithBundle("/micro/videoUser",bundle);
    }
    static void onTagClick(ShortVideoBean videoBean, View v) {
        AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
        openThemeDetail(videoBean, v);
    }
    /**
     * The tag id goes under id and the activity id under actId, both turned into strings, for the
     * /micro/themeDetail route.
     */
    private static void openThemeDetail(ShortVideoBean videoBean, View v) {
        Bundle bundle=new Bundle();
        bundle.putString("id",""+videoBean.getTagId());
        bundle.putString("actId",""+videoBean.getActivityId());
        RouterManager.navigateToPathWithBundle("/micro/themeDetail",bundle);
    }
    static void onVideoLayoutClick(VideoViewHolder videoViewHolder, View v) {
        AutoTrackerAgent.onViewClickAgent(v); // 自动埋点
        toggleVideoPlay(videoViewHolder, v);
    }
    /**
     * Pauses and shows videoTag when the video is playing, otherwise starts it and hides the tag;
     * a layout without video_view makes the tap do nothing.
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
     * Holds the item's child views, looked up once in the constructor so each bind only sets
     * values on them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ListVideoView videoView;
        public ImageView coverImage;
        public ProgressBar progressBar;
        public TextView nickName;
        public TextView summary;
        public  TextView tagName;
        public TextView commentText;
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
            commentText=itemView.findViewById(R.id.comment);
            commentNum=itemView.findViewById(R.id.comment_num);
            forwardNum=itemView.findViewById(R.id.forword_num);
            likeNum=itemView.findViewById(R.id.like_num);
            videoTag=itemView.findViewById(R.id.video_tag);
            videoLayout=itemView.findViewById(R.id.video_layout);

        }
    }
}

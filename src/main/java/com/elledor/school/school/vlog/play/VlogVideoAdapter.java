/*
 * Binds a list of school vlogs to full-size video pages in a RecyclerView. For each item, Glide
 * loads the cover bitmap and picks its scale type by comparing the bitmap's size with the
 * RecyclerView's size. The avatar and nickname fall back to the current user's values from
 * CommonUtils when the author data is missing. Taps on the video area toggle playback, and
 * comment, like and share taps are forwarded to the item-child listener. Every click is also
 * reported to AutoTrackerAgent. setVlogs refreshes the whole list, while addVlogs only appends.
 */
package com.elledor.school.school.vlog.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elledor.school.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.ListVideoView;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.OnItemChildClickListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.VideoUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class VlogVideoAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned backing list; both setters copy entries into it rather than keeping the
     * caller's list.
     */
    private List<SchoolVlogBean> vlogs = new ArrayList<>();
    private Context context;
    private OnItemChildClickListener<SchoolVlogBean> listener;
    /**
     * Used only for its current width and height, which serve as the viewport size when choosing
     * the cover's scale type.
     */
    private RecyclerView recyclerView;

    public VlogVideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Passes the viewport (RecyclerView) size and the bitmap size to VideoUtils.chooseScaleType.
     * Only CENTER_CROP and FIT_CENTER are applied; any other result leaves the cover's scale type
     * unchanged, so a recycled holder would keep its previous one.
     */
    private void adjustScaleType(VideoViewHolder videoViewHolder, int width, int height) {
        int viewWidth = recyclerView.getWidth();
        int viewHeight = recyclerView.getHeight();
        int realWidth = width;
        int realHeight = height;
        VideoUtils.ScaleType scaleType = VideoUtils.chooseScaleType(new Pair<Integer, Integer>(viewWidth, viewHeight),
                new Pair<Integer, Integer>(realWidth, realHeight));
        if (scaleType == VideoUtils.ScaleType.CENTER_CROP) {
            videoViewHolder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scaleType == VideoUtils.ScaleType.FIT_CENTER) {
            videoViewHolder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Appends without calling any notify method, so the caller must tell the adapter about the
     * inserted range after this returns.
     */
    public void addVlogs(List<SchoolVlogBean> vlogs) {
        this.vlogs.addAll(vlogs);
    }

    public SchoolVlogBean getVlog(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getItemCount()-1.
        return vlogs.get(position);
    }

    /**
     * Replaces all items and redraws everything with notifyDataSetChanged, so no per-item
     * animations run.
     */
    public void setVlogs(List<SchoolVlogBean> vlogs) {
        this.vlogs.clear();
        this.vlogs.addAll(vlogs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vlogs.size();
    }

    public void setItemChildClickListener(OnItemChildClickListener<SchoolVlogBean> l) {
        listener = l;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SchoolVlogBean news = vlogs.get(position);
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The cover is loaded as a Bitmap so the listener gets its pixel size before the image is
        // shown, and the scale type can be set for this item.
        Glide.with(context)
                .asBitmap()
                .load(news.getLogo())
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // 计算View的缩放scaleType
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        adjustScaleType(videoViewHolder, width, height);
                        // Returning false lets Glide go on to put the bitmap into coverView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling. The scale type
                        // is not adjusted on failure.
                        return false;
                    }
                }).into(videoViewHolder.coverView);

        String url = "";
        // A missing author or author logo falls back to the current user's head icon. The
        // placeholder and error drawables cover loading and failed loads.
        if (news.getAuthor() == null || news.getAuthor().getLogo() == null) {
            url = CommonUtils.getInstance().getHeadicon();
        } else {
            url = news.getAuthor().getLogo();
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default))
                .into(videoViewHolder.headIcon);
        String nickName = "";
        // Same fallback rule as the avatar: with no author or no nickname, the current user's
        // nickname is shown.
        if (news.getAuthor() == null || news.getAuthor().getNickName() == null) {
            nickName = CommonUtils.getInstance().getNickName();
            videoViewHolder.nickNameView.setText(nickName);
        } else {
            nickName = news.getAuthor().getNickName();
            videoViewHolder.nickNameView.setText(nickName);
        }
        videoViewHolder.summaryView.setText(news.getInfo());
        // The tag text is only shown when a name exists; otherwise it is cleared so a recycled
        // holder does not keep the previous item's tag text.
        if (news.getTag() != null && StringUtils.isNotEmpty(news.getTag().getName())) {
            videoViewHolder.tagNameView.setText("#" + news.getTag().getName() + "#");
        } else {
            videoViewHolder.tagNameView.setText("");
        }
        // The counts are concatenated with "" so setText gets a String; passing an int would be
        // treated as a string resource id.
        videoViewHolder.commentNumView.setText(news.getCommentCount() + "");
        videoViewHolder.likeNumView.setText(news.getLikeCount() + "");
        // followNumView shows the share count and, in its click handler, acts as the share button.
        videoViewHolder.followNumView.setText(news.getShareCount() + "");
        videoViewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
            }
        });
        videoViewHolder.tagNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
            }
        });
        // Tapping the video area pauses or resumes the player. videoTagView is shown while paused
        // and hidden while playing. The null check covers layouts without a video_view.
        videoViewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (videoViewHolder.videoView != null) {
                    if (videoViewHolder.videoView.isPlaying()) {
                        videoViewHolder.videoView.pause();
                        videoViewHolder.videoTagView.setVisibility(View.VISIBLE);
                    } else {
                        videoViewHolder.videoView.start();
                        videoViewHolder.videoTagView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The like icon is set on every bind so a recycled holder always shows this item's like
        // state. It goes in the top compound-drawable slot, which the like click handler reads
        // back.
        if (news.isLike()) {
            videoViewHolder.likeNumView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.short_video_play_like_on_icon), null, null);
        } else {
            videoViewHolder.likeNumView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.short_video_play_like_off_icon), null, null);
        }
        videoViewHolder.commentNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // listener is used without a null check, so setItemChildClickListener must be
                // called before any of these clicks can happen.
                listener.onItemChildClick(videoViewHolder.commentNumView, news, position);
            }
        });

        videoViewHolder.likeNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // The like state is read from the icon on screen, not from the bean:
                // compoundDrawables[1] is the top drawable set at bind time, compared by
                // ConstantState with the "on" icon. For example, an item bound with isLike() true
                // shows the on icon, so currentIsLike is true and the listener receives the state
                // before the toggle.
                boolean currentIsLike = videoViewHolder.likeNumView.getCompoundDrawables()[1].getConstantState().equals(context.getResources().getDrawable(R.drawable.short_video_play_like_on_icon).getConstantState());
                listener.onItemChildClickWithState(videoViewHolder.likeNumView, news, position, currentIsLike);
            }
        });
        videoViewHolder.followNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                listener.onItemChildClick(videoViewHolder.followNumView, news, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_vlog_play, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Caches the item's child views once per holder so binding avoids repeated findViewById calls.
     * headIcon and videoLayout are package-private, while the others are public.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ListVideoView videoView;
        public ImageView coverView;
        RoundedImageView headIcon;
        public ProgressBar progressBar;
        public TextView nickNameView;
        public TextView summaryView;
        public TextView tagNameView;
        public TextView commentNumView;
        public TextView followNumView;
        public TextView likeNumView;
        public ImageView videoTagView;
        RelativeLayout videoLayout;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            coverView = itemView.findViewById(R.id.video_cover);
            headIcon = itemView.findViewById(R.id.head_icon);
            progressBar = itemView.findViewById(R.id.progress_bar);
            nickNameView = itemView.findViewById(R.id.nickName);
            summaryView = itemView.findViewById(R.id.summary);
            tagNameView = itemView.findViewById(R.id.tagName);
            commentNumView = itemView.findViewById(R.id.comment_num);
            followNumView = itemView.findViewById(R.id.follow_num);
            likeNumView = itemView.findViewById(R.id.like_num);
            videoTagView = itemView.findViewById(R.id.video_tag);
            videoLayout = itemView.findViewById(R.id.video_layout);
        }
    }
}

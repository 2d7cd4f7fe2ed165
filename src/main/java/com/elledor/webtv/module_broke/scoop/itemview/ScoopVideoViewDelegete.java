/*
 * Renders one video-type scoop card in a multi-type RecyclerView list. isForViewType claims the
 * items this delegate draws, and convert fills the row's header, clickable title, summary, follow
 * button, status badge and sized video cover. The bound ScoopListBean is stored as a tag on the
 * title, follow button and video layout, so click handlers read the data of the row that was
 * tapped. A follow toggle first checks login through CommonUtils, then updates the bean's count
 * and flag, redraws through showLiked/showUnliked and reports the change to the ScoopItemPresenter
 * created in the constructor. Taps open other screens by RouterManager path.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

/**
 * Serves both as the adapter delegate and as the view that its own ScoopItemPresenter is built
 * with.
 */
public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    public final static String SCOOP_VIDEO_CODE = "SCV";
    Activity activity;
    ScoopItemPresenter presenter;
    private boolean showPlateTag;
    /**
     * Only the three-argument constructor sets this, so the two-argument constructor leaves it
     * false.
     */
    private boolean enableFlag;
    /**
     * Built once per delegate and reused for every cover load, with the same portrait drawable as
     * both placeholder and error image.
     */
    private RequestOptions coverOptions;

    public ScoopVideoViewDelegete(boolean showPlateTag, Activity activity, boolean enableFlag) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.enableFlag = enableFlag;
        presenter = new ScoopItemPresenter(this);
        coverOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    /**
     * Same setup as the other constructor except that enableFlag keeps its default of false.
     */
    public ScoopVideoViewDelegete(boolean showPlateTag, Activity activity) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        presenter = new ScoopItemPresenter(this);
        coverOptions = new RequestOptions()
                .error(R.drawable.video_list_portrait_default)
                .placeholder(R.drawable.video_list_portrait_default);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.broke_item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Items whose news type is 1 are drawn by this delegate; getBrokeNews must be non-null or
        // this throws.
        return item.getBrokeNews().getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        ImageView headIconView = holder.getView(R.id.head_icon);
        TextView nicknameView = holder.getView(R.id.nickname);
        // When getIsAnonymous is 0 the row shows the bundled default head and a fixed nickname;
        // otherwise the avatar URL is loaded with a circular transform, falling back to the
        // default comment head while loading or on failure.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIconView);
            nicknameView.setText("匿名用户");
        } else {
            Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity))
                    )
                    .into(headIconView);
            nicknameView.setText(scoopListBean.getBrokeNews().getAuthor());
        }

        //地址
        TextView locationView = holder.getView(R.id.location);
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous row left.
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(scoopListBean.getBrokeNews().getAddress());
        }

        //发布时间
        TextView publishDateView = holder.getView(R.id.publish_date);
        publishDateView.setText(DateUtils.formatNewsTime(scoopListBean.getBrokeNews().getPublishtime()));

        //标题，文字点击效果
        TextView titleView = holder.getView(R.id.title);
        // A transparent highlight stops a tapped span from flashing the default selection
        // background.
        titleView.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title is hidden only when both the plate name and the news title are empty; with
        // showPlateTag off and only a plate name present, the view stays visible with empty text.
        if (StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) || StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            // Clickable hands the TextView itself to the listeners, which read the bean back from
            // this tag.
            titleView.setTag(scoopListBean);

            if (showPlateTag) {
                String prefix = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String title = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // The whole line is capped near 40 characters. For example, prefix "#Traffic#" (9
                // chars) with a 50-char title gives 59 > 40, so 31 title chars plus "..." are
                // kept.
                if (title.length() + prefix.length() > 40) {
                    title = title.substring(0, 40 - prefix.length()) + "...";
                }
                SpannableString spannable = new SpannableString(prefix + " " + title);
                // Range 0 to prefix.length() covers the #name# tag and opens the topic screen. The
                // news span starts one character later, after the space, so the space itself is
                // not clickable.
                spannable.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_tag), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new Clickable(topicClickListener), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new Clickable(newsClickListener), prefix.length() + 1, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(title))
                    spannable.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title), prefix.length(), spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleView.setText(spannable);
                // LinkMovementMethod is what routes touches to the ClickableSpans.
                // setMovementMethod can make the TextView focusable, so focus is switched off
                // again right after.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                titleView.setFocusable(false);
            } else {
                String title = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // Without a tag the cap is 35 characters; for example, a 40-char title becomes its
                // first 35 chars plus "...", 38 in total.
                if (title.length() > 35) {
                    title = title.substring(0, 35) + "...";
                }
                SpannableString spannable = new SpannableString(title);
                spannable.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new Clickable(newsClickListener), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleView.setText(spannable);
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                titleView.setFocusable(false);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        //消息描述
        TextView summaryView = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(scoopListBean.getBrokeNews().getContent());
        }
        //关注
        LikeButton button = holder.getView(R.id.like_btn);
        TextView votesView = holder.getView(R.id.like_num);
        // getIsAttention of 0 means not followed; any other value draws the followed state.
        int num = scoopListBean.getAttention();
        if (scoopListBean.getIsAttention() == 0) {
            showUnliked(votesView, button, num);
        } else {
            showLiked(votesView, button, num);
        }

        // Tags refresh on every bind. The bean is the default tag and the count TextView sits
        // under key R.id.like_num, so the callbacks read the views and data of this row.
        button.setEnabled(true);
        button.setTag(scoopListBean);
        button.setTag(R.id.like_num, votesView);
        button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton button) {

                // LikeButton has already flipped to liked before this runs, so both failure paths
                // set it back to unliked.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String error) {
                        button.setLiked(false);
                        Toasty.normal(activity, error, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onLoginResult(boolean success) {
                        if (success) {
                            TextView votesView = (TextView) button.getTag(R.id.like_num);
                            ScoopListBean scoopListBean = (ScoopListBean) button.getTag();
                            // The count is updated locally before the request is sent: 12 becomes
                            // 13 and the label shows 13 at once. presenter.like receives the news
                            // id as a string.
                            scoopListBean.setAttention(scoopListBean.getAttention() + 1);
                            scoopListBean.setIsAttention(1);
                            showLiked(votesView, button, scoopListBean.getAttention());
                            presenter.like(scoopListBean.getBrokeNews().getId() + "");
                        } else {
                            // Not logged in: the toggle is reverted, a toast is shown and the
                            // login screen opens after a 300 delay.
                            button.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }


                    }
                });

            }

            @Override
            public void unLiked(LikeButton button) {

                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String error) {
                        // Mirror of liked: the button has already flipped to unliked, so errors
                        // restore the liked state.
                        button.setLiked(true);
                        Toasty.normal(activity, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoginResult(boolean success) {
                        if (success) {
                            TextView votesView = (TextView) button.getTag(R.id.like_num);
                            ScoopListBean scoopListBean = (ScoopListBean) button.getTag();
                            // The local count drops before presenter.cancelLike runs, e.g. 13
                            // becomes 12.
                            scoopListBean.setAttention(scoopListBean.getAttention() - 1);
                            scoopListBean.setIsAttention(0);
                            showUnliked(votesView, button, scoopListBean.getAttention());
                            presenter.cancelLike(scoopListBean.getBrokeNews().getId() + "");
                        } else {
                            button.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }


                    }
                });

            }
        });

        //处理状态
        TextView stateTextView = holder.getView(R.id.state_text);
        ImageView stateIconView = holder.getView(R.id.state_icon);
        // Only codes 21 and 22 show the badge, each with its own text, color and icon. Code 2,
        // code 23 and any unknown code hide both views.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 2:
                stateIconView.setVisibility(View.GONE);
                stateTextView.setVisibility(View.GONE);
                break;
            case 21:
                stateIconView.setVisibility(View.VISIBLE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText("处理中");
                stateTextView.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIconView.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                stateIconView.setVisibility(View.VISIBLE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText("已处理");
                stateTextView.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIconView.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
            default:
                stateIconView.setVisibility(View.GONE);
                stateTextView.setVisibility(View.GONE);
                break;
        }

        //视频显示
        ImageView coverView = holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // A wider-than-tall cover is fixed at width 600 or less with a 16:9 box: 1280x720 gives
        // 600x337, since 9*600/16 truncates 337.5. Width 0 or below also becomes 600.
        if (scoopListBean.getVideoCoverWidth() > scoopListBean.getVideoCoverHeight()) {
            int coverWidth = scoopListBean.getVideoCoverWidth() > 600 || scoopListBean.getVideoCoverWidth() <= 0 ? 600 : scoopListBean.getVideoCoverWidth();
            layoutParams.width = coverWidth;
            layoutParams.height = 9 * coverWidth / 16;
        } else {
            // Portrait or square covers, including 0x0, get height 600 or less and width 9/16 of
            // that: 0x0 becomes 337 wide by 600 high. These layout params are in pixels.
            int coverHeight = scoopListBean.getVideoCoverHeight() > 600 || scoopListBean.getVideoCoverHeight() <= 0 ? 600 : scoopListBean.getVideoCoverHeight();
            layoutParams.height = coverHeight;
            layoutParams.width = 9 * coverHeight / 16;
        }
        // Reassigning the params makes the view take the new size; the row may have been recycled
        // with the size of another cover.
        coverView.setLayoutParams(layoutParams);

        Glide.with(activity).load(scoopListBean.getBrokeNews().getCoverImgUrl()).apply(coverOptions).into(coverView);

        // 封面
        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        videoLayout.setTag(scoopListBean);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ScoopListBean listBean = (ScoopListBean) v.getTag();
                MediaManager mediaManager = MediaManager.getInstance();
                // Audio playing through the MediaManager singleton is stopped before the video
                // opens, so the two do not overlap. The audio row's button is reset to its stopped
                // look and shows its duration again.
                if (mediaManager.isPlaying()) {
                    mediaManager.stop();
                    mediaManager.getCurrentButton().showStoppedState();
                    mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                }

                // The player route receives the video URL and cover URL from the tapped row's
                // bean.
                Bundle bundle = new Bundle();
                bundle.putString("IntentKey_VideoUrl", listBean.getBrokeNews().getUrl());
                bundle.putString("IntentKey_VideoCover", listBean.getBrokeNews().getCoverImgUrl());
                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
            }
        });
    }

    /**
     * This sets the followed look, with the count in the base color. The count is formatted by
     * StringUtils.formatCount before the suffix is added.
     */
    final void showLiked(TextView votesView, LikeButton likeButton, int num) {
        votesView.setText(StringUtils.formatCount(num + "") + "人关注");
        likeButton.setLiked(true);
        votesView.setTextColor(activity.getResources().getColor(R.color.global_base));

    }

    /**
     * Shows the same count text as showLiked; only the button state and the gray text color
     * differ.
     */
    final void showUnliked(TextView votesView, LikeButton likeButton, int num) {

        votesView.setText(StringUtils.formatCount(num + "") + "人关注");
        likeButton.setLiked(false);
        votesView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    //跳转到相关线索
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AutoTrackerAgent.onViewClickAgent(view);
            // view is the title TextView passed through Clickable, tagged with the bean in
            // convert. The plate's id and name are forwarded to the topic screen.
            ScoopListBean scoopListBean = (ScoopListBean) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("id", scoopListBean.getBrokePlate().getId() + "");
            bundle.putString("title", scoopListBean.getBrokePlate().getName());
            RouterManager.navigateToPathWithBundle("/broke/scoopTopic", bundle);
        }
    };

    //跳转到办事详情
    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AutoTrackerAgent.onViewClickAgent(view);
            // Opens the detail screen for this news, passing only its id as a string.
            ScoopListBean scoopListBean = (ScoopListBean) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("id", scoopListBean.getBrokeNews().getId() + "");
            RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
        }
    };

    /**
     * Adapts a View.OnClickListener to a span: each tap is logged to the tracker and then handed
     * to the listener.
     */
    class Clickable extends ClickableSpan {
        private View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            AutoTrackerAgent.onViewClickAgent(widget);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their title
     * until the adapter rebinds them.
     */
    public void setShowPlateTag(boolean showPlateTag) {
        this.showPlateTag = showPlateTag;
    }


}

/*
 * Binds one row of a multi-type RecyclerView list for items whose news type is 2, filling the
 * author header, location, time, title, summary, follow toggle, status badge and voice button from
 * a ScoopListBean. The title is split into clickable spans that read the bound bean back from the
 * title view's tag and route to a topic page or a detail page. The follow toggle first checks
 * login through CommonUtils, then updates the bound bean's count and flag in place and reports the
 * change to ScoopItemPresenter. Voice playback goes through the shared MediaManager singleton,
 * which holds the currently playing bean and button so that starting one row first resets the row
 * that was playing.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.elledor.webtv.module_broke.utils.radiobutton.ScoopButton;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;

import es.dmoral.toasty.Toasty;

/**
 * @description: 爆料-item视图代理-语音爆料
 */
public class ScoopRadioViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {
    Activity activity;
    ScoopItemPresenter presenter;
    // 是否显示话题标签
    private boolean showTopicTag;
    // 语音播放器
    private ScoopButton scoopButton;
    // 音频长度
    private String content;
    private boolean compact;

    /**
     * Leaves compact at its default false; the presenter is built with this delegate as its view.
     */
    public ScoopRadioViewDelegete(boolean showTopicTag, Activity activity) {
        this.showTopicTag = showTopicTag;
        this.activity = activity;
        presenter = new ScoopItemPresenter(this);
    }

    /**
     * Same as the two-argument constructor but also stores the compact flag.
     */
    public ScoopRadioViewDelegete(boolean showTopicTag, Activity activity, boolean compact) {
        this.showTopicTag = showTopicTag;
        this.activity = activity;
        this.compact = compact;
        presenter = new ScoopItemPresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.broke_item_scoop_radio;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // The adapter asks each registered delegate in turn; only items whose news type equals 2
        // are rendered with this layout.
        return item.getBrokeNews().getType() == 2;
    }

    /**
     * 渲染item
     *
     * @param holder
     * @param data
     * @param position
     */
    @Override
    public void convert(ViewHolder holder, ScoopListBean data, int position) {
        // 发布者头像
        ImageView header = holder.getView(R.id.head_icon);
        // 发布者昵称
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 selects the bundled default avatar and a fixed anonymous
        // nickname; any other value loads the creator's avatar cropped to a circle and shows the
        // author name. Placeholder and error drawables cover slow or failed loads.
        if (data.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity).load(R.drawable.scoop_head_default).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(header);
            nickName.setText("匿名用户");
        } else {
            Glide.with(activity).load(data.getBrokeNews().getCreatorAvatar()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).transform(new GlideCircleTransform(activity))).into(header);
            nickName.setText(data.getBrokeNews().getAuthor());
        }
        // 位置
        TextView locationInfo = holder.getView(R.id.location);
        // 位置信息
        if (StringUtils.isEmpty(data.getBrokeNews().getAddress())) {
            // GONE rather than INVISIBLE so an empty address takes no space in the row.
            locationInfo.setVisibility(View.GONE);
        } else {
            locationInfo.setVisibility(View.VISIBLE);
            locationInfo.setText(data.getBrokeNews().getAddress());
        }
        // 发布日期
        TextView publishTime = holder.getView(R.id.publish_date);
        publishTime.setText(DateUtils.formatNewsTime(data.getBrokeNews().getPublishtime()));
        // 标题
        TextView title = holder.getView(R.id.title);
        // A transparent highlight color stops the clickable spans from painting a colored box
        // while they are pressed.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // Both negations mean the title is hidden only when the plate name and the news title are
        // both empty. If only the plate name is set and topic tags are off, the view stays visible
        // with empty text.
        if (!StringUtils.isNotEmpty(data.getBrokePlate().getName()) && !StringUtils.isNotEmpty(data.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // Both span listeners read the bean from this tag, because the span's onClick receives
            // the TextView, not the data.
            title.setTag(data);

            if (showTopicTag) {
                // 加入话题标签
                String topicTitle = "#" + data.getBrokePlate().getName() + "#";

                String subTitle = data.getBrokeNews().getTitle() == null ? "" : data.getBrokeNews().getTitle();

                // The tag plus the subtitle is capped at 40 characters. For example, a tag
                // "#Traffic#" (9 chars) with a 35-char subtitle gives 44 > 40, so the subtitle
                // keeps its first 31 characters and gains "...".
                if ((subTitle.length() + topicTitle.length()) > 40) {
                    subTitle = subTitle.substring(0, 40 - topicTitle.length()) + "...";
                }
                SpannableString spannableString = new SpannableString(topicTitle + " " + subTitle);
                //设置文字内容
                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_tag), 0, topicTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The tag range gets both a style span and a click span that opens the topic
                // screen.
                spannableString.setSpan(new Clickable(topicClickListener), 0, topicTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The detail-page span starts one past the tag to skip the joining space and runs
                // to the end of the text.
                spannableString.setSpan(new Clickable(newsClickListener), topicTitle.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(subTitle)) {
                    // The title style starts at the tag's end, so it also covers the space, and it
                    // is applied only when there is subtitle text.
                    spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title), topicTitle.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                title.setText(spannableString);
                // LinkMovementMethod is required for ClickableSpans to receive taps;
                // setFocusable(false) is set after it so the TextView does not hold focus.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                // 裁剪字数
                String subTitle = data.getBrokeNews().getTitle() == null ? "" : data.getBrokeNews().getTitle();
                // Without a topic tag the plain title is capped at 35 characters, so a
                // 50-character title becomes 35 characters plus "...", 38 in total.
                if (subTitle.length() > 35) {
                    subTitle = subTitle.substring(0, 35) + "...";
                }
                SpannableString spannableString = new SpannableString(subTitle);
                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new Clickable(newsClickListener), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableString);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }
        // 简介
        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(data.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(data.getBrokeNews().getContent());
        }
        // 关注按钮
        LikeButton likeBtn = holder.getView(R.id.like_btn);
        TextView likeNum = holder.getView(R.id.like_num);
        // The follow count and flag come from the bean on every bind, so a recycled row always
        // shows the state of the item now bound to it.
        int num = data.getAttention();
        if (data.getIsAttention() == 0) {
            showUnliked(likeNum, likeBtn, num);
        } else {
            showLiked(likeNum, likeBtn, num);
        }
        likeBtn.setEnabled(true);
        // The bean and the count TextView are stored as tags so the callbacks read the row's
        // current data; the count view uses R.id.like_num as its tag key.
        likeBtn.setTag(data);
        likeBtn.setTag(R.id.like_num, likeNum);
        // A new listener is set on each bind, replacing whatever the recycled view held before.
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton clickedButton) {
                // 验证登录状态
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        // LikeButton has already flipped itself when this runs. On success the
                        // bean is changed in place (count + 1, flag 1), the view is redrawn, and
                        // only then does the presenter send the like for the news id.
                        if (isLogin) {
                            TextView likeNum = (TextView) clickedButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) clickedButton.getTag();
                            int count = bean.getAttention() + 1;
                            bean.setAttention(count);
                            bean.setIsAttention(1);
                            showLiked(likeNum, likeBtn, bean.getAttention());
                            presenter.like(bean.getBrokeNews().getId() + "");
                        } else {
                            // Without login the button is switched back to unliked, a toast is
                            // shown and the login screen opens after 300 ms.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed login check also undoes the visual toggle and shows the
                        // returned message.
                        likeBtn.setLiked(false);
                        Toasty.normal(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void unLiked(LikeButton clickedButton) {
                // 验证登录状态
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        // Mirror of liked: count - 1 and flag 0 on the bean, then the presenter
                        // cancels the like.
                        if (isLogin) {
                            TextView likeNum = (TextView) clickedButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) clickedButton.getTag();
                            int count = bean.getAttention() - 1;
                            bean.setAttention(count);
                            bean.setIsAttention(0);
                            showUnliked(likeNum, likeBtn, bean.getAttention());
                            presenter.cancelLike(bean.getBrokeNews().getId() + "");
                        } else {
                            // Here the revert is back to liked, since the tap had turned it off.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            // 验证并引导登录
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        likeBtn.setLiked(true);
                        Toasty.normal(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // 显示爆料状态
        TextView scoopTV = holder.getView(R.id.state_text);
        ImageView scoopIV = holder.getView(R.id.state_icon);
        // Statuses 2 and 23 hide the badge. Any status not listed hides it as well.
        switch (data.getBrokeNews().getStatus()) {
            case 2:
                scoopIV.setVisibility(View.GONE);
                scoopTV.setVisibility(View.GONE);
                break;
            // Only statuses 21 and 22 make the badge visible. Each sets text, color and icon, so a
            // recycled row never keeps a previous item's badge.
            case 21:
                scoopIV.setVisibility(View.VISIBLE);
                scoopTV.setVisibility(View.VISIBLE);
                scoopTV.setText("处理中");
                scoopTV.setTextColor(activity.getResources().getColor(R.color.global_base));
                scoopIV.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                scoopIV.setVisibility(View.VISIBLE);
                scoopTV.setVisibility(View.VISIBLE);
                scoopTV.setText("已处理");
                scoopTV.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                scoopIV.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                scoopIV.setVisibility(View.GONE);
                scoopTV.setVisibility(View.GONE);
                break;
            default:
                scoopIV.setVisibility(View.GONE);
                scoopTV.setVisibility(View.GONE);
                break;
        }
        //语音按钮
        ScoopButton button = holder.getView(R.id.voice_btn);
        // The button idles showing the audio duration; the same value is restored whenever
        // playback stops or ends.
        button.setContent(data.getBrokeNews().getAudioDuration());
        button.setTag(data);
        MediaManager.getInstance();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ScoopButton nowButton = (ScoopButton) v;
                ScoopListBean nowBean = (ScoopListBean) v.getTag();
                MediaManager mediaManager = MediaManager.getInstance();
                // If audio is playing, it is stopped and the current button is reset to its
                // duration. Tapping the row that was playing (same news id) ends here, so a second
                // tap acts as stop.
                if (mediaManager.isPlaying()) {
                    mediaManager.stop();
                    mediaManager.getCurrentButton().showStoppedState();
                    mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                    // 点击的不是之前的那个按钮，那么就重新开始播放
                    if (mediaManager.getCurrentBean().getBrokeNews().getId() == nowBean.getBrokeNews().getId()) {
                        return;
                    }
                }
                // 取消上一次
                if (mediaManager.getCurrentButton() != null) {
                    mediaManager.getCurrentButton().showStoppedState();
                    mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                }
                nowButton.showPlayingState();
                // The bean and button must be registered before playback starts, because the
                // progress and completion callbacks read them back from MediaManager.
                mediaManager.setCurrentBean(nowBean);
                mediaManager.setCurrentButton(nowButton);
                mediaManager.setProgressListener(new MediaManager.OnProgressListener() {
                    @Override
                    public void onProgress(final ScoopButton button, final String content) {
                        // Progress text is posted to the UI thread so setContent runs on the main
                        // thread whichever thread reports progress.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                button.setContent(content);
                            }
                        });
                    }
                });
                mediaManager.playAudioWithProgress(nowBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On natural completion the current button goes back to its stopped look,
                        // the progress timers stop, and the duration text is restored.
                        mediaManager.getCurrentButton().showStoppedState();
                        mediaManager.stopTimers();
                        mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                    }
                });
            }
        });
    }

    // 点击话题事件
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getBrokePlate().getId() + "");
            bundle.putString("title", bean.getBrokePlate().getName());
            RouterManager.navigateToPathWithBundle("/broke/scoopTopic", bundle);
        }
    };
    // 点击新闻事件
    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            // Resets the TextView's scroll offset before navigating to the detail screen with the
            // news id.
            v.scrollTo(0, 0);
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getBrokeNews().getId() + "");
            RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
        }
    };

    /**
     * Wraps a View.OnClickListener so a text range can act as a click target and the tap is
     * reported to the tracker first.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * 显示已关注状态
     *
     * @param likeNum
     * @param likeBtn
     * @param num
     */
    final void showLiked(TextView likeNum, LikeButton likeBtn, int num) {
        // The count is formatted by StringUtils.formatCount and followed by the follow-count
        // suffix; the liked state uses the base color.
        likeNum.setText(StringUtils.formatCount(num + "") + "人关注");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * 显示未关注状态
     *
     * @param likeNum
     * @param likeBtn
     * @param num
     */
    final void showUnliked(TextView likeNum, LikeButton likeBtn, int num) {
        // Same text as showLiked, but the button is unliked and the count uses the gray color.
        likeNum.setText(StringUtils.formatCount(num + "") + "人关注");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    private Handler handler = new MyHandler(this);

    /**
     * 接收定时刷新的handle
     */
    private static class MyHandler extends Handler {
        /**
         * A WeakReference lets the handler avoid keeping the delegate, and with it the Activity,
         * from being collected.
         */
        private final WeakReference<ScoopRadioViewDelegete> delegete;

        public MyHandler(ScoopRadioViewDelegete delegete) {
            this.delegete = new WeakReference<ScoopRadioViewDelegete>(delegete);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopRadioViewDelegete delegeteHandle = delegete.get();

            // Message code 0 copies the content field onto the scoopButton field as the voice
            // button's text.
            if (msg.what == 0) {
                //更新语音播放文字
                delegeteHandle.scoopButton.setContent(delegeteHandle.content);
            }
        }
    }

    /**
     * 设置是否显示话题标签
     *
     * @param showTopicTag
     */
    public void setShowTopicTag(boolean showTopicTag) {
        // Takes effect on the next convert call; rows already bound keep their current title until
        // they are bound again.
        this.showTopicTag = showTopicTag;
    }
}

/*
 * Binds a scoop list item of video type into a list row: author header, location and time, a title
 * with an optional clickable topic prefix, a summary, an attention count with a like toggle, a
 * processing status and a sized video cover that opens a player. convert stores the bound
 * ScoopListBean as a tag on the title, like button and video layout. The click listeners and like
 * callbacks read the bean back from the tapped view, not from the position. A like or unlike first
 * passes LoginUtils.checkLogin, then updates the bean's count locally and asks ScoopItemPresenter
 * to add or cancel the attention. isMain chooses between the topic-plus-title layout and a
 * title-only layout.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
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
import com.chenenyu.router.Router;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

/**
 * Describe:爆料Item根据不同的类型对应的布局
 */
public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    public static final String TAG = "SCV";
    private Activity activity;
    private boolean isMain;
    /**
     * Shared Glide options for the video cover, with the same drawable as both placeholder and
     * error image so a failed load looks like a pending one.
     */
    private RequestOptions apply;
    /**
     * The presenter is built with this delegate as its view, so each delegate instance owns one
     * presenter for every row it binds.
     */
    private ScoopItemPresenter mPresenter;
    /**
     * Only the three-argument constructor assigns this, so the two-argument constructor leaves it
     * false.
     */
    private boolean isNeedRefresh;

    public ScoopVideoViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);
    }

    public ScoopVideoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
        apply = new RequestOptions()
                .error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their title
     * layout until they are rebound.
     */
    public void setMain(boolean main) {
        isMain = main;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Claims only rows whose news type is 1, so rows of other types are left to the adapter's
        // other delegates.
        return item.getBrokeNews().getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        //--------------------------------------------顶部作者（--------------------------------------------
        ImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickname = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default scoop head and a fixed anonymous nickname.
        // Any other value loads the creator's avatar, cropped to a circle, and shows the author
        // name.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity).load(R.drawable.scoop_head_default).apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)).into(headIcon);
            nickname.setText("匿名用户");
        } else {
            Glide.with(activity).load(scoopListBean.getBrokeNews().getCreatorAvatar()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default).transform(new GlideCircleTransform(activity))).into(headIcon);
            nickname.setText(scoopListBean.getBrokeNews().getAuthor());
        }

        // 地址
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still carry the
            // GONE state from an earlier item.
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }

        // 时间
        TextView publishDate = holder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.mTranslateDate(scoopListBean.getBrokeNews().getPublishtime()));

        //------------------------------------------------------------------------------------


        //--------------------------------------------顶部标题（--------------------------------------------

        TextView title = holder.getView(R.id.title);
        // A transparent highlight keeps tapping a clickable span from painting a coloured
        // background behind the pressed text.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title hides only when both the plate name and the news title are empty; either one
        // alone is enough to show it.
        if (!StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())) {
            //如果标题没有则隐藏
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // ClickableSpan.onClick receives the TextView itself, so both click listeners read the
            // bean from this tag.
            title.setTag(scoopListBean);
            //不为空则显示
            //根据是否为主列表
            if (isMain) {
                String topic = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String text = scoopListBean.getBrokeNews().getTitle();
                // A null title becomes empty so that a row with only a topic still renders as
                // "#name# ".
                if (text == null) {
                    text = "";
                }
                //话题加标题最多40字
                if (text.length() + topic.length() > 40) {
                    // Example: a topic "#abc#" of 5 chars and a 50-char title give 55 > 40, so the
                    // title keeps its first 35 chars plus "...", for 40 chars before the ellipsis.
                    text = text.substring(0, 40 - topic.length()) + "...";
                }
                // The single space between topic and title is why the detail span starts at
                // topic.length() + 1.
                SpannableString msp = new SpannableString(topic + " " + text);
                msp.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Tapping the topic opens the topic page, and tapping the text after the space
                // opens the detail page.
                msp.setSpan(new Clickable(clickListener), 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                msp.setSpan(new Clickable(clickListener2), topic.length() + 1, msp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(text)) {
                    // The title style starts at topic.length(), so it also covers the separating
                    // space, and it applies only when the title has text.
                    msp.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), topic.length(), msp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(msp);
                // LinkMovementMethod is what delivers taps to the ClickableSpans.
                // setMovementMethod makes the TextView focusable, which the next line undoes.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                // Outside the main list there is no topic prefix; titles over 35 chars keep their
                // first 35 plus "...", so a 40-char title shows 35 chars and the ellipsis.
                String text = scoopListBean.getBrokeNews().getTitle();

                // 假如标题的长度过长，就把标题缩减为35字
                if (text.length() > 35) {
                    text = text.substring(0, 35) + "...";
                }
                SpannableString msp = new SpannableString(text);
                msp.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, msp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // In this layout every character of the title opens the detail page.
                msp.setSpan(new Clickable(clickListener2), 0, msp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(msp);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }


        //--------------------------------------------简介（--------------------------------------------
        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }

        //----------------------------------------------------------------------------------------

        //--------------------------------------------------关注数----------------------------------------
        LikeButton likeBtn = holder.getView(R.id.like_btn);

        TextView likeNum = holder.getView(R.id.like_num);
        // Attention count and flag come from the bean; isAttention 0 draws the unliked state and
        // any other value the liked state.
        int num = scoopListBean.getAttention();
        if (scoopListBean.getIsAttention() == 0) {
            setNormal(likeNum, likeBtn, num);
        } else {
            setChecked(likeNum, likeBtn, num);
        }

        // The listener is replaced on each bind, and the bean and count view ride on the button's
        // tags, so the callbacks always act on the item currently bound to it.
        likeBtn.setEnabled(true);
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // After a successful login check the count changes on screen before the presenter
                // request is sent. Example: 9 followers and a like show 10 and set isAttention to
                // 1.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView textView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean tag = (ScoopListBean) likeButton.getTag();
                            tag.setAttention(tag.getAttention() + 1);
                            tag.setIsAttention(1);
                            setChecked(textView, likeBtn, tag.getAttention());
                            mPresenter.addAttention(tag.getBrokeNews().getId() + "");
                        } else {
                            // Not logged in: the heart the tap just filled is cleared again, a
                            // toast is shown, and the login page opens with request code 300.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    // The error callback is empty, so on a login-check error the button keeps the
                    // state the tap gave it and the count stays unchanged.
                    @Override
                    public void error(String msg) {

                    }
                });
            }

            // Mirror of liked: the count drops by one, isAttention becomes 0, and cancelAttention
            // is requested for the news id.
            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView textView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean tag = (ScoopListBean) likeButton.getTag();
                            tag.setAttention(tag.getAttention() - 1);
                            tag.setIsAttention(0);
                            setNormal(textView, likeBtn, tag.getAttention());
                            mPresenter.cancelAttention(tag.getBrokeNews().getId() + "");
                        } else {
                            // Not logged in: the heart is restored to liked, since the tap had
                            // already cleared it.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });

        //------------------------------------------------------
        //--------------------------------------------处理状态（--------------------------------------------
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        // Only statuses 21 and 22 show the state icon and text, and 2 and 23 hide them. Any other
        // status hides both views as well.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                // In-progress status uses the base theme colour, and the disposed status below
                // uses its own colour and icon.
                stateText.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已处理");
                stateText.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            default:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
        //-------------------------------------------------------------------------------------

        ImageView videoCover = holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams layoutParams = videoCover.getLayoutParams();
        // 横图时宽度最多600，高为宽*9/16；竖图时高度最多600，宽为高*9/16。
        if (scoopListBean.getVideoCoverWidth() > scoopListBean.getVideoCoverHeight()) {
            // Landscape example: a 1280x720 cover gives width 600 and height 600*9/16 = 337 after
            // integer division. A zero or negative width is also treated as 600.
            layoutParams.width = scoopListBean.getVideoCoverWidth() > 600 || scoopListBean.getVideoCoverWidth() <= 0 ? 600 : scoopListBean.getVideoCoverWidth();
            layoutParams.height = layoutParams.width * 9 / 16;
        } else {
            // Equal sides, including both being 0, take this branch. Example: 1080x1920 gives
            // height 600 and width 337, and 0x0 gives the same.
            layoutParams.height = scoopListBean.getVideoCoverHeight() > 600 || scoopListBean.getVideoCoverHeight() <= 0 ? 600 : scoopListBean.getVideoCoverHeight();
            layoutParams.width = layoutParams.height * 9 / 16;
        }
        videoCover.setLayoutParams(layoutParams);

        // The cover loads after its layout params are set, so Glide fits the image into the final
        // size.
        Glide.with(activity).load(scoopListBean.getBrokeNews().getCoverImgUrl()).apply(apply).into(videoCover);
        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        videoLayout.setTag(scoopListBean);
        // If MediaManager reports that audio is playing, it is released and its text view's
        // animation is ended, with the text reset to the audio duration. This happens before the
        // video player opens.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MediaManager mediaManager = MediaManager.getIntance();
                if (mediaManager.isPlay()) {
                    mediaManager.release();
                    mediaManager.getTextView().endAnimation();
                    mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
                }
                // 跳转到视频播放页面
                Router.build("video_empty_control").with("IntentKey_VideoUrl", bean.getBrokeNews().getUrl())
                        .with("IntentKey_VideoCover", bean.getBrokeNews().getCoverImgUrl())
                        .go(activity);
            }
        });

    }

    /**
     * 点心形时 设置已关注状态
     *
     * @param textView
     * @param likeBtn
     */
    private void setChecked(TextView textView, LikeButton likeBtn, int num) {
        // setChecked and setNormal differ only in the liked flag and the text colour. transformNum
        // formats the count before the follower suffix is added.
        textView.setText(StringUtils.transformNum(num + "") + "人关注");
        likeBtn.setLiked(true);
        textView.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * 点心形时 设置未关注状态
     *
     * @param textView
     * @param likeBtn
     */

    private void setNormal(TextView textView, LikeButton likeBtn, int num) {
        textView.setText(StringUtils.transformNum(num + "") + "人关注");
        likeBtn.setLiked(false);
        textView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }


    /**
     * Opens the topic page, passing the plate id as a string and the plate name as the title; the
     * bean comes from the title view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean tag = (ScoopListBean) v.getTag();
            Router.build("scoop_topic").with("id", tag.getBrokePlate().getId() + "")
                    .with("title", tag.getBrokePlate().getName()).go(activity);
        }
    };
    /**
     * Opens the scoop detail page for the news id, which is passed as an Integer.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean tag = (ScoopListBean) v.getTag();
            Router.build("scoop_detail").with("id", Integer.valueOf(tag.getBrokeNews().getId())).go(activity);
        }
    };


    /**
     * Adapts a View.OnClickListener to a text span so span taps reuse the listeners above.
     * updateDrawState does not call super, so the span gets no link colour or underline and keeps
     * its TextAppearanceSpan styling.
     */
    class Clickable extends ClickableSpan {
        private View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


}

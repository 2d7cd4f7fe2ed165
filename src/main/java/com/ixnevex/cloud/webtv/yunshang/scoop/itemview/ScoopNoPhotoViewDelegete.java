/*
 * Binds one scoop list row of the kind with no photos. isForViewType claims a bean whose news type
 * is 0 and which has no images, and convert fills the avatar, name, place, time, title, summary,
 * attention button and status views. The title is a SpannableString whose topic and title parts
 * open the topic and detail screens through the Router, using the bean stored as the view's tag.
 * An attention toggle first checks login, then updates the bean and the row at once, then asks a
 * ScoopItemPresenter to send the request, whose result is not reported back. One instance serves
 * every row of this type, so per-row data travels in view tags rather than fields.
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
import android.widget.ImageView;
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

public class ScoopNoPhotoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    private Activity activity;
    /**
     * When true, the title is prefixed with a clickable #topic# and shortened to 40 characters in
     * total. When false, only the title shows, cut at 35 characters.
     */
    private boolean isMain;
    /**
     * Created in each constructor with this delegate as its view, and shared by all rows.
     */
    private ScoopItemPresenter mPresenter;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean isNeedRefresh;

    public ScoopNoPhotoViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    public ScoopNoPhotoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their title layout until
     * they are rebound.
     */
    public void setMain(boolean main) {
        isMain = main;
    }

    /**
     * Opens the topic screen. v is the title TextView that ClickableSpan.onClick passes in, and
     * convert sets its tag to the row's bean. The topic id becomes a string by concatenation.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_topic")
                    .with("id", bean.getBrokePlate().getId() + "")
                    .with("title", bean.getBrokePlate().getName())
                    .go(activity);
        }
    };

    /**
     * Opens the detail screen for the news id of the bean tagged on the title view.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_detail")
                    .with("id", bean.getBrokeNews().getId())
                    .go(activity);
        }
    };


    @Override
    public boolean isForViewType(ScoopListBean scoopListBean, int position) {
        // Example: type 0 with a null or empty image list matches this delegate. Type 0 with one
        // image, or any other type, is left to another delegate.
        int type = scoopListBean.getBrokeNews().getType();
        if (type == 0 && (scoopListBean.getImages() == null || scoopListBean.getImages().size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, ScoopListBean scoopListBean, int position) {

        /**
         * 头像昵称设置
         */
        ImageView headIcon = viewHolder.getView(R.id.head_icon);
        TextView nickname = viewHolder.getView(R.id.nickname);
        // An anonymity flag of 0 shows the bundled default head and a fixed name. Otherwise the
        // author's avatar is loaded and cropped by GlideCircleTransform, with the comment head
        // used as placeholder and on failure.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(headIcon);
            nickname.setText("匿名用户");
        } else {
            Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                            .transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickname.setText(scoopListBean.getBrokeNews().getAuthor());
        }

        /**
         * 地区显示
         */
        TextView location = viewHolder.getView(R.id.location);
        // Visibility is set in both branches because the holder is recycled and may still show the
        // previous row's state.
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }

        /**
         * 吐槽时间
         */
        TextView publishDate = viewHolder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.mTranslateDate(scoopListBean.getBrokeNews().getPublishtime()));

        /**
         * 吐槽标题(使用Spannable实现话题样式)
         */
        TextView title = viewHolder.getView(R.id.title);
        // A transparent highlight stops a coloured background from being painted behind a
        // clickable span when it is tapped.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title view shows when either the topic name or the title is non-empty; otherwise it
        // is hidden.
        if (StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) || StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.VISIBLE);
            // Both click listeners read the bean back from this tag, so it must be set before
            // either span can be tapped.
            title.setTag(scoopListBean);
            if (isMain) {//主页显示样式
                String topic = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String temp = scoopListBean.getBrokeNews().getTitle();

                // Trims the title so topic plus title fit in 40 characters before the ellipsis.
                // Example: topic "#Roads#" (7 characters) and a 50-character title give 57, which
                // is over 40, so the title keeps its first 33 characters plus "...".
                if (temp.length() + topic.length() > 40) {
                    temp = temp.substring(0, 40 - topic.length()) + "...";
                }
                // One space separates topic and title, which is why the detail span starts at
                // topic.length() + 1.
                SpannableString spFront = new SpannableString(topic + " " + temp);

                // The topic range [0, topic.length()) gets the tag style and opens the topic
                // screen; the rest of the text opens the detail screen.
                spFront.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spFront.setSpan(new Clickable(clickListener), 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spFront.setSpan(new Clickable(clickListener2), topic.length() + 1, spFront.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The title style runs from the separating space to the end, and is skipped when
                // the title is empty.
                if (StringUtils.isNotEmpty(temp)) {
                    spFront.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), topic.length(), spFront.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(spFront);
                // LinkMovementMethod lets the spans receive taps. It also makes the view
                // focusable, which the next line undoes so the row does not take focus.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                String temp = scoopListBean.getBrokeNews().getTitle();
                // Example: a 40-character title becomes its first 35 characters plus "...", 38
                // characters in all, and the whole text opens the detail screen.
                if (temp.length() > 35) {
                    temp = temp.substring(0, 35) + "...";
                }
                SpannableString spFront = new SpannableString(temp);
                spFront.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spFront.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spFront.setSpan(new Clickable(clickListener2), 0, spFront.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                title.setText(spFront);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        } else {
            title.setVisibility(View.GONE);
        }

        /**
         * 内容简介(字符)
         */
        TextView summary = viewHolder.getView(R.id.summary);
        // The summary is plain text and hidden when empty; visibility is again set both ways for
        // recycled holders.
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }

        /**
         * 关注按钮设置
         */
        LikeButton likeBtn = viewHolder.getView(R.id.like_btn);
        TextView likeNum = viewHolder.getView(R.id.like_num);
        int num = scoopListBean.getAttention();
        // An isAttention of 0 shows the unchecked state and any other value shows the checked
        // state; both display the same count.
        if (scoopListBean.getIsAttention() == 0) {
            setNormal(likeNum, likeBtn, num);
        } else {
            setChecked(likeNum, likeBtn, num);
        }

        // The bean and the count view go into tags so the listener, set anew on each bind, reads
        // the row's current data from the button it fires on.
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNum);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // The button has already toggled by the time this runs; the login check decides
                // whether the change stands.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // Optimistic update: the count and flag change on the bean and in the
                            // row before the request is sent, and the request's outcome does not
                            // change them afterwards.
                            bean.setAttention(bean.getAttention() + 1);
                            bean.setIsAttention(1);
                            setChecked(likeNum, likeBtn, bean.getAttention());
                            mPresenter.addAttention(bean.getBrokeNews().getId() + "");
                        } else {
                            // Reverts the toggle, shows the message, then calls
                            // RouterManager.routerLogin with 300.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // A failed login check also reverts the toggle and shows the message it
                        // returned.
                        likeBtn.setLiked(false);
                        Toasty.normal(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // Mirror of liked: the count drops by one and the flag clears before
                            // the cancel request goes out. When the user is not logged in, the
                            // checked state is restored instead.
                            bean.setAttention(bean.getAttention() - 1);
                            bean.setIsAttention(0);
                            setNormal(likeNum, likeBtn, bean.getAttention());
                            mPresenter.cancelAttention(bean.getBrokeNews().getId() + "");
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    // Unlike liked, a failed check leaves the button unchecked and the bean
                    // unchanged.
                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });

        /**
         * 吐槽状态判断
         */
        TextView stateText = viewHolder.getView(R.id.state_text);
        ImageView stateIcon = viewHolder.getView(R.id.state_icon);
        // Status 21 and 22 show both status views, each with its own text, colour and icon. Status
        // 2 and 23 hide both views. Any other status leaves them as the previous bind of this
        // holder set them.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 21://处理中
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                stateText.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22://已处理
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
                break;
        }
    }

    /**
     * Used by both binding and the like listener: shows the count through StringUtils.transformNum
     * with a suffix, checks the button and uses the base colour.
     */
    private void setChecked(TextView likeNum, LikeButton likeBtn, int num) {
        likeNum.setText(StringUtils.transformNum(num + "") + "人关注");
        likeBtn.setLiked(true);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * Same count text as setChecked, but the button is unchecked and the text is grey.
     */
    private void setNormal(TextView likeNum, LikeButton likeBtn, int num) {
        likeNum.setText(StringUtils.transformNum(num + "") + "人关注");
        likeBtn.setLiked(false);
        likeNum.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    /**
     * A ClickableSpan that passes taps to a View.OnClickListener, handing over the TextView so the
     * listener can read its tag.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link colour and underline styling,
            // and the underline is switched off explicitly.
            ds.setUnderlineText(false); //去除超链接的下划线
        }
    }

    @Override
    public int getItemViewLayoutId() {
        // The layout inflated for every row this delegate claims.
        return R.layout.item_scoop_nopic;
    }

}

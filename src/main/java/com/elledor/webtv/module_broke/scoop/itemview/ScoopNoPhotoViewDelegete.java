/*
 * Renders a scoop list item that has no images and handles the clicks on it. The list adapter
 * picks this delegate through isForViewType, then calls convert for each bound row. convert fills
 * in the avatar, location, date, title, summary, like count and status badge. The title can be
 * built from clickable spans that open the topic or the detail page. The like button checks login
 * first, updates the bean and counter on screen right away, then sends the request through
 * ScoopItemPresenter. One delegate instance, with its listeners and presenter, serves every row of
 * this type.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.RequestBuilder;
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
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

public class ScoopNoPhotoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    /**
     * Decides whether the title is prefixed with the plate name as a clickable #tag#. It can be
     * changed after construction through setShowPlateTag.
     */
    private boolean showPlateTag;
    Activity activity;
    ScoopItemPresenter presenter;
    /**
     * Only the second constructor sets this, and convert never reads it.
     */
    private boolean showDate;

    public ScoopNoPhotoViewDelegete(boolean showPlateTag, Activity activity) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.presenter = new ScoopItemPresenter(this);
    }

    public ScoopNoPhotoViewDelegete(boolean showPlateTag, Activity activity, boolean showDate) {
        this.showPlateTag = showPlateTag;
        this.activity = activity;
        this.showDate = showDate;
        this.presenter = new ScoopItemPresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.broke_item_scoop_nopic;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        //头像
        ImageView iconImg = holder.getView(R.id.head_icon);
        TextView nicknameText = holder.getView(R.id.nickname);
        // When getIsAnonymous returns 0, the bundled default head image is shown uncropped with a
        // blank nickname. Otherwise the creator avatar is loaded with circle cropping and the
        // author name is shown. Both paths fall back to the comment head drawable while loading or
        // on error.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                    .load(R.drawable.scoop_head_default);
            requestBuilder.apply(new RequestOptions()
                    .placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)).into(iconImg);
            //nickname
            nicknameText.setText("");

        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar());
            requestBuilder.apply(new RequestOptions()
                    .placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)
                    .transform(new GlideCircleTransform(activity))).into(iconImg);

            nicknameText.setText(scoopListBean.getBrokeNews().getAuthor());
        }
        //location
        TextView locationtText = holder.getView(R.id.location);
        // The location view is hidden when the address is null or empty, and made visible again
        // otherwise. Rows are recycled, so both branches have to set visibility explicitly.
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            locationtText.setVisibility(View.GONE);
        } else {
            locationtText.setVisibility(View.VISIBLE);
            locationtText.setText(scoopListBean.getBrokeNews().getAddress());
        }
        //date
        TextView dateTxt = holder.getView(R.id.publish_date);
        String pubtime = DateUtils.formatNewsTime(scoopListBean.getBrokeNews().getPublishtime());
        dateTxt.setText(pubtime);
        //标题
        TextView titleTxt = holder.getView(R.id.title);
        // A transparent highlight hides the colored background LinkMovementMethod shows while a
        // clickable span is pressed.
        titleTxt.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The title is hidden only when both the plate name and the title are empty. If just one
        // is present, the row still shows the title line.
        if (!StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())){
            titleTxt.setVisibility(View.GONE);
        }else {
            titleTxt.setVisibility(View.VISIBLE);
            // The bean is stored on the TextView because the span listeners below get this view
            // and read the bean back from its tag.
            titleTxt.setTag(scoopListBean);
            if (showPlateTag) {
                String plateTxt = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String title = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();

                // The plate tag plus title is capped at 40 characters. For example, a 9-character
                // tag and a 35-character title give 44, so the title is cut to its first 31
                // characters plus "...". The tag is kept whole.
                if (title.length() + plateTxt.length() > 40) {
                    title = title.substring(0, 40 - plateTxt.length()) + "...";
                }
                // Layout is tag, one space, then title. The space sits at index plateTxt.length().
                SpannableString spannableString = new SpannableString(plateTxt + " " + title);

                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_tag),
                        0, plateTxt.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new Clickable(plateClickListener),
                        0, plateTxt.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                // The detail click span starts after the space, so tapping the space opens
                // nothing.
                spannableString.setSpan(new Clickable(newsClickListener),
                        plateTxt.length() + 1, spannableString.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                // The title style starts at the space rather than after it. It is applied only
                // when there is title text.
                if(StringUtils.isNotEmpty(title)){
                    spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title),
                            plateTxt.length(), spannableString.length(),
                            SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                }
                titleTxt.setText(spannableString);
                // LinkMovementMethod is needed for ClickableSpan clicks to fire. Setting it makes
                // the TextView focusable, so focusable is turned off again afterwards.
                titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
                titleTxt.setFocusable(false);
            } else {
                String title = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // Without the plate tag, the title alone is capped at 35 characters, for example
                // 50 characters become the first 35 plus "...". The whole string is then styled
                // and made to open the detail page.
                if (title.length() > 35) title = title.substring(0, 35) + "...";

                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.broke_scoop_title),
                        0, spannableString.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new Clickable(newsClickListener),
                        0, spannableString.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                titleTxt.setText(spannableString);
                titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
                titleTxt.setFocusable(false);
            }
        }
        //摘要
        TextView summaryTxt = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summaryTxt.setVisibility(View.GONE);
        } else {
            summaryTxt.setVisibility(View.VISIBLE);
            summaryTxt.setText(scoopListBean.getBrokeNews().getContent());
        }
        //like
        LikeButton likeBtn = holder.getView(R.id.like_btn);
        TextView likeNumTv = holder.getView(R.id.like_num);
        // getAttention holds the like count and getIsAttention whether the current user has liked
        // the item. A value of 0 means not liked, and anything else means liked.
        int like = scoopListBean.getAttention();
        if (scoopListBean.getIsAttention() == 0) {
            showUnliked(likeNumTv, likeBtn, like);
        } else {
            showLiked(likeNumTv, likeBtn, like);
        }
        // The bean and the count view are stored on the button. The listener reads them from the
        // tags at click time, so it acts on whichever item the recycled row currently shows.
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, likeNumTv);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Login is checked asynchronously before anything changes. The LikeButton has
                // already flipped itself to liked, so every non-login path sets it back.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNumView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean scoopListBean = (ScoopListBean) likeButton.getTag();
                            // The count rises by one on the bean itself, so a later rebind of this
                            // row shows the new value before the server replies. The request is
                            // sent only after the display is updated.
                            int like = scoopListBean.getAttention() + 1;
                            scoopListBean.setAttention(like);
                            scoopListBean.setIsAttention(1);
                            showLiked(likeNumView, likeBtn, like);
                            presenter.like(scoopListBean.getBrokeNews().getId() + "");
                        } else {
                            // When not logged in, the button is reset, a toast is shown, and the
                            // login page opens after a 300 ms delay.
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                            //跳转登录页
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        likeBtn.setLiked(false);
                        Toasty.normal(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            TextView likeNumView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean scoopListBean = (ScoopListBean) likeButton.getTag();
                            // This reverses the liked path: the count drops by one and isAttention
                            // is set to 0 before cancelLike is sent.
                            int like = scoopListBean.getAttention() - 1;
                            scoopListBean.setAttention(like);
                            scoopListBean.setIsAttention(0);
                            showUnliked(likeNumView, likeBtn, like);
                            presenter.cancelLike(scoopListBean.getBrokeNews().getId() + "");
                        } else {
                            // Here the button had flipped to unliked, so failing paths set it back
                            // to liked.
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "", Toast.LENGTH_SHORT).show();
                            //跳转登录页
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        likeBtn.setLiked(true);
                        Toasty.normal(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        // Statuses 21 and 22 show the icon and text, each with its own drawable and text color.
        // Every other status hides both views.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("");
                stateText.setTextColor(activity.getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22://已处理
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("");
                stateText.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 23:
            default:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wraps a click listener so every span click is first passed to the tracking agent. It also
     * draws the span text without an underline.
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
     * The view here is the title TextView, so the tag is the bean set in convert. The plate id and
     * name are passed in a Bundle when opening the topic route.
     */
    private View.OnClickListener plateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            ScoopListBean tag = (ScoopListBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("",""+tag.getBrokePlate().getId());
            bundle.putString("title",tag.getBrokePlate().getName());
            RouterManager.navigateToPathWithBundle("/broke/scoopTopic",bundle);
        }
    };
    /**
     * Opens the detail route with the item's news id, read from the bean tagged on the title view.
     */
    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            ScoopListBean tag = (ScoopListBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("",""+tag.getBrokeNews().getId());
            RouterManager.navigateToPathWithBundle("/broke/detail",bundle);
        }
    };

    /**
     * The count is formatted by StringUtils.formatCount. The liked state uses the global base
     * color, matching the color used for status 21.
     */
    final void showLiked(TextView textView, LikeButton likeBtn, int likeNum) {
        String s = StringUtils.formatCount(likeNum + "") + "";
        textView.setText(s);
        likeBtn.setLiked(true);
        textView.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * Same as showLiked, but it clears the button and uses the grey text color.
     */
    final void showUnliked(TextView textView, LikeButton likeBtn, int likeNum) {
        String s = StringUtils.formatCount(likeNum + "") + "";
        textView.setText(s);
        likeBtn.setLiked(false);
        textView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // This delegate applies only to items whose news type is 0 and whose image list is null or
        // empty.
        return item.getBrokeNews().getType() == 0
                && (item.getImages() == null || item.getImages().size() == 0);
    }

    public void setShowPlateTag(boolean showPlateTag) {
        this.showPlateTag = showPlateTag;
    }
}

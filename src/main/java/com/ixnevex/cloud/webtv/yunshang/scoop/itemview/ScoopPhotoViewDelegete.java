/*
 * Binds one image post in a RecyclerView list: the avatar, nickname, location, date, a tappable
 * title, a summary, a follow button with its count, a status badge and up to three thumbnails.
 * convert() fills a recycled ViewHolder from a ScoopListBean and stores that bean as the tag on
 * the title, the like button and the image cards, so click handlers read the current row's data
 * from the clicked view. Follow and unfollow first pass through LoginUtils.checkLogin. On success
 * they change the bean's count and flag, redraw the row and hand the post id to
 * ScoopItemPresenter. The two private title listeners send the user to the topic screen or the
 * detail screen.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Acts both as the adapter delegate for image posts and as the view that its own
 * ScoopItemPresenter reports back to.
 */
public class ScoopPhotoViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {
    /**
     * Chooses the title layout in convert(): when true, a clickable topic tag goes before the
     * title and the title is cut to fit 40 characters together with the tag; when false, only the
     * title is shown, cut at 35.
     */
    private boolean isMain = false;
    private Activity activity;
    private ScoopItemPresenter mPresenter;

    private boolean isNeedRefresh = false;

    /**
     * Creates its presenter right away and passes itself as the view, so follow and unfollow calls
     * can go out as soon as rows are bound.
     */
    public ScoopPhotoViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Same as the three-argument constructor, except that isNeedRefresh keeps its default of
     * false.
     */
    public ScoopPhotoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Changes only how titles are built on later convert() calls; rows already bound keep their
     * current text until they are bound again.
     */
    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_photo;
    }

    /**
     * Takes only items whose post type is 0 and whose image list exists and has at least one
     * entry, so convert() can rely on getImages() being non-null.
     */
    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return item.getBrokeNews().getType() == 0 && item.getImages() != null && item.getImages().size() > 0;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        ImageView head_icon = holder.getView(R.id.head_icon);
        TextView nickname = holder.getView(R.id.nickname);
        // When getIsAnonymous() returns 0, the row shows the default head drawable and a fixed
        // nickname instead of the creator's avatar, loaded as a circle, and the author name.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(activity).load(R.drawable.scoop_head_default).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)
            ).into(head_icon);
            nickname.setText("匿名用户");
        } else {
            Glide.with(activity).load(scoopListBean.getBrokeNews().getCreatorAvatar()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).transform(new GlideCircleTransform(activity))).into(head_icon);
            nickname.setText(scoopListBean.getBrokeNews().getAuthor());
        }
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }
        TextView publish_date = holder.getView(R.id.publish_date);
        publish_date.setText(DateUtils.mTranslateDate(scoopListBean.getBrokeNews().getPublishtime()));
        TextView title = holder.getView(R.id.title);
        // LinkMovementMethod highlights a span while it is pressed; a transparent highlight colour
        // hides that flash on the title.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        // The row is hidden only when both the plate name and the title are empty. If only the
        // title is empty, the else branch still runs with an empty title.
        if (!StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // The bean is stored on the TextView because ClickableSpan.onClick receives this
            // TextView, and both title listeners cast its tag back to a ScoopListBean.
            title.setTag(scoopListBean);
            if (isMain) {
                // Example: the plate name "News" gives the tag "#News#" (6 chars). A 50-char title
                // makes 56 > 40, so the title is cut to 34 chars plus "...", and the text becomes
                // the tag, a space and 37 more chars.
                String tag = "#" + scoopListBean.getBrokePlate().getName() + "#";
                String mTitle = scoopListBean.getBrokeNews().getTitle();
                if (mTitle == null) mTitle = "";
                if (mTitle.length() + tag.length() > 40) {
                    mTitle = mTitle.substring(0, 40 - tag.length()) + "...";
                }
                SpannableString spannableString = new SpannableString(tag + " " + mTitle);
                // The tag range 0..tag.length() gets the tag style and opens the topic screen. The
                // range after the separating space opens the detail screen, and the title style
                // starts at tag.length(), which includes the space.
                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new Clickable(clickListener), 0, tag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new Clickable(clickListener2), tag.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(mTitle)) {
                    spannableString.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tag.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(spannableString);
                // setMovementMethod makes the TextView focusable, so focus is switched off again
                // afterwards.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            } else {
                String mTitle = scoopListBean.getBrokeNews().getTitle();
                if (mTitle == null) mTitle = "";
                // Example: a 40-char title is cut to its first 35 chars plus "...", 38 chars in
                // all; a title of 35 chars or fewer is shown whole.
                if (mTitle.length() > 35) {
                    mTitle = mTitle.substring(0, 35) + "...";
                }
                SpannableString spannableString = new SpannableString(mTitle);
                spannableString.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The whole title is a single span that opens the detail screen for this post.
                spannableString.setSpan(new Clickable(clickListener2), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableString);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }

        }


        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }

        LikeButton likeBtn = holder.getView(R.id.like_btn);
        TextView like_num = holder.getView(R.id.like_num);
        // The initial state comes from the bean: getIsAttention() == 0 draws the grey, unfollowed
        // state, and any other value draws the followed state, both with the current count.
        int num = scoopListBean.getAttention();
        if (scoopListBean.getIsAttention() == 0) {
            setNormal(like_num, likeBtn, num);
        } else {
            setChecked(like_num, likeBtn, num);
        }
        likeBtn.setEnabled(true);
        // The bean goes in the default tag and the count TextView under the R.id.like_num key, so
        // the callbacks read them from the clicked button rather than from this bind call's
        // locals.
        likeBtn.setTag(scoopListBean);
        likeBtn.setTag(R.id.like_num, like_num);
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // The new count is applied only after login succeeds. On failure the button is
                // switched back to unliked, a toast is shown and the login screen is opened with
                // request code 300; on error it is also reverted and the message is shown.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {

                    @Override
                    public void login(boolean success) {
                        if (success) {
                            TextView numTextView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean mScoopListBean = (ScoopListBean) likeButton.getTag();
                            // Example: a count of 12 becomes 13, isAttention becomes 1, the label
                            // is redrawn in the followed colour, and only then is the post id sent
                            // as a string to addAttention.
                            mScoopListBean.setAttention(mScoopListBean.getAttention() + 1);
                            mScoopListBean.setIsAttention(1);
                            setChecked(numTextView, likeBtn, mScoopListBean.getAttention());
                            mPresenter.addAttention("" + mScoopListBean.getBrokeNews().getId());
                        } else {
                            likeBtn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        likeBtn.setLiked(false);
                        Toasty.normal(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                // Mirrors liked(): on failure or error the button is set back to liked, because
                // the user's tap has already unchecked it.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {

                    @Override
                    public void login(boolean success) {
                        if (success) {
                            TextView numTextView = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean mScoopListBean = (ScoopListBean) likeButton.getTag();
                            // Example: a count of 13 becomes 12, isAttention becomes 0, and the
                            // grey state is drawn before cancelAttention gets the post id.
                            mScoopListBean.setAttention(mScoopListBean.getAttention() - 1);
                            mScoopListBean.setIsAttention(0);
                            setNormal(numTextView, likeBtn, mScoopListBean.getAttention());
                            mPresenter.cancelAttention("" + mScoopListBean.getBrokeNews().getId());
                        } else {
                            likeBtn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity, 300);
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        likeBtn.setLiked(true);
                        Toasty.normal(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        TextView state_text = holder.getView(R.id.state_text);
        ImageView state_icon = holder.getView(R.id.state_icon);

        // Statuses 21 and 22 show a coloured badge, while 23 and 2 hide it. Any other status
        // also hides it.
        switch (scoopListBean.getBrokeNews().getStatus()) {
            case 21: {
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(activity.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
            }
            break;
            case 22: {
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("已处理");
                state_text.setTextColor(activity.getResources().getColor(R.color.scoop_disposed));
                state_icon.setImageResource(R.drawable.scoop_disposed);
            }
            break;
            case 23: {
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
            }
            break;
            // There is no break here, so this case runs into default. That has no extra effect
            // because default hides the same views.
            case 2: {
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
            }
            default:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
        }

        LinearLayout image_layout = holder.getView(R.id.image_layout);
        ImageView image_one = holder.getView(R.id.image_one);
        final CardView image_one_layout = holder.getView(R.id.image_one_layout);
        // Each card holds the bean so its click handler opens the browser on the images of the row
        // it now shows, even after the holder is recycled.
        image_one_layout.setTag(scoopListBean);
        ImageView image_two = holder.getView(R.id.image_two);
        final CardView image_two_layout = holder.getView(R.id.image_two_layout);
        image_two_layout.setTag(scoopListBean);
        ImageView image_three = holder.getView(R.id.image_three);
        final CardView image_three_layout = holder.getView(R.id.image_three_layout);
        image_three_layout.setTag(scoopListBean);
        TextView photo_tag = holder.getView(R.id.photo_tag);

        image_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                // The fixed indexes 0, 1 and 2 make the browser open on the image under the tapped
                // card; the list holds the full URLs, while the cards load thumbnails.
                MNImageBrowser.showImageBrowser(activity, image_one_layout, 0, getImageList(bean));
            }
        });

        image_two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity, image_two_layout, 1, getImageList(bean));
            }
        });

        image_three_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopListBean bean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity, image_three_layout, 2, getImageList(bean));
            }
        });


        // For 1 or 2 images the unused cards are INVISIBLE rather than GONE, so the cards shown
        // keep the same width and place as in a three-image row. The count label is hidden for 1
        // to 3 images.
        switch (scoopListBean.getImages().size()) {
            case 3: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_two);
                Glide.with(activity).load(scoopListBean.images.get(2).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_three);
            }
            break;
            case 2: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_two);
            }
            break;
            case 1: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_one);
            }
            break;
            case 0: {
                image_layout.setVisibility(View.GONE);
            }
            break;
            // More than three images: the first three thumbnails are shown and the label reports
            // the total, for example a size of 5 gives a label with 5 in it.
            default: {
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);
                Glide.with(activity).load(scoopListBean.images.get(0).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_one);
                Glide.with(activity).load(scoopListBean.images.get(1).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_two);
                Glide.with(activity).load(scoopListBean.images.get(2).getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(image_three);
                photo_tag.setText("共" + scoopListBean.getImages().size() + "张");
            }
            break;
        }

    }

    /**
     * Handles taps on the topic tag in the main layout: reads the bean from the TextView tag and
     * routes to "scoop_topic" with the plate id as a string and the plate name as the title.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScoopListBean item = (ScoopListBean) view.getTag();
            Router.build("scoop_topic").with("id", "" + item.getBrokePlate().getId()).with("title", item.getBrokePlate().getName()).go(activity);
        }
    };

    /**
     * Handles taps on the title text: routes to "scoop_detail" with the post id as it is, unlike
     * the topic route, which turns its id into a string.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScoopListBean item = (ScoopListBean) view.getTag();
            Router.build("scoop_detail").with("id", item.getBrokeNews().getId()).go(activity);
        }
    };

    /**
     * Builds the full-size URL list in the bean's image order, so list positions match the card
     * indexes 0 to 2 passed to the browser.
     */
    private ArrayList<String> getImageList(ScoopListBean bean) {

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            list.add(bean.getImages().get(i).getUrl());
        }
        return list;
    }

    /**
     * Routes a span tap to a plain View.OnClickListener, passing the widget that was tapped, which
     * is the title TextView.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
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

    /**
     * Draws the followed state: the count, formatted by StringUtils.transformNum, followed by a
     * fixed suffix, the button checked, and the base colour.
     */
    private void setChecked(TextView textView, LikeButton likeButton, int num) {
        textView.setText(StringUtils.transformNum(num + "") + "人关注");
        likeButton.setLiked(true);
        textView.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * Same label as setChecked, but with the button unchecked and a grey colour; the two methods
     * differ only in these two settings.
     */
    private void setNormal(TextView textView, LikeButton likeButton, int num) {
        textView.setText(StringUtils.transformNum(num + "") + "人关注");
        likeButton.setLiked(false);
        textView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }
}

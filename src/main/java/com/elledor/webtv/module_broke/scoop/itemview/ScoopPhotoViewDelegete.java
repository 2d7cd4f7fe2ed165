/*
 * Binds one photo post of a mixed-type RecyclerView list: isForViewType accepts items whose news
 * type is 0 and that carry at least one image, and convert fills author, location, date, a
 * clickable title, summary, follow button, handling status and up to three thumbnails. The row's
 * ScoopListBean is stored as a view tag, so listeners shared across rows read the bean of the
 * tapped row at click time rather than capturing it at bind time. Title spans route to the topic
 * or detail page through RouterManager, and thumbnail taps open MNImageBrowser over the full image
 * URLs. Follow taps first pass a login check, then change the bean's count and flag locally and
 * hand the news id to ScoopItemPresenter.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_broke.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;

/**
 * Acts both as the adapter delegate for photo rows and as the view side of ScoopItemPresenter,
 * which is built with this instance.
 */
public class ScoopPhotoViewDelegete implements ItemViewDelegate<ScoopListBean> ,ScoopItemContract.ScoopItemView{
    Activity activity;
    /**
     * Set only through the three-argument constructor; otherwise it keeps Java's default of false.
     */
    private boolean useCompactMode;
    // 是否显示专题标签
    private boolean showTag;
    /**
     * Receives like and cancel-like requests from the follow button after a successful login
     * check.
     */
    ScoopItemPresenter presenter;
    /**
     * Two-argument form leaves useCompactMode at false.
     */
    public ScoopPhotoViewDelegete(boolean showTag, Activity activity) {
        this.showTag = showTag;
        this.activity = activity;
        presenter = new ScoopItemPresenter(this);
    }

    public ScoopPhotoViewDelegete(boolean showTag, Activity activity, boolean useCompactMode) {
        this.showTag = showTag;
        this.activity = activity;
        this.useCompactMode = useCompactMode;
        presenter = new ScoopItemPresenter(this);
    }

    /**
     * Shared by all rows; the clicked view must carry the ScoopListBean as its tag, which convert
     * sets on the title TextView that ClickableSpan passes in as the widget.
     */
    private View.OnClickListener scoopTopicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            ScoopListBean scoopListBean = (ScoopListBean) v.getTag();

            Bundle bundle = new Bundle();
            // Concatenating with "" turns the plate id into the String the route bundle expects.
            bundle.putString("id",""+scoopListBean.getBrokePlate().getId());
            bundle.putString("title",scoopListBean.getBrokePlate().getName());
            RouterManager.navigateToPathWithBundle("/broke/scoopTopic",bundle);
        }
    };

    /**
     * Opens the detail page for the news id of the bean tagged on the clicked view; used for the
     * title text after the topic.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            ScoopListBean scoopListBean = (ScoopListBean) v.getTag();

            Bundle bundle = new Bundle();
            bundle.putString("id",""+ scoopListBean.getBrokeNews().getId());
            RouterManager.navigateToPathWithBundle("/broke/detail",bundle);
        }
    };

    /**
     * Adapts a View.OnClickListener to a span: records the click with AutoTrackerAgent, then
     * delegates with the same widget, so the listener can read the widget's tag.
     */
    class Clickable extends ClickableSpan{
        private final View.OnClickListener listener;
        public Clickable(View.OnClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            AutoTrackerAgent.onViewClickAgent(widget);
            listener.onClick(widget);
        }

        /**
         * Overrides without calling super, so neither the underline nor ClickableSpan's default
         * link color is applied, and the colors come from the TextAppearanceSpan styles.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.broke_item_scoop_photo;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Items accepted here have at least one image, so the zero-image case in convert only
        // matters if convert is given an item this check rejected.
        return item.getBrokeNews().getType() == 0 && item.getImages()!=null && item.getImages().size()>0;
    }

    /**
     * Takes effect on the next convert call; rows already bound keep their title layout until
     * rebound.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    // 返回图片地址
    private ArrayList<String> getImageUrls(ScoopListBean scoopListBean){
        // Collects the full-size URLs from getUrl, unlike the thumbnails in convert, which use
        // getThumbnailUrl; it is built at click time, so the browser gets the image list current
        // at the tap.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < scoopListBean.getImages().size(); ++i) {
            list.add(scoopListBean.getImages().get(i).getUrl());
        }
        return list;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean scoopListBean, int position) {
        //判断是否是匿名
        ImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 gets the default head image and a fixed anonymous name; any
        // other value shows the author and their avatar cropped to a circle.
        if (scoopListBean.getBrokeNews().getIsAnonymous() == 0){
            Glide.with(activity)
                    .load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default)
                    )
                    .into(headIcon);
            nickName.setText("匿名用户");
        }else {
            Glide.with(activity)
                    .load(scoopListBean.getBrokeNews().getCreatorAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).transform(new GlideCircleTransform(activity)))
                    .into(headIcon);
            nickName.setText(scoopListBean.getBrokeNews().getAuthor());
        }
        TextView location = holder.getView(R.id.location);
        // Empty or missing address hides the location view so no blank line is left.
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getAddress())){
            location.setVisibility(View.GONE);
        }else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopListBean.getBrokeNews().getAddress());
        }

        TextView publishDate = holder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.formatNewsTime(scoopListBean.getBrokeNews().getPublishtime()));
        TextView title = (TextView) holder.getView(R.id.title);
        // A transparent highlight keeps a tapped span from showing a colored background while
        // pressed.
        title.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        //标题 #topic# + content
        //判断是否需要展示
        if (StringUtils.isNotEmpty(scoopListBean.getBrokePlate().getName()) || StringUtils.isNotEmpty(scoopListBean.getBrokeNews().getTitle())){//标题有内容
            title.setVisibility(View.VISIBLE);
            title.setTag(scoopListBean);
            if (showTag){
                //获取topic
                String topic =  "#" + scoopListBean.getBrokePlate().getName() + "#";
                String titleContent = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                // Caps topic plus title at 40 chars: with a 9-char topic and a 45-char title, 54 >
                // 40, so the title keeps 31 chars plus "..." (34 chars).
                if (titleContent.length() + topic.length() > 40){
                    titleContent = titleContent.substring(0,40 - topic.length()) + "...";
                }
                // A single space separates topic and title; the detail span starts at
                // topic.length() + 1 to skip that space.
                SpannableString spannableString = new SpannableString(topic + " " + titleContent);
                spannableString.setSpan(
                        new TextAppearanceSpan(activity, R.style.broke_scoop_tag),
                        0,
                        topic.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                //加入topic点击事件
                Clickable clickable = new Clickable(scoopTopicClickListener);
                // Topic span covers the hashes and name, so tapping them opens the topic page
                // rather than the detail page.
                spannableString.setSpan(clickable,0,topic.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //加入content 点击事件
                Clickable clickable2 = new Clickable(detailClickListener);
                // If the title is empty, this span runs from topic.length() + 1 to the end, which
                // is the same index, so no detail area is tapped.
                spannableString.setSpan(clickable2,topic.length() + 1,spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                //如果不为空 需要设置样式
                if (StringUtils.isNotEmpty(titleContent)){
                    // Title style starts at topic.length(), so it also covers the separating
                    // space.
                    spannableString.setSpan(
                            new TextAppearanceSpan(activity, R.style.broke_scoop_title),
                            topic.length(),
                            spannableString.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                }

                title.setText(spannableString);
                // LinkMovementMethod is what delivers taps to ClickableSpan; setting it makes the
                // TextView focusable, so focus is turned off again afterwards.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }else {
                String titleContent = scoopListBean.getBrokeNews().getTitle() == null ? "" : scoopListBean.getBrokeNews().getTitle();
                //判断content 是否太长
                if (titleContent.length() > 35){
                    titleContent = titleContent.substring(0,35) + "...";
                }
                // When the plate name has text but the news title is null or empty, this path sets
                // empty text on a visible title.
                SpannableString spannableString = new SpannableString(titleContent);
                spannableString.setSpan(
                        new TextAppearanceSpan(activity, R.style.broke_scoop_title),
                        0,
                        spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                //加入content 点击事件
                Clickable clickable2 = new Clickable(detailClickListener);
                // The whole title is one detail span, so any tap on it opens the detail page.
                spannableString.setSpan(clickable2,0,spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                title.setText(spannableString);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }else {
            title.setVisibility(View.GONE);
        }

        TextView summary = holder.getView(R.id.summary);
        if (StringUtils.isEmpty(scoopListBean.getBrokeNews().getContent())){
            summary.setVisibility(View.GONE);
        }else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(scoopListBean.getBrokeNews().getContent());
        }
        //点赞
        LikeButton likeButton = holder.getView(R.id.like_btn);
        TextView likeNum = holder.getView(R.id.like_num);
        // getAttention is the follower count shown next to the button; getIsAttention of 0 means
        // the current user has not followed.
        int liked = scoopListBean.getAttention();
        if(scoopListBean.getIsAttention() == 0){
            showUnlikedState(likeNum, likeButton, liked);
        }else{
            showLikedState(likeNum,likeButton, liked);
        }
        // Bean and count TextView are attached as tags so the listener reads this row's objects
        // even after the view holder is recycled and rebound.
        likeButton.setEnabled(true);
        likeButton.setTag(scoopListBean);
        likeButton.setTag(R.id.like_num,likeNum);
        // LikeButton has already switched its own state when these callbacks fire; each branch
        // that is not a successful login switches it back.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton button) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean success) {
                        // 判断是否登录
                        if(success){
                            TextView liked = (TextView) button.getTag(R.id.like_num);
                            ScoopListBean scoopListBean1 = (ScoopListBean) button.getTag();
                            // The count and flag are changed on the bean first, so the view and
                            // any later rebind show the new state before the presenter call is
                            // made.
                            scoopListBean1.setAttention(scoopListBean1.getAttention() + 1);
                            scoopListBean1.setIsAttention(1);
                            showLikedState(liked,likeButton,scoopListBean1.getAttention());
                            presenter.like(scoopListBean1.getBrokeNews().getId()+"");
                        } else {
                            // Revert the visual like, tell the user, then open login after a 300
                            // ms delay.
                            likeButton.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity,300);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A failed login check also reverts the button and shows the error text
                        // from the callback.
                        likeButton.setLiked(false);
                        Toasty.normal(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Mirror of liked: on success it lowers the count, clears the flag and asks the
            // presenter to cancel; otherwise it restores the liked state.
            @Override
            public void unLiked(LikeButton button) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean success) {
                        // 判断是否登录
                        if(success){
                            TextView liked = (TextView) button.getTag(R.id.like_num);
                            ScoopListBean scoopListBean1 = (ScoopListBean) button.getTag();
                            // With no lower bound in this code, the count drops by one from
                            // whatever the bean holds.
                            scoopListBean1.setAttention(scoopListBean1.getAttention() - 1);
                            scoopListBean1.setIsAttention(0);
                            showUnlikedState(liked,likeButton,scoopListBean1.getAttention());
                            presenter.cancelLike(scoopListBean1.getBrokeNews().getId()+"");
                        } else {
                            likeButton.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity,300);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        likeButton.setLiked(true);
                        Toasty.normal(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        //状态
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        // Only statuses 21 and 22 show the icon and label, with their own text, color and
        // drawable; 2, 23 and any other value hide both.
        switch (scoopListBean.getBrokeNews().getStatus()){
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;

            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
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
            case 23:
            default:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }



        // 图集
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        ImageView imageOne = holder.getView(R.id.image_one);
        CardView imageOneLayout = holder.getView(R.id.image_one_layout);
        // Each card carries the bean so its click handler builds URLs from the row bound at click
        // time.
        imageOneLayout.setTag(scoopListBean);
        ImageView imageTwo = holder.getView(R.id.image_two);
        CardView imageTwoLayout = holder.getView(R.id.image_two_layout);
        imageTwoLayout.setTag(scoopListBean);
        ImageView imageThree = holder.getView(R.id.image_three);
        CardView imageThreeLayout = holder.getView(R.id.image_three_layout);
        imageThreeLayout.setTag(scoopListBean);
        TextView photoTag = holder.getView(R.id.photo_tag);

        // 设置图片点击事件
        imageOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ScoopListBean scoopListBean = (ScoopListBean) v.getTag();
                // The index passed matches the tapped slot (0, 1, 2) so the browser opens at that
                // image, with the card as the origin view.
                MNImageBrowser.showImageBrowser(activity,imageOneLayout,0, getImageUrls(scoopListBean));
            }
        });

        // 设置图片点击事件
        imageTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ScoopListBean scoopListBean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity,imageTwoLayout,1, getImageUrls(scoopListBean));
            }
        });

        // 设置图片点击事件
        imageThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ScoopListBean scoopListBean = (ScoopListBean) v.getTag();
                MNImageBrowser.showImageBrowser(activity,imageThreeLayout,2, getImageUrls(scoopListBean));
            }
        });

        // With one or two images the unused slots are made INVISIBLE, not GONE, so they keep their
        // space and the visible cells keep their width.
        switch (scoopListBean.getImages().size()){
            case 0:
                imageLayout.setVisibility(View.GONE);
                break;
            case 1:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.INVISIBLE);
                imageThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                // Thumbnails use a default cover as placeholder and error image and a
                // rounded-corner transform of 4 through optionalTransform.
                Glide.with(activity)
                        .load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageOne);
                break;

            case 2:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(activity)
                        .load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageOne);
                Glide.with(activity)
                        .load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageTwo);
                break;

            case 3:
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(activity)
                        .load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageOne);
                Glide.with(activity)
                        .load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageTwo);
                Glide.with(activity)
                        .load(scoopListBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageThree);
                break;

            default:
                // Four or more images show only the first three thumbnails plus a count label,
                // e.g. 5 images gives "共5张".
                imageLayout.setVisibility(View.VISIBLE);
                imageOneLayout.setVisibility(View.VISIBLE);
                imageTwoLayout.setVisibility(View.VISIBLE);
                imageThreeLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.VISIBLE);

                Glide.with(activity)
                        .load(scoopListBean.images.get(0).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageOne);
                Glide.with(activity)
                        .load(scoopListBean.images.get(1).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageTwo);
                Glide.with(activity)
                        .load(scoopListBean.images.get(2).getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4)))
                        .into(imageThree);
                photoTag.setText("共" + scoopListBean.getImages().size()+"张");
                break;
        }
    }


    /**
     * Shared by convert and the like callback: passes the count as a decimal string to
     * StringUtils.formatCount, appends the follower suffix, sets the button liked and uses the
     * highlight color.
     */
    final void showLikedState(TextView like,LikeButton likeButton,int attension){
        like.setText(StringUtils.formatCount(attension+"")+"人关注");
        likeButton.setLiked(true);
        like.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    /**
     * Same text as showLikedState, but clears the liked state and uses the gray color.
     */
    final void showUnlikedState(TextView like,LikeButton likeButton,int attension){
        like.setText(StringUtils.formatCount(attension+"")+"人关注");
        likeButton.setLiked(false);
        like.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }
}

/*
 * Binds one audio-type scoop report (news type 2) into a list row: the poster's avatar and name,
 * location, time, a tappable tag-and-title line, a summary, a follow button with its count, a
 * status badge and a voice button. The adapter calls convert for each row, and the bean is stored
 * as a view tag so that click handlers read whatever item the recycled view currently shows. A
 * follow toggle first passes a login check, then updates the bean and calls the presenter.
 * Playback goes through the shared MediaManager, which remembers the playing button and bean so
 * that a new tap can reset the previous one.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

/**
 * 爆料列表中的音频条目
 */

public class ScoopRadioViewDelegete implements ItemViewDelegate<ScoopListBean>, ScoopItemContract.ScoopItemView {

    /**
     * Used for Glide requests, resource colours, routing, login checks and posting progress text
     * back to the main thread.
     */
    private Activity activity;
    /**
     * Read only by MyHandler when it handles message 0, which sets this button's text to the text
     * field.
     */
    private ScoopButton myVoiceButton;


    private String text;
    /**
     * Chooses the title layout in convert: true draws a "#plate#" prefix before the title, and
     * false draws only the title.
     */
    private boolean isMain;
    private ScoopItemPresenter mPresenter;
    private boolean isNeedRefresh;

    /**
     * The presenter gets this delegate as its view, so attention requests made from the follow
     * button report back here.
     */
    public ScoopRadioViewDelegete(boolean isMain, Activity activity, boolean isNeedRefresh) {
        this.isMain = isMain;
        this.activity = activity;
        this.isNeedRefresh = isNeedRefresh;
        mPresenter = new ScoopItemPresenter(this);
    }

    /**
     * Leaves isNeedRefresh at its default of false.
     */
    public ScoopRadioViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
        mPresenter = new ScoopItemPresenter(this);
    }


    /**
     * Only rows bound after this call pick up the new mode; rows already on screen keep their
     * title until they are rebound.
     */
    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_radio;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        // Rows whose news type is 2 are drawn by this delegate.
        return item.getBrokeNews().getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder,final ScoopListBean bean, int position) {
        //头像
        ImageView imageView_head = holder.getView(R.id.head_icon);
        // 昵称
        TextView nickName_head = holder.getView(R.id.nickname);
        // An isAnonymous of 0 shows the default head and a fixed anonymous name; any other value
        // loads the author's avatar, cropped to a circle by GlideCircleTransform, and shows the
        // author's name.
        if (bean.getBrokeNews().getIsAnonymous() == 0){
            Glide.with(activity).load(R.drawable.scoop_head_default)
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                            .error(R.drawable.comment_head_default))
                    .into(imageView_head);
            nickName_head.setText("匿名用户");
        }else {
            Glide.with(activity).load(bean.getBrokeNews().getCreatorAvatar()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                    .error(R.drawable.comment_head_default)
                    .transform(new GlideCircleTransform(activity)))
                    .into(imageView_head);
            nickName_head.setText(bean.getBrokeNews().getAuthor());
        }
        // 位置
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isEmpty(bean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getBrokeNews().getAddress());
        }
        //时间
        TextView publishDate = holder.getView(R.id.publish_date);
        publishDate.setText(DateUtils.mTranslateDate(bean.getBrokeNews().getPublishtime()));
        //标签
        TextView tag = holder.getView(R.id.title);
        // A transparent highlight stops a tapped clickable span from flashing a background colour.
        tag.setHighlightColor(activity.getResources().getColor(R.color.Transparent));
        String tagText = "";
        // The line is shown when either the plate name or the title is non-empty, and hidden
        // otherwise.
        if (StringUtils.isNotEmpty(bean.getBrokePlate().getName()) || StringUtils.isNotEmpty(bean.getBrokeNews().getTitle())) {
            tag.setVisibility(View.VISIBLE);
            // The span click listeners below read the bean back through v.getTag() on this
            // TextView.
            tag.setTag(bean);
            if (isMain) {
                String tagName = "#" + bean.getBrokePlate().getName() + "#";
                String titleContent = bean.getBrokeNews().getTitle();
                // Keeps the prefix plus title within 40 characters: "#Traffic#" is 9 long, so a
                // 35-character title (44 in total) is cut to its first 31 characters and "..." is
                // added.
                if ((titleContent.length() + tagName.length()) > 40) {
                    titleContent = titleContent.substring(0, 40 - tagName.length()) + "...";
                }
                tagText = tagName + " " + titleContent;
                SpannableString spUser = new SpannableString(tagText);
                // The styled prefix covers [0, tagName.length) and opens the plate's topic; the
                // second span starts after the space and opens the detail page.
                spUser.setSpan(new TextAppearanceSpan(activity, R.style.scoop_tag), 0, tagName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spUser.setSpan(new Clickable(clickListener), 0, tagName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spUser.setSpan(new Clickable(clickListener2), tagName.length() + 1, spUser.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(titleContent))
                    spUser.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), tagName.length(), spUser.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tag.setText(spUser);
                // A ClickableSpan gets taps only through LinkMovementMethod, and setting a
                // movement method makes the TextView focusable, so focus is turned off again
                // afterwards.
                tag.setMovementMethod(LinkMovementMethod.getInstance());
                tag.setFocusable(false);
            } else {
                String titleContent = bean.getBrokeNews().getTitle();
                // Without the prefix, a title is capped at 35 characters, so a 50-character title
                // becomes its first 35 characters plus "...".
                if (titleContent.length() > 35) {
                    titleContent = titleContent.substring(0, 35) + "...";
                }
                SpannableString spsNotFollow = new SpannableString(titleContent);
                spsNotFollow.setSpan(new TextAppearanceSpan(activity, R.style.scoop_title), 0, spsNotFollow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spsNotFollow.setSpan(new Clickable(clickListener2), 0, spsNotFollow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tag.setText(spsNotFollow);
                tag.setMovementMethod(LinkMovementMethod.getInstance());
                tag.setFocusable(false);
            }
        } else {
            tag.setVisibility(View.GONE);
        }
        TextView summary = holder.getView(R.id.summary);
        // The summary is hidden when the content is empty.
        if (StringUtils.isEmpty(bean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(bean.getBrokeNews().getContent());
        }
        LikeButton like = holder.getView(R.id.like_btn);

        TextView textView = holder.getView(R.id.like_num);
        int attentionNum = bean.getAttention();
        // An isAttention of 0 draws the unfollowed state, and any other value draws the followed
        // state, both with the bean's attention count.
        if (bean.getIsAttention() == 0){
            setNormal(textView,like,attentionNum);
        }else {
            setChecked(textView,like,attentionNum);
        }
        like.setEnabled(true);
        // The bean and the count view are kept as tags, so the listener below acts on the item
        // this recycled button shows when it is tapped.
        like.setTag(bean);
        like.setTag(R.id.like_num,textView);

        // Set again on every bind, replacing the listener left from the row's previous item.
        like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // The button has already switched to liked when this runs; without a login it is
                // switched back, a toast is shown, and the login screen opens with request code
                // 300.
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // The count and the flag change locally before the request is sent, so
                            // the row updates at once.
                            bean.setAttention(bean.getAttention() + 1);
                            bean.setIsAttention(1);
                            setChecked(likeNum, like,bean.getAttention());
                            mPresenter.addAttention(bean.getBrokeNews().getId() + "");
                        }else {
                            like.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity,300);
                        }
                    }

                    // An error code from the login check is ignored.
                    @Override
                    public void error(String code) {

                    }
                });
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            ScoopListBean bean = (ScoopListBean) likeButton.getTag();
                            // Mirrors liked: the count drops by one, and a failed login check puts
                            // the button back to liked.
                            bean.setAttention(bean.getAttention() - 1);
                            bean.setIsAttention(0);
                            setNormal(likeNum,like,bean.getAttention());
                            mPresenter.cancelAttention(bean.getBrokeNews().getId() + "");
                        }else {
                            like.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.routerLogin(activity,300);
                        }
                    }

                    @Override
                    public void error(String code) {

                    }
                });
            }
        });
        // 状态
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateIcon = holder.getView(R.id.state_icon);
        // Status 21 shows the processing badge, 22 the processed badge, and 23 and 2 hide it; any
        // other value leaves both badge views as the recycled row had them.
        switch (bean.getBrokeNews().getStatus()) {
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
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
        // 音频波
        final ScoopButton voiceButton = holder.getView(R.id.voice_btn);
        // The button shows the clip's duration until playback replaces it with progress text.
        voiceButton.setContent(bean.getBrokeNews().getAudioDuration());
        voiceButton.setTag(bean);
        MediaManager.getIntance();
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ScoopButton te = (ScoopButton) view;
                ScoopListBean contentBean = (ScoopListBean) view.getTag();
                final MediaManager me = MediaManager.getIntance();
                // A tap while something plays stops it and restores the old button's duration
                // text; if the tapped item has the same news id, the method returns here, so a
                // second tap on the playing item only stops it.
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                    if (me.getContentBean().getBrokeNews().getId() == contentBean.getBrokeNews().getId()){
                        return;
                    }
                }
                // Also resets the last button when nothing is playing; on the first tap no button
                // is registered yet, so this is skipped.
                if (me.getTextView() != null) {
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                te.startAnimation();
                // The tapped button and bean are registered before playback starts, so the
                // progress and completion callbacks and the next tap find them.
                me.setContentBean(contentBean);
                me.setTextView(te);
                me.setOnProgressListener(new MediaManager.OnProgressListener() {
                    @Override
                    public void Onprogress(final ScoopButton te, final String pro) {
                        // View changes must run on the main thread, so each progress string is
                        // posted through runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                te.setContent(pro);
                            }
                        });

                    }
                });
                me.playSound(contentBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // When the clip ends, the animation and timer stop and the button shows
                        // the clip's duration again.
                        me.getTextView().endAnimation();
                        me.cancleTimer();
                        me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                    }
                });

            }
        });
    }


    /**
     * Opens the plate's topic page with the plate id and name, taken from the bean tagged on the
     * title TextView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScoopListBean bean = (ScoopListBean) v.getTag();
            Router.build("scoop_topic").with("id", bean.getBrokePlate().getId() + "").with("title", bean.getBrokePlate().getName()).go(activity);
        }
    };

    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view is scrolled back to the top first, since LinkMovementMethod can leave the
            // title TextView scrolled.
            v.scrollTo(0,0);
            ScoopListBean bean = (ScoopListBean) v.getTag();
            // Opens the detail page for the bean's news id.
            Router.build("scoop_detail").with("id", bean.getBrokeNews().getId()).go(activity);
        }
    };

    /**
     * Passes a span tap to its listener with the TextView as the view; updateDrawState doesn't
     * call super, so the span sets neither link colour nor underline, and colour comes only from
     * the TextAppearanceSpans.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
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


    private Handler mHandler = new MyHandler(this);

    /**
     * Holds this delegate only through a WeakReference, so a pending message does not keep it in
     * memory.
     */
    private static class MyHandler extends Handler {

        // 持有弱引用，GC回收时会被回收掉
        private final WeakReference<ScoopRadioViewDelegete> mActivity;

        public MyHandler(ScoopRadioViewDelegete activity) {
            mActivity = new WeakReference<ScoopRadioViewDelegete>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopRadioViewDelegete activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    // Message 0 writes the text field into myVoiceButton.
                    activity.myVoiceButton.setContent(activity.text);
                    break;
            }
        }
    }

    /**
     * Shows the follow count, formatted by StringUtils.transformNum with the "人关注" suffix, in the
     * highlight colour and marks the button as liked; setNormal below does the same in grey and
     * unliked.
     */
    private void setChecked(TextView textView,LikeButton likeButton,int likeNum){
        textView.setText( StringUtils.transformNum("" +likeNum ) + "人关注");
        likeButton.setLiked(true);
        textView.setTextColor(activity.getResources().getColor(R.color.global_base));
    }

    private void setNormal(TextView textView,LikeButton likeButton,int likeNum){
        textView.setText(StringUtils.transformNum("" +likeNum ) + "人关注");
        likeButton.setLiked(false);
        textView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
    }


}

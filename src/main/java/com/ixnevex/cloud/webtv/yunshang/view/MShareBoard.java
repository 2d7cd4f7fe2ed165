/*
 * Bottom-sliding share popup. Its buttons send the item (id, title, image, description, type) to a
 * share channel, fire callbacks for collection and text size, or open the complaint page after a
 * login check. Each constructor saves the item data and then calls bindEvent with flags that
 * decide which extra sections show. bindEvent also loads a banner ad into the popup, using the
 * stored ad id. Every click first dismisses the popup and then acts on the view id.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadBannerAdLoadListener;
import cn.com.ad4.quad.loader.QuadBannerAdLoader;
import cn.com.ad4.quad.view.QuadBannerAd;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import razerdp.basepopup.BasePopupWindow;

public class MShareBoard extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private Activity activity;
    private ShareToolListener toolListener;
    /**
     * These flags are only read inside bindEvent, so a constructor must assign them before calling
     * it, as the collection constructor does.
     */
    private boolean hasCollection = false;
    private boolean isCollected = false;

    private String mNewsId, mTitle, mImg, mDes;
    /**
     * Passed to the share call and the complaint route together with mNewsId to identify the item.
     */
    private int mType;
    /**
     * Ad id for the banner loader; the feedback constructor never assigns it, so it stays null
     * there.
     */
    private String mPid;
    public MShareBoard(Activity activity, String mNewsId
            ,String mTitle, String mImg, String mDes, String mPid, int mType){
        super(activity);
        this.activity = activity;
        this.mNewsId = mNewsId;
        this.mTitle = mTitle;
        this.mImg = mImg;
        this.mDes = mDes;
        this.mPid = mPid;
        this.mType = mType;
        // No tool bar and no feedback section.
        bindEvent(false, false);
    }

    //带工具栏和收藏功能的构造
    public MShareBoard(Activity activity, String mNewsId
            ,String mTitle, String mImg, String mDes, String mPid, int mType, boolean hasCollection, boolean isCollected){
        super(activity);
        this.activity = activity;
        this.mNewsId = mNewsId;
        this.mTitle = mTitle;
        this.mImg = mImg;
        this.mDes = mDes;
        this.mPid = mPid;
        this.mType = mType;
        this.hasCollection = hasCollection;
        this.isCollected = isCollected;
        // Shows the tool bar; the collect button's look comes from the two flags assigned just
        // above.
        bindEvent(true, false);
    }

    //带举报功能
    public MShareBoard(Activity activity, String mNewsId
            ,String mTitle, String mImg, String mDes, int mType, boolean isFeedback){
        super(activity);
        this.activity = activity;
        this.mNewsId = mNewsId;
        this.mTitle = mTitle;
        this.mImg = mImg;
        this.mDes = mDes;
        this.mType = mType;
        // Shows the feedback section only when isFeedback is true; the tool bar stays hidden.
        bindEvent(false, isFeedback);
    }


    /**
     * Must be set before the text-size or collect button is tapped, because onClick calls the
     * listener without a null check.
     */
    public void setToolListener(ShareToolListener toolListener){
        this.toolListener = toolListener;
    }

    @Override
    protected Animation initShowAnimation() {
        // Offsets are fractions of the parent's height: 1f starts the view a full parent height
        // lower, so it slides up into place over 500 ms.
        return getTranslateVerticalAnimation(1f,0,500);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0,1f,500);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.shareboard_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    /**
     * Does nothing if popupView is still null at this point; in that case no listeners, ad or
     * section visibility are applied.
     */
    private void bindEvent(boolean hasTools, boolean isFeedback) {
        if (popupView != null){
            popupView.findViewById(R.id.share_qq).setOnClickListener(this);
            popupView.findViewById(R.id.share_wechat).setOnClickListener(this);
            popupView.findViewById(R.id.share_circle).setOnClickListener(this);
            popupView.findViewById(R.id.share_link).setOnClickListener(this);
            popupView.findViewById(R.id.share_text).setOnClickListener(this);
            popupView.findViewById(R.id.share_collect).setOnClickListener(this);
            popupView.findViewById(R.id.share_feedback).setOnClickListener(this);
            popupView.findViewById(R.id.share_feedback_two).setOnClickListener(this);
            popupView.findViewById(R.id.cancel).setOnClickListener(this);

            // Final so the anonymous ad callback can reach it.
            final RelativeLayout bottomAdv = (RelativeLayout) popupView.findViewById(R.id.adv_layout);
            QuadBannerAdLoader bannerAdLoader = QUAD.getBannerAdLoader(activity, mPid,
                    new QuadBannerAdLoadListener() {
                        @Override
                        public void onAdReady(QuadBannerAd banner) {
                            // Clears any earlier banner so the container holds only the newest ad.
                            bottomAdv.removeAllViews();
                            bottomAdv.addView(banner);
                        }

                        @Override
                        public void onAdFailed(int errorCode, String msg) {
                            Log.e("adv", "code:" + errorCode + "," + msg);
                        }

                        @Override
                        public void onAdShowed() {
                        }

                        @Override
                        public void onAdClick() {
                        }
                    });
            // A null loader skips ad loading; the rest of the board still binds.
            if (bannerAdLoader != null) {
                bannerAdLoader.loadAds();
            }

            // Two nested choices: with tools and collection, the collect button shows its current
            // state and index_tv is hidden. With tools but no collection, the collect button is
            // hidden and index_tv shows instead.
            if (hasTools){
                popupView.findViewById(R.id.tool_layout).setVisibility(View.VISIBLE);
                TextView collectView = (TextView) popupView.findViewById(R.id.share_collect);
                if (hasCollection){
                    if (isCollected){
                        collectView.setText("已收藏");
                        Drawable drawable= ContextCompat.getDrawable(getContext(),R.drawable.share_collect_on_icon);
                        collectView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }else {
                        collectView.setText("收藏");
                        Drawable drawable= ContextCompat.getDrawable(getContext(),R.drawable.share_collect_off_icon);
                        collectView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    collectView.setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.index_tv).setVisibility(View.GONE);
                }else{
                    collectView.setVisibility(View.GONE);
                    popupView.findViewById(R.id.index_tv).setVisibility(View.VISIBLE);
                }
            }else {
                popupView.findViewById(R.id.tool_layout).setVisibility(View.GONE);
            }
            if(isFeedback){
                popupView.findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
            }else {
                popupView.findViewById(R.id.feedback_layout).setVisibility(View.GONE);
            }
        }

    }

    /**
     * All four values use RELATIVE_TO_PARENT; X stays at 0, so the motion is purely vertical.
     */
    private static Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation mShowAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY
        );
        mShowAnim.setDuration(duration);
        return mShowAnim;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so every button closes the popup, including cancel, which
        // has no case of its own.
        dismiss();
        switch (v.getId()){
            // The four share buttons differ only in the channel string given to goSingleShare.
            case R.id.share_qq:
                ShareUtils.getInstance().goSingleShare("QQ",mNewsId,mType,mDes,mTitle,mImg,activity);
                break;
            case R.id.share_wechat:
                ShareUtils.getInstance().goSingleShare("WeiXin",mNewsId,mType,mDes,mTitle,mImg,activity);
                break;
            case R.id.share_circle:
                ShareUtils.getInstance().goSingleShare("Circle",mNewsId,mType,mDes,mTitle,mImg,activity);
                break;
            case R.id.share_link:
                ShareUtils.getInstance().goSingleShare("Link",mNewsId,mType,mDes,mTitle,mImg,activity);
                break;
            case R.id.share_text:
                toolListener.textSizeChange();
                break;
            case R.id.share_collect:
                // An empty user name means not logged in, and the tap goes to the login route
                // instead of the listener.
                String strUserName = (String) AppContext.getApp().getConValue("userName");
                if (StringUtils.isNotEmpty(strUserName)) {
                    // Passes the state the board was built with; the board never updates
                    // isCollected itself, so the listener has to handle the change.
                    toolListener.collectChange(isCollected);
                } else {
                    RouterManager.routerLogin(getContext(), 0);
                }
                break;
            // Both feedback buttons run the same flow: check login, then open the news_complain
            // route with the title, id and type, or go to login if the user is not logged in.
            case R.id.share_feedback:
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            Router.build("news_complain")
                                    .with("title",mTitle)
                                    .with("id",mNewsId)
                                    .with("type",mType)
                                    .go(activity);
                        } else {
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
                break;
            case R.id.share_feedback_two:
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin){
                            Router.build("news_complain")
                                    .with("title",mTitle)
                                    .with("id",mNewsId)
                                    .with("type",mType)
                                    .go(activity);
                        } else {
                            RouterManager.routerLogin(activity, 0);
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
                break;
        }
    }

    /**
     * Callbacks for the tool bar buttons; the board only forwards taps and keeps no state of its
     * own for them.
     */
    public interface ShareToolListener {
        void collectChange(boolean isCollect);
        void textSizeChange();
    }

}

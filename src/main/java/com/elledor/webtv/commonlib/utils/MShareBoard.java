/*
 * Bottom-sheet popup that offers share channels plus optional collect, text-share and feedback
 * actions for one piece of content. The constructors store the content fields and choose which
 * rows to show through updateToolLayout. The popup's view comes from onCreatePopupView, and the
 * dismiss-area and animation hooks read from that same view. Clicks land in onClick, which hands
 * share channels to ShareUtils, collect and text-share to the caller's ShareToolListener, and
 * feedback to a login check followed by routing to the complaint page.
 */
package com.elledor.webtv.commonlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享功能
 */
public class MShareBoard extends BasePopupWindow implements View.OnClickListener {
    private Activity activity;
    private String contentId;
    private String title;
    private String cover;
    private String intro;
    /**
     * Passed through to ShareUtils and the complaint page; the value 29 switches sharing to the
     * call that also carries shareUrl.
     */
    private int type;

    /**
     * Optional; notified in onClick before the action of any button other than cancel.
     */
    private ShareCallBack callBack;
    private ShareToolListener toolListener;

    /**
     * collectable decides whether the collect button or index_tv shows in the tool row; collected
     * picks the button's label and icon and is what onCollect receives.
     */
    private boolean collectable = false;
    private boolean collected = false;
    private View contentView;
    /**
     * Set only by constructors that take a url; read only for type 29 shares.
     */
    private String shareUrl;

    /**
     * Share-only board: the tool row and the feedback row are both hidden.
     */
    public MShareBoard(final Activity activity, String contentId, String title, String cover, String intro, String url, int type) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        shareUrl = url;
        this.type = type;
        updateToolLayout(false,false);
    }

    /**
     * Shows the tool row with the collect state; the feedback row is hidden.
     */
    public MShareBoard(Activity activity, String contentId, String title, String cover, String intro, String url, int type, boolean collectable, boolean state) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        shareUrl = url;
        this.type = type;
        this.collectable = collectable;
        this.collected = state;
        updateToolLayout(true,false);
    }

    /**
     * Tool row hidden; the feedback row shows when canFeedback is true. Here the int type comes
     * before url, unlike the first two constructors.
     */
    public MShareBoard(Activity activity, String contentId, String title, String cover, String intro, int type, String url, boolean canFeedback) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.type = type;
        shareUrl = url;
        updateToolLayout(false, canFeedback);
    }

    public MShareBoard(Activity activity, String contentId, String title, String cover, String intro, int type, boolean collectable, boolean collected, boolean canFeedback) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.type = type;
        this.collectable = collectable;
        this.collected = collected;
        updateToolLayout(true,false);
    }

    /**
     * Same rows as the url variant above, but shareUrl stays null, so a type 29 share passes null
     * as its URL.
     */
    public MShareBoard(Activity activity, String contentId, String title, String cover, String intro, int type, boolean canFeedback) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.type = type;
        updateToolLayout(false, canFeedback);
    }

    /**
     * Does nothing until onCreatePopupView() has set contentView. Listeners go on every button whether or not its
     * row is visible.
     */
    private void updateToolLayout(boolean haveTool, boolean canFeedback) {
        if (contentView == null) {
            return;
        }
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.share_circle).setOnClickListener(this);
        contentView.findViewById(R.id.share_link).setOnClickListener(this);
        contentView.findViewById(R.id.share_text).setOnClickListener(this);
        contentView.findViewById(R.id.share_collect).setOnClickListener(this);
        contentView.findViewById(R.id.share_feedback).setOnClickListener(this);
        contentView.findViewById(R.id.share_feedback_two).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

        String text = (String) AppConfigUtil.getInstance().get("otherAdv");
        if (text.equals("1")) {

        }

        // When collectable, the collect button shows with the label and icon that match collected
        // and index_tv hides; when not collectable, it is the other way round.
        if (haveTool) {
            contentView.findViewById(R.id.tool_layout).setVisibility(View.VISIBLE);
            TextView tv = (TextView) contentView.findViewById(R.id.share_collect);
            if (this.collectable) {
                if (this.collected) {
                    tv.setText("已收藏");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.share_collect_on_icon);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    tv.setText("收藏");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.share_collect_off_icon);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                tv.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.index_tv).setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.GONE);
                contentView.findViewById(R.id.index_tv).setVisibility(View.VISIBLE);
            }
        } else {
            contentView.findViewById(R.id.tool_layout).setVisibility(View.GONE);
        }
        if (canFeedback) {
            contentView.findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.feedback_layout).setVisibility(View.GONE);
        }

    }

    @Override
    public View getClickToDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    /**
     * The view that the show and exit animations are applied to.
     */
    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.popup_anima);
    }

    /**
     * contentView is assigned only here. getClickToDismissView(), initAnimaView() and updateToolLayout all look up views in it, so
     * they need this to have run first.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.shareboard_popup, null);
        return contentView;
    }

    /**
     * Builds a vertical slide measured in fractions of the parent's height, with no horizontal
     * movement: fromY 1.0 starts one full parent height lower, and 0.0 is the resting place.
     */
    private static Animation createSlideAnimation(float fromY, float toY, int duration) {
        Animation outSlideAniamtion = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        outSlideAniamtion.setDuration(duration);
        return outSlideAniamtion;
    }

    @Override
    protected Animation initExitAnimation() {
        // Exit slides down by one parent height over 500 ms.
        return createSlideAnimation(0.0f, 1.0f, 500);
    }

    @Override
    protected Animation initShowAnimation() {
        // Show mirrors the exit, rising from one parent height below over 500 ms.
        return createSlideAnimation(1.0f, 0.0f, 500);
    }

    public void setShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void setShareToolListener(ShareToolListener shareToolListener) {
        this.toolListener = shareToolListener;
    }

    /**
     * Called from onClick for every tapped button except cancel, before that button's own action.
     */
    public interface ShareCallBack {
        void onShare();
    }

    /**
     * Must be set before the collect or text-share buttons are tapped, because onClick calls it
     * without a null check.
     */
    public interface ShareToolListener {
        /**
         * Receives the collected flag as it was given to the constructor; the board itself never
         * changes that flag.
         */
        void onCollect(boolean isCollected);
        void onTextShare();
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the tracking agent before anything else runs.
        AutoTrackerAgent.onViewClickAgent(view);
        if (view != null) {
            ToastUtils.showToast(activity,"暂不支持分享");
            return;
        }
        dismiss();
        int viewId = view.getId();

        // Cancel only dismisses; every other button first notifies callBack.
        if (callBack != null && viewId != R.id.cancel) {
            callBack.onShare();
        }

        // All four share channels follow one pattern: type 29 uses shareContentWithId and passes
        // shareUrl, any other type uses shareContent without a URL. The channel string is the only
        // other difference between them.
        if (viewId == R.id.share_qq) {
            if (type == 29) {
                ShareUtils.getInstance().shareContentWithId("QQ", contentId, shareUrl, type, intro, title, cover, activity);
            } else {
                ShareUtils.getInstance().shareContent("QQ", contentId, type, intro, title, cover, activity);
            }
        } else if (viewId == R.id.share_wechat) {
            if (type == 29) {
                ShareUtils.getInstance().shareContentWithId("WeiXin", contentId, shareUrl, type, intro, title, cover, activity);
            } else {
                ShareUtils.getInstance().shareContent("WeiXin", contentId, type, intro, title, cover, activity);
            }
        } else if (viewId == R.id.share_circle) {
            if (type == 29) {
                ShareUtils.getInstance().shareContentWithId("Circle", contentId, shareUrl, type, intro, title, cover, activity);
            } else {
                ShareUtils.getInstance().shareContent("Circle", contentId, type, intro, title, cover, activity);
            }
        } else if (viewId == R.id.share_link) {
            if (type == 29) {
                ShareUtils.getInstance().shareContentWithId("Link", contentId, shareUrl, type, intro, title, cover, activity);
            } else {
                ShareUtils.getInstance().shareContent("Link", contentId, type, intro, title, cover, activity);
            }
        } else if (viewId == R.id.share_collect) {
            // Collecting needs a logged-in user, judged by a non-empty user name; without one, the
            // login screen opens and the listener is not called.
            if (StringUtils.isNotEmpty(CommonUtils.getInstance().getUserName())) {
                toolListener.onCollect(collected);
            } else {
                RouterManager.navigateToLoginDelayed(getContext(), 0);
            }
        } else if (viewId == R.id.share_text) {
            toolListener.onTextShare();
        } else if (viewId == R.id.share_feedback) {
            // Feedback asks CommonUtils to check login through a callback. When logged in, the
            // complaint page opens with title, id and type; when not, login opens. onError does
            // nothing.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("id", contentId);
                        bundle.putInt("type", type);
                        RouterManager.navigateToPathWithBundle("/news/newsComplain", bundle);
                    } else {
                        RouterManager.navigateToLoginDelayed(activity, 0);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        } else if (viewId == R.id.share_feedback_two) {
            // The second feedback button runs exactly the same flow as the first.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("id", contentId);
                        bundle.putInt("type", type);
                        RouterManager.navigateToPathWithBundle("/news/newsComplain", bundle);
                    } else {
                        RouterManager.navigateToLoginDelayed(activity, 0);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }
}

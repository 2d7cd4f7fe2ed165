/*
 * Drives the "Mine" tab. Which entries show is decided once in initView, from the app config
 * stored in Hawk under "config". Login state is read from Hawk's "login" key on the first show,
 * and after that from Event.LoginMessage events on the bus. While signed in with coins on, every
 * show fetches coins and the exchange rate through UserCenterPresenter. The answers land in
 * setIntegralUserInfo and setExchangeRate. The profile refresh lands in setUserInfo, which
 * rewrites the stored profile that the header, review line and invite row read back through
 * CommonUtils. One @OnClick handler routes every entry by view id.
 */
package com.elledor.webtv.module_user.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.commonlib.utils.push.PushTools;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.CircleImageView;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "Mine" tab (home tab type 5, handed out by UserService.getUserCenterFragment): the login
 * header, sign-in, coins and exchange rate, the invite-code entry, lucky-draw adverts and the
 * entries to the user's own pages. Pages that need a signed-in user go through the login check
 * first and lead a logged-out user to the login screen. The presenter's results come back through
 * the UserCenterView methods; the model's messages go to the error and invite-code methods.
 */
public class UserCenterFragment extends BaseFragment implements UserCenterContract.UserCenterView {

    @BindView(R2.id.head_icon)
    CircleImageView headIcon;
    @BindView(R2.id.user_nickname)
    TextView userNickname;
    @BindView(R2.id.gold_exchangerate)
    TextView gold_exchangerate;
    @BindView(R2.id.gold_coin)
    TextView gold_coin;
    @BindView(R2.id.btn_signin)
    Button btn_signin;
    @BindView(R2.id.user_my_scoop)
    LinearLayout userMyScoop;
    @BindView(R2.id.user_scoop_follow)
    LinearLayout userScoopFollow;
    @BindView(R2.id.user_my_collection)
    LinearLayout userMyCollection;
    @BindView(R2.id.user_my_activity)
    RelativeLayout userMyActivity;
    @BindView(R2.id.user_setting)
    RelativeLayout userSetting;
    @BindView(R2.id.recommend)
    RelativeLayout recommend;
    @BindView(R2.id.signin_img)
    ImageView signin_img;
    @BindView(R2.id.invite_code)
    EditText inviteCode;
    @BindView(R2.id.commit_code_button)
    TextView commitCodeButton;
    @BindView(R2.id.scrollview)
    ScrollView scrollview;
    @BindView(R2.id.user_my_scoop_txt)
    TextView userMyScoopTxt;
    @BindView(R2.id.user_my_follow_txt)
    TextView userMyFollowTxt;
    @BindView(R2.id.user_my_home)
    LinearLayout userMyHome;
    @BindView(R2.id.friend_fans)
    LinearLayout friend_fans;
    @BindView(R2.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R2.id.message)
    TextView message;
    @BindView(R2.id.sign_in_text)
    TextView signin_txt;
    @BindView(R2.id.user_invite_code)
    LinearLayout user_invite_code;
    @BindView(R2.id.fengexian)
    View fengexian;
    @BindView(R2.id.user_check)
    TextView userCheck;
    @BindView(R2.id.user_report)
    RelativeLayout userReport;
    @BindView(R2.id.adv_banner)
    SimpleBannerView<LuckDrawAdvBean> mAdvBanner;
    @BindView(R2.id.adv_layout)
    LinearLayout advLayout;
    @BindView(R2.id.taskcenter)
    RelativeLayout taskcenter;
    @BindView(R2.id.divider_taskcenter)
    View dividerTaskcenter;
    @BindView(R2.id.commonproblem)
    RelativeLayout commonproblem;
    @BindView(R2.id.user_top_layout)
    RelativeLayout user_top_layout;
    @BindView(R2.id.user_my_exchange)
    RelativeLayout user_my_exchange;
    @BindView(R2.id.divider_comprogram)
    View dividerComprogram;
    @BindView(R2.id.exchange_layout)
    LinearLayout exchangeLayout;
    @BindView(R2.id.score_layout)
    CardView scoreLayout;

    /**
     * Set only by newInstance. A fragment built any other way has it null, which is why the
     * invite-field tap checks it.
     */
    private HomeActivityInterface homeActivityInterface;
    private UserCenterPresenter presenter;
    /**
     * Shown while an invite code is being sent and dismissed in both invite-code callbacks.
     */
    private LoadingDialog.Builder loadingDialog;
    /**
     * Shared by every avatar load so the placeholder and error image stay the default head.
     */
    private RequestOptions headOptions;
    /**
     * The last coin data, handed to the cash-out page; cleared on every login change so another
     * account's data is never passed on.
     */
    private IntegralUserInfoBean integralUserInfo;
    /**
     * Blocks a second invite-code submit until the first one has answered.
     */
    private boolean commitCodeEnable = true;
    /**
     * Coin features (coin card, task centre, exchanges) follow the app config's integralSwitch.
     */
    private boolean integralOn;

    public static UserCenterFragment newInstance(HomeActivityInterface homeActivityInterface) {
        UserCenterFragment fragment = new UserCenterFragment();
        // Stored on the instance rather than in the arguments Bundle, since the interface is not a
        // Bundle value.
        fragment.homeActivityInterface = homeActivityInterface;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    protected void initView() {
        // Cancelable with back but not by touching outside.
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        headOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default);

        // Scoop entries follow tab type 13, circle entries tab type 17 of the app config; the
        // coin features follow its integralSwitch.
        boolean hasScoop = false;
        boolean hasCircle = false;
        // With no stored config, the scoop and circle entries and every coin feature stay hidden,
        // because integralOn keeps its default false.
        AppConfigBean config = Hawk.get("config");
        if (config != null) {
            if (config.getTabMenus() != null) {
                for (AppConfigBean.tabMenus menu : config.getTabMenus()) {
                    if (menu.getTypeId() == 13) {
                        hasScoop = true;
                    }
                    if (menu.getTypeId() == 17) {
                        hasCircle = true;
                    }
                }
            }
            // Coins are on only when integralSwitch is exactly "1".
            integralOn = "1".equals(config.getIntegralSwitch());
        }
        userMyScoop.setVisibility(hasScoop ? View.VISIBLE : View.GONE);
        userScoopFollow.setVisibility(hasScoop ? View.VISIBLE : View.GONE);
        userMyHome.setVisibility(hasCircle ? View.VISIBLE : View.GONE);
        friend_fans.setVisibility(hasCircle ? View.VISIBLE : View.GONE);
        scoreLayout.setVisibility(integralOn ? View.VISIBLE : View.GONE);
        signin_img.setVisibility(integralOn ? View.VISIBLE : View.GONE);
        signin_txt.setVisibility(integralOn ? View.VISIBLE : View.GONE);
        taskcenter.setVisibility(integralOn ? View.VISIBLE : View.GONE);
        dividerTaskcenter.setVisibility(integralOn ? View.VISIBLE : View.GONE);
        exchangeLayout.setVisibility(integralOn ? View.VISIBLE : View.GONE);

        // A version stored by the update check marks the settings entry only when its code is
        // higher than the installed one, as on the settings page.
        VersionBean.DataBean versionBean = CommonUtils.getInstance().getVersionBean();
        int versionCode = 0;
        try {
            // If the package lookup fails, versionCode stays 0, so any stored version counts as
            // newer.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, installed code 35 against stored 36 shows the marker; equal codes hide it.
        checkoutNew.setVisibility(versionBean != null && versionCode < versionBean.getCode() ? View.VISIBLE : View.GONE);

        // Tapping the field asks the home activity to hide its bottom bar; nothing happens when no
        // interface was given.
        inviteCode.setOnClickListener(v -> {
            if (homeActivityInterface != null) {
                homeActivityInterface.hideBottomBar();
            }
        });
        // Submitting is possible only while the field holds text.
        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled and coloured global_base while there is text, and disabled
                // and grey when the field is empty.
                boolean hasText = StringUtils.isNotEmpty(editable.toString());
                commitCodeButton.setEnabled(hasText);
                commitCodeButton.setTextColor(ContextCompat.getColor(getContext(),
                        hasText ? R.color.global_base : R.color.global_gray_lv2));
            }
        });

        // The coin line starts at "0金币" until coin data arrives.
        setGoldCoin(0);
    }

    @Override
    protected void initData() {
        presenter = new UserCenterPresenter(this);
        // Registering lets onLoginMessage receive login changes; onDestroy unregisters it.
        BusFactory.getBus().register(this);
    }

    /**
     * The login state, coins and adverts are loaded the first time the tab is shown.
     */
    @Override
    protected void onFirstVisible() {
        // onVisible follows at once and loads the coins.
        if (Hawk.contains("login")) {
            // false keeps the coins from being fetched twice on the first show.
            showLoggedIn(false);
        } else {
            showLoggedOut();
        }
        // Adverts are requested once per fragment, signed in or not.
        presenter.loadLuckDraw();
    }

    @Override
    protected void onVisible() {
        // A null bound view means there is no view to update, so nothing is fetched.
        if (user_invite_code == null) {
            return;
        }
        // Coins and rate are fetched again on every show while signed in; the invite row hides
        // once the account has an invite code.
        if (Hawk.contains("login") && integralOn) {
            // Coins and rate are fetched only when the user is signed in and coins are on, so a
            // signed-out show makes no request.
            presenter.loadIntegralUserInfo();
            presenter.loadExchangeRate();
        }
        updateInviteRow();
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * loadCoins is true after a login event and false on the first show, where onVisible does the
     * fetching.
     */
    private void showLoggedIn(boolean loadCoins) {
        userNickname.setVisibility(View.VISIBLE);
        gold_coin.setVisibility(View.VISIBLE);
        gold_exchangerate.setVisibility(View.VISIBLE);
        btn_signin.setVisibility(View.GONE);
        userNickname.setText(CommonUtils.getInstance().getNickName());
        Glide.with(this).load(CommonUtils.getInstance().getHeadicon()).apply(headOptions).into(headIcon);
        updateCheckState();
        updateInviteRow();
        if (loadCoins && integralOn) {
            presenter.loadIntegralUserInfo();
            presenter.loadExchangeRate();
        }
        // Refreshes the stored profile (nickname, avatar, review state) from the server.
        presenter.refreshUserInfo(CommonUtils.getInstance().getUserName());
    }

    private void showLoggedOut() {
        integralUserInfo = null;
        userNickname.setVisibility(View.GONE);
        userCheck.setVisibility(View.GONE);
        gold_coin.setVisibility(View.GONE);
        gold_exchangerate.setVisibility(View.GONE);
        btn_signin.setVisibility(View.VISIBLE);
        // The sign-in mark goes back to not signed, together with its "签到" text.
        signin_img.setSelected(false);
        signin_txt.setText("签到");
        setGoldCoin(0);
        Glide.with(this).load(R.drawable.comment_head_default).apply(headOptions).into(headIcon);
        updateInviteRow();
    }

    /**
     * A profile that is still under review ("userCheck" other than 1) shows its state and, when
     * refused, the reason.
     */
    private void updateCheckState() {
        String check = CommonUtils.getInstance().getUserCheck();
        // Only a signed-in profile with userCheck other than "1" shows the line. A stored reason
        // that is empty or the text "null" counts as no reason, so it reads "资料审核中"; otherwise it
        // reads "审核未通过：" followed by the reason.
        if (Hawk.contains("login") && !"1".equals(check)) {
            String reason = CommonUtils.getInstance().getUserCheckReason();
            userCheck.setText(StringUtils.isNotEmpty(reason) && !"null".equals(reason)
                    ? "审核未通过：" + reason : "资料审核中");
            userCheck.setVisibility(View.VISIBLE);
        } else {
            userCheck.setVisibility(View.GONE);
        }
    }

    private void updateInviteRow() {
        String code = CommonUtils.getInstance().getInviteCode();
        // The text "null" counts as no code, so the row still shows. With a real code, the row and
        // its divider both hide.
        boolean hasInviteCode = StringUtils.isNotEmpty(code) && !"null".equals(code);
        user_invite_code.setVisibility(hasInviteCode ? View.GONE : View.VISIBLE);
        fengexian.setVisibility(hasInviteCode ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows "<num>金币" with the number styled, e.g. 12 reads "12金币".
     */
    private void setGoldCoin(int num) {
        SpanUtils spanUtils = new SpanUtils(getContext());
        // Only the number gets the login_gold_coin style; the "金币" suffix keeps the view's own
        // style.
        spanUtils.append(String.valueOf(num))
                .setSpans(new TextAppearanceSpan(getContext(), R.style.login_gold_coin))
                .append("金币");
        gold_coin.setText(spanUtils.create());
    }

    @OnClick({R2.id.head_icon, R2.id.btn_signin, R2.id.user_my_scoop, R2.id.user_scoop_follow, R2.id.user_my_collection,
            R2.id.user_my_activity, R2.id.user_setting, R2.id.recommend, R2.id.signin_img, R2.id.commit_code_button,
            R2.id.user_my_home, R2.id.friend_fans, R2.id.message, R2.id.user_report, R2.id.taskcenter,
            R2.id.commonproblem, R2.id.user_my_exchange, R2.id.putforward, R2.id.waller})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        Context context = getContext();
        int id = view.getId();
        // Most entries open through navigateToPathAfterLogin, which sends a signed-out user to
        // login first. Settings and common problems open directly.
        if (id == R.id.head_icon) {
            RouterManager.navigateToPathAfterLogin(context, "/users/userInfo");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "editUserInfo");
        } else if (id == R.id.btn_signin) {
            // The sign-in button opens the login screen at once.
            RouterManager.navigateToLoginDelayed(context, 0);
        } else if (id == R.id.user_my_scoop) {
            RouterManager.navigateToPathAfterLogin(context, "/broke/scoopMine");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "brokeMine");
        } else if (id == R.id.user_scoop_follow) {
            RouterManager.navigateToPathAfterLogin(context, "/broke/scoopAttention");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "brokeMyConcern");
        } else if (id == R.id.user_my_collection) {
            RouterManager.navigateToPathAfterLogin(context, "/news/collect");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "collect");
        } else if (id == R.id.user_my_activity) {
            RouterManager.navigateToPathAfterLogin(context, "/act/activityMine");
        } else if (id == R.id.user_setting) {
            RouterManager.navigateToPath("/users/setting");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "setting");
        } else if (id == R.id.recommend) {
            RouterManager.navigateToPathAfterLogin(context, "/users/shareHome");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "shareQRcode");
        } else if (id == R.id.signin_img || id == R.id.taskcenter) {
            RouterManager.navigateToPathAfterLogin(context, "/inter/taskCenter");
        } else if (id == R.id.user_my_home) {
            Bundle bundle = new Bundle();
            // The circle user page is opened on the signed-in account's own user name.
            bundle.putString("dstusername", CommonUtils.getInstance().getUserName());
            RouterManager.navigateToPathWithBundleAfterLogin(context, bundle, "/circle/user");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "circleUser");
        } else if (id == R.id.friend_fans) {
            Bundle bundle = new Bundle();
            // Opens the circle user list with type 0.
            bundle.putInt("type", 0);
            RouterManager.navigateToPathWithBundleAfterLogin(context, bundle, "/circle/userList");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "circleFans");
        } else if (id == R.id.message) {
            RouterManager.navigateToPathAfterLogin(context, "/inter/message");
        } else if (id == R.id.user_report) {
            RouterManager.navigateToPathAfterLogin(context, "/users/report");
        } else if (id == R.id.commonproblem) {
            RouterManager.navigateToPath("/users/commonProblem");
        } else if (id == R.id.user_my_exchange) {
            RouterManager.navigateToPathAfterLogin(context, "/users/exchange");
        } else if (id == R.id.waller) {
            RouterManager.navigateToPathAfterLogin(context, "/inter/waller");
        } else if (id == R.id.putforward) {
            // Cash-out does its own login check because it needs the cached coin data.
            openCashOut(context);
        } else if (id == R.id.commit_code_button) {
            // The invite code goes through its own login check and re-entry guard.
            submitInviteCode(context);
        }
    }

    /**
     * The cash-out page gets the account's payout details from the last coin data; before that
     * data has arrived a tap does nothing.
     */
    private void openCashOut(Context context) {
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                // A failed login check only shows the "not logged in" toast.
                Toasty.normal(context, "尚未登录或登录已失效！").show();
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (!isLogin) {
                    // A signed-out user is sent to login and told so.
                    RouterManager.navigateToLoginDelayed(context, 0);
                    Toasty.normal(context, "尚未登录或登录已失效！").show();
                } else if (integralUserInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("alipayName", integralUserInfo.getAlipayName());
                    bundle.putString("alipayAccount", integralUserInfo.getAlipayAccount());
                    // A missing currMoney is sent as 0, so the Bundle always holds a number.
                    bundle.putDouble("currMoney", integralUserInfo.getCurrMoney() == null ? 0 : integralUserInfo.getCurrMoney());
                    bundle.putString("wxName", integralUserInfo.getWxName());
                    bundle.putString("wxOpenid", integralUserInfo.getWxOpenid());
                    RouterManager.navigateToPathWithBundle("/inter/putforward", bundle);
                }
            }
        });
    }

    private void submitInviteCode(Context context) {
        // While a submit is pending, further taps return at once. Every path that ends the attempt
        // sets the flag back to true: a login error, a signed-out user, an empty code, or the
        // presenter's answer in onInviteCodeFailed or onInviteCodeAccepted.
        if (!commitCodeEnable) {
            return;
        }
        commitCodeEnable = false;
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                Toasty.normal(context, "尚未登录或登录已失效！").show();
                commitCodeEnable = true;
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (!isLogin) {
                    RouterManager.navigateToLoginDelayed(context, 0);
                    Toasty.normal(context, "尚未登录或登录已失效！").show();
                    commitCodeEnable = true;
                    return;
                }
                // The code is trimmed, so a field of only spaces counts as empty.
                String code = inviteCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    Toasty.normal(context, "邀请码不能为空！").show();
                    commitCodeEnable = true;
                } else {
                    // The dialog stays up until one of the invite-code callbacks dismisses it.
                    loadingDialog.show();
                    presenter.submitInviteCode(code);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(Event.LoginMessage event) {
        // With the views not bound there is nothing to update, so the event is ignored.
        if (event == null || userNickname == null) {
            return;
        }
        // The cached coin data is cleared for both login and logout, so cash-out never sees the
        // previous account's data.
        integralUserInfo = null;
        if (event.getLoggedIn()) {
            // true fetches the coins right away, since the tab may already be showing when the
            // login happens.
            showLoggedIn(true);
        } else {
            // A logout or a cancelled account: the stored login goes with it.
            Hawk.delete("token");
            Hawk.delete("login");
            CommonUtils.getInstance().putAppConfig("nickName", "");
            CommonUtils.getInstance().putAppConfig("userName", "");
            CommonUtils.getInstance().putAppConfig("loginToken", "");
            // Once the stored login is wiped, the push account is unbound as well.
            PushTools.unbindAccount();
            showLoggedOut();
        }
    }

    /**
     * Coin data: current coins, today's sign-in state and the payout details for cash-out.
     */
    @Override
    public void setIntegralUserInfo(IntegralUserInfoBean integralUserInfoBean) {
        if (integralUserInfoBean == null || gold_coin == null) {
            return;
        }
        integralUserInfo = integralUserInfoBean;
        // A missing coin count shows as 0.
        setGoldCoin(integralUserInfoBean.getCurrCoin() == null ? 0 : integralUserInfoBean.getCurrCoin());
        // A missing sign value counts as signed in.
        signin_img.setSelected(integralUserInfoBean.getSign() == null || integralUserInfoBean.getSign());
        // The label follows the selection just set: "已签到" when selected, "签到" otherwise.
        signin_txt.setText(signin_img.isSelected() ? "已签到" : "签到");
    }

    /**
     * The refreshed profile from the server replaces the stored one.
     */
    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        // An answer that arrives after logout is ignored, so it cannot write a profile back into
        // storage.
        if (userInfoBean == null || userNickname == null || !Hawk.contains("login")) {
            return;
        }
        String nickName = userInfoBean.getNickName();
        // An empty nickname keeps the stored one; the other fields are written as received.
        if (StringUtils.isNotEmpty(nickName)) {
            CommonUtils.getInstance().putAppConfig("nickName", nickName);
        }
        CommonUtils.getInstance().putAppConfig("headicon", userInfoBean.getLogo());
        CommonUtils.getInstance().putAppConfig("inviteCode", userInfoBean.getInviteCode());
        CommonUtils.getInstance().putAppConfig("userCheck", userInfoBean.getChecked());
        CommonUtils.getInstance().putAppConfig("userCheckReason", userInfoBean.getFailReason());
        // The whole refreshed bean replaces the stored login.
        Hawk.put("login", userInfoBean);
        // The nickname is read back from storage, so it shows the older one when the server sent
        // none.
        userNickname.setText(CommonUtils.getInstance().getNickName());
        Glide.with(this).load(userInfoBean.getLogo()).apply(headOptions).into(headIcon);
        updateCheckState();
        updateInviteRow();
    }

    /**
     * The profile refresh failed; the model passes its message.
     */
    @Override
    public void showUserInfoError(String msg) {
        showMessage(msg);
    }

    /**
     * Loading the coin data failed; the model passes its message.
     */
    @Override
    public void showIntegralUserInfoError(String msg) {
        // An empty message falls back to "获取失败", because showMessage drops empty messages.
        showMessage(StringUtils.isEmpty(msg) ? "获取失败" : msg);
    }

    /**
     * The invite code was refused or could not be sent; the model passes its message.
     */
    @Override
    public void onInviteCodeFailed(String msg) {
        loadingDialog.dismiss();
        showMessage(msg);
        commitCodeEnable = true;
    }

    /**
     * The invite code was accepted: it is kept with the account and the entry row goes away.
     */
    @Override
    public void onInviteCodeAccepted(String msg) {
        loadingDialog.dismiss();
        // The accepted code is read from the field again. It is stored both in app config and in
        // the Hawk login bean, and updateInviteRow reads it from there to hide the row.
        String code = inviteCode.getText().toString().trim();
        CommonUtils.getInstance().putAppConfig("inviteCode", code);
        UserInfoBean loginBean = Hawk.get("login");
        if (loginBean != null) {
            loginBean.setInviteCode(code);
            Hawk.put("login", loginBean);
        }
        // Clearing the field runs the TextWatcher, which disables and greys the submit button.
        inviteCode.setText("");
        updateInviteRow();
        showMessage(msg);
        commitCodeEnable = true;
    }

    /**
     * The exchange rate could not be loaded: the rate line says so.
     */
    @Override
    public void showExchangeRateError() {
        if (gold_exchangerate != null) {
            gold_exchangerate.setText("汇率获取失败");
        }
    }

    @Override
    public void setLuckDrawAdvs(List<LuckDrawAdvBean> list) {
        if (advLayout == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            advLayout.setVisibility(View.GONE);
            return;
        }
        // The copy keeps the click handler indexing the same list the banner shows, even if the
        // caller's list changes later.
        final List<LuckDrawAdvBean> advs = new ArrayList<>(list);
        advLayout.setVisibility(View.VISIBLE);
        // The banner loops only with two or more adverts; it turns every 3000 ms.
        mAdvBanner.setCanLoop(advs.size() > 1);
        mAdvBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new AdvHolder();
            }
        }, advs).startTurning(3000L);
        mAdvBanner.setOnItemClickListener(position -> {
            // The position indexes the copied list; the advert's id and title are passed to the
            // lucky-draw page.
            LuckDrawAdvBean adv = advs.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", adv.getId());
            bundle.putString("title", adv.getTitle());
            RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle);
        });
    }

    @Override
    public void setExchangeRate(ExchangerRateBean exchangerRateBean) {
        if (exchangerRateBean != null && gold_exchangerate != null) {
            // For example, a rate of 1000 reads "当前汇率：1000金币=1元".
            gold_exchangerate.setText("当前汇率：" + exchangerRateBean.getRate() + "金币=1元");
        }
    }

    private void showMessage(String msg) {
        // Nothing shows when the fragment has no context or the message is empty.
        if (getContext() != null && StringUtils.isNotEmpty(msg)) {
            Toasty.normal(getContext(), msg).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscriber that initData registered, so onLoginMessage stops
        // receiving events.
        BusFactory.getBus().unregister(this);
    }

    /**
     * One lucky-draw advert page: its picture.
     */
    private static class AdvHolder implements SimpleHolder<LuckDrawAdvBean> {
        /**
         * Set in createView and used by bindData, so each page's holder loads into its own view.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, LuckDrawAdvBean data) {
            // A missing or failed picture shows the default cover.
            Glide.with(context).load(data.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                            .error(R.drawable.cover_normal_default))
                    .into(imageView);
        }
    }
}

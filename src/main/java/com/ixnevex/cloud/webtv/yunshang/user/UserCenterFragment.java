/*
 * Shows the user center tab: login state, avatar and nickname, coin counts, sign-in status, an
 * invite code form, and entries that route to other screens. The first time the fragment becomes
 * visible, initView creates the presenter, registers on the event bus and picks the entries to
 * show from the stored app config. Each later visibility refreshes points and exchange rate when a
 * login is stored. The presenter reports back through the UserCenterView callbacks, which fill the
 * coin views and cache the points bean for the withdraw entry. Login and logout arrive as bus
 * events that switch the views and, on logout, clear the stored session.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends ActivityBaseFragment implements UserCenterContract.UserCenterView {

    @BindView(R.id.head_icon)
    CircleImageView headIcon;
    @BindView(R.id.gold_coin)
    TextView gold_coin;
    @BindView(R.id.gold_exchangerate)
    TextView gold_exchangerate;
    @BindView(R.id.user_my_scoop)
    RelativeLayout userMyScoop;
    @BindView(R.id.user_my_scoop_txt)
    TextView userMyScoopTxt;
    @BindView(R.id.user_scoop_follow)
    RelativeLayout userScoopFollow;
    @BindView(R.id.user_my_follow_txt)
    TextView userMyFollowTxt;
    @BindView(R.id.user_my_collection)
    RelativeLayout userMyCollection;
    @BindView(R.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R.id.user_my_activity)
    RelativeLayout userMyActivity;
    @BindView(R.id.user_my_home)
    RelativeLayout userMyHome;
    @BindView(R.id.recommend)
    RelativeLayout recommend;
    @BindView(R.id.user_setting)
    RelativeLayout userSetting;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.btn_signin)
    Button btn_signin;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.commit_code_button)
    TextView commitCodeButton;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.signin_img)
    ImageView signin_img;
    @BindView(R.id.friend_fans)
    RelativeLayout friend_fans;
    @BindView(R.id.user_invite_code)
    LinearLayout user_invite_code;

    @BindView(R.id.fengexian)
    View fengexian;

    /**
     * Assigned only in initView, but onVisible, getMessage and the invite submit all call it, so
     * initView must have run first.
     */
    private UserCenterPresenter mPresenter;

    /**
     * Both flags are set once in initView from the config tab menus and are never cleared
     * afterwards. They decide whether the scoop entries and the circle entries are shown.
     */
    private boolean hasScoop = false;
    private boolean hasCircle = false;//是否开启圈子

    /**
     * Loading dialog shown while an invite code is being sent; sendSuccess or sendError dismisses
     * it.
     */
    private LoadingDialog.Builder builder;
    /**
     * Shared by every avatar load: centre-cropped, with the default head image both as placeholder
     * and on error.
     */
    private RequestOptions options;
    /**
     * Blocks a second invite submit while one is running. It is cleared when a submit starts and
     * set back on every outcome: empty input, no login, a failed login check, and both send
     * callbacks.
     */
    private boolean commitCodeEnable = true;

    /**
     * Latest points data from integralSuccess. It is null until that data arrives and is reset on
     * each login event; while it is null the withdraw entry does nothing.
     */
    private IntegralUserInfoBean infoBean;
    /**
     * Starts at 0 so the coin line reads 0 before any points data arrives.
     */
    private int nowCoin = 0;//当前金币数

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    protected void onFristVisible() {
        setBarTextColor(true);
        // The one-time setup runs on first visibility, not when the view is created.
        initView();
    }

    @Override
    protected void onVisible() {
        setBarTextColor(true);
        // Coins and exchange rate are reloaded on every visibility while a login is stored in
        // Hawk.
        if (Hawk.contains("login")) {
            mPresenter.getIntegralData();
            mPresenter.getExchangerRate();
        }

        // The invite section and its divider are hidden once the config holds a non-empty invite
        // code, which sendSuccess stores; a null or empty value shows them.
        if (!TextUtils.isEmpty((String) AppContext.getApp().getConValue("inviteCode"))) {
            user_invite_code.setVisibility(View.GONE);
            fengexian.setVisibility(View.GONE);
        } else {
            user_invite_code.setVisibility(View.VISIBLE);
            fengexian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHide() {
        // Leaving the tab sets the light status bar flag back, so other tabs get dark status bar
        // icons.
        setBarTextColor(false);
    }

    /**
     * true sets only LAYOUT_FULLSCREEN, which clears LIGHT_STATUS_BAR; false sets both flags.
     * Nothing is changed below API 23, where LIGHT_STATUS_BAR does not exist.
     */
    private void setBarTextColor(boolean night) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (night) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The presenter is built with this fragment as its view, so its callbacks land in the
        // UserCenterView methods below.
        mPresenter = new UserCenterPresenter(this);

        // Pairs with the unregister in onDestroy; without this registration getMessage would never
        // receive login events.
        BusFactory.getBus().register(this);

        // The item background is set only on API 21 and above; below that each layout keeps its
        // own background.
        if (Build.VERSION.SDK_INT >= 21) {
            userMyScoop.setBackgroundResource(R.drawable.center_item_ripple);
            userScoopFollow.setBackgroundResource(R.drawable.center_item_ripple);
            userMyCollection.setBackgroundResource(R.drawable.center_item_ripple);
            userMyActivity.setBackgroundResource(R.drawable.center_item_ripple);
            userSetting.setBackgroundResource(R.drawable.center_item_ripple);
            userMyHome.setBackgroundResource(R.drawable.center_item_ripple);
            friend_fans.setBackgroundResource(R.drawable.center_item_ripple);
            recommend.setBackgroundResource(R.drawable.center_item_ripple);
        }

        //判断是否开启爆料或者圈子
        List<AppConfigBean.tabMenus> linearTabMenus = ((AppConfigBean) Hawk.get("config")).getTabMenus();
        // A config must already be stored under "config" when this runs. Any tab menu with typeId
        // 13 sets hasScoop and any with typeId 17 sets hasCircle, however many times each appears.
        for (int i = 0; i < linearTabMenus.size(); i++) {
            if (linearTabMenus.get(i).getTypeId() == 13) {
                hasScoop = true;
            }
            if (linearTabMenus.get(i).getTypeId() == 17) {
                hasCircle = true;
            }
        }

        // hasScoop shows or hides my scoop and scoop follow; hasCircle does the same for the
        // circle home and circle fans entries.
        if (hasScoop) {
            userMyScoop.setVisibility(View.VISIBLE);
            userScoopFollow.setVisibility(View.VISIBLE);
        } else {
            userMyScoop.setVisibility(View.GONE);
            userScoopFollow.setVisibility(View.GONE);
        }

        if (hasCircle) {
            userMyHome.setVisibility(View.VISIBLE);
            friend_fans.setVisibility(View.VISIBLE);
        } else {
            userMyHome.setVisibility(View.GONE);
            friend_fans.setVisibility(View.GONE);
        }


        // The dialog can be cancelled with back but not by touching outside it; it is shown only
        // by the invite submit.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);

        // Requests focus on touch down and returns false, so the EditText still handles the touch
        // itself, placing the cursor and firing its click listener.
        inviteCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    inviteCode.requestFocus();
                }
                return false;
            }
        });

        // The cast requires the host activity to be HomeActivity.
        inviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });

        // Keeps the submit button in step with the field: disabled and grey while it is empty,
        // enabled in the base colour once it has text. Clearing the field after a send therefore
        // disables the button again.
        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    commitCodeButton.setEnabled(false);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_gray_lv2));
                } else {
                    commitCodeButton.setEnabled(true);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_base));
                }
            }
        });

        // Shows 0 coins until integralSuccess supplies the real count.
        setGoldCoin(nowCoin);

        // Logged-in layout: nickname and coin lines shown, sign-in button hidden, data requested,
        // and avatar loaded from the stored head icon value. getMessage repeats these same steps
        // when a login event arrives.
        if (Hawk.contains("login")) {
            userNickname.setVisibility(View.VISIBLE);
            gold_exchangerate.setVisibility(View.VISIBLE);
            gold_coin.setVisibility(View.VISIBLE);
            btn_signin.setVisibility(View.GONE);

            mPresenter.getIntegralData();
            mPresenter.getExchangerRate();
            String headpic = (String) AppContext.getApp().getConValue("headicon");
            String netName = (String) AppContext.getApp().getConValue("nickName");
            userNickname.setText(netName);
            Glide.with(this)
                    .load(headpic)
                    .apply(options)
                    .into(headIcon);
        }

        // The check-new marker appears whenever any version bean is stored in config, whatever it
        // contains.
        VersionBean.DataBean dataBean = (VersionBean.DataBean) AppContext.getApp().getConValue("versionBean");
        if (dataBean != null) {
            checkoutNew.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the coin line as the number followed by 金币, for example 120 gives "120金币", with the
     * goldcointext appearance span set through SpanUtils.
     */
    private void setGoldCoin(int num) {
        SpanUtils spanUtils = new SpanUtils(getContext());
        spanUtils.append(String.valueOf(num))
                .append("金币")
                .setSpans(new TextAppearanceSpan(getActivity(), R.style.goldcointext));
        gold_coin.setText(spanUtils.create());

    }

    @OnClick({R.id.user_my_scoop, R.id.signin_img, R.id.user_scoop_follow, R.id.user_my_collection, R.id.user_setting, R.id.user_my_home, R.id.recommend, R.id.commit_code_button, R.id.sign_in_text, R.id.message, R.id.btn_signin, R.id.waller, R.id.user_my_activity, R.id.putforward, R.id.head_icon, R.id.friend_fans, R.id.commonproblem})
    public void onClick(View view) {
        // Each entry routes either through router with this fragment or through intercepterRouter
        // with the activity, and several also log a flowScene event with their own key.
        switch (view.getId()) {
            //常见问题
            case R.id.commonproblem:
                RouterManager.router("common_problem", this);
                break;
            //签到事件
            case R.id.signin_img:
            case R.id.sign_in_text:
                RouterManager.router("task_center", this);
                break;
            //我的活动
            case R.id.user_my_activity:
                RouterManager.intercepterRouter("activity_mine", null, -1, getActivity());
                break;
            //分享
            case R.id.recommend:
                RouterManager.intercepterRouter("share_Home", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "shareQRcode");
                break;
            //我的圈子主页
            case R.id.user_my_home:
                // Opens the current user's circle page by passing the stored userName as
                // dstusername.
                Bundle circleBundle = new Bundle();
                circleBundle.putString("dstusername", (String) AppContext.getApp().getConValue("userName"));
                RouterManager.intercepterRouter("circle_user", circleBundle, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleUser");
                break;
            //我的爆料
            case R.id.user_my_scoop:
                RouterManager.intercepterRouter("scoop_mine", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeMine");
                break;
            //我的爆料关注
            case R.id.user_scoop_follow:
                RouterManager.intercepterRouter("scoop_attention", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeMyConcern");
                break;
            //我的收藏
            case R.id.user_my_collection:
                RouterManager.intercepterRouter("collect", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "collect");
                break;
            //设置
            case R.id.user_setting:
                RouterManager.router("setting", this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "setting");
                break;
            case R.id.message:
                RouterManager.intercepterRouter("message", null, -1, getActivity());
                break;
            case R.id.head_icon:
                RouterManager.intercepterRouter("userinfo", null, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "editUserInfo");
                break;
            //圈友粉丝
            case R.id.friend_fans:
                Bundle circlebundle = new Bundle();
                circlebundle.putInt("type", 0);
                RouterManager.intercepterRouter("user_list", circlebundle, -1, getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleFans");
                break;
            case R.id.btn_signin:
                RouterManager.routerLogin(getContext(), 0);
                break;
            case R.id.waller:
                RouterManager.intercepterRouter("waller", null, -1, getActivity());
                break;
            case R.id.taskcenter:
                RouterManager.router("task_center", this);
                break;
            case R.id.commit_code_button:
                // Only one submit can run at a time; commitCodeEnable stays false until a branch
                // below or a send callback sets it back.
                if (commitCodeEnable) {
                    commitCodeEnable = false;
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String code = inviteCode.getText().toString();
                                // Empty text shows a toast and re-enables submit instead of
                                // sending.
                                if (StringUtils.isNotEmpty(code)) {
                                    // The dialog stays up until sendSuccess or sendError dismisses
                                    // it.
                                    builder.show();
                                    mPresenter.sendCode(code);
                                } else {
                                    Toasty.normal(getContext(), "邀请码不能为空！", Toast.LENGTH_SHORT).show();
                                    commitCodeEnable = true;
                                }
                            } else {
                                // When not logged in, it opens login and re-enables submit so the
                                // user can retry after signing in.
                                RouterManager.routerLogin(getContext(), 0);
                                Toasty.normal(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                commitCodeEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorMsg) {
                            // A failed login check re-enables submit without showing any message.
                            commitCodeEnable = true;
                        }
                    });
                }
                break;
            case R.id.putforward:
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Withdraw takes the alipay and WeChat account fields and the current
                            // money from the points data. Until integralSuccess has run after the
                            // last login event, the tap does nothing.
                            if (infoBean != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("alipayName", infoBean.getAlipayName());
                                bundle.putString("alipayAccount", infoBean.getAlipayAccount());
                                bundle.putDouble("currMoney", infoBean.getCurrMoney());
                                bundle.putString("wxName", infoBean.getWxName());
                                bundle.putString("wxOpenid", infoBean.getWxOpenid());
                                RouterManager.bundleRouter("putforward", bundle, getContext());
                            }
                        } else {
                            RouterManager.routerLogin(getContext(), 0);
                            Toasty.normal(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowNum(Event.followNumRefresh event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            // Cleared first so withdraw cannot pass on the previous account's data before the new
            // points data arrives.
            infoBean = null;
            if (event.isLogin()) {
                userNickname.setVisibility(View.VISIBLE);
                gold_exchangerate.setVisibility(View.VISIBLE);
                gold_coin.setVisibility(View.VISIBLE);
                btn_signin.setVisibility(View.GONE);

                mPresenter.getIntegralData();
                mPresenter.getExchangerRate();

                String headpic = (String) AppContext.getApp().getConValue("headicon");
                String netName = (String) AppContext.getApp().getConValue("nickName");
                userNickname.setText(netName);

                Glide.with(this)
                        .load(headpic)
                        .apply(options)
                        .into(headIcon);
            } else {
                // Logout resets the sign-in icon, deletes token and login from Hawk, and blanks
                // nickname, userName and loginToken in config. Deleting login is what stops
                // onVisible from requesting points afterwards.
                signin_img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.user_signin_button_normal));
                if (Hawk.contains("token")) {
                    Hawk.delete("token");
                }
                if (Hawk.contains("login")) {
                    Hawk.delete("login");
                }
                ((AppContext) getActivity().getApplication()).getConfData().put("nickName", "");
                ((AppContext) getActivity().getApplication()).getConfData().put("userName", "");
                ((AppContext) getActivity().getApplication()).getConfData().put("loginToken", "");

                userNickname.setVisibility(View.GONE);
                gold_exchangerate.setVisibility(View.GONE);
                gold_coin.setVisibility(View.GONE);
                btn_signin.setVisibility(View.VISIBLE);


                // Loads the default head through the same options, replacing the previous user's
                // avatar.
                Glide.with(this)
                        .load(R.drawable.comment_head_default)
                        .apply(options)
                        .into(headIcon);
                //解绑推送账号
                PushTools.unBindAccount();
            }
        }
    }


    @Override
    public void exchangerRateSuccess(ExchangerRateBean bean) {

    }

    @Override
    public void exchangerRateError() {

    }

    @Override
    public void sendSuccess(String message) {
        // Hides the invite section now; the code stored in config below keeps onVisible hiding it
        // later.
        user_invite_code.setVisibility(View.GONE);
        fengexian.setVisibility(View.GONE);
        // Expects a login bean in Hawk, which the submit path checked before sending. The code is
        // read from the field here, before the field is cleared further down, so this order
        // matters.
        UserInfoBean loginBean = Hawk.get("login");
        loginBean.setInviteCode(inviteCode.getText().toString());
        ((AppContext) getActivity().getApplication()).getConfData().put("inviteCode", inviteCode.getText().toString());
        Hawk.put("login", loginBean);
        builder.dismiss();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
        // Clearing the field also disables the submit button through the text watcher.
        inviteCode.setText("");
        commitCodeEnable = true;
    }

    @Override
    public void sendError(String message) {
        // Same reset as on success but without storing the code: dialog closed, field cleared,
        // submit re-enabled.
        builder.dismiss();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
        inviteCode.setText("");
        commitCodeEnable = true;
    }

    @Override
    public void integralSuccess(final IntegralUserInfoBean infoBean) {
        // The parameter shadows the field, hence this., which caches the data for withdraw.
        this.infoBean = infoBean;
        // Null counts show as 0. For example, currCoin null and todayCoin 35 give "0金币" and
        // "今日金币：35".
        nowCoin = infoBean.getCurrCoin() == null ? 0 : infoBean.getCurrCoin().intValue();
        setGoldCoin(nowCoin);
        gold_exchangerate.setText("今日金币：" + (infoBean.getTodayCoin() == null ? 0 : infoBean.getTodayCoin().intValue()));
        // A null sign flag is treated like true and shows the visited icon. false leaves the
        // current icon, which only a logout resets to normal.
        if (infoBean.getSign() == null || infoBean.getSign()) {
            signin_img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.user_signin_button_visited));
        }
    }

    @Override
    public void integralError(String message) {
        // Falls back to 获取失败 when the message is null or empty.
        String msg = TextUtils.isEmpty(message) ? "获取失败" : message;
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    protected void create() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same page name in both analytics libraries, so onPause closes
        // what onResume opened.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "个人中心");
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(getContext());

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "个人中心");
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        BusFactory.getBus().unregister(this);
    }
}

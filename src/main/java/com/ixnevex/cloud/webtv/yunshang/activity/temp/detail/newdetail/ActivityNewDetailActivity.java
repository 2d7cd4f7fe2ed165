/*
 * Shows the detail page of one activity whose id comes from the "actId" intent extra. onCreate
 * binds the views, registers on the event bus and calls getData. The presenter answers through
 * onSuccess or onError, which fill the header, the tabs and the input layout, or show an error
 * state. Collecting, sign-up checks and comments go out through the presenter or the bus, and
 * their callbacks update the same views. The flags isCollection, collectionEnable and isSignup
 * carry state from a click to its later callback, and methods that read detailsBean rely on
 * onSuccess having run.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the router path "activity_newdetail". Callers must pass an int "actId" extra,
 * because onCreate reads it straight from getExtras().
 */
@Route(value = {"activity_newdetail"})
public class ActivityNewDetailActivity extends BaseActivity implements ActNewDetailsContract.ActDetailsView, InputLayout.InputListener, BaseActivity.InputListener {

    @BindView(R.id.act_cover)
    ImageView act_cover;
    @BindView(R.id.act_name)
    TextView act_name;
    @BindView(R.id.vote_time)
    TextView vote_time;
    @BindView(R.id.vote_address)
    TextView vote_address;
    @BindView(R.id.signup_time)
    TextView signup_time;
    @BindView(R.id.vote_status)
    TextView vote_status;
    @BindView(R.id.vote_max)
    TextView vote_max;
    @BindView(R.id.live_cover)
    ImageView live_cover;
    @BindView(R.id.live_name)
    TextView live_name;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.inputlayout)
    InputLayout inputlayout;
    @BindView(R.id.load_mask)
    LoadingLayout mActDetailsLoading;
    @BindView(R.id.actlivelayout)
    RelativeLayout actlivelayout;
    @BindView(R.id.applylayout)
    RelativeLayout applylayout;
    @BindView(R.id.tidbittext)
    TextView tidbittext;
    @BindView(R.id.tidbit)
    RelativeLayout tidbit;
    @BindView(R.id.colleciton)
    ImageView colleciton;
    @BindView(R.id.activity_time)
    TextView activity_time;
    @BindView(R.id.collection_num)
    TextView collection_num;
    @BindView(R.id.interest_num)
    TextView interest_num;
    @BindView(R.id.comment_num)
    TextView comment_num;

    // Created in onCreate with this activity as its view, and it sends every network request made
    // by this screen.
    private ActNewDetailsPresenter mPresenter;
    private int actId;
    // Stays null until the first onSuccess, which is why the share click checks it before use.
    private ActDetailsBean detailsBean;
    // Handed over by the presenter in onSuccess; send uses its comment position to switch to the
    // comment tab.
    private ActNewDetailsPresenter.ViewPageAdapter adapter;

    // Tab index that onSuccess restores. getMessage saves the current page here before refetching,
    // so a reload after login returns to the same tab instead of page 0.
    private int nowVPposition = 0;
    // Set only when the user taps sign-up and is logged in. checkSuccess opens the sign-up screen
    // only while this is true, so the check that onSuccess starts just updates the button.
    private boolean isSignup = false;
    private boolean isLocal = false;
    // Chooses what the collect click sends: "0" while true, "1" otherwise. onSuccess sets it from
    // the server, and collecitonSuccess flips it.
    private boolean isCollection = false;
    // Blocks repeated collect taps. It is cleared when a request starts and set back on success,
    // on error, on a login error, or when the user turns out not to be logged in.
    private boolean collectionEnable = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {//状态栏字体变色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中的字体颜色
        }
        setContentView(R.layout.activity_newdetail);
        ButterKnife.bind(this);
        // getExtras() must not be null here. A missing "actId" key yields 0 from Bundle.getInt.
        this.actId = getIntent().getExtras().getInt("actId");
        this.mPresenter = new ActNewDetailsPresenter(this);
        // Paired with unregister in onDestroy, and needed so getMessage receives login events.
        BusFactory.getBus().register(this);
        initView();
    }

    private void initView() {
        // Paired with removeInputListener in onDestroy.
        addInputListener(this);
        inputlayout.setActivity(this);
        inputlayout.setInputListener(this);
        // The retry button on the error view calls getData, which puts the loading mask back
        // before the new request.
        mActDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        getData();
    }

    @OnClick({R.id.back, R.id.colleciton, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.colleciton:
                // While a request is in flight this is false, so further taps do nothing until a
                // callback re-enables it.
                if (collectionEnable) {
                    collectionEnable = false;
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isCollection) {
                                    mPresenter.colleciton(actId, "0");
                                } else {
                                    mPresenter.colleciton(actId, "1");
                                }
                            } else {
                                Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(ActivityNewDetailActivity.this, 0);
                                // Re-enabled here so the user can tap again after logging in.
                                collectionEnable = true;
                            }
                        }

                        @Override
                        public void error(String message) {
                            collectionEnable = true;
                        }
                    });
                }
                break;
            case R.id.share:
                if (detailsBean != null) {
                    // The share board gets the id, name, poster and digest of the inner
                    // ActivityBean. The last two arguments are passed through unchanged.
                    new MShareBoard(this, String.valueOf(detailsBean.getActivity().getActivity().getId()), detailsBean.getActivity().getActivity().getActName(), detailsBean.getActivity().getActivity().getPosterUrl(), detailsBean.getActivity().getActivity().getDigest(), "18121703", 19).showPopupWindow();
                }
                break;
        }
    }

    public void getData() {
        // Loading status is set first so the mask covers the page until onSuccess or onError sets
        // another status.
        mActDetailsLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getData(actId, 0);
    }

    @Override
    public void onError(int code, String msg) {
        // Code 1 replaces the page with an error view and a retry button. Code 2 keeps the content
        // and only toasts. Any other code leaves the mask in its current state.
        if (code == 1) {
            mActDetailsLoading.setErrorText(msg);
            mActDetailsLoading.setReloadButtonText("点击重试");
            mActDetailsLoading.setErrorImage(R.drawable.error_content);
            mActDetailsLoading.setStatus(LoadingLayout.Error);
        } else if (code == 2) {
            mActDetailsLoading.setStatus(LoadingLayout.Success);
            Toasty.normal(this, msg).show();
        }
    }

    @Override
    public void onSuccess(final ActDetailsBean bean, CharSequence title, ActNewDetailsPresenter.ViewPageAdapter adapter) {
        // The response can arrive after finish(), so the UI is left alone once the activity is
        // closing.
        if (isFinishing()) return;
        this.detailsBean = bean;
        this.adapter = adapter;
        final ActivityListTempBean tempBean = bean.getActivity();

        // The flag and the selected icon are only switched on here; switching them off is left to
        // collecitonSuccess.
        if (bean.getIsCollection() == 1) {
            isCollection = true;
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        }

        ActivityBean actBean = tempBean.getActivity();

        Glide.with(this).load(actBean.getPosterUrl()).into(act_cover);
        act_name.setText(title);
        activity_time.setText("活动时间: " + actBean.getStartTime() + "-" + actBean.getEndTime());

        // vote_time and vote_address are only ever made visible. Without data they keep whatever
        // visibility the layout gives them.
        if (tempBean.getVote() != null) {
            vote_time.setVisibility(View.VISIBLE);
            vote_time.setText("投票时间: " + tempBean.getVote().getStartTime() + "-" + tempBean.getVote().getEndTime());
        }

        if (!TextUtils.isEmpty(actBean.getAddress())) {
            vote_address.setVisibility(View.VISIBLE);
            vote_address.setText("活动地址: " + actBean.getAddress());
        }

        collection_num.setText(bean.getSumCollection() + "人收藏");
        interest_num.setText(actBean.getPageViews() + "人感兴趣");

        if (bean.getActivityLive() != null) {
            Glide.with(this).load(bean.getActivityLive().getCoverPic()).into(live_cover);
            live_name.setText(bean.getActivityLive().getTitle());

            actlivelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "6" always opens teletext_detail. Otherwise type "1" opens
                    // teletext_video, and every other type opens teletext_detail.
                    if ("6".equals(bean.getActivityLive().getStatus())) {
                        Router.build("teletext_detail").with("id", "" + bean.getActivityLive().getId()).go(ActivityNewDetailActivity.this);
                    } else if ("1".equals(bean.getActivityLive().getType())) {
                        Router.build("teletext_video").with("id", "" + bean.getActivityLive().getId()).go(ActivityNewDetailActivity.this);
                    } else {
                        Router.build("teletext_detail").with("id", "" + bean.getActivityLive().getId()).go(ActivityNewDetailActivity.this);
                    }
                }
            });
        } else {
            actlivelayout.setVisibility(View.GONE);
        }

        if (bean.getCatalog() != null) {
            tidbit.setVisibility(View.VISIBLE);
            tidbittext.setText(bean.getCatalog().getName());
            tidbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("newslist").with("id", bean.getCatalog().getId()).with("title", bean.getCatalog().getName()).go(ActivityNewDetailActivity.this);
                }
            });
        }

        // Reflection writes 15dp into the tab library's private mTabPadding field. Any exception,
        // for example a missing field, is swallowed and the library's own padding stays.
        try {
            Field mTabPadding = tabLayout.getClass().getDeclaredField("mTabPadding");
            mTabPadding.setAccessible(true);
            mTabPadding.set(tabLayout, StringUtils.dip2px(this, 15.0F));
        } catch (Exception e) {
        }

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());

        // Bolds the first tab title, which needs the adapter to have at least one page.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Returns to the page saved by getMessage (0 on the first load) without animation.
        viewPager.setCurrentItem(nowVPposition, false);
        if (actBean.getIsApply() == 1) {
            signup_time.setVisibility(View.VISIBLE);
            signup_time.setText("报名截止: " + actBean.getApplyEndTime());
            int peopleNumber = actBean.getPeopleNumber();
            // A limit of 0 is shown as unlimited, and the remaining-places label is hidden.
            if (peopleNumber == 0) {
                vote_max.setText("报名限额: 不限");
                vote_status.setVisibility(View.GONE);
            } else {
                vote_max.setText("报名限额: " + peopleNumber);
                if (actBean.getIsExcess() == 0) {
                    vote_status.setVisibility(View.GONE);
                } else {
                    if (bean.getIsFull() == 0) {
                        // Remaining places are the limit minus current players, e.g. peopleNumber
                        // 50 and getSumPlayer() 12 give "尚有38".
                        vote_status.setText("尚有" + (peopleNumber - bean.getSumPlayer()));
                    } else {
                        vote_status.setText("名额已满");
                    }
                }
            }
            // Only the processing and ended states change the sign-up button; any other status
            // leaves it as it is.
            if (tempBean.getActStatus() == ActivityConstant.STATUS_PROCESSING) {
                // Apply status 1 and any value other than 0 ask the server through checkSign.
                // Status 0 shows the start time built by getTime instead.
                if (tempBean.getApplyStatus() == 1) {
                    checkSign();
                } else if (tempBean.getApplyStatus() == 0) {
                    inputlayout.setSingUpEnable(tempBean.getApplyStatus(), getTime(actBean.getApplyStartTime()));
                    vote_status.setVisibility(View.GONE);
                } else {
                    checkSign();
                    vote_status.setVisibility(View.GONE);
                }
            } else if (tempBean.getActStatus() == ActivityConstant.STATUS_END) {
                inputlayout.setSingUpEnable(2);
                vote_status.setVisibility(View.GONE);
            }
        } else {
            inputlayout.setSingUpVisibility(false);
            applylayout.setVisibility(View.GONE);
        }

        if (actBean.getIsComment() == 1) {
            inputlayout.setCommentVisibility();
            comment_num.setVisibility(View.VISIBLE);
            comment_num.setText(bean.getCommentCount() + "人评论");
        } else {
            comment_num.setVisibility(View.GONE);
        }

        // The input layout is hidden only when both commenting and applying are off.
        if (actBean.getIsComment() == 1 || actBean.getIsApply() == 1) {

        } else {
            inputlayout.setVisibility(View.GONE);
        }
        // Success is set last, so the mask lifts only after every view has been filled.
        mActDetailsLoading.setStatus(LoadingLayout.Success);
    }

    // When logged in, the presenter checks sign-up state and answers in checkSuccess or
    // checkError. isSignup stays false here, so success only sets the button state and no screen
    // opens. If the user is not logged in, or the login check fails, the button gets -1.
    private void checkSign() {
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    mPresenter.checkSign(detailsBean.getActivity().getActivity().getId());
                } else {
                    inputlayout.setSingUpEnable(-1);
                }
            }

            @Override
            public void error(String message) {
                inputlayout.setSingUpEnable(-1);
            }
        });
    }

    // Formats the sign-up start for the button. If the start falls on today's day of the year it
    // shows "HH:mm" (e.g. "09:30"). On another day of the same year it shows "MM/dd". In a
    // different year, or when parsing fails, it keeps "报名未开始". The result is always padded with
    // two spaces and followed by " 开始".
    private String getTime(String applyStartTime) {
        String formatTime = "报名未开始";
        SimpleDateFormat format = null;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Calendar version = Calendar.getInstance();
            // Input must match "yyyy-MM-dd HH:mm:ss". A ParseException is caught and leaves the
            // default text.
            Date version_date = format.parse(applyStartTime);
            version.setTime(version_date);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            if (now.get(Calendar.YEAR) == version.get(Calendar.YEAR)) {
                int diffDay = now.get(Calendar.DAY_OF_YEAR) - version.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    format = new SimpleDateFormat("HH:mm", Locale.US);
                } else {
                    format = new SimpleDateFormat("MM/dd", Locale.US);
                }
                formatTime = format.format(version_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "  " + formatTime + " 开始  ";
    }

    @Override
    public void checkError(int code) {
        // Code 222 also rewrites the places label. The code always goes to the input layout, and
        // the loading dialog shown by singup is dismissed.
        if (code == 222) vote_status.setText("名额已满");
        inputlayout.setSingUpEnable(code);
        dismissLoading();
    }

    @Override
    public void checkSuccess() {
        // Sets the same button state, -1, that checkSign uses when the user is not logged in.
        inputlayout.setSingUpEnable(-1);
        if (isSignup) {
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("actId", detailsBean.getActivity().getActivity().getId());
            bundle.putInt("IsAlbum", detailsBean.getActivity().getActivity().getIsAlbum());
            // Request code 999 is matched in onActivityResult together with result code 666.
            Router.build("sign_up_act").with(bundle).anim(R.anim.open_up, R.anim.close_down).requestCode(999).go(this);
            // Reset so a later check started from onSuccess does not open the sign-up screen
            // again.
            isSignup = false;
        }
    }

    @Override
    public void collecitonError(String msg) {
        collectionEnable = true;
    }

    @Override
    public void collecitonSuccess() {
        collectionEnable = true;
        isCollection = !isCollection;
        String num = collection_num.getText().toString();
        // Reads the count back from the label set in onSuccess, e.g. "12人收藏" gives 12, and after
        // collecting the label becomes "13人收藏".
        int collection = Integer.parseInt(num.substring(0, num.indexOf("人")));
        if (isCollection) {
            showToast("收藏成功", 2);
            collection_num.setText((collection + 1) + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        } else {
            showToast("取消成功", 2);
            collection_num.setText((collection - 1) + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection));
        }
    }

    @Override
    public void singup() {
        // Codes 0 and 211 stop the sign-up with a toast naming the start time; no login check or
        // request is made.
        if (inputlayout.getSingUpCode() == 0 || inputlayout.getSingUpCode() == 211) {
            showToast("报名将于" + detailsBean.getActivity().getActivity().getApplyStartTime() + "分开始，敬请期待", 2);
            return;
        }
        // This loading dialog is dismissed on every path: not logged in, login error, checkError,
        // or checkSuccess while isSignup is set.
        showSimpleLoading();
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    isSignup = true;
                    mPresenter.checkSign(detailsBean.getActivity().getActivity().getId());
                } else {
                    dismissLoading();
                    Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！").show();
                    RouterManager.routerLogin(ActivityNewDetailActivity.this, 0);
                }
            }

            @Override
            public void error(String message) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 666) {//报名成功回调
            // Sets code 214 on the button, then refetches details so counts and state reflect the
            // new sign-up.
            inputlayout.setSingUpEnable(214);
            isLocal = true;
            mPresenter.getData(actId, 0);
        }
    }

    @Override
    public void send(String text) {
        // Switches to the comment tab before validating, so even blank input lands the user there.
        viewPager.setCurrentItem(adapter.getCommentPosition(), false);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            Toasty.normal(this, "评论内容不能为空").show();
            return;
        }
        // The text is delivered to whichever bus subscriber handles Event.ActivityEvent, which
        // performs the actual send.
        BusFactory.getBus().post(new Event.ActivityEvent(text));
    }

    @Override
    public void hideKeyboard() {
        // Status 1 is reset to the default layout state when the keyboard hides; any other status
        // is left alone.
        if (inputlayout.getStatus() == 1) inputlayout.changeDefaultStatus();
    }

    @Override
    public void showkeyboard() {

    }

    // Runs on the main thread. The current page is saved before any refetch so onSuccess can
    // restore it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginBean) {
        nowVPposition = viewPager.getCurrentItem();
        if (loginBean != null && loginBean.isLogin()) {//登录成功
            // Stores this activity as the shared context, which is also the tag onDestroy uses
            // when cancelling requests.
            ContextUtilts.getInstance().setmContext(this);
            mPresenter.getData(actId, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending HTTP requests tagged with the stored context, then drops the bus and
        // input listeners before the base class tears down.
        OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
        BusFactory.getBus().unregister(this);
        removeInputListener(this);
        super.onDestroy();
    }
}

/*
 * Shows the detail screen of one activity, whose numeric id arrives in actId through the router,
 * and lets the user comment, vote, sign up, share and collect from it. initViews creates the
 * presenter and registers on the event bus, then loadActDetails asks the presenter for data; the
 * presenter answers through showDetails, showError, showApplySuccess, showApplyError,
 * showCollectSuccess and showMessage. showDetails fills the header, attaches the presenter's tab
 * adapter and sets the bottom InputLayout's comment, vote and sign-up buttons. User actions first
 * pass a login check, then go to the presenter or out as bus events. The pendingSignUp and
 * canClick flags carry state between a tap and its asynchronous callback, and the details are
 * loaded again after a login event or a completed sign-up form.
 */
package com.elledor.module_activities.act.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActivityConstant;
import com.elledor.module_activities.utils.view.InputLayout;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.act.ActivityBean;
import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;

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
 * 活动详情页面Activity
 */
@Route(path = "/act/newdetail")
public class ActivityNewDetailActivity extends BaseActivity implements ActNewDetailsContract.ActDetailsView, InputLayout.InputListener, BaseActivity.InputListener {
    @Autowired(name = "actId")
    String actId;

    /**
     * Index of the tab to select when showDetails runs; getMessage saves the visible tab here so
     * that a reload after login keeps the user on the same page.
     */
    private int currentTab = 0;
    private boolean pendingSignUp = false; // 报名请求提交中
    private boolean signUpDone = false; // 标记报名是否在详情页完成

    @BindView(R.id.loadinglayout)
    LoadingLayout mActDetailsLoading;

    // 主体内容
    @BindView(R.id.act_cover)
    ImageView act_cover;
    @BindView(R.id.act_name)
    TextView act_name;
    @BindView(R.id.activity_time)
    TextView activity_time;
    @BindView(R.id.signup_time)
    TextView signup_time;

    @BindView(R.id.vote_time)
    TextView vote_time;
    @BindView(R.id.vote_address)
    TextView vote_address;
    @BindView(R.id.vote_max)
    TextView vote_max;
    @BindView(R.id.vote_status)
    TextView vote_status;

    @BindView(R.id.colleciton)
    ImageView colleciton;
    @BindView(R.id.collection_num)
    TextView collection_num;

    @BindView(R.id.interest_num)
    TextView interest_num;
    @BindView(R.id.applylayout)
    RelativeLayout applylayout;

    @BindView(R.id.live_name)
    TextView live_name;
    @BindView(R.id.live_cover)
    ImageView live_cover;
    @BindView(R.id.actlivelayout)
    RelativeLayout actlivelayout;

    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.inputlayout)
    InputLayout inputlayout;

    @BindView(R.id.comment_num)
    TextView comment_num;

    @BindView(R.id.tidbit)
    RelativeLayout tidbit;

    @BindView(R.id.tidbittext)
    TextView tidbittext;

    // 其他功能
    private ActDetailsBean actDetails;
    /**
     * Null until the first showDetails call, which is why onVoteClick checks it before reading
     * vote data.
     */
    private ActivityListTempBean activityTemp;
    /**
     * Supplied by the presenter in showDetails; send and onVoteClick ask it for the index of the
     * comment tab and of the vote tab.
     */
    private ActNewDetailsPresenter.ViewPageAdapter pageAdapter;

    private boolean collected = false;// 收藏标志，本地标志，接口回调确定当前状态

    private ActNewDetailsPresenter detailsPresenter;

    private boolean canClick = true;


    @Override
    protected void initViews() {

        // The presenter holds this view and calls back into the show methods below;
        // createPresenter returns null because the screen keeps its own presenter here.
        detailsPresenter = new ActNewDetailsPresenter(this);

        // Registration must happen before any login event can arrive, and onDestroy unregisters,
        // so getMessage only receives events while the screen exists.
        BusFactory.getBus().register(this);

        bindListeners();
    }


    /**
     * 事件初始化
     */
    private void bindListeners() {
        // Registers for the keyboard show and hide callbacks of the base activity (onKeyboardShown
        // and onKeyboardHidden); removeInputListener in onDestroy undoes it.
        addInputListener(this);
        inputlayout.setActivity(this);
        // Routes the input bar's send, sign-up and vote taps to send, onSignUpClick and
        // onVoteClick.
        inputlayout.setInputListener(this);

        mActDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The retry button on the error page repeats the whole load, which puts the
                // loading state back before the request.
                loadActDetails();
            }
        });
        loadActDetails();
    }

    public void loadActDetails() {
        // Shows the loading page until showDetails sets Success or showError sets Error or
        // Success.
        mActDetailsLoading.setStatus(LoadingLayout.Loading);
        // actId must be a numeric string, because Integer.parseInt throws NumberFormatException on
        // anything else, including null.
        detailsPresenter.loadDetails(Integer.parseInt(actId), 0);
    }

    @Override
    public void showDetails(ActDetailsBean details, CharSequence title, ActNewDetailsPresenter.ViewPageAdapter pageAdapter) {
        // The presenter can answer after the user has left, so a finishing activity skips all view
        // updates.
        if (this.isFinishing()) {
            return;
        }

        this.actDetails = details;
        this.pageAdapter = pageAdapter;

        activityTemp = details.getActivity();

        // 收藏
        if (details.getIsCollection() == 1) {
            // The flag is only ever set to true here; showCollectSuccess toggles it after each
            // successful request, and onClick reads it to choose between collecting and
            // uncollecting.
            collected = true;
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        }

        ActivityBean activity = activityTemp.getActivity();

        // 活动概况
        Glide.with(this)
            .load(activity.getPosterUrl())
            .into(act_cover);
        // 活动标题
        act_name.setText(title);
        // 活动时间
        activity_time.setText("活动时间: " + activity.getStartTime() + "-" + activity.getEndTime());

        // 投票时间
        if (activityTemp.getVote() != null) {
            // The vote time row, like the address row below, is only made visible when the data
            // has something to show.
            vote_time.setVisibility(View.VISIBLE);
            vote_time.setText("投票时间: " + activityTemp.getVote().getStartTime() + "-" + activityTemp.getVote().getEndTime());
        }
        // 活动地址
        if (!TextUtils.isEmpty(activity.getAddress())) {
            vote_address.setVisibility(View.VISIBLE);
            vote_address.setText("活动地址: " + activity.getAddress());
        }

        // 投票状态
        if (activityTemp.getVote() != null && activityTemp.getVote().getExtraRule() == 1) {
            // 有投票
            if (activity.getIsVote() == 1) {
                inputlayout.setVoteVisibility(true);
                inputlayout.setNew(true);
                // Vote button modes: 0 when the vote or the whole activity has ended, 2 with a
                // label naming the vote start date when voting has not begun, and 1 otherwise.
                if (activityTemp.getVoteStatus() == ActivityConstant.VOTE_ENDED || activityTemp.getActStatus() == ActivityConstant.ACT_ENDED) {
                    inputlayout.updateVoteButton(0, "");
                } else if (activityTemp.getVoteStatus() == ActivityConstant.VOTE_NOT_STARTED) {
                    inputlayout.updateVoteButton(2, "  " + DateUtils.formatSlashDate(activityTemp.getVote().getStartTime()) + " 投票  ");
                } else {
                    inputlayout.updateVoteButton(1, "");
                }
            } else {
                inputlayout.setVoteVisibility(false);
            }
        }

        // 收藏人数
        collection_num.setText(details.getSumCollection() + "人收藏");
        // 感兴趣人数
        interest_num.setText(activity.getPageViews() + "人感兴趣");

        // 活动直播
        if (details.getActivityLive() != null) {
            Glide.with(this)
                .load(details.getActivityLive().getCoverPic())
                .into(live_cover);
            live_name.setText(details.getActivityLive().getTitle());
            // The live id is passed as a string under "id", because the number is concatenated
            // onto an empty string.
            actlivelayout.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + details.getActivityLive().getId());
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            });
        } else {
            // With no live stream the whole live row is removed from the layout.
            actlivelayout.setVisibility(View.GONE);
        }

        // 活动新闻
        if (details.getCatalog() != null) {
            tidbit.setVisibility(View.VISIBLE);
            tidbittext.setText(details.getCatalog().getName());
            // The listener captures details, so a tap opens the catalog of the data from this
            // call.
            tidbit.setOnClickListener(v -> openCatalogNews(details, v));
        }

        try {
            // Sets the private mTabPadding field of the tab layout to 15dp through reflection; if
            // the field cannot be found or set, the exception is swallowed and the default padding
            // stays.
            Field mTabPadding = tabLayout.getClass().getDeclaredField("mTabPadding");
            mTabPadding.setAccessible(true);
            mTabPadding.set(tabLayout, StringUtils.dp2px(this, 15f));
        } catch (Exception e) {
            // ignore
        }


        // The adapter must be set on the pager before setViewPager, because the tab layout builds
        // its titles from the pager's adapter.
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab title is drawn in fake bold, whichever tab is selected.
        tabLayout.getTitleView(0)
            .getPaint()
            .setFakeBoldText(true);
        // Restores the saved tab without animation; on the first load currentTab is 0.
        viewPager.setCurrentItem(currentTab, false);

        // 活动报名
        if (activity.getIsApply() == 1) {
            // 报名截止时间
            signup_time.setVisibility(View.VISIBLE);
            signup_time.setText("报名截止: " + activity.getApplyEndTime());

            // 报名限制
            int spots = activity.getPeopleNumber();
            // A limit of 0 means unlimited places, so no remaining-count text is shown.
            if (spots == 0) {
                vote_max.setText("报名限额: 不限");
                vote_status.setVisibility(View.GONE);
            } else {
                vote_max.setText("报名限额: " + spots);

                // When getIsExcess returns 0 the status text is hidden and the limit is shown
                // alone.
                boolean isExcess = activity.getIsExcess() == 0;
                if (isExcess) {
                    vote_status.setVisibility(View.GONE);
                } else {
                    boolean isFull = details.getIsFull() == 0;
                    if (isFull) {
                        // When getIsFull returns 0 the text shows the free places as the limit
                        // minus getSumPlayer; for example a limit of 50 with 12 players gives
                        // "尚有38".
                        vote_status.setText("尚有" + (spots - details.getSumPlayer()));
                    } else {
                        vote_status.setText("名额已满");
                    }
                }
            }

            if (activityTemp.getActStatus() == ActivityConstant.ACT_IN_PROGRESS) {
                if (activityTemp.getApplyStatus() == 1) {
                    // In this case the screen checks the login and submits an apply request
                    // without a tap; pendingSignUp stays false, so a success only updates the
                    // button and does not open the form.
                    checkLoginAndSignUp();
                } else {
                    if (activityTemp.getApplyStatus() == 0) {
                        // Status 0 puts the sign-up start time on the button, formatted by
                        // formatSignUpStart.
                        inputlayout.updateSingUpButton(activityTemp.getApplyStatus(), formatSignUpStart(activity.getApplyStartTime()));
                        vote_status.setVisibility(View.GONE);
                    } else {
                        checkLoginAndSignUp();
                        vote_status.setVisibility(View.GONE);
                    }
                }
            } else if (activityTemp.getActStatus() == ActivityConstant.ACT_ENDED) {
                // 无论如何，只要活动结束，就报名截止
                inputlayout.setSingUpEnable(2);
                vote_status.setVisibility(View.GONE);
            }
        } else {
            inputlayout.setSingUpVisibility(false);
            applylayout.setVisibility(View.GONE);
        }

        // 评论按钮和评论人数
        if (activity.getIsComment() == 1) {
            inputlayout.showInputText();
            comment_num.setVisibility(View.VISIBLE);
            comment_num.setText(details.getCommentCount() + "人评论");
        } else {
            comment_num.setVisibility(View.GONE);
        }

        if (activity.getIsComment() == 1 || activity.getIsApply() == 1) {
            // 正常显示
        } else {
            inputlayout.setVisibility(View.GONE);
        }

        mActDetailsLoading.setStatus(LoadingLayout.Success);
    }

    /**
     * Used from showDetails to sync the sign-up button with the server. If the user is logged in,
     * the apply request goes out and its outcome arrives in showApplySuccess or showApplyError;
     * otherwise, or on a login-check error, the button gets code -1.
     */
    private void checkLoginAndSignUp() {
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean login) {
                if (login) {
                    detailsPresenter.submitApply(actDetails.getActivity().getActivity()
                        .getId());
                } else {
                    inputlayout.setSingUpEnable(-1);
                }
            }

            @Override
            public void onError(String err) {
                inputlayout.setSingUpEnable(-1);
            }
        });
    }

    /**
     * Builds the label for a sign-up that has not started yet. The start string is parsed as
     * "yyyy-MM-dd HH:mm:ss" with Locale.US so the digits parse the same on every device. A start
     * on the current day gives "HH:mm", another day of the current year gives "MM/dd", and a start
     * in another year or an unparsable string keeps "报名未开始". The day-of-year comparison only runs
     * after the years match, so equal day numbers in different years never count as today.
     */
    private String formatSignUpStart(String startStr) {
        // 报名开始时间
        String timeStr = "报名未开始";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.US);
        try {
            Calendar calendar2 = Calendar.getInstance();
            Date date2 = simpleDateFormat.parse(startStr);
            calendar2.setTime(date2);

            // 当前时间
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(new Date(System.currentTimeMillis()));

            if (currentCalendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                // 与当前时间同一年
                simpleDateFormat = currentCalendar.get(Calendar.DAY_OF_YEAR) - calendar2.get(
                    Calendar.DAY_OF_YEAR) == 0 ? new SimpleDateFormat("HH:mm",
                    Locale.US) : new SimpleDateFormat("MM/dd",
                    Locale.US);
                timeStr = simpleDateFormat.format(date2);
            } else {
                // 与当前时间不同年
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is padded with two spaces on each side, for example "  09:30 开始  ".
        return "  " + timeStr + " 开始  ";
    }

    @Override
    public void send(String message) {
        // Switches to the comment tab before checking the text, so the user lands there even when
        // the comment is rejected.
        viewPager.setCurrentItem(pageAdapter.getCommentTabIndex(), false);

        // Whitespace-only input counts as empty: "   " trims to "", so the toast is shown and
        // nothing is posted.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(message.trim())) {
            // The comment is not sent from here; it goes out as an ActivityEvent on the bus for
            // whichever subscriber posts it.
            Event.ActivityEvent activityEvent = new Event.ActivityEvent(message);
            BusFactory.getBus()
                .post(activityEvent);
        } else {
            Toasty.normal(this, "评论内容不能为空")
                .show();
        }

    }

    @Override
    public void onSignUpClick() {
        // With button code 0 or 211 a tap only shows a toast with the apply start time; no login
        // check and no request are made.
        if (inputlayout.getSingUpCode() == 0 || inputlayout.getSingUpCode() == 211) {
            showToastWithDuration("报名将于" + actDetails.getActivity().getActivity().getApplyStartTime() + "分开始，敬请期待", 2);
            return;
        }

        // The loading dialog stays open until a callback dismisses it: the not-logged-in branch,
        // onError, showApplyError, or showApplySuccess when pendingSignUp is set.
        showGlobalLoadingDialog();

        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean login) {
                if (login) {
                    // Set before the request so that showApplySuccess can tell this tap from the
                    // automatic request made by checkLoginAndSignUp and open the sign-up form.
                    pendingSignUp = true;
                    detailsPresenter.submitApply(actDetails.getActivity().getActivity()
                        .getId());
                } else {
                    dismissLoadingDialogs();
                    // login error
                    Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！")
                        .show();
                    RouterManager.navigateToLoginDelayed(ActivityNewDetailActivity.this, 0);
                }
            }

            @Override
            public void onError(String err) {
                dismissLoadingDialogs();
            }
        });
    }

    @Override
    public void onVoteClick() {
        // The pager moves to the vote tab first, even if the checks below stop the vote.
        viewPager.setCurrentItem(pageAdapter.getVoteTabIndex(), false);

        if (activityTemp == null) {
            showToastWithDuration("出错啦", 4);
            return;
        }

        // Before the vote starts only a toast appears; in every other vote state a logged-in user
        // triggers a DoVote event, and this class does not check the state any further.
        if (activityTemp.getVote() != null && activityTemp.getVoteStatus() == ActivityConstant.VOTE_NOT_STARTED) {
            showToastWithDuration("投票将于" + activityTemp.getVote()
                .getStartTime() + "开始，敬请期待！", 4);
        } else {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {

                @Override
                public void onLoginResult(boolean login) {
                    if (login) {
                        // The vote itself is not cast here; the DoVote event is posted on the
                        // shared bus.
                        BusFactory.getBus()
                            .post(new Event.DoVote());
                    } else {
                        RouterManager.navigateToLoginDelayed(ActivityNewDetailActivity.this, 0);
                        Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT)
                            .show();
                    }
                }

                @Override
                public void onError(String err) {
                }
            });
        }
    }

    @Override
    public void showApplyError(int code) {
        // Code 222 also changes the place text to full; every code is then handed to the input
        // layout to show the matching button state.
        if (code == 222) {
            vote_status.setText("名额已满");
        }
        inputlayout.setSingUpEnable(code);
        // Clearing the flag here keeps a later success from opening the sign-up form for a tap
        // that already failed.
        pendingSignUp = false;
        dismissLoadingDialogs();
    }

    @Override
    public void showApplySuccess() {
        inputlayout.setSingUpEnable(-1);

        if (pendingSignUp) {
            // 跳转至报名表单页
            dismissLoadingDialogs();
            Bundle bundle = new Bundle();
            bundle.putInt("actId", actDetails.getActivity().getActivity().getId());
            bundle.putInt("IsAlbum", actDetails.getActivity().getActivity().getIsAlbum());
            // Opens the form with request code 999; onActivityResult watches for that code to
            // refresh the screen after the form is submitted.
            RouterManager.navigateToForResultWithAnim(this, "/act/signUp", R.anim.open_up, R.anim.close_down, 999, bundle);
            pendingSignUp = false;
        }

    }

    @Override
    public void showError(int type, String errorMsg) {
        // Type 1 replaces the page with an error view and a retry button that calls
        // loadActDetails; type 2 keeps the content and only shows a toast.
        if (type == 1) {
            mActDetailsLoading.setErrorText(errorMsg);
            mActDetailsLoading.setReloadButtonText("点击重试");
            mActDetailsLoading.setErrorImage(R.drawable.error_content);
            mActDetailsLoading.setStatus(LoadingLayout.Error);
        } else if (type == 2) {
            mActDetailsLoading.setStatus(LoadingLayout.Success);
            Toasty.normal(this, errorMsg)
                .show();
        }
    }

    @Override
    public void onKeyboardShown() {
        // When the input layout reports status 1 it is switched to text mode as the keyboard
        // opens.
        if (inputlayout.getStatus() == 1) {
            inputlayout.showTextMode();
        }
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        // Saved before the check so showDetails can restore this tab after the reload.
        currentTab = viewPager.getCurrentItem();
        if (loginMessage != null) {
            if (loginMessage.getLoggedIn()) {
                ContextUtilts.getInstance()
                    .setContext(this);
                // Reloads the details after a login so that the collection, vote and sign-up
                // states match the logged-in user.
                detailsPresenter.loadDetails(Integer.parseInt(actId), 0);
            }
        }
    }

    @OnClick({R.id.back, R.id.share, R.id.colleciton})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share) {
            // Sharing does nothing until details have loaded, because the share data comes from
            // actDetails.
            if (actDetails != null) {
                new MShareBoard(this, String.valueOf(actDetails.getActivity()
                    .getActivity()
                    .getId()), actDetails.getActivity()
                    .getActivity()
                    .getActName(), actDetails.getActivity()
                    .getActivity()
                    .getPosterUrl(), actDetails.getActivity()
                    .getActivity()
                    .getDigest(), CommonUtils.getInstance()
                    .getGlobalCommon(), 19).showPopupWindow();
            }
        } else if (id == R.id.colleciton) {
            // Guards against repeated taps while a collect request or login check is in flight.
            // Every exit path (not logged in, onError, showMessage, showCollectSuccess) must reset
            // canClick, or the button stays dead.
            if (!canClick) {
                return;
            }

            canClick = false;
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean login) {
                    if (login) {
                        // The request sends "0" to uncollect and "1" to collect, based on the
                        // local flag; the reply arrives in showCollectSuccess or showMessage,
                        // which both reset canClick.
                        if (collected) {
                            // 取消收藏
                            detailsPresenter.submitFlag(Integer.parseInt(actId), "0");
                        } else {
                            // 收藏
                            detailsPresenter.submitFlag(Integer.parseInt(actId), "1");
                        }
                    } else {
                        // login error
                        Toasty.normal(ActivityNewDetailActivity.this, "尚未登录或登录已失效！")
                            .show();
                        RouterManager.navigateToLoginDelayed(ActivityNewDetailActivity.this, 0);
                        canClick = true;
                    }
                }

                @Override
                public void onError(String err) {
                    canClick = true;
                }
            });
        }
    }

    @Override
    public void showMessage(String msg) {
        // Besides showing the presenter's message, this resets canClick, so a failed collect
        // request leaves the button usable.
        Toasty.normal(this, msg)
            .show();
        canClick = true;
    }

    @Override
    public void showCollectSuccess() {
        canClick = true;

        // The local flag is flipped only after the server confirms, so it always follows the last
        // successful request.
        collected = !collected;

        String collectStr = collection_num.getText()
            .toString();
        // Reads the count back from the label, which must keep the form "N人收藏" set in showDetails;
        // for "12人收藏" the text before "人" is "12", so collecting shows 13 and uncollecting shows
        // 11.
        int count = Integer.parseInt(collectStr.substring(0, collectStr.indexOf("人")));
        if (collected) {
            showToastWithDuration("收藏成功", 2);
            count++;
            collection_num.setText(count + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection_selected));
        } else {
            showToastWithDuration("取消成功", 2);
            count--;
            collection_num.setText(count + "人收藏");
            colleciton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_nav_icon_collection));
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; this screen uses the ActNewDetailsPresenter built in
        // initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Opens the news list of the activity's catalog, passing its id and name; it is only called
     * when getCatalog is not null.
     */
    private static void openCatalogNews(ActDetailsBean data, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getCatalog()
            .getId());
        bundle.putString("title", data.getCatalog()
            .getName());
        RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_newdetail;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 999 matches the sign-up form launched in showApplySuccess. With result 666
        // the button is set to code 214 at once and the details are loaded again from the server.
        if (requestCode == 999 && resultCode == 666) {
            // 报名成功
            inputlayout.setSingUpEnable(214);
            signUpDone = true;
            detailsPresenter.loadDetails(Integer.parseInt(actId), 0);
        }

        // Every result, including the sign-up one, is also passed to the sharing SDK so it can
        // finish share callbacks started from MShareBoard.
        UMShareAPI.get(this)
            .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing for "activityDetail"; onPause logs the visit under the same key, so
        // the two calls come in pairs.
        ActionLogUtils.getInstance()
            .onPageStart(this, "activityDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance()
            .logPageVisit(this, "activityDetail");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops login events from reaching a destroyed
        // screen; the input listener added in bindListeners is removed in the same step.
        BusFactory.getBus()
            .unregister(this);
        removeInputListener(this);
        super.onDestroy();
    }
}

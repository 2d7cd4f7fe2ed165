/*
 * Shows the points task center screen: a seven-column grid of daily sign-in coin rewards, a
 * sign-in button whose label and background reflect today's state, and the coin limit for each
 * task. initViews creates the presenter, then initView builds the grid and asks the presenter for
 * data; results come back through the TaskCenterView callbacks. The button's label also serves as
 * its state, because onViewClicked chooses its action by comparing that text. Login events from
 * the event bus trigger a reload, and a successful sign-in also reloads the data and opens a
 * reward dialog.
 */
package com.elledor.cloud.webtv.module_integral.taskcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.SignBean;
import com.elledor.webtv.commonlib.entity.intergral.TaskCenterBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router path /inter/taskCenter. Its presenter is built in initViews rather
 * than handed to the base class.
 */
@Route(path = "/inter/taskCenter")
public class TaskCenterActivity extends BaseActivity implements TaskCenterContract.TaskCenterView {
    @BindView(R2.id.taskcenter_toolbar)
    Toolbar taskcenterToolbar;
    @BindView(R2.id.taskcenter_title)
    TextView taskcenterTitle;
    @BindView(R2.id.taskcenter_head_layout)
    ConstraintLayout taskcenterHeadLayout;
    @BindView(R2.id.taskcenter_divider_line)
    View taskcenterDividerLine;
    @BindView(R2.id.taskcenter_divider_line_2)
    View taskcenterDividerLine2;
    @BindView(R2.id.taskcenter_tip_title)
    TextView taskcenterTipTitle;
    @BindView(R2.id.taskcenter_tip_rule)
    TextView taskcenterTipRule;
    @BindView(R2.id.taskcenter_signed_recyclerview)
    RecyclerView taskcenterSignedRecyclerview;
    @BindView(R2.id.taskcenter_signed_btn)
    Button taskcenterSignedBtn;
    @BindView(R2.id.taskcenter_continuous_day)
    TextView taskcenterContinuousDay;
    @BindView(R2.id.taskcenter_shareReward)
    TextView taskcenterShareReward;
    @BindView(R2.id.taskcenter_commentReward)
    TextView taskcenterCommentReward;
    @BindView(R2.id.taskcenter_circleReward)
    TextView taskcenterCircleReward;
    @BindView(R2.id.taskcenter_liveReward)
    TextView taskcenterLiveReward;
    @BindView(R2.id.taskcenter_readReward)
    TextView taskcenterReadReward;
    @BindView(R2.id.taskcenter_signReward)
    TextView taskcenterSignReward;
    @BindView(R2.id.taskcenter_shareTipMessage)
    TextView taskcenterShareTipMessage;
    @BindView(R2.id.taskcenter_commentTipMessage)
    TextView taskcenterCommentTipMessage;
    @BindView(R2.id.taskcenter_circleTipMessage)
    TextView taskcenterCircleTipMessage;
    @BindView(R2.id.taskcenter_liveTipMessage)
    TextView taskcenterLiveTipMessage;
    @BindView(R2.id.taskcenter_readTipMessage)
    TextView taskcenterReadTipMessage;
    @BindView(R2.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Assigned in initViews before initView runs, because initView already calls loadTaskCenter on
     * it.
     */
    private TaskCenterPresenter presenter;
    private CommonAdapter coinAdapter;
    /**
     * Backing list for the sign-in grid, holding one coin amount string per day. It starts with
     * seven placeholders and is cleared and refilled on each showTaskData.
     */
    private List<String> coinItems = new ArrayList<>();
    /**
     * Cached login name. It is refreshed on each login event and checked in showTaskData to choose
     * between the sign-in label and the not-logged-in label.
     */
    private String userName;
    /**
     * Consecutive sign-in count from the last response. The adapter marks grid positions below it
     * as signed, and it falls back to 0 when the server value does not parse as a number.
     */
    private int signDays = 0;
    /**
     * Text and image pools for the reward dialog, which picks one entry from each at random. Both
     * are filled in initView.
     */
    private String[] couponTips;
    private int[] couponIcons;

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_task_center;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Registers for login events, sets the title and toolbar, fills the coupon pools, builds the
     * grid and issues the first load. The bus registration here is paired with the unregister in
     * onDestroy.
     */
    private void initView() {
        BusFactory.getBus().register(this);
        taskcenterTitle.setText("任务中心");
        setSupportActionBar(taskcenterToolbar);
        //领券提示语
        couponTips = new String[]{"这波优惠很有态度，立戳可领", "不用东奔西走，要优惠点我，应有尽有", "优惠人人有哦，你的券，到手了吗？",
                "天下是没有免费的午餐，但你可以去领张优惠券", "你优惠，我优惠，来了就优惠", "快来，看看你购物车里哪些宝贝还能省钱",
                "越用越省惊喜不断，沉迷优惠不可自拔", "爱团购，爱秒杀，更爱优惠劵"};
        // Nine icons against eight tips; showSignInDialog draws with nextInt(9) and nextInt(8) to
        // stay inside these lengths.
        couponIcons = new int[]{R.drawable.coupon_1_icon, R.drawable.coupon_2_icon, R.drawable.coupon_3_icon, R.drawable.coupon_4_icon,
                R.drawable.coupon_5_icon, R.drawable.coupon_6_icon, R.drawable.coupon_7_icon, R.drawable.coupon_8_icon, R.drawable.coupon_9_icon};
        // Seven columns match the seven placeholder cells below; a longer coin list from the
        // server wraps onto further rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        taskcenterSignedRecyclerview.setLayoutManager(gridLayoutManager);
        // Placeholder amounts that stay on screen until the first response replaces them.
        for (int i = 0; i < 7; i++) {
            coinItems.add("15");
        }
        coinAdapter = new CommonAdapter<String>(this, R.layout.inter_item_task_center, coinItems) {
            @Override
            protected void convert(ViewHolder viewHolder, String coin, int i) {
                TextView textView = (TextView) viewHolder.getView(R.id.taskcenter_coin);
                textView.setText(coin);
                // Positions before signDays count as already signed. With signDays 3, cells 0, 1
                // and 2 get the success background and gray text, and the rest get the other
                // background and white text.
                if (i < signDays) {
                    textView.setBackgroundResource(R.drawable.taskcenter_signed_success);
                    textView.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                } else {
                    textView.setBackgroundResource(R.drawable.taskcenter_signed_fail);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }
        };
        taskcenterSignedRecyclerview.setAdapter(coinAdapter);
        // The load runs even when no one is logged in; showTaskData covers that case through the
        // button label.
        userName = CommonUtils.getInstance().getUserName();
        presenter.loadTaskCenter(userName);
    }

    @Override
    protected void initViews() {
        // Must come before initView, which calls presenter.loadTaskCenter.
        presenter = new TaskCenterPresenter(this);
        initView();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTaskData(TaskCenterBean taskCenterBean) {
        // A missing or non-numeric sign-in count becomes 0, so no grid cell is marked as signed.
        try {
            signDays = Integer.parseInt(taskCenterBean.getSignDays());
        } catch (Exception e) {
            signDays = 0;
        }
        // True once today's sign-in is done. The button then shows tomorrow's reward instead of
        // offering a sign-in.
        boolean isToSign = taskCenterBean.isSignIn();
        coinItems.clear();
        for (int i = 0; i < taskCenterBean.getCoinList().length; i++) {
            coinItems.add(taskCenterBean.getCoinList()[i] + "");
        }
        coinAdapter.notifyDataSetChanged();
        // This styled label matches neither case in onViewClicked, so tapping the button after
        // signing in does nothing.
        if (isToSign) {
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("明日签到可获取").setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_normal))
                    .append(taskCenterBean.getTomorrow() + "").setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_special_two2))
                    .append("金币").setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_normal));
            taskcenterSignedBtn.setText(spanUtils.create());
            taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_on);
        } else {
            // Both branches use the off background, and only the text differs. onViewClicked
            // switches on that text, so these two literals must stay identical to its cases.
            if (StringUtils.isEmpty(userName)) {
                taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_off);
                taskcenterSignedBtn.setText("未登录");
            } else {
                taskcenterSignedBtn.setText("签到");
                taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_off);
            }
        }
        SpanUtils spanUtils2 = new SpanUtils(this);
        spanUtils2.append("已连续签到").setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_normal))
                .append(taskCenterBean.getSignDays()).setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_special_one))
                .append("天").setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_normal));
        taskcenterContinuousDay.setText(spanUtils2.create());
        // When already signed, this shows the reward earned today; otherwise it shows the reward
        // for the next sign-in, capped at the last entry. With seven coins and signDays 3, a
        // signed user sees index 2 and an unsigned user sees index 3; with signDays 9, an unsigned
        // user sees index 6.
        if (isToSign) {
            taskcenterSignReward.setText("+" + taskCenterBean.getCoinList()[signDays - 1]);
        } else {
            taskcenterSignReward.setText("+" + taskCenterBean.getCoinList()[Math.min(signDays, taskCenterBean.getCoinList().length - 1)]);
        }
        // Each task row shows the daily coin limit from getCoinLimit. The share and circle values
        // are also written into their tip sentences.
        taskcenterReadReward.setText("+" + taskCenterBean.getCoinLimit().getNews());
        taskcenterCommentReward.setText("+" + taskCenterBean.getCoinLimit().getComment());
        taskcenterLiveReward.setText("+" + taskCenterBean.getCoinLimit().getLive());
        taskcenterShareReward.setText("+" + taskCenterBean.getCoinLimit().getShare());
        taskcenterShareTipMessage.setText("当您阅读到认同或有趣的资讯时，分享到朋友圈或微信好友，均可获得一定的金币奖励，每日最多可通过分享获得" + taskCenterBean.getCoinLimit().getShare() + "金币。");
        taskcenterCircleReward.setText("+" + taskCenterBean.getCoinLimit().getSociety());
        taskcenterCircleTipMessage.setText("在本地圈发布积极健康的内容，即可获得" + taskCenterBean.getCoinLimit().getSociety() + "金币，每天仅限一次。");
    }

    @Override
    public void showSnackbar(String title) {
        // The presenter uses this for errors with code 0. The long snackbar offers an action that
        // opens the device's Wi-Fi settings.
        Snackbar.make(rootLayout, title, Snackbar.LENGTH_LONG)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                        startActivityForResult(wifiSettingsIntent, 0);
                    }
                }).show();
    }

    @Override
    public void showToast(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void showSignInDialog(SignBean signBean) {
        // Logs the sign-in, then reloads the task data so the grid, button and streak reflect the
        // new sign-in beneath the dialog.
        ActionLogUtils.getInstance().logAction("Signin");
        String userName = CommonUtils.getInstance().getUserName();
        presenter.loadTaskCenter(userName);
        // Dialog at 80% of the width that shows the coins just earned, a random coupon tip and a
        // random coupon image. It is not cancelable, so it closes through the button registered
        // with setCloseButton.
        new OtherDialog.Builder(this)
                .setContentView(R.layout.inter_dialog_tastcenter_layout)
                .setCloseButton(R.id.dialog_cancel)
                .setWidthPercent(0.8f)
                .setText(R.id.dialog_coin_add, "+" + signBean.getCoin())
                .setText(R.id.dialog_ticket_content, couponTips[new Random().nextInt(8)])
                .setImageResource(R.id.dialog_ticket_cover, couponIcons[new Random().nextInt(9)])
                .setCancelable(false)
                .setTextWithClick(R.id.dialog_ticket_commit, "去领券", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the coupon home and records the move from the sign-in page to the
                        // coupon page.
                        RouterManager.navigateToPath("/coupon/home");
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "signInHome", "couponHome");
                    }
                })
                .show();
    }

    /**
     * Delivered on the main thread, so it can touch views and start a load directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage msg) {
        userName = CommonUtils.getInstance().getUserName();
        // The cached name is refreshed on every event, logout included, but data is reloaded only
        // on login; a null message is ignored.
        if (msg != null && msg.getLoggedIn()) {
            presenter.loadTaskCenter(userName);
        }
    }

    @Override
    public void showErrorToast(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer delivers login events to
        // this destroyed screen.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the visit that onResume opened, under the same signInHome page name.
        ActionLogUtils.getInstance().logPageVisit(this, "signInHome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "signInHome");
    }

    @OnClick({R2.id.taskcenter_signed_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.taskcenter_signed_btn) {
            // Dispatches on the button's current label. The sign-in label sends a sign-in request,
            // the not-logged-in label opens login, and any other label does nothing.
            switch (taskcenterSignedBtn.getText().toString()) {
                case "签到":
                    String userName = CommonUtils.getInstance().getUserName();
                    presenter.signIn(userName);
                    break;
                case "未登录":
                    // A delay of 0 opens the login screen without waiting.
                    RouterManager.navigateToLoginDelayed(this, 0);
                    break;
            }
        }
    }
}

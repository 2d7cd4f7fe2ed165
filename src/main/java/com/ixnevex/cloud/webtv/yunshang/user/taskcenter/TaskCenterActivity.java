/*
 * Shows the coin task center. On create it sets a white status bar with dark icons, builds a
 * seven-column grid of daily sign-in rewards, and asks TaskCenterPresenter for the user's task
 * info. getSuccess then fills the grid, the sign button and the per-task reward texts from the
 * TaskCenterBean. A tap on the sign button is routed by the button's own label: "签到" signs in,
 * "未登录" opens login, and anything else does nothing, so the labels set in getSuccess must match
 * those in onViewClicked exactly. A successful sign-in reloads the info and shows a reward dialog,
 * and a login event from the bus also reloads it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.taskcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.SignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TaskCenterBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//金币任务中心
@Route("task_center")
public class TaskCenterActivity extends BaseActivity implements TaskCenterContract.TaskCenterView {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.taskcenter_toolbar)
    Toolbar taskcenterToolbar;
    @BindView(R.id.taskcenter_head_layout)
    ConstraintLayout taskcenterHeadLayout;
    @BindView(R.id.taskcenter_signed_recyclerview)
    RecyclerView taskcenterSignedRecyclerview;
    @BindView(R.id.taskcenter_signed_btn)
    Button taskcenterSignedBtn;
    @BindView(R.id.taskcenter_continuous_day)
    TextView taskcenterContinuousDay;
    @BindView(R.id.taskcenter_divider_line)
    View taskcenterDividerLine;
    @BindView(R.id.taskcenter_sign_reward)
    TextView taskcenterSignReward;
    @BindView(R.id.taskcenter_read_reward)
    TextView taskcenterReadReward;
    @BindView(R.id.taskcenter_read_tip_message)
    TextView taskcenterReadTipMessage;
    @BindView(R.id.taskcenter_comment_reward)
    TextView taskcenterCommentReward;
    @BindView(R.id.taskcenter_comment_tip_message)
    TextView taskcenterCommentTipMessage;
    @BindView(R.id.taskcenter_live_reward)
    TextView taskcenterLiveReward;
    @BindView(R.id.taskcenter_live_tip_message)
    TextView taskcenterLiveTipMessage;
    @BindView(R.id.taskcenter_share_reward)
    TextView taskcenterShareReward;
    @BindView(R.id.taskcenter_share_tip_message)
    TextView taskcenterShareTipMessage;
    @BindView(R.id.taskcenter_divider_line2)
    View taskcenterDividerLine2;
    @BindView(R.id.taskcenter_tip_title)
    TextView taskcenterTipTitle;
    @BindView(R.id.taskcenter_tip_rule)
    TextView taskcenterTipRule;
    @BindView(R.id.taskcenter_title)
    TextView taskcenterTitle;
    @BindView(R.id.taskcenter_circle_reward)
    TextView taskcenterCircleReward;
    @BindView(R.id.taskcenter_circle_tip_message)
    TextView taskcenterCircleTipMessage;

    private TaskCenterPresenter mPresenter;
    /**
     * Coin amount per grid cell as text. It starts as seven placeholder values and is replaced by
     * the server list in getSuccess.
     */
    private List<String> mDataList = new ArrayList<>();
    private CommonAdapter commonAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Dark status-bar icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) exist only from API 23, and a
        // white bar without them would hide the icons, so both are set together under this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before init(), which uses them right away.
        ButterKnife.bind(this);
        // The presenter must exist before init(), because init() ends by requesting the task info
        // through it.
        mPresenter = new TaskCenterPresenter(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String[] contentArray;
    private int[] coverArray;

    private void init() {
        // Registers for login events (getMessage); the matching unregister is in onDestroy.
        BusFactory.getBus().register(this);
        taskcenterTitle.setText("任务中心");
        setSupportActionBar(taskcenterToolbar);

        // Eight lines, matching nextInt(8) in doSignSuccess; keep the two in step if the list
        // changes.
        contentArray = new String[]{"这波优惠很有态度，立戳可领", "不用东奔西走，要优惠点我，应有尽有",
                "优惠人人有哦，你的券，到手了吗？", "天下是没有免费的午餐，但你可以去领张优惠券", "你优惠，我优惠，来了就优惠",
                "快来，看看你购物车里哪些宝贝还能省钱",
                "越用越省惊喜不断，沉迷优惠不可自拔", "爱团购，爱秒杀，更爱优惠劵"};
        // Nine covers, matching nextInt(9). The text and the cover are drawn independently, so a
        // given line is not paired with a given cover.
        coverArray = new int[]{R.drawable.coupon_1_icon, R.drawable.coupon_2_icon, R.drawable.coupon_3_icon,
                R.drawable.coupon_4_icon, R.drawable.coupon_5_icon, R.drawable.coupon_6_icon,
                R.drawable.coupon_7_icon, R.drawable.coupon_8_icon, R.drawable.coupon_9_icon};


        // Seven columns so one week of sign-in days fits on a row; a longer coin list from the
        // server wraps onto further rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        taskcenterSignedRecyclerview.setLayoutManager(gridLayoutManager);
        // Placeholder cells keep the grid filled until the server response replaces them.
        for (int i = 0; i < 7; i++) {
            mDataList.add("15");
        }

        commonAdapter = new CommonAdapter<String>(this, R.layout.item_task_center, mDataList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView textView = holder.getView(R.id.taskcenter_coin);
                textView.setText(s);
                // Cells before signDays get the signed style. With signDays 3, positions 0–2 are
                // drawn as signed and 3–6 as unsigned.
                if (position < signDays) {
                    textView.setBackgroundResource(R.drawable.taskcenter_signed_success);
                    textView.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                } else {
                    textView.setBackgroundResource(R.drawable.taskcenter_signed_fail);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }

            }
        };
        taskcenterSignedRecyclerview.setAdapter(commonAdapter);
        // Cached in a field because getSuccess uses it to choose between the not-logged-in label
        // and the sign label; it may be empty when no one is logged in.
        userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getTaskCenterInfo(userName);
    }

    private String userName;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Number of consecutive signed days from the last response; the adapter reads it to style
     * cells, and getSuccess uses it to index the coin list.
     */
    private int signDays = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public void getSuccess(TaskCenterBean bean) {
        try {
            // A missing or non-numeric count falls back to 0, so no cell is marked as signed.
            signDays = Integer.parseInt(bean.getSignDays());
        } catch (Exception e) {
            signDays = 0;
        }
        boolean signIn = bean.isSignIn();

        // The grid is rebuilt from the server coin list, so that list's length sets the number of
        // cells.
        mDataList.clear();
        for (int i = 0; i < bean.getCoinList().length; i++) {
            mDataList.add(bean.getCoinList()[i] + "");
        }

        // Refreshed only after both signDays and the list are updated, so the redraw uses the new
        // values for both.
        commonAdapter.notifyDataSetChanged();

        // Already signed today: the button shows tomorrow's reward instead. That label is neither
        // "签到" nor "未登录", so taps on it do nothing.
        if (signIn) {
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("明日签到可获取")
                    .setSpans(new TextAppearanceSpan(this, R.style.task_center_normal))
                    .append(bean.getTomorrow() + "")
                    .setSpans(new TextAppearanceSpan(this, R.style.task_center_special_two))
                    .append("金币")
                    .setSpans(new TextAppearanceSpan(this, R.style.task_center_normal));
            taskcenterSignedBtn.setText(spanUtils.create());
            taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_on);
        } else {
            // Not signed yet. An empty userName means no login, and the "未登录" label sends taps to
            // the login screen; otherwise the "签到" label makes a tap call doSign.
            if (StringUtils.isEmpty(userName)) {
                taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_off);
                taskcenterSignedBtn.setText("未登录");
            } else {
                taskcenterSignedBtn.setText("签到");
                taskcenterSignedBtn.setBackgroundResource(R.drawable.taskcenter_signed_btn_bg_off);
            }

        }
        // The day count shown here is the raw string from the bean, not the parsed signDays.
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append("已连续签到")
                .setSpans(new TextAppearanceSpan(this, R.style.task_center_normal))
                .append(bean.getSignDays())
                .setSpans(new TextAppearanceSpan(this, R.style.task_center_special_one))
                .append("天")
                .setSpans(new TextAppearanceSpan(this, R.style.task_center_normal));


        taskcenterContinuousDay.setText(spanUtils.create());

        // Picks today's reward. After signing it is the last signed day (signDays - 1); before
        // signing it is the next day (signDays). With signDays 3, a signed user sees coinList[2]
        // and an unsigned one sees coinList[3].
        if (signIn) {
            taskcenterSignReward.setText("+" + bean.getCoinList()[signDays - 1]);
        } else {
            taskcenterSignReward.setText("+" + bean.getCoinList()[signDays]);
        }
        // The remaining rows show the per-task daily coin limits from coinLimit; the share and
        // circle amounts are also written into their tip sentences.
        taskcenterReadReward.setText("+" + bean.getCoinLimit().getNews());

        taskcenterCommentReward.setText("+" + bean.getCoinLimit().getComment());
        taskcenterLiveReward.setText("+" + bean.getCoinLimit().getLive());
        taskcenterShareReward.setText("+" + bean.getCoinLimit().getShare());
        taskcenterShareTipMessage.setText("当您阅读到认同或有趣的资讯时，分享到朋友圈或微信好友，均可获得一定的金币奖励，每日最多可通过分享获得" + bean.getCoinLimit().getShare() + "金币。");
        taskcenterCircleReward.setText("+" + bean.getCoinLimit().getSociety());
        taskcenterCircleTipMessage.setText("在本地圈发布积极健康的内容，即可获得" + bean.getCoinLimit().getSociety() + "金币，每天仅限一次。");

    }

    @Override
    public void getError(String errorMessage) {
        Toasty.normal(TaskCenterActivity.this, errorMessage).show();
    }

    @Override
    public void getNetError(String netError) {
        // Network errors show a long snackbar whose action opens the system Wi-Fi settings.
        Snackbar.make(rootLayout, netError, Snackbar.LENGTH_LONG)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                }).show();
    }

    /**
     * 签到成功回调
     */
    @Override
    public void doSignSuccess(SignBean signBean) {
        // Reads the current userName again and reloads the task info, so the grid and the button
        // switch to the signed state behind the dialog.
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getTaskCenterInfo(userName);

        // Reward dialog at 80% of screen width that cannot be closed by tapping outside. It shows
        // the coins from the sign response and a random coupon line and cover, and its "去领券"
        // button routes to the coupon home screen.
        OtherDialog.Builder builder = new OtherDialog.Builder(this)
                .setContentView(R.layout.dialog_tastcenter_layout)
                .setDismissButton(R.id.dialog_cancel)
                //  宽度是屏幕的百分比
                .setWidth(0.8f)
                .setAdvView(R.id.adv_layout, this, "18121703")
                .setText(R.id.dialog_coin_add, "+" + signBean.getCoin())
                .setText(R.id.dialog_ticket_content, contentArray[new Random().nextInt(8)])
                .setImageResource(R.id.dialog_ticket_cover, coverArray[new Random().nextInt(9)])
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.dialog_ticket_commit, "去领券", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterManager.router("coupon_home_activity",
                                TaskCenterActivity.this);
                    }
                });
        builder.show();
    }


    @Override
    public void doSignFailure(String errorMsg) {
        Toasty.normal(TaskCenterActivity.this, errorMsg).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        // userName is refreshed on every login message, but the info is reloaded only when the
        // message reports a login.
        userName = (String) AppContext.getApp().getConValue("userName");
        if (loginMessage != null && loginMessage.isLogin()) {
            mPresenter.getTaskCenterInfo(userName);
        }
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.taskcenter_signed_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taskcenter_signed_btn:
                // The action is chosen from the button's current label text, which getSuccess
                // sets, rather than from a separate state field.
                String signedBtnText = taskcenterSignedBtn.getText().toString();
                switch (signedBtnText) {
                    case "签到":
                        String userName = (String) AppContext.getApp().getConValue("userName");
                        mPresenter.doSign(userName);
                        break;
                    case "未登录":
                        // Sends the user to login; the task info reloads when getMessage later
                        // receives the login event.
                        RouterManager.routerLogin(TaskCenterActivity.this, 0);
                        break;
                    default:
                        // 走到这一步，说明已经完成签到了

                        break;
                }
                break;
        }
    }
}

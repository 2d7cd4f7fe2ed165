/*
 * Shows one vote campaign. The launching intent supplies the campaign id and header extras, and a
 * presenter fetches the detail, up to two catalog links and the player list. Each result comes
 * back through a view callback that fills or hides part of the screen. Once the detail bean
 * arrives, it drives the sign-up button and sharing. A vote on a player passes a login check
 * before the presenter is asked to vote, and a successful vote floats a message and reloads the
 * list. A "signup" broadcast and login events from the event bus keep the sign-up button current;
 * both registrations last from onCreate to onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail.VotePlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ufreedom.uikit.FloatingText;
import com.ufreedom.uikit.effect.CurveFloatingPathEffect;
import com.ufreedom.uikit.effect.CurvePathFloatingAnimator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by the router key "activity_vote". It reads the "id", "cover", "person", "title",
 * "type" and "isopen" string extras from the launching intent.
 */
@Route(value = "activity_vote")
public class VoteCampaignActivity extends BaseActivity implements VoteCampaignContract.VoteCampaignView {

    @BindView(R.id.title) TextView campaignVoteTitlebar;
    @BindView(R.id.campaign_vote_poster) ImageView campaignVotePoster;
    @BindView(R.id.campaigndetail_title) TextView campaigndetailTitle;
    @BindView(R.id.campaigndetail_summary) TextView campaigndetailSummary;
    @BindView(R.id.campaign_vote_time) TextView campaignVoteTime;
    @BindView(R.id.campaign_vote_person) TextView campaignVotePerson;
    @BindView(R.id.campaign_vote_address) TextView campaignVoteAddress;
    @BindView(R.id.campaign_vote_signup) TextView campaignVoteSignup;
    @BindView(R.id.campaign_vote_lv) MyListView campaignVoteLv;
    @BindView(R.id.campaign_vote_loadmask) LoadingLayout campaignVoteLoadmask;
    @BindView(R.id.campaign_vote_spot) LinearLayout campaignVoteSpot;
    @BindView(R.id.campaign_vote_activity) LinearLayout campaignVoteActivity;
    @BindView(R.id.campaign_vote_players) LinearLayout campaignVotePlayers;
    @BindView(R.id.catalog_one) TextView catalogOne;
    @BindView(R.id.catalog_two) TextView catalogTwo;
    @BindView(R.id.share_btn) ImageView shareBtn;
    /**
     * Shared by the click handlers, but each click builds a fresh Bundle, so extras from an
     * earlier launch do not carry over.
     */
    private Bundle bundle;
    /**
     * newsId is the campaign id sent with every presenter request, and it is parsed as an int when
     * opening a player. personNum must be a decimal string when not empty, because detailSuccess
     * parses it.
     */
    private String newsId, cover, personNum, title, type, isOpenSign;
    private VoteCamPaignPresenter voteCamPaignPresenter;
    /**
     * Null until detailSuccess runs. setSignUpBtn reads it without a check, and showSharePop
     * checks it before sharing.
     */
    private OffLineCampaignDetailBean mBean;
    private List<VotePlayerBean> votePlayerBeanList;
    private VotePlayerAdapter votePlayerAdapter;
    /**
     * Created once in init and attached to the window. showVoteInfo animates it over the sign-up
     * button.
     */
    private FloatingText floatingText;
    private IntentFilter intentFilter;
    private MyBraodcastReciver myBraodcastReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_vote);
        // From API 23 the status bar is drawn white with the light-status flag, so its icons
        // switch to a dark tint and stay visible against the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views are bound before the presenter is created and started, so any callback it triggers
        // finds the fields already set.
        ButterKnife.bind(this);
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        // Only the "signup" action is accepted. The receiver stays registered until onDestroy
        // unregisters it, as does the event bus subscription below.
        intentFilter.addAction("signup");
        registerReceiver(myBraodcastReciver, intentFilter);
        BusFactory.getBus().register(this);
        voteCamPaignPresenter = new VoteCamPaignPresenter(this);
        voteCamPaignPresenter.start();
    }


    public void showMessage(String msg) {
        showToast(msg, 2);
    }

    /**
     * Puts the mask into the loading state, reads the intent extras and issues the detail, catalog
     * and player-list requests for the same id. The mask leaves the loading state only through
     * detailSuccess, detailError or showEmpty.
     */
    @Override
    public void init() {
        campaignVoteLoadmask.setStatus(LoadingLayout.Loading);
        // The null check keeps a single floating text attached to the window if init is called
        // more than once.
        if (floatingText == null) {
            floatingText = new FloatingText.FloatingTextBuilder(this).floatingAnimatorEffect(new CurvePathFloatingAnimator()).floatingPathEffect(new CurveFloatingPathEffect()).textColor(Color.RED).textSize(60).textContent("投票成功！").build();
            floatingText.attach2Window();
        }
        newsId = getIntent().getStringExtra("id");
        cover = getIntent().getStringExtra("cover");
        personNum = getIntent().getStringExtra("person");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        isOpenSign = getIntent().getStringExtra("isopen");
        campaignVoteTitlebar.setText(title);
        voteCamPaignPresenter.getDetailHttpInvoke(newsId);
        voteCamPaignPresenter.getCatalogHttpInvoke(newsId);
        voteCamPaignPresenter.getPlayerListHttpInvoke(newsId);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for storage write permission under request code 1. A refusal shows
                // the tips dialog instead of sharing.
                MPermissionUtils.requestPermissionsResult(VoteCampaignActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(VoteCampaignActivity.this);
                    }
                });
            }
        });
        voteCamPaignPresenter.scanActivity(newsId);
    }

    @Override
    public void detailError() {
        campaignVoteLoadmask.setStatus(LoadingLayout.Error);
    }

    /**
     * Each optional text field is hidden when empty rather than left blank. The sign-up button is
     * set from the same bean before the mask switches to success.
     */
    @Override
    public void detailSuccess(final OffLineCampaignDetailBean bean) {
        mBean = bean;
        Glide.with(this).load(bean.getHeaderImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(campaignVotePoster);

        if (StringUtils.isEmpty(bean.getTitle())) {
            campaigndetailTitle.setVisibility(View.GONE);
        } else {
            campaigndetailTitle.setText(bean.getTitle());
        }

        if (StringUtils.isEmpty(bean.getDetailsSum())) {
            campaigndetailSummary.setVisibility(View.GONE);
        } else {
            campaigndetailSummary.setText(bean.getDetailsSum());
        }

        if (StringUtils.isEmpty(bean.getTime())) {
            campaignVoteTime.setVisibility(View.GONE);
        } else {
            campaignVoteTime.setText(bean.getTime());
        }
        // The participant count appears only when it reaches the configured minLike. For example,
        // with minLike 100, "87" hides the row and "150" shows it. An empty personNum hides the
        // row without parsing.
        int minLike = (Integer) AppContext.getApp().getConValue("minLike");
        if (StringUtils.isEmpty(personNum)) {
            campaignVotePerson.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(personNum) < minLike) {
                campaignVotePerson.setVisibility(View.GONE);
            } else {
                campaignVotePerson.setText(personNum);
            }
        }
        if (StringUtils.isEmpty(bean.getAddress())) {
            campaignVoteAddress.setVisibility(View.GONE);
        } else {
            campaignVoteAddress.setText(bean.getAddress());
        }
        // Must come after mBean is assigned, since setSignUpBtn reads it.
        setSignUpBtn();
        campaignVoteLoadmask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showEmpty() {
        campaignVoteLoadmask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void catalogError() {
        campaignVoteSpot.setVisibility(View.GONE);
        campaignVoteActivity.setVisibility(View.GONE);
    }

    /**
     * Only indexes 0 and 1 are used. A list of three fills both rows and ignores the third, and an
     * empty list leaves both rows as the layout set them. Each click opens "newslist" with that
     * catalog's title and id.
     */
    @Override
    public void showCatalog(List<VoteCampaignCatalogBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            switch (i) {
                case 0:
                    campaignVoteSpot.setVisibility(View.VISIBLE);
                    catalogOne.setText(beanList.get(0).getCatalogname());
                    // finalI copies the loop index into an effectively final local so the click
                    // listener can read it. In this case its value is always 0.
                    final int finalI = i;
                    campaignVoteSpot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.build("newslist").with("title", beanList.get(finalI).getCatalogname()).with("id", beanList.get(finalI).getId()).go(VoteCampaignActivity.this);
                        }
                    });
                    break;
                case 1:
                    campaignVoteActivity.setVisibility(View.VISIBLE);
                    catalogTwo.setText(beanList.get(1).getCatalogname());
                    final int finalI1 = i;
                    campaignVoteActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.build("newslist").with("id", beanList.get(finalI1).getId()).with("title", beanList.get(finalI1).getCatalogname()).go(VoteCampaignActivity.this);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds a new adapter on every call, so the reload after a vote replaces the list as a whole.
     * The parameter shadows the field, and both listeners read that same list.
     */
    @Override
    public void showPlayerList(List<VotePlayerBean> votePlayerBeanList) {
        this.votePlayerBeanList = votePlayerBeanList;
        votePlayerAdapter = new VotePlayerAdapter(this);
        votePlayerAdapter.setList(this.votePlayerBeanList);
        campaignVoteLv.setAdapter(votePlayerAdapter);
        votePlayerAdapter.setVoteInterFace(new VotePlayerAdapter.VoteInterFace() {
            @Override
            public void voteClick(int pos) {
                final VotePlayerBean votePlayerBean = votePlayerBeanList.get(pos);
                // Voting needs a logged-in user. Otherwise a toast is shown and the login screen
                // opens, and the vote is not sent.
                LoginUtils.checkLogin(VoteCampaignActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            voteCamPaignPresenter.voteForPlayer(newsId, votePlayerBean.getName(), votePlayerBean.getId());
                        } else {
                            showToast("尚未登录或登录已失效！", 1);
                            openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
        campaignVoteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle = new Bundle();
                VotePlayerBean bean = votePlayerBeanList.get(position);
                bundle.putSerializable("voteplayer", bean);
                // The player detail receives the campaign id as an int, so newsId has to be a
                // decimal string here.
                bundle.putInt("activityId", Integer.parseInt(newsId));
                openActivity(VotePlayerDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
    }

    @Override
    public void playerListError() {
        campaignVotePlayers.setVisibility(View.GONE);
    }

    /**
     * Status "1" marks a successful vote: the floating text rises from the sign-up button and the
     * player list is fetched again. Any other status shows the message from the response.
     */
    @Override
    public void showVoteInfo(VoteInfoBean voteInfoBean) {
        if ("1".equals(voteInfoBean.getStatus())) {
            floatingText.startFloating(campaignVoteSignup);
            voteCamPaignPresenter.getPlayerListHttpInvoke(newsId);
        } else {
            showToast(voteInfoBean.getMessage(), 2);
        }
    }

    /**
     * A status other than "1" shows the closed state. With status "1", an empty signUp leaves the
     * button as laid out, and an isopen extra that is not "1" (ignoring case) hides it. Otherwise
     * signUp "0" enables the button, "1" shows signed up, "2" shows sign-up ended, and other
     * values change nothing. For example, status "1", isopen "1" and signUp "0" give an enabled
     * button.
     */
    private void setSignUpBtn() {
        String isOpen = mBean.getStatus();
        String signUp = mBean.getSignUpStatus();
        if ("1".equals(isOpen)) {
            if (!StringUtils.isEmpty(signUp)) {
                // isOpenSign comes from the launching intent
                if ("1".equalsIgnoreCase(isOpenSign)) {
                    if ("0".equals(signUp)) {

                        campaignVoteSignup.setText("立即报名");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_on);
                        campaignVoteSignup.setEnabled(true);
                    } else if ("1".equals(signUp)) {

                        campaignVoteSignup.setText("已报名");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                        campaignVoteSignup.setEnabled(false);
                    } else if ("2".equals(signUp)) {

                        campaignVoteSignup.setText("报名已结束");
                        campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                        campaignVoteSignup.setEnabled(false);
                    }
                } else {
                    campaignVoteSignup.setVisibility(View.GONE);
                }
            }
        } else {
            campaignVoteSignup.setText("活动已结束");
            campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
            campaignVoteSignup.setEnabled(false);
        }
        // The listener is attached in every case, but a disabled view does not deliver clicks.
        // Without a "login" key in Hawk storage the user goes to login. Otherwise the user name,
        // the campaign id and the sign-up form JSON go to the sign-up detail screen.
        campaignVoteSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Hawk.contains("login")) {
                    openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    bundle = new Bundle();
                    SignUpDetailBean signUpDetailBean = new SignUpDetailBean(userName, newsId, mBean.getSignUpPropsJson());
                    bundle.putSerializable("signupdetail", signUpDetailBean);
                    openActivity(SignUpDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });
    }


    /**
     * The share link is the configured shareUrl prefix followed by the activity id and ".html";
     * prefix "P/" and id 42 give "P/42.html". The title, header image and summary come from mBean.
     * Before the detail has loaded, mBean is null and only a toast is shown.
     */
    public void showSharePop() {
        if (mBean == null) {
            showToast("当前分享异常！", 2);
        } else {
            String subUrl = (String) AppContext.getApp().getConValue("shareUrl") + mBean.getActivityID() + ".html";
            ShareUtils.getInstance().doShare(this, subUrl, mBean.getTitle(), mBean.getHeaderImgUrl(), mBean.getDetailsSum(), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    VoteCampaignActivity.this.showToast("分享成功！", 3);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    VoteCampaignActivity.this.showToast("分享失败！", 2);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@投票活动分享", "取消了！");
                }
            });
        }
    }

    /**
     * Delivered on the main thread. Both a login and a logout reload the detail, which re-runs
     * setSignUpBtn with the current sign-up status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.isLogin()) {
                voteCamPaignPresenter.getDetailHttpInvoke(newsId);
            } else {
                voteCamPaignPresenter.getDetailHttpInvoke(newsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with both registrations made in onCreate.
        unregisterReceiver(myBraodcastReciver);
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here is matched by onPageEnd in onPause with the same page name, so each
        // visible period is timed as one page view.
        MobclickAgent.onPageStart("投票活动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投票活动");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the presenter again each time the activity returns from the stopped state.
        voteCamPaignPresenter.start();
    }

    /**
     * Marks the button as signed up as soon as a "signup" broadcast arrives, without waiting for
     * the detail to be fetched again.
     */
    class MyBraodcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("signup".equals(intent.getAction())) {

                campaignVoteSignup.setText("已报名");
                campaignVoteSignup.setBackgroundResource(R.drawable.button_bg_off);
                campaignVoteSignup.setEnabled(false);
            }
        }

    }


}

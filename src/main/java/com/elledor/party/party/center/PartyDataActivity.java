/*
 * Shows a party user's profile and activity counts. On start it puts the loading mask into its
 * loading state and asks PartyDataPresenter to fetch the user with the current token; the
 * presenter later calls back showUserInfo or showError. The same fetch runs again from the mask's
 * reload button, from pull-to-refresh and after the edit screen returns RESULT_OK. A 403 error
 * starts a login whose result replaces token through saveAuthorization, so later fetches send the
 * new value. The buttons leave this screen, open the edit screen with the loaded userInfo, or open
 * the building home route at a given position and close this screen once it arrives.
 */
package com.elledor.party.party.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

@SuppressLint("NonConstantResourceId")
@Route(path = "/party/party_user_center")
public class PartyDataActivity extends BaseActivity implements PartyDataContract.PartyDataView {
    @BindView(R2.id.header)
    RoundedImageView header;
    @BindView(R2.id.community)
    TextView community;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.zone)
    TextView zone;
    @BindView(R2.id.face)
    TextView face;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.study_count)
    TextView studyCount;
    @BindView(R2.id.score_count)
    TextView scoreCount;
    @BindView(R2.id.article_count)
    TextView articleCount;
    @BindView(R2.id.answer_count)
    TextView answerCount;
    @BindView(R2.id.challenge_count)
    TextView challengeCount;
    @BindView(R2.id.challenge_rank)
    TextView challengeRank;
    @BindView(R2.id.win_count)
    TextView winCount;
    @BindView(R2.id.lose_count)
    TextView loseCount;
    @BindView(R2.id.compare_rank)
    TextView compareRank;
    @BindView(R2.id.is_work)
    TextView isWork;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Request code for the edit screen opened from change_data; onActivityResult matches it to
     * reload after a successful edit.
     */
    private static final int REQUEST_CODE = 100;

    private PartyDataPresenter presenter;

    /**
     * Last user passed to showUserInfo and sent as the "bean" extra to the edit screen, so it is
     * null if change_data is tapped before the first successful load.
     */
    private PartyUserInfo userInfo;

    /**
     * Sent as the Authorization header on every user fetch and as the "token" extra to the edit
     * screen; saveAuthorization overwrites it after a login.
     */
    @Autowired(name = "token")
    String token;

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_center;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is handed to the base class; this activity creates and keeps its own
        // PartyDataPresenter in initViews.
        return null;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void initViews() {
        // The mask stays in its loading state until showUserInfo or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PartyDataPresenter(this);
        //创建Material Design风格的Header
        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        //创建Material Design风格的Footer
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        refresh.setRefreshFooter(classicsFooter);
        // Only pull-to-refresh is used; with load-more off, the footer never starts a load.
        refresh.setEnableLoadMore(false);

        presenter.loadUserInfo(token);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a busy label while the retry runs; showUserInfo and showError
                // set it back to the retry label.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadUserInfo(token);
            }
        });

        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadUserInfo(token);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showUserInfo(PartyUserInfo user) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        userInfo = user;
        name.setText(user.getName());
        // The avatar comes from CommonUtils, not from user; the same default drawable serves as
        // both placeholder and error image.
        Glide.with(this).load(CommonUtils.getInstance().getHeadicon())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default))
                .into(header);
        // The unit and work-status rows show only when the user has a department; otherwise both
        // are hidden, since they may still hold text from an earlier load.
        if (user.getDep() != null) {
            community.setVisibility(View.VISIBLE);
            isWork.setVisibility(View.VISIBLE);
            community.setText("单位：" + user.getDep().getName());
            // An isWork value of 0 gets the not-in-work label; any other value gets the in-work
            // label.
            if (user.getIsWork() == 0) {
                isWork.setText("在职情况：非在职");
            } else {
                isWork.setText("在职情况：在职");
            }
        } else {
            community.setVisibility(View.GONE);
            isWork.setVisibility(View.GONE);
        }
        zone.setText("所在区域：" + user.getZone().getName());

        // PARTY_MEMBER and LEAGUE_MEMBER each get their own label, and any other code gets the
        // third label.
        if (user.getPolFace().equals("PARTY_MEMBER")) {
            face.setText("政治面貌：党员");
        } else if (user.getPolFace().equals("LEAGUE_MEMBER")) {
            face.setText("政治面貌：团员");
        } else {
            face.setText("政治面貌：群众");
        }

        // Concatenating with an empty string turns each count into text, e.g. 12 becomes "12".
        studyCount.setText("" + user.getStudyCount());
        scoreCount.setText("" + user.getIntegral());
        articleCount.setText("" + user.getTopicCount());
        answerCount.setText("" + user.getRecordCount());
        challengeCount.setText("" + user.getBestPassCount());
        challengeRank.setText("地区排名：" + user.getPassTopNum());
        winCount.setText("" + user.getPkCorrectCount());
        loseCount.setText("" + user.getPkWrongCount());
        compareRank.setText("地区排名：" + user.getPkTopNum());
    }

    @Override
    public void showError(String error) {
        // A 403 is detected only by that text appearing in the message. It starts a login, and the
        // new token arrives later through saveAuthorization while the mask shows the re-authorize
        // text.
        if (error.contains("403")) {
            presenter.login();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(error);
        }
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        refresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit screen reloads, so cancelling there leaves the shown data
        // as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            presenter.loadUserInfo(token);
        }
    }

    @OnClick({R2.id.back_btn, R2.id.change_data, R2.id.study_enter, R2.id.community_enter, R2.id.test_enter})
    public void onClick(View view) {
        // The click is reported to the tracker before any branch, so every listed button is
        // counted, back included.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.change_data) {
            // Opens the edit screen in edit mode with the current token and user; its result comes
            // back through onActivityResult with REQUEST_CODE.
            ARouter.getInstance().build("/party/party_supplement")
                    .withBoolean("isEdit", true)
                    .withString("token", token)
                    .withSerializable("bean", userInfo)
                    .navigation(this, REQUEST_CODE);
        } else if (id == R.id.study_enter) {
            // The three entry buttons open the same route with position 0, 2 or 1. They finish
            // this screen only when the route arrives, so a failed navigation leaves it open.
            ARouter.getInstance().build("/party/party_building_home")
                    .withInt("position", 0)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (id == R.id.community_enter) {
            ARouter.getInstance().build("/party/party_building_home")
                    .withInt("position", 2)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (id == R.id.test_enter) {
            ARouter.getInstance().build("/party/party_building_home")
                    .withInt("position", 1)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void saveAuthorization(PartyLoginBean user) {
        // Only the stored token changes and nothing reloads here; the next reload, refresh or edit
        // result uses the new value.
        token = user.getAuthorization();

    }
}

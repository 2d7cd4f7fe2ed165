/*
 * Shows one vote-campaign player: a header with photo, name, hit count and summary, a list of that
 * player's articles below it, and a vote button. onCreate reads the player and the campaign id
 * from the intent extras. It then asks VotePlayerPresenter to start, which calls back into init to
 * build the adapter and header, and then to fetch the article list. The fetch result arrives
 * through showSuccess, showEmpty or showError. Voting passes a login check before going to the
 * presenter, and showVoteInfo updates the locally held count from the reply.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ufreedom.uikit.FloatingText;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VotePlayerDetailActivity extends BaseActivity implements VotePlayerContract.VotePlayerView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView voteplayerTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Inner adapter over mList. It is wrapped by headerAndFooterWrapper, and the wrapper is the
     * adapter actually set on the RecyclerView.
     */
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Backing list shared with commonAdapter. showSuccess refills it in place so the adapter keeps
     * the same reference.
     */
    private List<VotePlayerDetailBean> mList;
    private VotePlayerPresenter votePlayerPresenter;
    @BindView(R.id.voteplayer_loadmask)
    LoadingLayout voteplayerLoadmask;
    /**
     * Header views are looked up by hand in init from the inflated header layout rather than bound
     * by ButterKnife, because they are not part of the activity's content view.
     */
    ImageView voteplayerIcon;
    TextView voteplayerName;
    TextView voteplayerPraise;
    TextView voteplayerVote;
    TextView voteplayerIntroductionTitle;
    TextView voteplayerIntroductionSummary;
    LinearLayout voteplayerIntroduction;
    private VotePlayerBean mBean;
    private Bundle bundle;
    /**
     * Campaign id taken from the intent extras; it is sent as the activity id when voting.
     */
    private int id;
    /**
     * Displayed hit count kept as a number so that a successful vote can add one without asking
     * the server again.
     */
    private int praisenum;
    private FloatingText floatingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voteplayer_detail);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding and reading mBean must happen before the presenter starts, because start calls
        // init synchronously and init uses the bound views and mBean.
        ButterKnife.bind(this);
        mBean = (VotePlayerBean) getIntent().getExtras().getSerializable("voteplayer");
        id = getIntent().getExtras().getInt("activityId");
        votePlayerPresenter = new VotePlayerPresenter(this);
        votePlayerPresenter.start();
        // The fetch is issued only after init has created mList and the wrapper, which the
        // response handlers fill and notify.
        votePlayerPresenter.voteplayerDetailHttpInvoke(mBean.getId());
    }

    @Override
    public void init() {
        mList = new ArrayList<>();
        // Each row shows the article title and loads its logo URL exactly as given, without the
        // host prefix applied to the header image.
        commonAdapter = new CommonAdapter<VotePlayerDetailBean>(VotePlayerDetailActivity.this, R.layout.item_voteplayer_content, mList) {
            @Override
            protected void convert(ViewHolder holder, VotePlayerDetailBean votePlayerDetailBean, int position) {
                TextView voteplayerContentTitle = holder.getView(R.id.item_voteplayer_content_title);
                voteplayerContentTitle.setText(votePlayerDetailBean.getTitle());
                ImageView voteplayerContentIcon = holder.getView(R.id.item_voteplayer_content_icon);
                Glide.with(VotePlayerDetailActivity.this).load(votePlayerDetailBean.getLogo()).into(voteplayerContentIcon);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(VotePlayerDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        // Inflated with no parent and then added as the wrapper's only header, so it takes adapter
        // position 0 ahead of every article.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_voteplayer_header, null);
        voteplayerIcon = view.findViewById(R.id.voteplayer_icon);
        voteplayerName = view.findViewById(R.id.voteplayer_name);
        voteplayerPraise = view.findViewById(R.id.voteplayer_praise);
        voteplayerVote = view.findViewById(R.id.voteplayer_vote);
        voteplayerIntroductionTitle = view.findViewById(R.id.voteplayer_introduction_title);
        voteplayerIntroductionSummary = view.findViewById(R.id.voteplayer_introduction_summary);
        voteplayerIntroduction = view.findViewById(R.id.voteplayer_introduction);
        headerAndFooterWrapper.addHeaderView(view);
        recyclerView.setAdapter(headerAndFooterWrapper);

        voteplayerTitlebar.setText(mBean.getName());
        voteplayerName.setText(mBean.getName());
        voteplayerPraise.setText(mBean.getHitcount());
        // An empty hit count counts as zero. Otherwise the string must parse as an int, because it
        // seeds the counter incremented in showVoteInfo.
        if (StringUtils.isEmpty(mBean.getHitcount())) {
            praisenum = 0;
        } else {
            praisenum = Integer.parseInt(mBean.getHitcount());
        }
        String s = mBean.getSummary();
        if (StringUtils.isEmpty(s)) {
            voteplayerIntroduction.setVisibility(View.GONE);
        } else {
            // Two transparent leading characters act as a first-line indent
            String newSummary = "缩进" + s;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newSummary);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voteplayerIntroductionSummary.setText(spannableStringBuilder);
        }
        floatingText = new FloatingText.FloatingTextBuilder(this)
                .textColor(Color.RED)
                .textSize(60)
                .textContent("+1")
                .build();
        // Attached once here so that showVoteInfo can start the +1 animation over the vote button
        // on each accepted vote.
        floatingText.attach2Window();
        String url = "";
        // A logo containing http anywhere is used as a full URL. Otherwise it is treated as a path
        // and prefixed with the configured ip value, so a logo of /img/a.jpg becomes that value
        // followed by /img/a.jpg.
        if (mBean.getLogo().indexOf("http") != -1){
            url = mBean.getLogo();
        } else {
            url = (String) AppContext.getApp().getConValue("ip") + mBean.getLogo();
        }
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(voteplayerIcon);
        voteplayerVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A vote is sent only when the login check succeeds. Otherwise the login screen is
                // opened and a toast is shown.
                LoginUtils.checkLogin(VotePlayerDetailActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean result) {
                        if (result) {
                            votePlayerPresenter.voteForPlayer(String.valueOf(id), mBean.getName(), mBean.getId());
                        } else {
                            openActivity(LoginNormalActivity.class, PendingUtils.PendingType.MOVE);
                            showToast("登录失效或尚未登录！", 2);
                        }
                    }

                    @Override
                    public void error(String error) {
                    }
                });
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showError() {
        voteplayerLoadmask.setStatus(2);
    }

    @Override
    public void showEmpty() {
        voteplayerLoadmask.setStatus(0);
    }

    @Override
    public void showSuccess(List<VotePlayerDetailBean> bean) {
        voteplayerLoadmask.setStatus(0);
        mList.clear();
        mList.addAll(bean);
        // The wrapper, not commonAdapter, is notified, because the wrapper is attached to the
        // RecyclerView and shifts positions to make room for the header.
        headerAndFooterWrapper.notifyDataSetChanged();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                bundle = new Bundle();
                // The position comes from the wrapper and counts the header, so one is subtracted.
                // A click on the first article arrives as position 1 and reads mList.get(0).
                bundle.putSerializable("playercontent", (Serializable) mList.get(position -1));
                bundle.putString("playerId", mBean.getId());
                openActivity(VotePlayerContentDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showVoteInfo(VoteInfoBean bean) {
        // Status 1 marks an accepted vote. Any other status shows the server's message instead.
        if ("1".equals(bean.getStatus())) {
            floatingText.startFloating(voteplayerVote);
            praisenum++;
            voteplayerPraise.setText(praisenum + "");
            // Posted as a sticky event so that a subscriber registered later still receives the
            // request to refresh vote counts.
            BusFactory.getBus().postSticky(new Event.refreshVote());
        } else {
            showToast(bean.getMessage(), 2);
        }
    }

    /**
     * Shows the text as a toast with the same style value 2 used for the other toasts here.
     */
    public void showMessage(String message) {
        showToast(message, 2);
    }
}

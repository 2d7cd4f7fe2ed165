/*
 * Shows one volunteer ranking (service time, project count or score, chosen by the "type" extra)
 * as a paged list, with a header row about the signed-in user. initViews reads the intent, builds
 * the header and list, sets a Status from the login name and volunteer id, and starts the first
 * page load. The presenter answers through appendList and showListState for the list, and through
 * showVolunteerDetail and showVolunteerStatus for the header. The shared page counter is advanced
 * by appendList and reset to 1 by refresh and reload. Status decides what a tap on the header
 * avatar does, and login or practice events from the event bus change it.
 */
package com.elledor.module_practice.rank.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 志愿者积分排行/时长排行
 */
@Route(path = "/practice/practice_score_rank")
public class PracticeScoreRankActivity extends BaseActivity implements PracticeScoreRankContract.PracticeScoreRankView {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.back_btn)
    TextView backBtn;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Backing list of the inner CommonAdapter. appendList replaces or extends it and then notifies
     * the wrapper.
     */
    private List<PracticeVolunteerBean> volunteerList = new ArrayList<>();
    /**
     * Wraps the inner adapter so the user header inflated in initViews sits above the ranked rows,
     * and list changes are notified through this wrapper.
     */
    private HeaderAndFooterWrapper<PracticeVolunteerBean> adapterWrapper;
    private PracticeScoreRankPresenter presenter;

    /**
     * Comes from the "id" extra, default 0. Per the branches below, 0 means no application, -1
     * means under review, and any other value is the approved id used for the detail request and
     * row highlighting. showVolunteerStatus may replace it.
     */
    private int volunteerId;//志愿者Id
    private int rankType;//排行类型，1：志愿者获得的服务时长排行，2：志愿者获得的项目数量排名，3：志愿者的服务积分排行
    /**
     * Holds the next page to request, not the last one shown. Trace: it starts at 1, the first
     * success sets 2, load more asks for 2, and that success sets 3. Refresh or reload set it back
     * to 1, and a failed load leaves it unchanged so the same page is asked for again.
     */
    private int page = 1;//网络请求页码
    private String userId;//用户Id
    private RoundedImageView headIcon;
    private TextView nameText;
    private TextView rankNumText;
    private TextView actNumText;
    private TextView actTimeText;
    private TextView scoreNumText;
    /**
     * Starts as NOT_LOGIN and is set in initViews, showVolunteerDetail, showVolunteerStatus and
     * both bus handlers. Only the avatar click listener reads it.
     */
    private Status status = Status.NOT_LOGIN;
    private LinearLayout tipLayout;
    private LinearLayout valueLayout;
    /**
     * Institution id from the "instId" extra, used only when opening the volunteer sign-up route.
     */
    private String instId;

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Draws content under the status bar with light status-bar text.
        immersionBar
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }

    private enum Status {
        NOT_LOGIN,//未登录
        NOT_VOL, //未申请志愿者
        VOL_JUDGE,//志愿者资格审核中
        NORMAL,//正常
        ERROR,// 获取志愿者个人信息出错
        /**
         * Set when the volunteer status lookup returned nothing. An avatar tap then repeats
         * loadVolunteerStatus, whereas ERROR repeats the detail request.
         */
        ERROR1,
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_rank;
    }

    @Override
    protected void initViews() {
        // The mask stays in Loading until the first list result reaches appendList or
        // showListState.
        loadMask.setStatus(LoadingLayout.Loading);
        userId = CommonUtils.getInstance().getUserName();
        // Registers for the login and practice-refresh events handled below; onDestroy
        // unregisters.
        BusFactory.getBus().register(this);
        presenter = new PracticeScoreRankPresenter(this);
        // Missing extras fall back to volunteer id 0 (not applied) and rank type 1 (service time).
        volunteerId = getIntent().getIntExtra("id", 0);
        rankType = getIntent().getIntExtra("type", 1);
        instId = getIntent().getStringExtra("instId");
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // The header is inflated without a parent and given to the wrapper at addHeaderView below.
        // Its child views are kept in fields so the status branches and showVolunteerDetail can
        // fill them later.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.practice_item_rank_header, null);
        headIcon = view.findViewById(R.id.head_icon);
        nameText = view.findViewById(R.id.name);
        rankNumText = view.findViewById(R.id.rank_num);
        actNumText = view.findViewById(R.id.act_num);
        actTimeText = view.findViewById(R.id.act_time);
        scoreNumText = view.findViewById(R.id.score_num);
        tipLayout = view.findViewById(R.id.tip_layout);
        valueLayout = view.findViewById(R.id.value_layout);
        // Here only the title text depends on rankType, and an unknown type leaves the title
        // unchanged.
        switch (rankType) {
            case 1://志愿者获得的服务时长排行
                backBtn.setText("志愿者服务时长排行");
                break;
            case 2://志愿者获得的项目数量排名
                backBtn.setText("志愿者服务项目排行");
                break;
            case 3://志愿者的服务积分排行
                backBtn.setText("志愿者服务积分排行");
                break;
            default:
                break;
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.practice_item_news_divider));
        recycleView.addItemDecoration(dividerItem);
        adapterWrapper = new HeaderAndFooterWrapper<>(new CommonAdapter<PracticeVolunteerBean>(this, R.layout.practice_item_rank, volunteerList) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean practiceVolunteerBean, int position) {
                holder.setText(R.id.name, practiceVolunteerBean.getName());
                // Chooses the ranked value for the row: service time formatted by
                // DateUtils.formatHalfHours for type 1, project count for type 2, total score for
                // type 3.
                switch (rankType) {
                    case 1://志愿者获得的服务时长排行
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(practiceVolunteerBean.getServiceTimes()));
                        break;
                    case 2://志愿者获得的项目数量排名
                        holder.setText(R.id.value_num, practiceVolunteerBean.getServiceNums() + "");
                        break;
                    case 3://志愿者的服务积分排行
                        holder.setText(R.id.value_num, practiceVolunteerBean.getTotalScore() + "");
                        break;
                    default:
                        break;
                }
                RoundedImageView imageView = holder.getView(R.id.head_icon);
                Glide.with(PracticeScoreRankActivity.this).load(practiceVolunteerBean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default))
                        .into(imageView);

                // The code treats position as counting the one header, so position - 1 is the
                // row's index in volunteerList. For example, position 1 gives case 0 with the
                // first-place icons, position 3 gives case 2, and position 4 falls to default and
                // shows "No.4". Each branch sets visibility and colour for both outcomes because
                // RecyclerView reuses holders, which would otherwise keep the previous row's medal
                // or highlight.
                switch (position - 1) {
                    case 0:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_one_icon);
                        // A row whose id equals volunteerId is the user's own entry, so it is
                        // coloured global_base and shows the myself tag.
                        if (practiceVolunteerBean.getId() == volunteerId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 1:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_two_icon);
                        if (practiceVolunteerBean.getId() == volunteerId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 2:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_three_icon);
                        if (practiceVolunteerBean.getId() == volunteerId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;

                    default:
                        holder.setVisible(R.id.head_tag, false);
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        // Only rows past the top three show rank_num, so only here is its colour
                        // also switched between highlight and normal.
                        if (practiceVolunteerBean.getId() == volunteerId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                            holder.setTextColorRes(R.id.rank_num, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.rank_num, R.color.global_black_lv1);
                        }
                        holder.setText(R.id.rank_num, "No." + position);
                        break;
                }
            }
        });
        // Adds the user header as the wrapper's single header, which is the offset the position -
        // 1 arithmetic above relies on.
        adapterWrapper.addHeaderView(view);
        recycleView.setAdapter(adapterWrapper);

        // The header state comes from the login name and the id extra. An empty name gives
        // NOT_LOGIN, id 0 gives NOT_VOL, id -1 gives VOL_JUDGE, and any other id gives NORMAL and
        // requests the user's detail. Every non-NORMAL branch hides the tip and value rows and
        // shows the default avatar.
        if (StringUtils.isEmpty(userId)) {
            //用户未登录
            status = Status.NOT_LOGIN;
            nameText.setText("点击登录！");
            tipLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            headIcon.setImageResource(R.drawable.comment_head_default);
        } else {
            if (volunteerId == 0) {
                //用户未申请成为志愿者
                status = Status.NOT_VOL;
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                nameText.setText("点击成为志愿者！");
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else if (volunteerId == -1) {
                //用户志愿者资料审核中
                status = Status.VOL_JUDGE;
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                nameText.setText("您的志愿者资格审核中！");
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else {
                //用户志愿者审核通过
                status = Status.NORMAL;
                presenter.loadVolunteerDetail(volunteerId + "");
            }
        }
        // The first page is requested whatever the user state, so guests see the ranking too.
        presenter.loadVolunteerList(page + "", rankType);
    }


    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no base-class presenter, because this screen creates its own
        // PracticeScoreRankPresenter in initViews.
        return null;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void showVolunteerDetail(PracticeVolunteerDetailBean detailBean) {
        // Closes the dialog that the ERROR retry in the avatar listener opens. A null bean is
        // handled as a failed detail request and switches to ERROR.
        dismissLoadingDialogs();
        if (detailBean != null) {
            // 自己的获取到了
            status = Status.NORMAL;
            Glide.with(this).load(detailBean.getLogo())
                    .apply(new RequestOptions()
                            .error(R.drawable.comment_head_default)
                            .placeholder(R.drawable.comment_head_default))
                    .into(headIcon);
            nameText.setText(detailBean.getName());
            // The rank shown depends on rankType, and an empty rank string is shown as "100+". For
            // example, rankType 2 with an empty getRankingByActNum() displays "100+".
            switch (rankType) {
                case 1://志愿者获得的服务时长排行
                    rankNumText.setText(StringUtils.isNotEmpty(detailBean.getRankingByTime())?detailBean.getRankingByTime():"100+");
                    break;
                case 2://志愿者获得的项目数量排名
                    rankNumText.setText(StringUtils.isNotEmpty(detailBean.getRankingByActNum())?detailBean.getRankingByActNum():"100+");
                    break;
                case 3://志愿者的服务积分排行
                    rankNumText.setText(StringUtils.isNotEmpty(detailBean.getRanking())?detailBean.getRanking():"100+");
                    break;
                default:
                    break;
            }
            actNumText.setText(detailBean.getServiceNums() + "");
            actTimeText.setText(DateUtils.formatHalfHours(detailBean.getServiceTimes()));
            scoreNumText.setText(detailBean.getTotalScore() + "");
            // The tip and value rows are hidden in every other header state and made visible only
            // here.
            tipLayout.setVisibility(View.VISIBLE);
            valueLayout.setVisibility(View.VISIBLE);
        } else {
            // 自己的信息获取失败
            status = Status.ERROR;
            tipLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            nameText.setText("获取志愿者信息失败，点击头像重试！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

    @Override
    protected void initListeners() {
        // Reloading from the error mask restarts at page 1 and shows "loading..." on the button
        // until appendList restores the retry label.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.loadVolunteerList(page + "", rankType);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadVolunteerList(page + "", rankType);
            }
        });

        // Load more leaves page as is and requests the next page already set by the last
        // appendList.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadVolunteerList(page + "", rankType);
            }
        });

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Tap actions by Status: NOT_LOGIN opens login, NOT_VOL opens sign-up with instId,
                // VOL_JUDGE only shows a toast, and NORMAL does nothing.
                switch (status) {
                    case NOT_LOGIN:
                        //用户未登录，登录
                        RouterManager.navigateToLoginDelayed(PracticeScoreRankActivity.this, 0);
                        break;
                    case NOT_VOL:
                        //用户未申请成为志愿者，申请
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVolunteer", true);
                        bundle.putString("instId", instId);
                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign", bundle);
                        break;
                    case VOL_JUDGE:
                        //用户志愿者资格审核中
                        showToast("您的志愿者资格审核中！");
                        break;
                    case NORMAL:
                        //用户已登录，已申请，审核通过
                        break;
                    case ERROR:
                        //用户已登录，已申请，审核通过，信息获取失败
                        showLoadingDialog();
                        presenter.loadVolunteerDetail(volunteerId+"");
                        break;
                    case ERROR1:
                        //用户已登录，信息获取失败
                        presenter.loadVolunteerStatus(userId);
                        break;

                }
            }
        });

    }


    @Override
    public void showListState(String errorMsg, boolean isLoadMore) {
        // A load-more failure only stops the footer and keeps the current rows. A first-page or
        // refresh failure replaces the list with the error mask. Offline is checked first; after
        // that, a message containing "暂无" is shown with the empty-content image and any other
        // message with the error image.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (errorMsg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(errorMsg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(errorMsg);
            }
        }
    }

    @Override
    public void appendList(List<PracticeVolunteerBean> volunteerBeans, boolean isLoadMore) {
        // Restores the label that the reload listener changed to "loading...".
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // page advances on every success, before the refresh branch clears the list. So after
        // refreshing page 1 the next load more asks for page 2.
        this.page++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A refresh replaces the rows, while load more appends to them.
            volunteerList.clear();
        }
        volunteerList.addAll(volunteerBeans);
        adapterWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginBean) {
        // After a successful login the user id is read again and the volunteer status is fetched.
        // status stays VOL_JUDGE until showVolunteerStatus sets the real state, so a tap in
        // between only shows the under-review toast.
        if (loginBean != null && loginBean.getLoggedIn()) {
            status = Status.VOL_JUDGE;
            userId = CommonUtils.getInstance().getUserName();
            presenter.loadVolunteerStatus(userId); // 登录成功
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same "practiceScoreRank" key as onResume, so page start and page visit are
        // logged as a pair.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceScoreRank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceScoreRank");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean volunteerBean) {
        // A volId of 0 means no application, whatever the status string says. Otherwise "PASS"
        // loads the detail, "NOT_VERIFY" means under review, and any other value is treated as not
        // applied. A null bean becomes ERROR1, so the next avatar tap repeats this lookup.
        if (volunteerBean != null) {
            // Replaces the id from the intent, so later row binding and the ERROR retry use the
            // looked-up id.
            volunteerId = volunteerBean.getVolId();
            if (volunteerId == 0) {
                //用户未申请成为志愿者
                status = Status.NOT_VOL;
                nameText.setText("点击成为志愿者！");
                tipLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                headIcon.setImageResource(R.drawable.comment_head_default);
            } else {
                switch (volunteerBean.getStatus()) {
                    case "PASS":
                        //用户已登录，已申请，审核通过，获取自己的排名和信息
                        status = Status.NORMAL;
                        presenter.loadVolunteerDetail(volunteerId + "");
                        break;
                    case "NOT_VERIFY":
                        //用户志愿者资料审核中
                        status = Status.VOL_JUDGE;
                        nameText.setText("您的志愿者资格审核中！");
                        tipLayout.setVisibility(View.GONE);
                        valueLayout.setVisibility(View.GONE);
                        headIcon.setImageResource(R.drawable.comment_head_default);
                        break;
                    default:
                        //用户未申请成为志愿者
                        status = Status.NOT_VOL;
                        nameText.setText("点击成为志愿者！");
                        tipLayout.setVisibility(View.GONE);
                        valueLayout.setVisibility(View.GONE);
                        headIcon.setImageResource(R.drawable.comment_head_default);
                        break;
                }
            }
        } else {
            //用户已登录，信息获取失败
            status = Status.ERROR1;
            nameText.setText("获取志愿者信息失败，点击头像重试！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.PracticeActRefresh actBean) {
        // Any non-null practice refresh event puts the header into the under-review state without
        // asking the server.
        if (actBean != null) {
            status = Status.VOL_JUDGE;
            nameText.setText("您的志愿者资格审核中！");
            headIcon.setImageResource(R.drawable.comment_head_default);
        }
    }

}

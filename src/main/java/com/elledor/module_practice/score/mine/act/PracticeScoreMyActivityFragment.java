/*
 * Shows a paged, pull-to-refresh list of practice activities for one user and opens an activity's
 * detail page on tap. The host supplies the user name, id, volunteer flag and institution id
 * through newInstance. The volunteer flag decides whether every request goes through loadById or
 * loadByUserName. initData creates the presenter and runs setupViews, which builds the adapter
 * over the shared dataList and sends the first request. Replies arrive through showList, which
 * advances pageNum and replaces or appends rows, or through showError, which fills the loading
 * layout's error state.
 */
package com.elledor.module_practice.score.mine.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PracticeScoreMyActivityFragment extends BaseFragment implements PracticeScoreMyActivityContract.PracticeScoreMyActivityView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private View rootView;

    /**
     * Next page to request, counting from 1. It goes up by one on each showList and is reset to 1
     * by refresh and retry. For example, the first load asks for "1" and leaves 2, then a
     * load-more asks for "2" and leaves 3.
     */
    private int pageNum = 1;

    private PracticeScoreMyActivityPresenter presenter;
    /**
     * Backing list handed to the adapter by reference. showList clears and refills this same
     * object so the adapter sees the change, and item clicks index into it by adapter position.
     */
    private List<PracticeAcitivityBean> dataList = new ArrayList<>();
    private CommonAdapter adapter;

    /**
     * Set by newInstance before the fragment is attached. userName and id are the two alternative
     * request keys, chosen by isVolunteer, and instId is only forwarded to the detail page.
     */
    private String userName;
    private String id;
    private boolean isVolunteer;
    private String instId;

    /**
     * Sets the loading layout to Loading, configures the refresh layout, builds the adapter and
     * then sends the first request. The request comes last because showList calls
     * adapter.notifyDataSetChanged, which needs the adapter to exist.
     */
    private void setupViews() {
        loadMask.setStatus(LoadingLayout.Loading);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeAcitivityBean>(getContext(), R.layout.practice_item_act, dataList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, PracticeAcitivityBean practiceAcitivityBean, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(getContext().getApplicationContext())
                        .load(practiceAcitivityBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(cover);

                TextView title = holder.getView(R.id.title);
                TextView address = holder.getView(R.id.address);
                TextView endTime = holder.getView(R.id.end_time);
                TextView serviceTime = holder.getView(R.id.service_time);
                TextView loveCounts = holder.getView(R.id.love_counts);
                TextView personTxt = holder.getView(R.id.person_txt);
                TextView personNum = holder.getView(R.id.person_num);
                TextView host = holder.getView(R.id.host);
                TextView expectTime = holder.getView(R.id.expect_time);
                ImageView status = holder.getView(R.id.status);

                title.setText(practiceAcitivityBean.getName());
                address.setText("地址：" + practiceAcitivityBean.getAddress());
                endTime.setText("招募截止：" + DateUtils.formatChineseDateTimeStrict(practiceAcitivityBean.getEndTime()));
                // The service-time line is built from the registration start and deadline, joined
                // by " -". An empty value is swapped for "" before DateUtils formats it.
                serviceTime.setText("服务时间：" + DateUtils.formatChineseDateTime(StringUtils.isEmpty(practiceAcitivityBean.getRegistrationStart()) ? "" : practiceAcitivityBean.getRegistrationStart())
                        + " -" + DateUtils.formatChineseDateTime(StringUtils.isEmpty(practiceAcitivityBean.getRegistrationDeadline()) ? "" : practiceAcitivityBean.getRegistrationDeadline()));


                // Sign type 1 hides the expected-duration line. Any other value shows it with the
                // service time in hours, so 3 gives 预计服务时长：3小时.
                if (practiceAcitivityBean.getActSignType() == 1) {
                    expectTime.setVisibility(View.GONE);
                } else {
                    expectTime.setVisibility(View.VISIBLE);
                    expectTime.setText("预计服务时长：" + practiceAcitivityBean.getServiceTime() + "小时");
                }

                // The score gets the 分 suffix, so 5 becomes 5分.
                loveCounts.setText(practiceAcitivityBean.getScore() + "分");
                host.setText("主办单位：" + practiceAcitivityBean.getSource());

                holder.setVisible(R.id.person_layout, false);
                // Only signinType 0 is labelled 定位签到; every other value falls through to 扫码签到.
                if (practiceAcitivityBean.getSigninType() == 0) {
                    holder.setText(R.id.sign_type, "定位签到");
                } else {
                    holder.setText(R.id.sign_type, "扫码签到");
                }

                // Precondition: getStatus must not return null, because a switch on a null String
                // throws NullPointerException. END fades all eight texts with the 60per colours,
                // personNum included. The other states use normal colours with personNum in
                // global_base and differ only in the status icon. Unknown states look like
                // BEGINNING.
                switch (practiceAcitivityBean.getStatus()) {
                    case "BEGINNING":
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personNum.setTextColor(getResources().getColor(R.color.global_base));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_on_icon)
                                .into(status);
                        break;
                    case "END":
                        title.setTextColor(getResources().getColor(R.color.practice_global_black_lv1_60per));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        personNum.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_end_icon)
                                .into(status);
                        break;
                    case "NOT_BEGIN":
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personNum.setTextColor(getResources().getColor(R.color.global_base));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_forecast_icon)
                                .into(status);
                        break;
                    case "RECRUIT":
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personNum.setTextColor(getResources().getColor(R.color.global_base));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_join_icon)
                                .into(status);
                        break;
                    case "SERVICE":
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personNum.setTextColor(getResources().getColor(R.color.global_base));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_service_icon)
                                .into(status);
                        break;
                    default:
                        title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        address.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        endTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        serviceTime.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        personNum.setTextColor(getResources().getColor(R.color.global_base));
                        host.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        expectTime.setTextColor(getResources().getColor(R.color.practice_normal_color));

                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_on_icon)
                                .into(status);
                        break;
                }

            }
        });

        // Volunteers are queried by id and everyone else by user name. The same choice is repeated
        // in every listener below, so a change here must be made there too.
        if (isVolunteer) {
            presenter.loadById(id, pageNum + "");
        } else {
            presenter.loadByUserName(userName, pageNum + "");
        }

    }

    @Override
    protected void initView() {
        // The presenter must exist before loadData, because setupViews sends its first request
        // through it.
        presenter = new PracticeScoreMyActivityPresenter(this);
        loadData();
    }

    private void loadData() {
        setupViews();
    }

    /**
     * Values are stored through setters on the new instance, not in an arguments Bundle. They must
     * be set before initData runs, because the first request reads them.
     */
    public static PracticeScoreMyActivityFragment newInstance(String userName, String id, boolean isVolunteer, String instId) {
        PracticeScoreMyActivityFragment fragment = new PracticeScoreMyActivityFragment();
        fragment.setUserName(userName);
        fragment.setId(id);
        fragment.setVolunteer(isVolunteer);
        fragment.setInstId(instId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            id = savedInstanceState.getString("id");
            isVolunteer = savedInstanceState.getBoolean("isVolunteer");
            instId = savedInstanceState.getString("instId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userName", userName);
        outState.putString("id", id);
        outState.putBoolean("isVolunteer", isVolunteer);
        outState.putString("instId", instId);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.practice_fragment_score_my_act, null);
        return rootView;
    }

    @Override
    public void showError(String message, boolean loadMore) {
        // The retry text goes back to 点击重试~ on every reply, replacing the 加载中... text that the
        // reload handler sets.
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more touches only the refresh layout and keeps the rows already shown.
        // pageNum is not advanced, so the next load-more asks for the same page again.
        if (loadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // For a first-page failure, no network takes priority over the message. Otherwise a
            // message containing 暂无, such as 暂无数据, gets the empty-content picture and any other
            // message the error picture. message must be non-null on that path.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (message.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(message);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(message);
                }
            }
        }
    }

    @Override
    public void showList(List<PracticeAcitivityBean> dataList, boolean loadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // Success is set even when the returned list is empty.
        loadMask.setStatus(LoadingLayout.Success);

        // Incremented before branching, so after any successful page pageNum names the next page
        // to fetch.
        pageNum++;
        // A first-page reply replaces the rows, so a refresh does not duplicate earlier pages; a
        // load-more reply is appended after them.
        if (loadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            this.dataList.clear();
        }
        // this.dataList is the adapter's list; the parameter of the same name only supplies the
        // new rows.
        this.dataList.addAll(dataList);

        //刷新适配器
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1. The reply's loadMore flag, not this reset,
                // decides whether rows are cleared.
                pageNum = 1;
                if (isVolunteer) {
                    presenter.loadById(id, pageNum + "");
                } else {
                    presenter.loadByUserName(userName, pageNum + "");
                }
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current pageNum unchanged, since showList has already moved
                // it past the last loaded page.
                if (isVolunteer) {
                    presenter.loadById(id, pageNum + "");
                } else {
                    presenter.loadByUserName(userName, pageNum + "");
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the error state shows 加载中... and restarts at page 1.
                loadMask.setReloadButtonText("加载中...");
                pageNum = 1;
                if (isVolunteer) {
                    presenter.loadById(id, pageNum + "");
                } else {
                    presenter.loadByUserName(userName, pageNum + "");
                }
            }
        });

        // Needs the adapter built by setupViews; before that, adapter is still null.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                // Long presses are not consumed.
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes dataList directly, which works because the adapter renders
                // that same list. The numeric id is sent as a string, and the row's name becomes
                // the detail page's title.
                bundle.putString("id", dataList.get(i).getId() + "");
                bundle.putString("userName", userName);
                bundle.putString("title", dataList.get(i).getName());
                bundle.putString("instId", instId);
                RouterManager.navigateToPathWithBundle("/practice/practice_act_detail", bundle);
            }
        });

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Returns the live list the adapter renders, not a copy. Changing it changes what the list
     * shows once the adapter is notified.
     */
    public List<PracticeAcitivityBean> getDataList() {
        return dataList;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Decides, for every request, whether id or userName is sent.
     */
    public void setVolunteer(boolean volunteer) {
        isVolunteer = volunteer;
    }
}

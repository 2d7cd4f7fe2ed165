/*
 * Shows a paged list of volunteer teams: by institution, by street, the user's own teams, or
 * keyword search results, with pull-to-refresh, load-more and a retry mask. initView configures
 * the widgets and fires the first request, and the presenter answers through setTeamList,
 * setSearchList, setError and setVolunteerInfo. teamList backs the adapter, while allTeams keeps a
 * copy of the last non-search list so that cancelling a search can restore it. page and searchPage
 * hold the next page to request and advance only when data arrives. isSearching decides which of
 * the two paged sources refresh, load-more and retry call.
 */
package com.elledor.module_practice.team.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeTeamListFragment extends BaseFragment implements PracticeTeamListContract.PracticeTeamListView {

    @BindView(R2.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;//遮盖层
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.rv_list)
    RecyclerView recycleView;
    @BindView(R2.id.search_layout)
    RelativeLayout searchLayout;//搜索布局
    @BindView(R2.id.search_btn)
    TextView searchBtn;//搜索按钮
    @BindView(R2.id.search_txt)
    TextView searchTxt;//搜索框

    private String volId;
    private String instId;
    private String streetId;
    /**
     * A value of 1 or 2 hides the bottom join bar at start; any other value shows it.
     */
    private int status;
    private PracticeTeamListPresenter presenter;
    private CommonAdapter adapter;

    /**
     * The adapter holds this list directly, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PracticeTeamBean> teamList = new ArrayList<>();
    /**
     * A copy of the non-search list, rebuilt on every setTeamList so the cancel button can restore
     * it after a search.
     */
    private List<PracticeTeamBean> allTeams = new ArrayList<>();
    /**
     * The next page to request. It is reset to 1 before a refresh or retry and incremented in
     * setTeamList, so after the first page arrives it reads 2 for load-more.
     */
    private int page = 1;
    private int searchPage = 1;
    /**
     * When true, refresh, load-more and retry go to search instead of the normal list.
     */
    private boolean isSearching = false;//是否正在搜索
    /**
     * Updated on every edit of the search box, so the button and the keyboard action both search
     * the current text.
     */
    private String keyword = "";//关键字
    private boolean isStreet = false;
    private boolean isMine = false;

    /**
     * Values are passed through setters, not arguments, and are kept in the saved instance state.
     */
    public static PracticeTeamListFragment newInstance(String instId, String volId, int status, String streetId, boolean isStreet, boolean isMine) {
        PracticeTeamListFragment practiceTeamListFragment = new PracticeTeamListFragment();
        practiceTeamListFragment.setInstId(instId);
        practiceTeamListFragment.setVolId(volId);
        practiceTeamListFragment.setStatus(status);
        practiceTeamListFragment.setStreetId(streetId);
        practiceTeamListFragment.setStreet(isStreet);
        practiceTeamListFragment.setMine(isMine);
        return practiceTeamListFragment;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    public void setStreet(boolean isStreet) {
        this.isStreet = isStreet;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setVolId(String volId) {
        this.volId = volId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values newInstance set through setters, because a recreated fragment is
        // built without them.
        if (savedInstanceState != null) {
            instId = savedInstanceState.getString("instId");
            volId = savedInstanceState.getString("volId");
            status = savedInstanceState.getInt("status");
            streetId = savedInstanceState.getString("streetId");
            isStreet = savedInstanceState.getBoolean("isStreet");
            isMine = savedInstanceState.getBoolean("isMine");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("instId", instId);
        outState.putString("volId", volId);
        outState.putInt("status", status);
        outState.putString("streetId", streetId);
        outState.putBoolean("isStreet", isStreet);
        outState.putBoolean("isMine", isMine);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_fragment_team_list, null);
    }

    @Override
    protected void initView() {
        // The mask stays in the loading state until the first result or error arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        // This registration pairs with the unregister in onDestroy and lets the bus deliver login
        // and refresh events to the subscriber methods below.
        BusFactory.getBus().register(this);
        presenter = new PracticeTeamListPresenter(this);
        // Own teams arrive in one request with no paging, so load-more is turned off.
        if (isMine) {
            refresh.setEnableLoadMore(false);
        } else {
            refresh.setEnableLoadMore(true);
        }
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        // Search is offered only on the plain institution list, not on the street list or the
        // own-teams list.
        if (isStreet) {
            searchLayout.setVisibility(View.GONE);
        } else {
            if (isMine) {
                searchLayout.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }


        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeTeamBean>(getContext(),
                R.layout.practice_item_team_list, teamList) {
            @Override
            protected void convert(ViewHolder holder, PracticeTeamBean practiceTeamBean, int position) {
                // A fresh four-item list is built on every bind to feed the nested counter grid
                // for this row.
                List<CountBean> data = new ArrayList<>();
                holder.setText(R.id.title, practiceTeamBean.getName());
                holder.setText(R.id.organization, "主管单位：" + practiceTeamBean.getStreetName());
                if (StringUtils.isNotEmpty(practiceTeamBean.getTypeName())) {
                    holder.setVisible(R.id.service_type, true);
                    holder.setText(R.id.service_type, "服务类别：" + practiceTeamBean.getTypeName());
                } else {
                    holder.setVisible(R.id.service_type, false);
                }
                if (StringUtils.isNotEmpty(practiceTeamBean.getContactName())) {
                    holder.setVisible(R.id.name, true);
                    holder.setText(R.id.name, "负责人：" + practiceTeamBean.getContactName());
                } else {
                    holder.setVisible(R.id.name, false);
                }
                if (StringUtils.isNotEmpty(practiceTeamBean.getContactPhone())) {
                    holder.setVisible(R.id.contact, true);
                    holder.setText(R.id.contact, "联系方式：" + practiceTeamBean.getContactPhone());
                } else {
                    holder.setVisible(R.id.contact, false);
                }
                data.add(new CountBean(practiceTeamBean.getVolNums(), "志愿者(人)"));
                data.add(new CountBean(practiceTeamBean.getActNums(), "服务项目(个)"));
                data.add(new CountBean(practiceTeamBean.getActTimes(), "服务时长(小时)"));
                data.add(new CountBean(practiceTeamBean.getActScore(), "爱心积分(个)"));
                RecyclerView view = holder.getView(R.id.count_rv);
                // Four columns put all four counters on one row.
                view.setLayoutManager(new GridLayoutManager(getContext(), 4));
                view.setAdapter(new CommonAdapter<CountBean>(getContext(), R.layout.practice_item_home_count, data) {
                    @Override
                    protected void convert(ViewHolder holder, CountBean countBean, int position) {
                        // Position 2 is the service-time counter, so it goes through
                        // DateUtils.formatHalfHours instead of the count formatter.
                        if (position == 2) {
                            holder.setText(R.id.num, DateUtils.formatHalfHours(countBean.getNum()));
                        } else {
                            holder.setText(R.id.num, StringUtils.formatCount(countBean.getNum() + ""));
                        }
                        holder.setText(R.id.title, countBean.getTitle());
                    }
                });

            }
        });

        //展示状态判断
        if (status == 1 || status == 2) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The street list is requested by streetId and the institution list by instId, both
        // through getTeamList with isStreet passed alongside.
        if (!isMine) {
            if (isStreet) {
                presenter.getTeamList(page + "", streetId, isStreet);
            } else {
                presenter.getTeamList(page + "", instId, isStreet);
            }
        } else {
            presenter.getMyTeams(volId);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Retry restarts from page 1 of whichever source is active.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (!isMine) {
                    if (isSearching) {
                        searchPage = 1;
                        presenter.search(keyword, searchPage + "");
                    } else {
                        page = 1;
                        if (isStreet) {
                            presenter.getTeamList(page + "", streetId, isStreet);
                        } else {
                            presenter.getTeamList(page + "", instId, isStreet);
                        }
                    }
                } else {
                    presenter.getMyTeams(volId);
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh sets the active counter back to 1 so the first page is requested
                // again.
                if (isSearching) {
                    searchPage = 1;
                    presenter.search(keyword, searchPage + "");
                } else {
                    if (!isMine) {
                        if (isStreet) {
                            page = 1;
                            presenter.getTeamList(page + "", streetId, isStreet);
                        } else {
                            page = 1;
                            presenter.getTeamList(page + "", instId, isStreet);
                        }

                    } else {
                        presenter.getMyTeams(volId);
                    }
                }
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the stored counter unchanged, because the setters already
                // advanced it when the previous page arrived. For example, after page 1 loads,
                // page reads 2.
                if (isSearching) {
                    presenter.search(keyword, searchPage + "");
                } else {
                    if (isStreet) {
                        presenter.getTeamList(page + "", streetId, isStreet);
                    } else {
                        presenter.getTeamList(page + "", instId, isStreet);
                    }
                }

            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine", isMine);
                bundle.putString("instId", instId);
                bundle.putString("volId", volId);
                // The item id is sent as a string under orgId. position indexes teamList, which
                // holds whatever is currently displayed, search results included.
                bundle.putString("orgId", "" + teamList.get(position).getId());
                RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is stored. A whitespace-only entry still turns the button into
                // cancel, because the button check trims the text.
                keyword = s.toString();
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    searchBtn.setText("搜索");
                } else {
                    searchBtn.setText("取消");
                }
            }
        });
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action runs without the empty-keyword check that the button
                // applies. Returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    isSearching = true;
                    searchPage = 1;
                    presenter.search(keyword, searchPage + "");
                    hideSoftInput();
                }
                return false;
            }
        });
    }

    @OnClick({R2.id.become_btn, R2.id.search_btn, R2.id.search_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Joining as a volunteer requires login; a user who is not logged in gets a toast and is
        // sent to the login page.
        if (id == R.id.become_btn) {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        //去志愿者报名页面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVolunteer", true);
                        bundle.putString("instId", instId);
                        bundle.putString("id", "");
                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign", bundle);
                    } else {
                        showToast("尚未登录或登录失效！");
                        RouterManager.navigateToLoginDelayed(getContext(), 0);
                    }
                }

                @Override
                public void onError(String resultJson) {

                }
            });
        } else if (id == R.id.search_btn) {
            // The button label serves as its mode: it searches when the box has text and cancels
            // otherwise.
            if (searchBtn.getText().toString().equals("搜索")) {
                hideSoftInput();
                if (StringUtils.isNotEmpty(keyword)) {
                    isSearching = true;
                    searchPage = 1;
                    presenter.search(keyword, searchPage + "");
                } else {
                    showToastWithDuration("搜索内容不能为空！", 4);
                }
            } else {
                // Cancel leaves search mode and puts the saved non-search list back. The mask is
                // set to success only when that list has items, so an earlier error or empty state
                // stays when there is nothing to restore.
                if (allTeams != null && allTeams.size() > 0) {
                    loadMask.setStatus(LoadingLayout.Success);
                }
                isSearching = false;
                searchPage = 1;
                teamList.clear();
                teamList.addAll(allTeams);
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.search_delete) {
            searchTxt.setText("");
        }
    }

    @Override
    public void setSearchList(List<PracticeTeamBean> list, boolean isPull) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isPull) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            teamList.clear();
        }
        // The search page advances only after a successful result.
        searchPage++;
        teamList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTeamList(List<PracticeTeamBean> list, boolean isPull) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // allTeams is refilled from teamList after the append, so it matches the whole non-search
        // list loaded so far.
        allTeams.clear();
        if (isPull) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            teamList.clear();
        }
        page++;
        teamList.addAll(list);
        allTeams.addAll(teamList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String result, boolean isPull) {
        // A failed load-more keeps the current list and only shows a toast. A failed fresh load
        // switches the mask to its error state.
        if (isPull) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else {
                // A message containing the no-data marker is shown as the end of the list rather
                // than as a failure.
                if (result.contains("暂无")) {
                    showToastWithDuration("暂无更多队伍！", 4);
                } else {
                    showToastWithDuration(result, 4);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (result.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(result);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(result);
                }
            }
        }

    }

    @Override
    public void setVolunteerInfo(PracticeIsVolunteerBean bean) {
        if (bean != null) {
            // A volId of 0 means no application has been made, so the join bar is offered.
            if (bean.getVolId() == 0) {
                //未申请
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                // Approved and pending both reach the branch that hides the bar, and rejected and
                // deleted both reach the branch that shows it. Any other status leaves the
                // visibility unchanged.
                switch (bean.getStatus()) {
                    case "PASS"://通过

                    case "NOT_VERIFY"://待审核
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "NOT_PASS"://不通过

                    case "DEL"://删除
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fitsSystemWindows(true).init();

    }

    /**
     * Holds the value and label for one cell of the nested counter grid.
     */
    class CountBean implements Serializable {

        private int num;
        private String title;

        CountBean(int num, String title) {
            this.num = num;
            this.title = title;
        }

        public int getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeActRefresh practiceActRefresh) {
        // Any non-null act-refresh event hides the join bar.
        if (practiceActRefresh != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 登录成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            // After a successful login, the volunteer status is checked for the account name, and
            // the answer is handled by setVolunteerInfo through the presenter.
            if (loginMessage.getLoggedIn()) {
                String accountId = CommonUtils.getInstance().getUserName();
                presenter.checkVolunteer(accountId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        BusFactory.getBus().unregister(this);
    }
}

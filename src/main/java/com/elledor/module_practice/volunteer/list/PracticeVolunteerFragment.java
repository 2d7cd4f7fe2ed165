/*
 * Shows a pull-to-refresh, paged list of volunteers, either site-wide (empty orgId) or for one
 * organisation, with a keyword search that keeps its own page counter. The fragment sends page
 * requests to a PracticeVolunteerPresenter, and the results come back through the view callbacks:
 * appendVolunteers for the normal list, showVolunteers for search results, showMessage for errors
 * and empty pages, and showVolunteerStatus for the apply bar. The volunteers list backs the
 * adapter, while allVolunteers keeps a copy of the normal list so that cancelling a search can
 * restore it without a request. Setup runs setupViews, then setListeners, then the first page
 * load, because the listeners and callbacks use the views and adapter built first.
 */
package com.elledor.module_practice.volunteer.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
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
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeVolunteerFragment extends BaseFragment implements PracticeVolunteerContract.PracticeVolunteerView {
    private View rootView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title_layout)
    RelativeLayout topLayout;
    @BindView(R2.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.search_txt)
    TextView searchTxt;
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Next page of the normal list to request. It starts at 1 and only appendVolunteers advances
     * it, after a non-empty page arrives, so a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Plays the same role as page but for search results. Only showVolunteers advances it, and it
     * is reset to 1 whenever a search, refresh or reload starts while searching.
     */
    private int searchPage = 1;
    /**
     * Chooses the track that refresh, load-more and reload follow. A search from the button or the
     * keyboard sets it, and only the cancel branch of the search button clears it.
     */
    private boolean searching = false;
    /**
     * Updated untrimmed on every text change, so a search uses whatever is in the box at that
     * moment.
     */
    private String keyword = "";
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, because the adapter holds this same reference.
     */
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();
    /**
     * Copy of the normal (non-search) list, rebuilt after each normal page so the cancel button
     * can put it back.
     */
    private List<PracticeVolunteerBean> allVolunteers = new ArrayList<>();
    private PracticeVolunteerPresenter presenter;
    private String orgId;//组织Id
    private boolean hideBottomLayout;//是否隐藏底部申请按钮
    /**
     * Passed on to the sign-up screen when the apply button is used.
     */
    private String instId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values set through newInstance live only in fields. When the system recreates the
        // fragment, they are read back from the state written in onSaveInstanceState.
        if (savedInstanceState != null) {
            hideBottomLayout = savedInstanceState.getBoolean("hideBottomLayout");
            instId = savedInstanceState.getString("instId");
            orgId = savedInstanceState.getString("orgId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hideBottomLayout", hideBottomLayout);
        outState.putString("instId", instId);
        outState.putString("orgId", orgId);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.practice_fragment_volunteer, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter must exist before setupData runs, because setupData issues the first load
        // through it.
        presenter = new PracticeVolunteerPresenter(this);
        setupData();
    }

    private void setupViews() {
        // The loading state stays until the first appendVolunteers or showMessage replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registered here and unregistered in onDestroy, so the login and PracticeActRefresh
        // handlers below receive events.
        BusFactory.getBus().register(this);
        //这个是设置下拉时候显示的样式
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        //这个是设置加载更多时候显示的样式
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        // An empty orgId becomes "", and later code treats an empty orgId as the site-wide list
        // rather than one organisation's list.
        if (StringUtils.isEmpty(orgId)) {
            orgId = "";
        }
        // Sets only the initial visibility; showVolunteerStatus and the refresh event can change
        // it later.
        if (hideBottomLayout) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<PracticeVolunteerBean>(getContext(), R.layout.practice_item_volunteer, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean volunteerBean, int position) {
                ImageView cover = holder.getView(R.id.cover);
                // Shows the default head image until the logo loads.
                Glide.with(PracticeVolunteerFragment.this.getContext().getApplicationContext()).load(volunteerBean.getLogo()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)).into(cover);
                holder.setText(R.id.name, volunteerBean.getName());
                holder.setText(R.id.subject, volunteerBean.getServiceNums() + "");
                holder.setText(R.id.score, volunteerBean.getTotalScore() + "");
                holder.setText(R.id.time, DateUtils.formatHalfHours(volunteerBean.getServiceTimes()));
                // Organisation names are joined with commas, e.g. orgs A and B give "A,B". With no
                // orgs, the service row is hidden and its text is set to 无.
                if (volunteerBean.getOrgs() != null && volunteerBean.getOrgs().size() > 0) {
                    StringBuilder orgStr = new StringBuilder();
                    for (int i = 0; i < volunteerBean.getOrgs().size(); i++) {
                        if (i == 0) {
                            orgStr.append(volunteerBean.getOrgs().get(i).getName());
                        } else {
                            orgStr.append(",").append(volunteerBean.getOrgs().get(i).getName());
                        }
                    }
                    holder.setText(R.id.service_team, orgStr.toString());
                    holder.setVisible(R.id.service_layout, true);
                } else {
                    holder.setText(R.id.service_team, "无");
                    holder.setVisible(R.id.service_layout, false);
                }
                // Row views are reused, so the tag is made visible first. Level 0 then hides it,
                // and levels 1 to 5 each set their own icon.
                holder.setVisible(R.id.level_tag, true);
                switch (volunteerBean.getLevel()) {
                    case 0:
                        holder.setVisible(R.id.level_tag, false);
                        break;
                    case 1:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv1_icon);
                        break;
                    case 2:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv2_icon);
                        break;
                    case 3:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv3_icon);

                        break;
                    case 4:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv4_icon);

                        break;
                    case 5:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv5_icon);
                        break;
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only wires the listeners. setupData calls it after setupViews, so the views and adapter
        // already exist.
        setListeners();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on a white status bar, with the layout fitted to the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginMessage(Event.LoginMessage loginMessage) {
        // After a login, asks the server whether the stored phone number already belongs to a
        // volunteer. The answer arrives in showVolunteerStatus, which decides whether the apply
        // bar is shown.
        if (loginMessage != null && loginMessage.getLoggedIn()) {
            String phone = CommonUtils.getInstance().getPhoneNum();
            presenter.checkVolunteer(phone);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Builds the views and listeners first, then requests page 1 of the site-wide or the
     * organisation list depending on orgId.
     */
    private void setupData() {
        setupViews();
        initData();
        if (StringUtils.isEmpty(orgId)) {
            presenter.loadSiteVolunteers(page + "");
        } else {
            presenter.loadVolunteersByOrg(orgId, page + "");
        }

    }

    private void setListeners() {
        // Reloading from the error mask restarts the active track at page 1, the same as a
        // pull-to-refresh.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This progress text stays until the next first-page result resets the button to
                // 点击重试~.
                loadMask.setReloadButtonText("加载中...");
                if (searching) {
                    searchPage = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.searchVolunteers(keyword, searchPage + "");
                    } else {
                        presenter.searchVolunteersInOrg(keyword, searchPage + "", orgId);
                    }
                } else {
                    page = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.loadSiteVolunteers(page + "");
                    } else {
                        presenter.loadVolunteersByOrg(orgId, page + "");
                    }
                }
            }
        });
        //刷新事件
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the counter of the active track is reset; the other counter keeps its
                // value.
                if (searching) {
                    searchPage = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.searchVolunteers(keyword, searchPage + "");
                    } else {
                        presenter.searchVolunteersInOrg(keyword, searchPage + "", orgId);
                    }
                } else {
                    page = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.loadSiteVolunteers(page + "");
                    } else {
                        presenter.loadVolunteersByOrg(orgId, page + "");
                    }
                }
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does not advance the counter itself. It requests the current page, and
                // the success callback increments it. E.g. after page 1 loads, page is 2, so
                // load-more requests 2; if that request fails, page stays 2 and the next attempt
                // asks for 2 again.
                if (searching) {
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.searchVolunteers(keyword, searchPage + "");
                    } else {
                        presenter.searchVolunteersInOrg(keyword, searchPage + "", orgId);
                    }
                } else {
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.loadSiteVolunteers(page + "");
                    } else {
                        presenter.loadVolunteersByOrg(orgId, page + "");
                    }
                }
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
                // The button label also acts as the mode switch read by onViewClicked: non-blank
                // text gives 搜索, and empty or whitespace-only text gives 取消.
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
                // Searching from the keyboard sends the request and switches to the search track,
                // so refresh and load-more follow the search as with the button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    searching = true;
                    searchPage = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.searchVolunteers(keyword, searchPage + "");
                    } else {
                        presenter.searchVolunteersInOrg(keyword, searchPage + "", orgId);
                    }
                    hideSoftInput();
                }
                // Always returns false, so the editor's default action handling still runs.
                return false;
            }
        });
    }

    @OnClick({R2.id.search_btn, R2.id.become_btn, R2.id.search_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.search_btn) {
            // The label set in afterTextChanged decides between starting a search and cancelling
            // one.
            if (searchBtn.getText().toString().equals("搜索")) {
                if (StringUtils.isNotEmpty(keyword)) {
                    searching = true;
                    searchPage = 1;
                    if (StringUtils.isEmpty(orgId)) {
                        presenter.searchVolunteers(keyword, searchPage + "");
                    } else {
                        presenter.searchVolunteersInOrg(keyword, searchPage + "", orgId);
                    }
                } else {
                    showToastWithDuration("搜索内容不能为空！", 4);
                }
            } else {
                // Cancelling restores the saved normal list locally, without a request. The mask
                // returns to success only if there is something to show; otherwise it keeps its
                // current state. page is not reset, so load-more on the restored list continues
                // where the normal list stopped.
                if (allVolunteers != null && allVolunteers.size() > 0) {
                    loadMask.setStatus(LoadingLayout.Success);
                }
                searching = false;
                searchPage = 1;
                volunteers.clear();
                volunteers.addAll(allVolunteers);
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.become_btn) {
            // Signing up requires a login. A logged-in user goes to the sign-up route with instId,
            // and anyone else gets a toast and is sent to the login screen.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String loginAddress) {

                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "");
                        bundle.putBoolean("isVolunteer", true);
                        bundle.putString("instId", instId);
                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign", bundle);
                    } else {
                        Toasty.normal(getContext(), "尚未登录或登录失效！").show();
                        RouterManager.navigateToLoginDelayed(getActivity(), 0);
                    }
                }
            });
        }  else if (id == R.id.search_delete) {
            // Clearing the text fires afterTextChanged, which empties keyword and switches the
            // button to 取消.
            searchTxt.setText("");
        }
    }

    @Override
    public void showMessage(String error, boolean isLoadMore) {
        // A load-more failure keeps the current list and only shows a toast. A first-page failure
        // replaces the list area with the error mask instead.
        if (isLoadMore) {
            refresh.finishLoadMore();
            // The network check comes first, so offline failures show the network message whatever
            // error text arrived.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else {
                if (error.contains("暂无")) {
                    showToastWithDuration("暂无更多志愿者！", 4);
                } else {
                    showToastWithDuration(error, 4);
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
                // The 暂无 substring, which the model uses in its no-results message, picks the
                // empty-content image over the error image, e.g. for an empty first page.
                if (error.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                }
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> volunteerBeans, boolean isLoadMore) {
        // A first page replaces the displayed list and later pages append to it. Each success
        // advances page, and allVolunteers is rebuilt from the whole displayed list.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        allVolunteers.clear();
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            volunteers.clear();
        }
        // E.g. two successful pages of 10 leave page at 3, with 20 items in both volunteers and
        // allVolunteers.
        page++;
        volunteers.addAll(volunteerBeans);
        allVolunteers.addAll(volunteers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVolunteers(List<PracticeVolunteerBean> volunteerBeans, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            volunteers.clear();
        }
        // Mirrors appendVolunteers for search results, but advances searchPage and leaves
        // allVolunteers untouched, so the normal list survives the search.
        searchPage++;
        volunteers.addAll(volunteerBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean volunteerBean) {
        if (volunteerBean != null) {
            // A volId of 0 means there is no volunteer record, so the apply bar is shown. A
            // pending or passed application hides it, a rejected or deleted one shows it again,
            // and any other status leaves the bar as it is. A null result, which the model also
            // sends when the request fails, shows the bar.
            if (volunteerBean.getVolId() == 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                switch (volunteerBean.getStatus()) {
                    case "NOT_VERIFY":
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "PASS":
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "NOT_PASS":
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case "DEL":
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeActRefresh practiceActRefresh) {
        // Any PracticeActRefresh event hides the apply bar.
        if (practiceActRefresh != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupViews.
        BusFactory.getBus().unregister(this);
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setHideBottomLayout(boolean hideBottomLayout) {
        this.hideBottomLayout = hideBottomLayout;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    /**
     * Values are passed through setters rather than arguments; onSaveInstanceState carries them
     * across recreation.
     */
    public static PracticeVolunteerFragment newInstance(boolean isHideBottom, String instId, String orgId) {
        PracticeVolunteerFragment fragment = new PracticeVolunteerFragment();
        fragment.setHideBottomLayout(isHideBottom);
        fragment.setInstId(instId);
        fragment.setOrgId(orgId);
        return fragment;
    }
}

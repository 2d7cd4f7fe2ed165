/*
 * Shows a two-column staggered grid of PracticeListBean items, which are either loaded page by
 * page or filtered by a keyword search, with a spinner choosing the type filter. initView builds
 * the presenter and the views and sends the first page request. initData then attaches the
 * listeners, which need the adapter that setupViews created. Results come back through the
 * presenter into appendList, showList or showError. The fields list, allList, page, type and
 * isSearch are shared by all handlers and decide what refresh, retry, load-more and cancel do.
 */
package com.elledor.module_practice.substreet.fragment_new;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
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

public class SubStreetNewFragment extends BaseFragment implements SubStreetNewContract.SubStreetNewView {
    private SubStreetNewPresenter presenter;
    private View rootView;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.search_txt_delete)
    ImageButton searchDel;
    @BindView(R2.id.search_txt)
    EditText searchTxt;
    @BindView(R2.id.spinner)
    Spinner spinner;

    private CommonAdapter adapter;
    /**
     * This is the list handed to the adapter. Every update clears or fills this same list in place
     * and then calls notifyDataSetChanged.
     */
    private List<PracticeListBean> list = new ArrayList<>();
    /**
     * Holds all paged results accumulated so far and is refilled on each appendList. Cancelling a
     * search copies it back into list.
     */
    private List<PracticeListBean> allList = new ArrayList<>();
    private String instId;
    private String volId;
    private int status;
    /**
     * Spinner filter sent as the type parameter. It is empty for position 0 and for any unknown
     * position, and "0", "1" or "2" for positions 1 to 3.
     */
    private String type = "";
    /**
     * Next page number to request. It is reset to 1 before a fresh load and raised by one after
     * each successful appendList.
     */
    private int page = 1;
    /**
     * Mirrors the search box text on every edit, so the button and the reload handlers read it
     * without touching the EditText.
     */
    private String keyword = "";
    /**
     * True while search results are shown. It routes refresh, retry and spinner changes to search
     * instead of paged loading.
     */
    private boolean isSearch = false;

    /**
     * Values are set through setters, not fragment arguments. That is why onSaveInstanceState and
     * onCreate store and restore them by hand.
     */
    public static SubStreetNewFragment newInstance(String instId, String volId, int status) {
        SubStreetNewFragment fragment = new SubStreetNewFragment();
        fragment.setInstId(instId);
        fragment.setStatus(status);
        fragment.setVolId(volId);
        return fragment;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setVolId(String volId) {
        this.volId = volId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void initView() {
        // The presenter must exist before setupData, because setupViews ends by requesting the
        // first page through it.
        presenter = new SubStreetNewPresenter(this);
        setupData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what newInstance set, because a fragment recreated by the system gets no setter
        // calls.
        if (savedInstanceState != null) {
            instId = savedInstanceState.getString("instId");
            volId = savedInstanceState.getString("volId");
            status = savedInstanceState.getInt("status");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("instId", instId);
        outState.putString("volId", volId);
        outState.putInt("status", status);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_substreet_new, null);
        return rootView;
    }

    @Override
    public void initImmersionBar() {

    }


    @Override
    protected void initData() {
        // bindListeners calls adapter.setOnItemClickListener, so setupViews must already have
        // created the adapter.
        bindListeners();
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

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed later page keeps the items already shown and only stops the footer. A failed
        // first page or search replaces the grid with the error mask.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void appendList(List<PracticeListBean> list, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // allList is cleared and then refilled from the merged list, so it ends equal to all pages
        // loaded. Example: page 1 returns 10 items and page 2 returns 5. After the second call,
        // list and allList both hold 15 and page is 3.
        allList.clear();
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            this.list.clear();
        }
        // page advances only on success, so a failed load-more requests the same page again next
        // time.
        page++;
        this.list.addAll(list);
        allList.addAll(this.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List<PracticeListBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~");
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.search_btn, R2.id.search_txt_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.search_btn) {
            // The button text also holds the mode. afterTextChanged sets 搜索 when the box has
            // non-blank text and 取消 otherwise, so the same button either searches or cancels.
            if (searchBtn.getText().toString().equals("搜索")) {
                hideSoftInput();
                isSearch = true;
                // Load-more is switched off because a search returns one unpaged list through
                // showList.
                refresh.setEnableLoadMore(false);
                if (StringUtils.isNotEmpty(keyword)) {
                    presenter.search(keyword, type);
                } else {
                    isSearch = false;
                    showToastWithDuration("搜索内容不能为空！", 4);
                }
            } else {
                // Cancel restores the saved paged results. The mask is set back to success only
                // when there is something to show, otherwise the earlier error or empty state
                // stays.
                if (allList != null && allList.size() > 0) {
                    loadMask.setStatus(LoadingLayout.Success);
                }
                isSearch = false;
                refresh.setEnableLoadMore(true);
                list.clear();
                list.addAll(allList);
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.search_txt_delete) {
            searchTxt.setText("");
        }
    }

    private void setupData() {
        setupViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        //重试
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                if (isSearch) {
                    presenter.search(keyword, type);
                } else {
                    page = 1;
                    presenter.loadList(instId, type, page + "");
                }
            }
        });
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isSearch) {
                    presenter.search(keyword, type);
                } else {
                    // Pull-to-refresh restarts at page 1. appendList then clears list because
                    // isLoadMore is false for page "1".
                    page = 1;
                    presenter.loadList(instId, type, page + "");
                }
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current page, which appendList has already moved past the last page
                // loaded.
                presenter.loadList(instId, type, page + "");
            }
        });
        //设置点击监听
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("instId", instId);
                // position indexes list, which holds whatever the grid shows now, whether paged or
                // search results.
                bundle.putString("streetId", list.get(position).getId() + "");
                bundle.putString("title", list.get(position).getName());
                bundle.putString("volId", volId);
                bundle.putInt("status", status);
                RouterManager.navigateToPathWithBundle("/practice/practice_street_detail", bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //搜索框内容
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword takes the raw text, but the button mode checks for non-blank text, so
                // input of only spaces leaves the button on 取消.
                keyword = s.toString();
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    searchBtn.setText("搜索");
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchBtn.setText("取消");
                    searchDel.setVisibility(View.GONE);
                }
            }
        });

        //监听回车
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs a search directly from the keyboard's search action, reading the text from
                // the box at that moment.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    isSearch = true;
                    refresh.setEnableLoadMore(false);
                    presenter.search(keyword, type);
                    hideSoftInput();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        //Spinner点击事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Comparing with the previous filter stops a reselection of the same entry from
                // sending a request. This includes a position 0 callback while type is still "",
                // which would otherwise duplicate the first load from setupViews.
                String previousType = type;
                switch (position) {
                    case 0:
                        type = "";
                        break;
                    case 1:
                        type = "0";
                        break;
                    case 2:
                        type = "1";
                        break;
                    case 3:
                        type = "2";
                        break;
                    default:
                        type = "";
                        break;
                }
                if (type.equals(previousType)) {
                    return;
                }
                // A new filter restarts paging at page 1. In search mode the search is run again
                // with the new type instead.
                page = 1;

                if (isSearch) {
                    presenter.search(keyword, type);
                } else {
                    presenter.loadList(instId, type, page + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void setupViews() {
        // The mask stays in the loading state until the first appendList, showList or showError
        // changes it.
        loadMask.setStatus(LoadingLayout.Loading);//加载状态

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.practice_practice_street, R.layout.practice_spinner_search_layout);
        spinnerAdapter.setDropDownViewResource(R.layout.practice_spinner_item_layout);
        spinner.setPopupBackgroundResource(R.drawable.practice_spinner_search_bg);
        spinner.setDropDownVerticalOffset(StringUtils.dp2px(getContext(), 25));
        spinner.setBackgroundColor(Color.TRANSPARENT);
        spinner.setAdapter(spinnerAdapter);

        //刷新头部和尾部
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        // Two vertical columns; item heights can differ because the layout is staggered.
        recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter = new CommonAdapter<PracticeListBean>(getContext(), R.layout.practice_item_street_list_new, list) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean item, int position) {
                ImageView coverImg = holder.getView(R.id.cover);
                // Loads the logo with the application context. The default cover is used both
                // while loading and on failure.
                Glide.with(SubStreetNewFragment.this.getContext().getApplicationContext()).load(item.getLogo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverImg);

                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.score_num, item.getScore() + "");
                holder.setText(R.id.act_num, item.getActTotal() + "");
                holder.setText(R.id.vol_num, item.getVolTotal() + "");
                holder.setText(R.id.address, "地址：" + item.getAddress());
                holder.setText(R.id.phone, "电话：" + item.getTelephoneNum());

                // The activity block is shown only when the item has an activity with a non-null
                // status. A status outside the five cases leaves R.id.status as it was.
                if (item.getAct() != null && item.getAct().getStatus() != null) {
                    holder.setVisible(R.id.act_layout, true);
                    switch (item.getAct().getStatus()) {
                        case "SERVICE":
                            holder.setText(R.id.status, "服务中：");
                            break;
                        case "END":
                            holder.setText(R.id.status, "已结束：");
                            break;
                        case "BEGINNING":
                            holder.setText(R.id.status, "进行中：");
                            break;
                        case "NOT_BEGIN":
                            holder.setText(R.id.status, "未开始：");
                            break;
                        case "RECRUIT":
                            holder.setText(R.id.status, "招募中：");
                            break;
                        default:
                            break;
                    }
                    holder.setText(R.id.act_title, item.getAct().getName());
                } else {
                    holder.setVisible(R.id.act_layout, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        // First page request: page is 1 and type is empty here, so no type filter is applied.
        presenter.loadList(instId, type, page + "");
    }
}

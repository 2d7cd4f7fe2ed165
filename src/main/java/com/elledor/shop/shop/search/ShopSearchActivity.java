/*
 * Screen for searching shops by keyword, with a paged result list and a search history stored on
 * the device. A search starts from the keyboard's search key, a history tag, pull-to-refresh or
 * the reload button, and each of these asks the presenter for page 1; load-more asks for the
 * current page. The presenter answers through showShops or showError. Both use the shared page
 * counter to tell a first page from a later one. A successful first page saves the keyword in the
 * Hawk list "shop_history", which loadHistory turns into tags.
 */
package com.elledor.shop.shop.search;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/search")
public class ShopSearchActivity extends BaseActivity implements ShopSearchContract.ShopSearchView {
    /**
     * Created in initViews and used by every listener; it calls back into showShops and showError.
     */
    private ShopSearchPresenter presenter;
    /**
     * Current search term; the text watcher keeps it equal to the search bar text, but a history
     * tag click replaces it without changing the bar.
     */
    private String keyword;
    private CommonAdapter<ShopListBean> adapter;
    /**
     * Tags shown in the history flow layout; loadHistory refills this list from storage.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Backing list of the result adapter, so item click positions index straight into it.
     */
    private List<ShopListBean> shops = new ArrayList<>();
    /**
     * Next page to request: reset to 1 for a new search and raised by one after each successful
     * showShops, so after a first page of results a load-more asks for page 2.
     */
    private int page = 1;

    @BindView(R2.id.search_bar)
    EditText searchBar;
    @BindView(R2.id.history_flowlayout)
    TagFlowLayout historyFlowlayout;
    @BindView(R2.id.history_layout)
    RelativeLayout historyLayout;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_search;
    }

    @Override
    protected void initViews() {
        // Starts in the success state so the screen shows the history rather than a loading or
        // error screen.
        loadMask.setStatus(LoadingLayout.Success);
        presenter = new ShopSearchPresenter(this);
        //下拉刷新头
        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        //上拉加载
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // Fills the history tags before any search, so the screen opens on past keywords when some
        // are stored.
        loadHistory();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ShopListBean>(this, R.layout.shop_item_shop_list, shops) {
            @Override
            protected void convert(ViewHolder holder, ShopListBean shopListBean, int i) {
                holder.setText(R.id.title, shopListBean.getName())
                        .setText(R.id.address, shopListBean.getAddress())
                        .setText(R.id.contact, shopListBean.getPhone());
                // Both branches set the visibility because row views are reused and must not keep
                // the tag from an earlier shop.
                if (shopListBean.isTop()) {
                    holder.setVisible(R.id.top_tag, true);
                } else {
                    holder.setVisible(R.id.top_tag, false);
                }

                //封面
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(ShopSearchActivity.this).load(shopListBean.getImageUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);

                // Each bind gives the row's inner horizontal list a new layout manager and adapter
                // for that shop's coupon names.
                RecyclerView tagRecycler = (RecyclerView) holder.getView(R.id.tag_recycler);
                tagRecycler.setLayoutManager(new LinearLayoutManager(ShopSearchActivity.this, LinearLayoutManager.HORIZONTAL, false));
                CommonAdapter<String> tagAdapter = new CommonAdapter<String>(ShopSearchActivity.this, R.layout.shop_item_shop_list_tag, shopListBean.getCouponList()) {
                    @Override
                    protected void convert(ViewHolder holder, String name, int position) {
                        holder.setText(R.id.tag_name, name);
                    }
                };
                tagRecycler.setAdapter(tagAdapter);
            }
        };
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                page = 1;
                presenter.loadShops(keyword, page);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadShops(keyword, page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: it uses the page left by the last successful load, so repeated
                // load-more calls move forward one page at a time.
                presenter.loadShops(keyword, page);
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps keyword in step with every edit, so refresh and load-more use what is
                // typed even before a search is submitted.
                keyword = s.toString();
            }
        });
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a query; an empty term shows a toast and
                // sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchBar.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        showToast("搜索内容不能为空！");
                    } else {
                        page = 1;
                        presenter.loadShops(keyword, page);
                        hideKeyboard();
                    }
                }
                // Returning false lets the editor still run its default handling of the action.
                return false;
            }
        });
        historyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the same list the tag adapter was built on, so it names the
                // tapped keyword.
                keyword = history.get(position);
                page = 1;
                presenter.loadShops(keyword, page);
                return false;
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the shop detail route with the tapped shop's id, then records a shop
                // action for that id.
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId", shops.get(position).getId())
                        .navigation();
                //行为收集
                ActionLogUtils.getInstance().logShopAction("category", shops.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Rebuilds the history from storage: hides the history block when nothing is stored, otherwise
     * copies the keywords and sets a new tag adapter that inflates one text view per keyword.
     */
    private void loadHistory() {
        // Cleared first so repeated calls, such as after a new search or a delete, do not append
        // duplicates.
        history.clear();
        List<String> historys = Hawk.get("shop_history");
        if (historys != null && historys.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            history.addAll(historys);

            historyFlowlayout.setAdapter(new TagAdapter<String>(history) {
                @SuppressLint("")
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    TextView tv = (TextView) LayoutInflater.from(ShopSearchActivity.this).inflate(R.layout.shop_search_item_history, historyFlowlayout, false);
                    tv.setText(item);
                    return tv;
                }
            });
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both a failed request and an empty result. When page is not 1 the failure came from
     * load-more, so only the footer is closed and a toast is shown. A first-page failure closes
     * the header and switches the mask to its error state, with the network error image when no
     * connection is available.
     */
    @Override
    public void showError(String message) {
        //取消旋转动画
        if (page != 1) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("");
            } else if (message.contains("")) {
                showToast(message);
            } else {
                showToast(message);
            }
        } else {
            refresh.finishRefresh();
            //状态
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            //网络错误
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else if (message.contains("")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(message);
            }//内容相关错误
            else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(message);
            }
        }
    }

    /**
     * A null list, which the presenter sends for both null and empty responses, is passed on to
     * showError. A first page closes the refresh header, saves the keyword to history and replaces
     * the list. A later page only closes the footer and appends. In both cases page is then
     * raised.
     */
    @Override
    public void showShops(List<ShopListBean> shopListBeans) {
        //状态
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Results take the place of the history block on screen.
        historyLayout.setVisibility(View.GONE);
        loadMask.setVisibility(View.VISIBLE);
        if (shopListBeans == null) {
            showError("暂无任何内容!");
            return;
        }
        //取消旋转动画
        if (page != 1) {
            refresh.finishLoadMore();
        } else {
            //不存在，则增加搜索记录
            if (Hawk.contains("shop_history")) {
                List<String> searches = Hawk.get("shop_history");
                boolean isNew = true;
                for (int i = 0; i < searches.size(); i++) {
                    if (searches.get(i).equals(keyword)) {
                        isNew = false;
                    }
                }
                if (isNew) {
                    // Example: with 10 stored keywords, adding a new one makes 11, and the sublist
                    // of the first 10 drops the oldest.
                    searches.add(0, keyword);
                    //只保存10条记录
                    if (searches.size() > 10) {
                        Hawk.put("shop_history", searches.subList(0, 10));
                    } else {
                        Hawk.put("shop_history", searches);
                    }
                    // Reloads the tags so they match storage, then hides them again because
                    // results are on screen.
                    loadHistory();
                    historyLayout.setVisibility(View.GONE);
                }
            } else {
                // For the first stored search a one-item list is saved; the tags are not rebuilt
                // here, so they appear on the next loadHistory.
                List<String> temps = new ArrayList<>();
                temps.add(keyword);
                Hawk.put("shop_history", temps);
            }
            refresh.finishRefresh();
            // Cleared only for page 1, so a new search or refresh replaces old results while
            // load-more appends.
            shops.clear();
        }
        // Raised on page 1 as well, so after the first page the next load-more asks for page 2.
        page++;
        shops.addAll(shopListBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both buttons share one handler, which reports the click to the tracker and then dispatches
     * on the view id.
     */
    @OnClick({R2.id.delete_btn,R2.id.back_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.delete_btn) {
            // Deleting the history goes through a confirmation dialog; only the positive button
            // clears it, and the negative button has no action.
            new CommonDialog.Builder(this)
                    .setTitle("", R.color.global_black_lv1)
                    .setMessage("", R.color.global_black_lv2)
                    .setPositiveButton("", v -> {
                        AutoTrackerAgent.onViewClickAgent(v);
                        clearHistory(v);
                    }, R.color.global_base)
                    .setNegativeButton("", null, R.color.global_gray_lv2)
                    .show();
        }
    }

    /**
     * Removes the stored list and reloads, which hides the history block because nothing is
     * stored.
     */
    private void clearHistory(View v) {
        Hawk.delete("shop_history");
        loadHistory();
    }

    /**
     * The presenter this screen uses is the one built in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}

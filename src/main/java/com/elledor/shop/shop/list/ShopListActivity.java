/*
 * Shows a paged, pull-to-refresh list of shops of one type, with a right-hand drawer of type tags
 * for switching to another type. Every load goes through ShopListPresenter.loadShops with the
 * current typeId and page, and the result comes back later through showList or showError. The page
 * field is state shared by all these paths: reload, refresh and a type switch reset it to 1,
 * load-more reuses it, and only a successful showList advances it. initViews reads the bound views
 * and the injected intent fields at once, so both must be set before it runs.
 */
package com.elledor.shop.shop.list;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;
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

@Route(path = "/shop/shop_list")
public class ShopListActivity extends BaseActivity implements ShopListContract.ShopListView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.draw_layout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.tag_layout)
    TagFlowLayout tagLayout;

    /**
     * Renders shopList in place; showList changes that same list and then notifies this adapter.
     */
    private CommonAdapter<ShopListBean> adapter;
    private List<ShopListBean> shopList = new ArrayList<>();
    private ShopListPresenter presenter;
    /**
     * Types shown as drawer tags; a tag's position is its index in this list.
     */
    private List<ShopTypeBean> shopTypes;

    /**
     * Next page to request. It starts at 1, and each successful showList adds 1 after appending
     * rows, so once the first page arrives it is 2.
     */
    private int page = 1;

    /**
     * Set from the intent before initViews, and overwritten by tag clicks.
     */
    @Autowired(name = "typeId")
    int typeId;
    @Autowired(name = "title")
    String titleName;


    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(titleName);
        // Requires the intent to carry a bundle under "list" that holds a serializable list of
        // ShopTypeBean under "bean".
        shopTypes = (List<ShopTypeBean>) getIntent().getBundleExtra("list").getSerializable("bean");
        // The presenter builds its own model, so this single call wires up the whole load path.
        presenter = new ShopListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is enabled so that the footer fires onLoadMore for the next page.
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<ShopListBean>(this, R.layout.shop_item_shop_list, shopList) {
            @Override
            protected void convert(ViewHolder holder, ShopListBean shopListBean, int i) {
                holder.setText(R.id.title, shopListBean.getName());
                holder.setText(R.id.address, shopListBean.getAddress());
                holder.setText(R.id.contact, shopListBean.getPhone());
                // Both branches are needed because rows are recycled: a row that showed the tag
                // for a pinned shop must hide it again for an unpinned one.
                if (shopListBean.isTop()) {
                    holder.setVisible(R.id.top_tag, true);
                } else {
                    holder.setVisible(R.id.top_tag, false);
                }

                RoundedImageView cover = holder.getView(R.id.cover);
                // The same default drawable serves as placeholder while loading and as the image
                // when loading fails.
                Glide.with(ShopListActivity.this)
                        .load(shopListBean.getImageUrl())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                        .into(cover);

                // Each bound row gets a new horizontal list of the shop's coupon strings, with its
                // layout manager and adapter replaced on every bind.
                RecyclerView tagRecycler = holder.getView(R.id.tag_recycler);
                tagRecycler.setLayoutManager(new LinearLayoutManager(ShopListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                tagRecycler.setAdapter(new CommonAdapter<String>(ShopListActivity.this, R.layout.shop_item_shop_list_tag, shopListBean.getCouponList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String s, int i) {
                        viewHolder.setText(R.id.tag_name, s);
                    }
                });

            }
        });

        tagLayout.setAdapter(new TagAdapter<ShopTypeBean>(shopTypes) {
            @Override
            @SuppressLint("")
            public View getView(FlowLayout parent, int position, ShopTypeBean shopTypeBean) {
                View v = LayoutInflater.from(ShopListActivity.this).inflate(R.layout.shop_item_list_category, tagLayout, false);
                TextView textView = (TextView) v;
                textView.setText(shopTypeBean.getName());
                return v;
            }
        });
        // Selects the tag whose id equals the current typeId. If none matches, no tag starts
        // selected.
        for (int i = 0; i < shopTypes.size(); i++) {
            if (shopTypes.get(i).getId() == typeId) {
                tagLayout.getAdapter().setSelectedList(i);
            }
        }
        // First load for page 1. The mask stays in Loading until showList or showError changes it.
        presenter.loadShops(typeId, page);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Ignores the bar passed in and applies the base class's own setup.
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                // Reload starts again from page 1, so a successful result replaces the rows.
                page = 1;
                presenter.loadShops(typeId, page);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes showList clear the old rows before adding the new ones.
                page = 1;
                presenter.loadShops(typeId, page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not reset here: it already points past the last loaded page. After a
                // failed load-more it is unchanged, so the same page is requested again.
                presenter.loadShops(typeId, page);

            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Opens the detail route with the tapped shop's id, then logs a shop action tagged
                // "category" for that id.
                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", shopList.get(i).getId()).navigation();
                ActionLogUtils.getInstance().logShopAction("category", shopList.get(i).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the type already shown does nothing. Otherwise the type and title
                // switch, loading restarts at page 1 and the drawer closes if it is open. The old
                // rows stay visible until the new page 1 arrives, because only showList clears
                // them.
                if (shopTypes.get(position).getId() != typeId) {
                    typeId = shopTypes.get(position).getId();
                    titleName = shopTypes.get(position).getName();
                    title.setText(titleName);
                    page = 1;

                    presenter.loadShops(typeId, page);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Failure on page 1 stops the refresh spinner and covers the list with the error mask. Failure
     * on a later page only stops the load-more footer and may show a toast, keeping the rows
     * already loaded.
     */
    @Override
    public void showError(String msg) {
        if (page == 1) {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            // A missing network takes priority over msg in both branches and selects the
            // network-error image.
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else if (msg.contains("")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        } else {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("");
            } else if (!msg.contains("")) {
                showToast(msg);
            }

        }

    }


    /**
     * A null list means there were no results, because the presenter turns empty lists into null.
     * It is handled by showError with a fixed message, which then uses page to choose between the
     * mask and a toast.
     */
    @Override
    public void showList(List<ShopListBean> list) {
        // Set to Success before the null check; on page 1, showError then switches it to Error.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        if (list == null) {
            showError("暂无任何内容!");
        } else {
            // Page 1 replaces the rows and later pages append. For example, 10 shops on page 1
            // clear the list, add 10 and make page 2; a load-more with 10 more gives 20 rows and
            // page 3.
            if (page != 1) {
                refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
                shopList.clear();

            }
            page++;
            shopList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The back button closes the activity; the category button toggles the right-hand drawer.
     */
    @OnClick({R2.id.back_btn, R2.id.category_btn})
    public void onClick(View v) {
        // The click is reported to the tracker before it is handled.
        AutoTrackerAgent.onViewClickAgent(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.category_btn) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_shop_list;
    }

    /**
     * Returns no base presenter; this activity creates its ShopListPresenter itself in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}

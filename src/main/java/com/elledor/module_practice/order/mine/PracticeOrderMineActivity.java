/*
 * Shows a paged, pull-to-refresh list of practice orders, fetched either by volunteer id or by
 * user name depending on the isVolunteer intent extra. initViews reads the extras and builds the
 * adapter. initListeners then attaches the refresh, load-more, reload and item-click handlers and
 * starts the first fetch. Every fetch goes through PracticeOrderMinePresenter to the model, whose
 * result comes back as showOrders or showLoadError. These callbacks share the pageIndex and orders
 * fields with the handlers.
 */
package com.elledor.module_practice.order.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的点单页面
 */
@Route(path = "/practice/practice_order_mine")
public class PracticeOrderMineActivity extends BaseActivity implements PracticeOrderMineContract.PracticeOrderMineView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Filled once from intent extras in initViews; volunteerId is only sent when isVolunteer is
     * true, userName only otherwise.
     */
    private String volunteerId;
    private String userName;
    private boolean isVolunteer;
    private String institutionId;
    /**
     * The adapter is constructed with this very list instance, so it is cleared and refilled in
     * place, never reassigned.
     */
    private List<PracticeOrderBean> orders = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is advanced only in showOrders after a successful
     * load, so a failed page is requested again on the next load-more. Refresh and reload reset it
     * to 1.
     */
    private int pageIndex = 1;
    private PracticeOrderMinePresenter presenter;
    /**
     * Built in initView, which must run before setListeners because that method attaches the item
     * click listener to it.
     */
    private CommonAdapter adapter;

    /**
     * Collects the URL of every image of the order, in order, so a thumbnail click opens the
     * browser over the full set even beyond three images; it is only reached from listeners set in
     * the non-empty image branch.
     */
    private ArrayList<String> getImageUrls(PracticeOrderBean bean){
        ArrayList<String> list = new ArrayList<>();
        for(int i = 0; i < bean.getImages().size();i++){
            list.add(bean.getImages().get(i).getUrl());
        }
        return list;
    }

    /**
     * Called from initViews before any data arrives: sets the loading state, the refresh header
     * and footer, and an adapter bound to orders.
     */
    private void initView() {
        // 设置加载中
        loadMask.setStatus(LoadingLayout.Loading);

        // 下拉刷新样式
        refresh.setRefreshHeader(new MaterialHeader(this));

        // 上拉加载样式
        refresh.setRefreshFooter(new ClassicsFooter(this));

        refresh.setEnableLoadMore(true);

        // 列表显示样式
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        // 列表数据
        adapter = new CommonAdapter<PracticeOrderBean>(this, R.layout.practice_item_my_order, orders) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, final PracticeOrderBean bean, int i) {
                holder.setText(R.id.title, bean.getDetail());
                holder.setText(R.id.type_name, bean.getTypeName());
                holder.setText(R.id.address, "地址：" + bean.getAddress());

                // Status picks the icon: 0 wait, 1 refuse, 2 going, 3 ready; any other value falls
                // back to the going icon, the same as 2.
                switch (bean.getStatus()) {
                    case 0:
                        holder.setImageResource(R.id.status, R.drawable.practice_order_wait_icon);
                        break;
                    case 1:
                        holder.setImageResource(R.id.status, R.drawable.practice_order_refuse_icon);
                        break;
                    case 2:
                        holder.setImageResource(R.id.status, R.drawable.practice_order_going_icon);
                        break;
                    case 3:
                        holder.setImageResource(R.id.status, R.drawable.practice_order_ready_icon);
                        break;
                    default:
                        holder.setImageResource(R.id.status, R.drawable.practice_order_going_icon);
                        break;
                }

                // The picture row is shown only when the order has at least one image; otherwise
                // it is hidden and no thumbnail listeners are set.
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    holder.setVisible(R.id.pic_layout, true);
                    final RoundedImageView picOne = holder.getView(R.id.pic_one);
                    final RoundedImageView picTwo = holder.getView(R.id.pic_two);
                    final RoundedImageView picThree = holder.getView(R.id.pic_three);
                    final RelativeLayout picThreeLayout = holder.getView(R.id.pic_three_layout);
                    final TextView picNum = holder.getView(R.id.pic_num);
                    // Up to three thumbnails are filled, and unused slots become INVISIBLE, which
                    // keeps their layout space. Beyond three, all three slots show and the counter
                    // carries the total, e.g. 5 images gives three thumbnails and "+5".
                    switch (bean.getImages().size()) {
                        case 1:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.INVISIBLE);
                            picThreeLayout.setVisibility(View.INVISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            break;
                        case 2:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.INVISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            break;
                        case 3:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.VISIBLE);
                            picNum.setVisibility(View.GONE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            loadImage(picThree, bean.getImages().get(2).getUrl());
                            break;
                        default:
                            picOne.setVisibility(View.VISIBLE);
                            picTwo.setVisibility(View.VISIBLE);
                            picThreeLayout.setVisibility(View.VISIBLE);
                            picNum.setVisibility(View.VISIBLE);
                            loadImage(picOne, bean.getImages().get(0).getUrl());
                            loadImage(picTwo, bean.getImages().get(1).getUrl());
                            loadImage(picThree, bean.getImages().get(2).getUrl());
                            picNum.setText("+" + bean.getImages().size());
                            break;
                    }

                    // Each thumbnail opens the image browser at its own index (0, 1, 2) over all
                    // URLs of this order. The third listener is on picThreeLayout rather than the
                    // image itself, and passes that layout as the source view.
                    picOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            MNImageBrowser.showImageBrowser(PracticeOrderMineActivity.this, picOne,
                                    0, getImageUrls(bean));
                        }
                    });

                    picTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            MNImageBrowser.showImageBrowser(PracticeOrderMineActivity.this, picTwo,
                                    1, getImageUrls(bean));
                        }
                    });

                    picThreeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            MNImageBrowser.showImageBrowser(PracticeOrderMineActivity.this, picThreeLayout,
                                    2, getImageUrls(bean));
                        }
                    });
                } else {
                    holder.setVisible(R.id.pic_layout, false);
                }

                // The linked activity block appears only when the order has an activity with a
                // non-null name.
                if (bean.getActivity() != null && bean.getActivity().getName() != null) {
                    holder.setVisible(R.id.act_layout, true);
                    holder.setText(R.id.act_title, bean.getActivity().getName());
                } else {
                    holder.setVisible(R.id.act_layout, false);
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * Loads url into the thumbnail with Glide, tied to this activity, with cover_normal_default
     * set on the request options.
     */
    private void loadImage(RoundedImageView image, String url){
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default);
        Glide.with(PracticeOrderMineActivity.this).load(url).apply(options).into(image);
    }

    /**
     * Every handler picks the volunteer or phone fetch by isVolunteer, so all entry points query
     * the same source.
     */
    private void setListeners() {
        // Reload restarts from page 1. Because the page is "1", the model reports the result as a
        // fresh load, which clears the list in showOrders.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                pageIndex = 1;
                if (isVolunteer) {
                    presenter.fetchVolunteerOrders(volunteerId, pageIndex + "");
                } else {
                    presenter.fetchPhoneOrders(userName, pageIndex + "");
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                if (isVolunteer) {
                    presenter.fetchVolunteerOrders(volunteerId, pageIndex + "");
                } else {
                    presenter.fetchPhoneOrders(userName, pageIndex + "");
                }
            }
        });
        // Load more sends the current pageIndex without changing it. E.g. after page 1 loads,
        // pageIndex is 2, "2" is sent, and the model flags the result as load-more because "2" is
        // not "1".
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isVolunteer) {
                    presenter.fetchVolunteerOrders(volunteerId, pageIndex + "");
                } else {
                    presenter.fetchPhoneOrders(userName, pageIndex + "");
                }
            }
        });
        // The clicked bean goes to the detail route as a Serializable under "bean", together with
        // the institution id under "instId". Position i indexes orders directly, since the adapter
        // shows that list one to one.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) orders.get(i));
                bundle.putString("instId", institutionId);
                RouterManager.navigateToPathWithBundle("/practice/orderDetail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_my_order;
    }

    @Override
    protected void initViews() {
        presenter = new PracticeOrderMinePresenter(this);
        volunteerId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("userName");
        isVolunteer = getIntent().getBooleanExtra("isVolunteer", false);
        institutionId = getIntent().getStringExtra("instId");
        initView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        setListeners();
        if (isVolunteer) {
            presenter.fetchVolunteerOrders(volunteerId, pageIndex + "");
        } else {
            presenter.fetchPhoneOrders(userName, pageIndex + "");
        }

    }

    @Override
    public void showLoadError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) { //加载更多异常
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) { //网络错误
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) { //空内容
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else { //其他内容
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void showOrders(List<PracticeOrderBean> beans, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        pageIndex++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            orders.clear();
        }
        orders.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pager_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the white bar with dark icons is
        // applied only from M upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //状态栏文字设为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same key "practiceOrderMine" to record time
        // spent on the page.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceOrderMine");//页面停留
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceOrderMine");
    }
}

/*
 * Shows a sliding popup with a paged, pull-to-refresh list of shop items for one scene. The
 * constructor inflates the layout, wires the views and presenter, and starts the first request.
 * Refresh, reload and load-more all call TeleTextShopPresenter.loadShoppingList with the current
 * page. Results come back through showShopList or showLoadError, which update the shared shopList,
 * the page counter and the loading and refresh widgets. Tapping an item's exchange button opens a
 * TeleTextShopDetailPopView for that item.
 */
package com.elledor.webtv.module_live.teletext.detail.popview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.TeleTextShopDetailPopView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class TeleTextShopPopView extends BasePopupWindow implements TeleTextShopContract.TeleTextShopView{
    private View contentView;
    private TeleTextShopPresenter presenter;
    /**
     * The adapter is built on this same list instance, so it is cleared and filled in place and
     * never replaced.
     */
    private List<ShoppingListBean> shopList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh or reload, and is only
     * increased by a successful showShopList.
     */
    private int page = 1;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<ShoppingListBean> adapter;
    private String scentId;
    private Activity activity;

    public TeleTextShopPopView(Activity context,String scentId) {
        super(context);
        this.activity=context;
        this.scentId=scentId;
        initView(context);
    }

    private void initView(Activity context){
        presenter= new TeleTextShopPresenter(this);

        // contentView is filled by onCreatePopupView(), which the popup base class calls from super(context). So
        // this check only passes if inflation ran before initView. Otherwise the fields below stay
        // null and the next lines throw.
        if (contentView!=null){
            recyclerView=contentView.findViewById(R.id.recycle_view);
            loadingLayout=contentView.findViewById(R.id.load_mask);
            refreshLayout=contentView.findViewById(R.id.refresh);
        }

        // The loading mask stays in this state until the first response calls showShopList or
        // showLoadError.
        loadingLayout.setStatus(LoadingLayout.Loading);
        //上拉刷新下拉刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableLoadMore(true);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration=new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        // requireNonNull throws here if the divider drawable cannot be resolved, instead of
        // failing later in the decoration.
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.live_popview_item_divider)));
        recyclerView.addItemDecoration(decoration);
        adapter=new CommonAdapter<ShoppingListBean>(context,R.layout.live_item_popview_shop,shopList) {
            @Override
            protected void convert(ViewHolder holder, final ShoppingListBean bean, int position) {
                holder.setText(R.id.title,bean.getItemName());
                holder.setText(R.id.score,bean.getPrice());
                // Status 0 with stock 0 shows the sold-out badge and the off button. Status 0 with
                // stock shows no badge and the active button. Status 3 shows the overdue badge.
                // Any other status shows the off badge. Each branch sets both the badge and the
                // button, because recycled holders keep the state of the item they showed before.
                if (shopList.get(position).getStatus()==0){
                    if (shopList.get(position).getStock()==0){
                        holder.setImageResource(R.id.sale_out,R.drawable.shop_sale_out_icon);
                        holder.setVisible(R.id.sale_out,true);
                        holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
                    }else {
                        holder.setVisible(R.id.sale_out,false);
                        holder.setImageResource(R.id.exchange_btn,R.drawable.shopping_top_exchange_btn);
                    }
                }else if (shopList.get(position).getStatus()==3){
                    holder.setImageResource(R.id.sale_out,R.drawable.shop_sale_overdue_icon);
                    holder.setVisible(R.id.sale_out,true);
                    holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
                }else {
                    holder.setImageResource(R.id.sale_out,R.drawable.shop_sale_off_icon);
                    holder.setVisible(R.id.sale_out,true);
                    holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
                }
                RoundedImageView coverView=holder.getView(R.id.cover);
                Glide.with(activity)
                        .load(bean.getItemPic())
                        .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default,R.drawable.cover_large_default))
                        .into(coverView);
                // The listener is attached whatever the status, so the detail popup is built from
                // the item id as a string even when the button shows its off image.
                holder.setOnClickListener(R.id.exchange_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        TeleTextShopDetailPopView detailPopView=new TeleTextShopDetailPopView(activity,bean.getId()+"");
                        detailPopView.showPopupWindow();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        //重新加载
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is set back to "点击重试~" by showShopList or showLoadError once the
                // request finishes.
                loadingLayout.setReloadButtonText("加载中...");
                // Resetting to 1 makes the model report this as a non-load-more result, so
                // showShopList clears the list instead of appending.
                page=1;
                presenter.loadShoppingList(scentId,page+"");
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                presenter.loadShoppingList(scentId,page+"");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is not changed here, because the last success already advanced it.
                // After a first page succeeds, page is 2 and this requests "2".
                presenter.loadShoppingList(scentId,page+"");
            }
        });

        //请求数据
        presenter.loadShoppingList(scentId,page+"");
    }

    @Override
    public View getClickToDismissView() {
        // The popup base class treats taps on this view as a request to close the popup.
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    protected Animation initExitAnimation() {
        // Slides out from its place (0) down to a full parent height below (offset 1) over 500 ms.
        // The show animation in initShowAnimation runs the reverse.
        return createAnimation(0, 1, 500);
    }

    @Override
    protected Animation initShowAnimation() {
        return createAnimation(1, 0, 500);
    }

    @Override
    public View initAnimaView() {
        // The show and exit animations run on this inner view rather than on the whole popup.
        return contentView.findViewById(R.id.popup_anima);
    }


    /**
     * Only Y moves, in multiples of the parent's height, so 1 places the view one full parent
     * height below its resting position.
     */
    private static Animation createAnimation(float start, float end, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0
                , Animation.RELATIVE_TO_PARENT, 0
                , Animation.RELATIVE_TO_PARENT, start
                , Animation.RELATIVE_TO_PARENT, end);
        animation.setDuration(duration);
        return animation;
    }

    @Override
    public View onCreatePopupView() {
        // Inflating with a null root drops the layout params declared on the layout's root
        // element.
        contentView= LayoutInflater.from(getContext()).inflate(R.layout.live_popview_shop_list,null);
        return contentView;
    }

    @Override
    public void showShopList(List<ShoppingListBean> shoppingList,boolean isLoadMore){
        loadingLayout.setReloadButtonText("点击重试~");
        loadingLayout.setStatus(LoadingLayout.Success);
        page++;
        if (isLoadMore){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            shopList.clear();
        }
        shopList.addAll(shoppingList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String error,boolean isLoadMore){
        loadingLayout.setReloadButtonText("点击重试~");
        if (isLoadMore){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(activity)){
                loadingLayout.setErrorImage(R.drawable.error_network);
                loadingLayout.setErrorText("网络异常，请检查您的网络！");
            }else {
                if (error.contains("暂无")){
                    loadingLayout.setErrorImage(R.drawable.empty_content);
                    loadingLayout.setErrorText(error);
                }else {
                    loadingLayout.setErrorImage(R.drawable.error_content);
                    loadingLayout.setErrorText(error);
                }
            }
        }
    }
}

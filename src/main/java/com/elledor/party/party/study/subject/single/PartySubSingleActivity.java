/*
 * Shows one subject's news list: a header with the subject title and cover, above a paged list
 * whose rows use three layouts chosen per item. initViews builds the header and adapter and asks
 * the presenter for the first page, and the presenter answers through showNews or showError.
 * Paging is keyed by pageIndex, which holds the ID of the last loaded item, or 0 for the first
 * page. Refresh and reload reset it to 0, while load-more sends the current value. Both callbacks
 * read pageIndex to tell a first page from a later one before changing it.
 */
package com.elledor.party.party.study.subject.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.party.party.study.subject.PartySubjectContract;
import com.elledor.party.party.study.subject.PartySubjectPresenter;
import com.elledor.party.party.study.subject.item.PartyNewsLargeItemDelegate;
import com.elledor.party.party.study.subject.item.PartyNewsLongItemDelegate;
import com.elledor.party.party.study.subject.item.PartyNewsNormalItemDelegate;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/party/party_subject_single")
public class PartySubSingleActivity extends BaseActivity implements PartySubjectContract.PartySubjectView {

    /**
     * Route parameters: the subject code passed to every news request, plus the header title and
     * the cover URL.
     */
    @Autowired(name = "InnerCode")
    String InnerCode;
    @Autowired(name = "title")
    String titleName;
    @Autowired(name = "logo")
    String logo;

    @BindView(R2.id.catalog_recycler)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private PartySubjectPresenter presenter;

    /**
     * Backing list shared with the adapter. A first-page result replaces its contents; later pages
     * append to it.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private MultiItemTypeAdapter<NewsBean> adapter;
    /**
     * Wraps the adapter to add the header row, so notifications go through the wrapper and row
     * positions are shifted by one.
     */
    private HeaderAndFooterWrapper headerWrapper;

    //最后一条新闻的ID，0表示第一页
    private int pageIndex = 0;

    /**
     * These views are found inside the separately inflated header rather than bound by annotation.
     */
    RecyclerView subRecycler;
    TextView titleView;
    ResizableImageView coverView;
    @Override
    protected void initViews() {
        // The loading mask stays until the first response switches it to success or error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PartySubjectPresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // Inflated without a parent, so it is attached only when handed to the header wrapper
        // below.
        View headView = LayoutInflater.from(this).inflate(R.layout.party_header_subject, null);

        subRecycler = headView.findViewById(R.id.sub_recycler);
        titleView = headView.findViewById(R.id.title);
        coverView = headView.findViewById(R.id.cover);

        subRecycler.setVisibility(View.GONE);
        titleView.setText(titleName);
        Glide.with(this).load(logo).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(coverView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter picks a layout per item from the delegates' isForViewType checks, which
        // split items by the multi-picture flag, the image list and the logo.
        adapter = new MultiItemTypeAdapter<>(this, newsList);
        //布局一：大图布局
        adapter.addItemViewDelegate(new PartyNewsLargeItemDelegate(this));
        //布局二：多图布局
        adapter.addItemViewDelegate(new PartyNewsLongItemDelegate(this));
        //布局三：列表布局
        adapter.addItemViewDelegate(new PartyNewsNormalItemDelegate(this));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The header occupies row 0, so subtracting one maps the clicked row to its news
                // item.
                NewsBean entity = newsList.get(position-1);
                // Type codes select the detail route and its extras; an unlisted type does nothing
                // on click. Types 3 and 5 log a different action name from the rest.
                switch (entity.getType()){
                    //普通文章
                    case "1":
                        Bundle bundle_news = new Bundle();
                        bundle_news.putString("id",entity.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal",bundle_news);
                        ActionLogUtils.getInstance().logAction("dangShiStudy");
                        break;
                    //组图
                    case "2":
                        Bundle bundle_picture = new Bundle();
                        bundle_picture.putString("id",entity.getID());
                        bundle_picture.putString("section",entity.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture",bundle_picture);
                        ActionLogUtils.getInstance().logAction("dangShiStudy");
                        break;
                    //直播图文
                    case "3":
                        Bundle bundle_live = new Bundle();
                        bundle_live.putString("newsId",entity.getID());
                        bundle_live.putString("liveType",entity.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live",bundle_live);
                        ActionLogUtils.getInstance().logAction("watchAudio");
                        break;
                    //外链跳转
                    case "4":
                        Bundle bundle_advDetail = new Bundle();
                        bundle_advDetail.putString("id",entity.getID());
                        bundle_advDetail.putString("title",entity.getTitle());
                        bundle_advDetail.putString("url",entity.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail",bundle_advDetail);
                        ActionLogUtils.getInstance().logAction("dangShiStudy");
                        break;
                    case "5":
                        //视频新闻
                        Bundle bundle_catchScreen = new Bundle();
                        bundle_catchScreen.putString("id",entity.getID());
                        RouterManager.navigateToPathWithBundle("/news/video",bundle_catchScreen);
                        ActionLogUtils.getInstance().logAction("watchAudio");
                        break;
                    //截屏新闻
                    case "101":
                        Bundle bundle = new Bundle();
                        bundle.putString("id",entity.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch",bundle);
                        ActionLogUtils.getInstance().logAction("dangShiStudy");
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper, not the inner adapter, becomes the RecyclerView's adapter, so it is the one
        // notified in showNews.
        headerWrapper = new HeaderAndFooterWrapper<>(adapter);
        headerWrapper.addHeaderView(headView);
        recyclerView.setAdapter(headerWrapper);

        // The first request uses page 0, sent as a string.
        presenter.getNews(InnerCode, pageIndex+"");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reset before the request so showNews and showError treat the answer as a first
                // page.
                pageIndex = 0;
                presenter.getNews(InnerCode, pageIndex+"");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                presenter.getNews(InnerCode, pageIndex+"");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the last loaded ID without changing it, so the response is handled as a
                // following page.
                presenter.getNews(InnerCode, pageIndex+"");
            }
        });
    }

    @Override
    public void showError(String msg) {
        // pageIndex 0 means the failed request was for a first page, so the whole list is replaced
        // by the error mask with a retry button. On later pages the list stays and only a toast
        // appears.
        if (pageIndex==0){
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(msg);
            loadMask.setReloadButtonText("点击重试~");
        }else {
            refresh.finishLoadMore();
            showToast(msg);
        }
    }

    @Override
    public void showNews(List<NewsBean> list) {
        // The mask goes to success first even for an empty result. That result then goes to
        // showError, which on a first page switches the mask back to the error state.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (list!=null&&list.size()>0) {
            if (pageIndex == 0) {
                refresh.finishRefresh();
                // Clearing only when a first-page result arrives keeps the old list on screen
                // until new data is ready.
                newsList.clear();
            } else {
                refresh.finishLoadMore();
            }
            newsList.addAll(list);
            // The next cursor is the last item's ID, which must parse as an integer. For example,
            // a page ending with ID "8421" makes the next load-more send "8421".
            pageIndex = Integer.parseInt(list.get(list.size() - 1).getID());
            headerWrapper.notifyDataSetChanged();
        }else {
            // An empty or null page is reported as an error. On a first page this shows the error
            // mask; on a later page it ends load-more with a toast.
            showError("暂无跟多内容");
        }
    }

    @Override
    public void showCatalogs(List<UnionBean> list) {

    }

    @OnClick(R2.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_subject;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; presenter is created and held directly in initViews.
        return null;
    }

}

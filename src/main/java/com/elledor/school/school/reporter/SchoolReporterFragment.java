/*
 * Shows the reporter home screen: a carousel and three lists (activities, action news and
 * contributions), all filled from one home bean that a presenter fetches. initView sets the
 * loading mask, builds the three adapters over this fragment's own list fields and starts the
 * first load. Pull-to-refresh and the error mask's reload button call loadData again. The
 * presenter answers through showHomeData, which refills those lists in place and hides any section
 * that came back empty, or through showError, which picks the mask image and text. initData and
 * onClick turn taps into router navigation, and openNews picks the page for a news item by its
 * type.
 */
package com.elledor.school.school.reporter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterHomeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小记者首页
 */
public class SchoolReporterFragment extends BaseFragment implements SchoolReporterContract.SchoolReporterView {

    /**
     * The generated binding class fills these fields when the view is created, so they are null
     * before that and again after unbind.
     */
    @BindView(R2.id.action_layout)
    LinearLayout actionLayout;
    @BindView(R2.id.action_recyclerview)
    RecyclerView actionRecyclerview;
    @BindView(R2.id.article_layout)
    LinearLayout articleLayout;
    @BindView(R2.id.article_recyclerview)
    RecyclerView articleRecyclerview;
    @BindView(R2.id.banner)
    XBanner banner;
    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.divider2)
    View divider2;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R2.id.select_recyclerview)
    RecyclerView selectRecyclerview;
    /**
     * Takes no arguments, because nothing here reads a bundle and all content comes from the
     * presenter.
     */
    public static SchoolReporterFragment newInstance() {
        SchoolReporterFragment fragment = new SchoolReporterFragment();
        return fragment;
    }

    /**
     * Holds the carousel items in the order they were given to the banner, so a banner click at
     * position p opens bannerList.get(p). showHomeData replaces this reference instead of copying
     * the items.
     */
    private List<NewsBean> bannerList = new ArrayList<>();
    /**
     * These three lists back the adapters built in initView. showHomeData clears and refills them
     * in place, so assigning a new list to one of them would leave its adapter showing the old
     * one.
     */
    private List<SchoolReporterActBean> actList = new ArrayList<>();
    private List<SchoolContributionBean> articleList = new ArrayList<>();
    private List<NewsBean> actionList = new ArrayList<>();
    private CommonAdapter<SchoolReporterActBean> actAdapter;
    private CommonAdapter<SchoolContributionBean> articleAdapter;
    private CommonAdapter<NewsBean> actionAdapter;
    /**
     * Built in initView with this fragment as its view. The reload and refresh listeners in
     * initData also call it, so it must exist before they fire.
     */
    private SchoolReporterPresenter presenter;
    /**
     * Last home bean received. onClick reads catalog IDs from it, so it is null until the first
     * successful load.
     */
    private SchoolReporterHomeBean home;
    private boolean loaded;

    // Opens the detail page that matches the news type
    private void openNews(NewsBean newsBean) {
        // Types map to routes as follows: "1" is normal, "101" is catch, "2" is picture, "3" is
        // live, "4" is the ad page with title and redirect URL, and "5" is video. Any other type
        // matches no case, and nothing opens.
        switch (newsBean.getType()) {
            case "1":
                Bundle bundleNormal = new Bundle();
                bundleNormal.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/normal",bundleNormal);
                break;
            case "101":
                Bundle bundleCatch = new Bundle();
                bundleCatch.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/catch",bundleCatch);
                break;
            case "2":
                Bundle bundlePicture = new Bundle();
                bundlePicture.putString("id", newsBean.getID());
                // A picture item also sends its catalog ID under section. For example, an item of
                // type "2" in catalog 7 sends id and section=7.
                bundlePicture.putString("section", newsBean.getCatalogID());
                RouterManager.navigateToPathWithBundle("/news/picture",bundlePicture);
                break;
            case "3":
                Bundle liveBundle = new Bundle();
                // The live page takes the ID under newsId instead of id, unlike the other routes.
                liveBundle.putString("newsId", newsBean.getID());
                liveBundle.putString("liveType", newsBean.getLivetype());
                RouterManager.navigateToPathWithBundle("/news/live",liveBundle);
                break;
            case "4":
                Bundle bundleAdv = new Bundle();
                bundleAdv.putString("id", newsBean.getID());
                bundleAdv.putString("title", newsBean.getTitle());
                bundleAdv.putString("url", newsBean.getRedirectURL());
                RouterManager.navigateToPathWithBundle("/adv/advDetail",bundleAdv);
                break;
            case "5":
                Bundle videoBundle = new Bundle();
                videoBundle.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/video",videoBundle);
                break;
        }
    }

    @Override
    protected void initView() {
        // The mask shows the loading state until showHomeData or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolReporterPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Load-more is off, because each load replaces the whole page from one home bean.
        refresh.setEnableLoadMore(false);
        selectRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapters are kept in fields because showHomeData notifies them and initData attaches
        // click listeners to them. initData therefore needs this method to have run first.
        selectRecyclerview.setAdapter(actAdapter = new CommonAdapter<SchoolReporterActBean>(getContext(), R.layout.item_school_reporter_act_home, actList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SchoolReporterActBean schoolReporterActBean, int i) {
                RoundedImageView cover = holder.getView(R.id.cover);
                // Glide is bound to this fragment, so the request follows the fragment's
                // lifecycle. The default cover serves as both the placeholder and the error image.
                Glide.with(SchoolReporterFragment.this).load(schoolReporterActBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title, schoolReporterActBean.getTitle());
                holder.setText(R.id.address, schoolReporterActBean.getAddress());
                holder.setText(R.id.num, schoolReporterActBean.getReportCount() + "个小伙伴");
                // The order of checks matters. An activity flagged as over gets the end tag even
                // if it is also flagged not started, and the ongoing tag appears only when neither
                // flag is set.
                if (schoolReporterActBean.isReportOver()) {
                    holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_end_tag);
                } else if (schoolReporterActBean.isReportNotStart()) {
                    holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_forecast_tag);
                } else {
                    holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_tag);
                }
                // The sign button in this item layout is always hidden on the home list.
                holder.setVisible(R.id.sign_btn,false);
                // With an end date the row shows the start and end dates joined by a dash. With an
                // empty end date it shows only the start date.
                if (StringUtils.isNotEmpty(schoolReporterActBean.getEndDate())) {
                    holder.setText(R.id.date, schoolReporterActBean.getStartDate() + "—" + schoolReporterActBean.getEndDate());
                } else {
                    holder.setText(R.id.date, schoolReporterActBean.getStartDate());
                }
            }
        });
        articleRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        articleRecyclerview.setAdapter(articleAdapter = new CommonAdapter<SchoolContributionBean>(getContext(), R.layout.item_school_report_catalog, articleList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SchoolContributionBean schoolContributionBean, int i) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(SchoolReporterFragment.this).load(schoolContributionBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title, schoolContributionBean.getTitle());
                // The title is capped at two lines and the tag label is hidden, because this item
                // layout is shared with the action list below.
                TextView title = holder.getView(R.id.title);
                title.setMaxLines(2);
                holder.setVisible(R.id.tagName, false);
                holder.setText(R.id.scan_num, "观看量:" + schoolContributionBean.getHitCount());
                // The writer field is shown only when the writer is non-empty; otherwise it is
                // hidden.
                if (StringUtils.isNotEmpty(schoolContributionBean.getWriter())) {
                    holder.setText(R.id.writer, schoolContributionBean.getWriter());
                    holder.setVisible(R.id.writer, true);
                } else {
                    holder.setVisible(R.id.writer, false);
                }
            }
        });
        actionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Action rows reuse the contribution item layout but hold NewsBean items, so their taps go
        // through openNews and not the contribution detail route.
        actionRecyclerview.setAdapter(actionAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_school_report_catalog, actionList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, NewsBean schoolContributionBean, int i) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(SchoolReporterFragment.this).load(schoolContributionBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title, schoolContributionBean.getTitle());
                TextView title = holder.getView(R.id.title);
                title.setMaxLines(2);
                holder.setVisible(R.id.tagName, false);
                holder.setText(R.id.tagName, "#小记者在行动#");
                holder.setText(R.id.scan_num, "观看量:" + schoolContributionBean.getHitCount());
                if (StringUtils.isNotEmpty(schoolContributionBean.getWriter())) {
                    holder.setText(R.id.writer, schoolContributionBean.getWriter());
                    holder.setVisible(R.id.writer, true);
                } else {
                    holder.setVisible(R.id.writer, false);
                }
            }
        });
        // The first load starts only after all three adapters exist, because showHomeData notifies
        // them.
        presenter.loadData();
    }

    /**
     * Left empty, because the first load starts from initView.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout must contain every id that the binding class looks up, or binding throws.
        return inflater.inflate(R.layout.fragment_school_reporter_home, null);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void showHomeData(SchoolReporterHomeBean homeBean) {
        // Setting success status and resetting the retry text undo the loading or error state.
        // finishRefresh stops the pull-to-refresh header if it is running.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        refresh.finishRefresh();
        // Kept for onClick, which reads the catalog IDs from it.
        this.home = homeBean;
        // Each section follows the same rule. A non-null, non-empty list shows the section and
        // refills its backing list in place. Otherwise the section is hidden and its backing list
        // keeps whatever it last held.
        if (homeBean.getReporterActList() != null && homeBean.getReporterActList().size() > 0) {
            selectLayout.setVisibility(View.VISIBLE);
            actList.clear();
            actList.addAll(homeBean.getReporterActList());
            actAdapter.notifyDataSetChanged();
        } else {
            selectLayout.setVisibility(View.GONE);
        }

        // The first divider is shown and hidden with the action section, and divider2 with the
        // article section.
        if (homeBean.getXjzzxdList() != null && homeBean.getXjzzxdList().size() > 0) {
            actionLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            actionList.clear();
            actionList.addAll(homeBean.getXjzzxdList());
            actionAdapter.notifyDataSetChanged();
        } else {
            actionLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (homeBean.getYxgjList() != null && homeBean.getYxgjList().size() > 0) {
            articleLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            articleList.clear();
            articleList.addAll(homeBean.getYxgjList());
            articleAdapter.notifyDataSetChanged();
        } else {
            articleLayout.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        if (homeBean.getCarousel() != null && homeBean.getCarousel().size() > 0) {
            // The banner and bannerList get the same list, so the positions that banner clicks
            // report index bannerList directly.
            bannerList = homeBean.getCarousel();
            banner.setVisibility(View.VISIBLE);
            banner.setPageTransformer(Transformer.Scale);
            // offsetTopAndBottom moves the banner 10 pixels down from its laid-out position.
            banner.offsetTopAndBottom(10);
            banner.setData(R.layout.item_school_new_home_banner, home.getCarousel(), null);
            // Each item is cast to NewsBean because the carousel list passed to setData holds
            // NewsBean entries.
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object item, View view, int i) {
                    RoundedImageView coverView = view.findViewById(R.id.cover);
                    Glide.with(SchoolReporterFragment.this).load(((NewsBean) item).getLogo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverView);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // The retry text is reset so that a failed reload shows the normal label again, not the
        // loading text set in onReload.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        refresh.finishRefresh();
        // With no network, the mask shows the network image and a fixed text, and the server
        // message is ignored. Otherwise a message containing the marker text checked below gets
        // the empty-content image, and any other message gets the error image. In both cases the
        // message itself is shown.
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

    @Override
    protected void initData() {
        // Reload switches the button label to a loading text until showHomeData or showError
        // resets it.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData();
            }
        });

        // Pull-to-refresh reruns the whole load. Both result callbacks call finishRefresh to stop
        // the header.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                presenter.loadData();
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The position indexes bannerList, which is the same list passed to
                // banner.setData.
                openNews(bannerList.get(position));
            }
        });

        actAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Activity detail is opened by the ID of the clicked item.
                ARouter.getInstance().build("/school/reporter_act_detail").withInt("actId", actList.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves the long press unhandled, so it is not consumed.
                return false;
            }
        });

        articleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Contribution detail takes the item's int ID under the key id, while activity
                // detail uses actId.
                ARouter.getInstance().build("/school/reporter_contribution_detail").withInt("id", articleList.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        actionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Action rows are NewsBean items, so they open through the same type-based
                // dispatch as the banner.
                openNews(actionList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @OnClick({R2.id.back_btn, R2.id.sign_enter, R2.id.clue_enter, R2.id.publish_enter, R2.id.article_enter, R2.id.activity_enter, R2.id.act_more, R2.id.art_more, R2.id.move_more})
    public void onClick(View view) {
        // Every bound view reports its click to the tracker before any routing happens.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        // Back closes the screen only when the host is SchoolHomeActivity. In any other host the
        // tap only gets tracked.
        if (id == R.id.back_btn) {
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).exitActivity();
            }
        } else if (id == R.id.sign_enter) {
            RouterManager.navigateTo("/school/reporter_sign", getContext());
        } else if (id == R.id.clue_enter) {
            RouterManager.navigateToPath("/school/reporter_clue");
        } else if (id == R.id.publish_enter) {
            RouterManager.navigateToPath("/school/reporter_publish");
        } else if (id == R.id.article_enter) {
            // article_enter and art_more open the same contribution list route with no extras.
            ARouter.getInstance().build("/school/reporter_contribution_list").navigation();
        } else if (id == R.id.activity_enter) {
            // This reads home, which only showHomeData sets, so this entry needs a completed load.
            // Concatenation turns the catalog ID into a String extra.
            ARouter.getInstance().build("/school/reporter_act_list").withString("title", "活动").withString("id", home.getYxgjCatalogId() + "").navigation();
        } else if (id == R.id.act_more) {
            // This link opens the activity list with a title extra only and no catalog ID.
            ARouter.getInstance().build("/school/reporter_act_list").withString("title", "优选活动").navigation();
        } else if (id == R.id.art_more) {
            ARouter.getInstance().build("/school/reporter_contribution_list").navigation();
        } else if (id == R.id.move_more) {
            // Like activity_enter, this reads the action catalog ID from home, so it also needs a
            // completed load.
            ARouter.getInstance().build("/school/reporter_news").withString("title", "小记者在行动").withString("id", (home.getXjzzxdCatalogId() + "")).navigation();
        }
    }
}

/*
 * Shows a special-topic page: a header with the cover image and a flow of tag chips, followed by a
 * refreshable list of news grouped under those tags. Loading runs in two steps through the
 * presenter: loadSpecialDetail is requested from initListeners, from pull-to-refresh and from
 * reload; showUnionTags then stores the tags, joins their ids and asks for loadUnionNews;
 * showSpecialDetails flattens each tag's news into newsBeans with a section row before each group.
 * newsBeans is shared by the adapter, the tag click handler and the item click handler. Because
 * the header view sits at position 0 of the wrapper, every list index is shifted by one.
 */
package com.elledor.webtv.module_news.news.union.special.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemUnionLarge;
import com.elledor.webtv.commonlib.item.ItemUnionTag;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAct;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvCommon;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvGroup;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCirclePic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleText;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleTopic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleVideo;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanLive;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNews;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNewsLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNoPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanScoop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanShop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanTop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnion;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnionLarge;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/news/detailSpecial")
public class SpecialDetailActivity extends BaseActivity implements SpecialDetailContract.SpecialDetailView {
    /**
     * Assigned in initViews rather than through createPresenter; every load request and every
     * listener go through this instance.
     */
    private SpecialDetailPresenter presenter;
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;
    private HeaderAndFooterWrapper<GlobalNewsBean> headerWrapper;
    private TagFlowLayout tagLayout;
    /**
     * Tags from showUnionTags. Index i here must line up with index i of the list given to
     * showSpecialDetails, which reads the i-th tag name for each section row.
     */
    private List<UnionBean> unionBeans;
    private List<SpecialDetailBean> specialDetailBeans;
    /**
     * The adapter's backing list. showSpecialDetails clears and refills it in place, so the
     * adapter keeps holding the same list instance.
     */
    private List<GlobalNewsBean> newsBeans;
    /**
     * Kept as a field so the tag click handler can scroll to a computed position.
     */
    private LinearLayoutManager layoutManager;

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.divider)
    ImageView divider;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.go_top)
    ImageView goTop;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Sent to every loadSpecialDetail call and passed to the share board as the shared item id.
     */
    @Autowired(name = "id")
    String sectionId;
    @Autowired(name = "cover")
    String mCover;
    @Autowired(name = "title")
    String mTitle;


    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_detail_special;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is supplied; this activity keeps its own SpecialDetailPresenter in the
        // presenter field.
        return null;
    }

    @Override
    protected void initViews() {
        // Must exist before initListeners runs, since that method and every listener call into it.
        presenter = new SpecialDetailPresenter(this);


        setupViews();
    }

    private void setupViews() {
        // The three lists are created here, before any presenter callback can read or fill them.
        loadMask.setStatus(LoadingLayout.Loading);//加载中
        unionBeans = new ArrayList<>();
        specialDetailBeans = new ArrayList<>();
        newsBeans = new ArrayList<>();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        //添加头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_special_detail, null);
        ResizableImageView cover = headerView.findViewById(R.id.cover);
        tagLayout = headerView.findViewById(R.id.flowlayout);
        // When mTitle is empty, the fixed heading is shown instead of the passed title.
        title.setText(StringUtils.isEmpty(mTitle) ? "专题详情" : mTitle);

        // With no cover the image view is hidden, but Glide below is still given mCover.
        if (StringUtils.isEmpty(mCover)) {//有封面显示
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(mCover)
                .apply(options)
                .into(cover);

        //刷新加载控件
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenRefresh(true);

        //添加分割线
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.news_item_listview_divider)));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter reads newsBeans directly, so changes to that list show once headerWrapper is
        // notified.
        adapter = new MultiItemTypeAdapter<>(this, newsBeans);
        // Sites 222 and 227 get the ItemFuQuan delegate set and every other site gets the common
        // set. Each delegate of MultiItemTypeAdapter chooses which beans it renders, so the type
        // strings built in showSpecialDetails must be handled by the set chosen here.
        if (CommonUtils.getInstance().getSiteId() == 222 || CommonUtils.getInstance().getSiteId() == 227) {

            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(this));
            adapter.addItemViewDelegate(new ItemFuQuanNews(this));
            adapter.addItemViewDelegate(new ItemFuQuanNewsLarge(this));//通用大图
            adapter.addItemViewDelegate(new ItemFuQuanPic(this));
            adapter.addItemViewDelegate(new ItemFuQuanAct(this));//活动
            adapter.addItemViewDelegate(new ItemFuQuanLive(this));//直播

            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(this));

            adapter.addItemViewDelegate(new ItemFuQuanNoPic());//无图
            adapter.addItemViewDelegate(new ItemFuQuanScoop());//爆料专题
            adapter.addItemViewDelegate(new ItemFuQuanUnion(this));
            adapter.addItemViewDelegate(new ItemFuQuanTop(this));//置顶


            adapter.addItemViewDelegate(new ItemFuQuanUnionLarge(this));//专题显示大图
            adapter.addItemViewDelegate(new ItemFuQuanAdvCommon(this));//广告单图
            adapter.addItemViewDelegate(new ItemFuQuanAdvGroup(this));//广告多图
            adapter.addItemViewDelegate(new ItemFuQuanAdvLarge(this));//广告通用大图
            adapter.addItemViewDelegate(new ItemFuQuanCircleText());//圈子文字
            adapter.addItemViewDelegate(new ItemFuQuanCirclePic(this));//圈子图片
            adapter.addItemViewDelegate(new ItemFuQuanCircleVideo(this));//圈子视频

            adapter.addItemViewDelegate(new ItemGoodLife(this));
            adapter.addItemViewDelegate(new ItemSmallVideo(this));//小视频
            adapter.addItemViewDelegate(new ItemFuQuanShop(this));
            adapter.addItemViewDelegate(new ItemUnionTag());
            adapter.addItemViewDelegate(new ItemScoopTopic());
        } else {

            adapter.addItemViewDelegate(new ItemAdvCommon(this));
            adapter.addItemViewDelegate(new ItemAdvGroup(this));
            adapter.addItemViewDelegate(new ItemAdvLarge(this));
            adapter.addItemViewDelegate(new ItemCatchNews(this));
            adapter.addItemViewDelegate(new ItemCommonLarge(this));
            adapter.addItemViewDelegate(new ItemCommonRight(this));
            adapter.addItemViewDelegate(new ItemCommonLeft(this));
            adapter.addItemViewDelegate(new ItemGoodLife(this));
            adapter.addItemViewDelegate(new ItemNoPicture(this));
            adapter.addItemViewDelegate(new ItemPicture(this));
            adapter.addItemViewDelegate(new ItemTitleNews(this));
            adapter.addItemViewDelegate(new ItemTopNews(this));
            adapter.addItemViewDelegate(new ItemTopNoPicture(this));
            adapter.addItemViewDelegate(new ItemVideoLarge(this));
            adapter.addItemViewDelegate(new ItemVideoLeft(this));
            adapter.addItemViewDelegate(new ItemVideoRight(this));
            adapter.addItemViewDelegate(new ItemSmallVideo(this));//小视频
            adapter.addItemViewDelegate(new ItemUnion(this));
            adapter.addItemViewDelegate(new ItemUnionLarge(this));
            adapter.addItemViewDelegate(new ItemUnionTag());
            adapter.addItemViewDelegate(new ItemCommonThreePics(this));
        }
        // The wrapper puts headerView before the news rows, so row p of the list shows
        // newsBeans.get(p - 1).
        headerWrapper = new HeaderAndFooterWrapper<>(adapter);
        headerWrapper.addHeaderView(headerView);


        // The wrapper, not the inner adapter, is attached, which is why data changes are announced
        // through headerWrapper.
        recyclerView.setAdapter(headerWrapper);
    }

    @Override
    protected void initListeners() {
        setupListeners();
        // This first load is the same call as pull-to-refresh and reload, so every refresh starts
        // again from the tags.
        presenter.loadSpecialDetail(sectionId);

    }

    private void setupListeners() {
        //刷新加载数据
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadSpecialDetail(sectionId);
            }
        });
        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadSpecialDetail(sectionId);
            }
        });
        //点击标签跳到相应位置
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Finds the section row whose title equals the tapped tag's name and scrolls
                    // to it, adding one for the header view. Example: tags A and B, where A has
                    // two news and B has one, give newsBeans [A, a1, a2, B, b1]; tapping B matches
                    // index 3 and scrolls to position 4. The loop stops at the first match, so the
                    // section row wins over a later news item with the same title. Any exception
                    // is caught and ignored.
                    for (int i = 0; i < newsBeans.size(); i++) {
                        GlobalNewsBean newsBean = newsBeans.get(i);
                        if (newsBean.getTitle().equals(unionBeans.get(position).getName())) {
                            layoutManager.scrollToPositionWithOffset(i + 1, 0);
                            break;
                        }
                    }
                } catch (Exception ignored) {

                }

                // Returning true marks the tag click as handled.
                return true;
            }
        });
        //顶部
        goTop.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            // Jumps back to the header and hides the button itself.
            recyclerView.scrollToPosition(0);
            goTop.setVisibility(View.GONE);
        });
        back.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            finish();
        });

        shareBtn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            // Shares the section id, title and cover of this page.
            new MShareBoard(SpecialDetailActivity.this, sectionId, mTitle, mCover, "", CommonUtils.getInstance().getBannerId(), 12).showPopupWindow();
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header view and is ignored. Other positions map to newsBeans
                // index position - 1, so position 3 opens newsBeans.get(2).
                if (position != 0) {
                    //跳转页面
                    GlobalNewsBean newsBean = newsBeans.get(position - 1);

                    // The bean's type string, set in showSpecialDetails, is what ItemSkipUtils
                    // receives; section rows carry type "100".
                    ItemSkipUtils.getInstance().skipByType(newsBean, SpecialDetailActivity.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    @Override
    public void showSpecialDetails(List<SpecialDetailBean> specialDetailBeans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);//加载成功
        loadMask.setReloadButtonText("点击重试~~");
        // The field is replaced by the list passed in, not copied.
        this.specialDetailBeans = specialDetailBeans;
        // All rows are built in a temporary list first, so newsBeans changes only after the whole
        // conversion has finished. If a step throws partway, the previous rows stay shown.
        List<GlobalNewsBean> tempNewsBeans = new ArrayList<>();
        for (int i = 0; i < this.specialDetailBeans.size(); i++) {
            // Section row for group i, built from the i-th tag's name, the tag count, type "100",
            // the number i + 1 and the group's section. With two groups the rows get numbers 1 and
            // 2. unionBeans must have at least as many entries as specialDetailBeans.
            tempNewsBeans.add(new GlobalNewsBean(unionBeans.get(i).getName(), "", "", "", unionBeans.size(), "", "100", i + 1, "", specialDetailBeans.get(i).getSection(), true, null));
            // A group with a null or empty news list produces only its section row.
            if (specialDetailBeans.get(i).getTopicNews() != null && specialDetailBeans.get(i).getTopicNews().size() > 0) {
                for (int j = 0; j < specialDetailBeans.get(i).getTopicNews().size(); j++) {
                    NewsBean newsBean = specialDetailBeans.get(i).getTopicNews().get(j);
                    //处理新闻类型
                    int defaultCount = 0;
                    // The type stays "8" only for source type "4"; every other case overwrites it.
                    String type = "8", image1 = "", image2 = "", image3 = "";
                    // Starts from whether a logo exists. Only types "1" with flag 1 and "2"
                    // recompute it from the image list.
                    boolean isHavePhoto = StringUtils.isNotEmpty(newsBean.getLogo());
                    switch (newsBean.getType()) {
                        case "1":
                            type = "1";
                            switch (newsBean.getPluralPicsFlag()) {
                                case 1:
                                    // Picks up to three image URLs. One or two images fill image1
                                    // and image2, four or more use the first three, and only an
                                    // empty list reaches the false branch below.
                                    if (newsBean.getImagess().size() == 1) {
                                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                                        isHavePhoto = true;
                                    } else if (newsBean.getImagess().size() == 2) {
                                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                                        image2 = newsBean.getImagess().get(1).getImageUrlString();
                                        isHavePhoto = true;
                                    } else if (newsBean.getImagess().size() < 3) {
                                        isHavePhoto = false;
                                    } else {
                                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                                        image2 = newsBean.getImagess().get(1).getImageUrlString();
                                        image3 = newsBean.getImagess().get(2).getImageUrlString();
                                        isHavePhoto = true;
                                    }
                                    // Multi-picture news uses count 4, flag 2 uses 3, and any
                                    // other flag takes the site-wide common value.
                                    defaultCount = 4;
                                    break;
                                case 2:
                                    defaultCount = 3;
                                    break;
                                case 0://无图
                                default:
                                    // The global common setting must be a numeric string, or
                                    // Integer.parseInt throws.
                                    defaultCount = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
                                    break;
                            }
                            break;
                        case "2":
                            defaultCount = 0;
                            type = "2";
                            if (newsBean.getImagess().size() == 1) {
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                                isHavePhoto = true;
                            } else if (newsBean.getImagess().size() == 2) {
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                                image2 = newsBean.getImagess().get(1).getImageUrlString();
                                isHavePhoto = true;
                            } else if (newsBean.getImagess().size() < 3) {
                                isHavePhoto = false;
                            } else {
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                                image2 = newsBean.getImagess().get(1).getImageUrlString();
                                image3 = newsBean.getImagess().get(2).getImageUrlString();
                                isHavePhoto = true;
                            }
                            break;
                        case "3":
                            defaultCount = 0;
                            type = "9";
                            break;
                        case "4":
                            defaultCount = 0;
                            break;
                        case "5":
                            // Video rows take their count from the global video setting, which
                            // must also parse as an integer.
                            defaultCount = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
                            type = "3";
                            break;
                        case "8":
                            defaultCount = 0;
                            type = "5";
                            // For live items the room id replaces the news id, so the row and any
                            // later jump carry the room id.
                            newsBean.setID(newsBean.getRoomId());
                            break;
                        case "101":
                            defaultCount = 0;
                            type = "10";
                            break;
                        default:
                            defaultCount = 0;
                            // Unknown source types get an empty type string.
                            type = "";
                            break;
                    }
                    // The hit count must be a numeric string; Integer.parseInt throws on anything
                    // else, including an empty string.
                    tempNewsBeans.add(new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(), newsBean.getLogo(), defaultCount, newsBean.getPublishDate(), type, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), isHavePhoto, image1, image2, image3, newsBean.getLivetype(), newsBean.getCommentCount(), newsBean.getOriginal()));
                }
            }
        }
        // newsBeans is cleared and refilled rather than reassigned, because the adapter holds this
        // exact list.
        newsBeans.clear();
        newsBeans.addAll(tempNewsBeans);
        // Notifies the wrapper so that the header offset is applied to the refreshed rows.
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void showUnionTags(List<UnionBean> unionBeans) {
        // Must be stored before showSpecialDetails runs, because that method reads tag names by
        // index.
        this.unionBeans = unionBeans;
        //拼接id
        String ids = "";
        // Joins the tag ids with commas and no trailing comma. Three tags with ids 5, 7 and 9 give
        // "5,7,9"; an empty list gives "".
        for (int i = 0; i < unionBeans.size(); i++) {
            if (i == unionBeans.size() - 1) {
                ids += unionBeans.get(i).getId();
            } else {
                ids += unionBeans.get(i).getId() + ",";
            }
        }
        // Each chip is a TextView showing the tag name. Its order matches unionBeans, so the
        // position passed to onTagClick indexes that list.
        tagLayout.setAdapter(new TagAdapter<UnionBean>(this.unionBeans) {
            @Override
            public View getView(FlowLayout parent, int position, UnionBean unionBean) {
                TextView category = (TextView) LayoutInflater
                        .from(getApplicationContext())
                        .inflate(R.layout.news_item_special_detail_flowlayout, tagLayout, false);
                category.setText(unionBean.getName());
                return category;
            }
        });

        // News are requested only after the tags have arrived, so the sections always follow the
        // tags.
        presenter.loadUnionNews(ids);
    }

    @Override
    public void showError(String msg) {
        // showError, showNetworkError and showEmpty share one sequence: finish the refresh call,
        // set the message, switch the mask state and set the retry text. Reload then calls
        // loadSpecialDetail again.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);//错误
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);//无网络
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);//无数据
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Umeng share SDK so that share flows opened from the share
        // board can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to MPermissionUtils before the framework's default handling.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

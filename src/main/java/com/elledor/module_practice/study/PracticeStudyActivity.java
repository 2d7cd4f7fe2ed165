/*
 * Shows the sub-sections of a section whose id arrives in the "id" extra, in one of two modes
 * chosen by the "isNew" extra. In new mode the loaded unions are listed directly, and tapping a
 * row opens the new study route for that union. In the other mode the union ids are joined and
 * sent in a second request. Each returned special then shows as a row named after the union at the
 * same index, holding a two-column grid of topic news. Requests go through PracticeStudyPresenter,
 * and results come back to showUnions, showSpecials or showError. Pull-to-refresh and the reload
 * button both restart from loadUnions.
 */
package com.elledor.module_practice.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/practice_study")
public class PracticeStudyActivity extends BaseActivity implements PracticeStudyContract.PracticeStudyView {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    /**
     * Built in initViews rather than through createPresenter, which returns null.
     */
    private PracticeStudyPresenter presenter;

    /**
     * Holds whichever of the two row adapters initViews chose for the mode. Its element type
     * differs per mode, so it stays raw.
     */
    private CommonAdapter adapter;
    /**
     * Overwritten each time an outer row binds, so it always points at the grid adapter of the
     * most recently bound row.
     */
    private CommonAdapter<NewsBean> topicAdapter;

    private String specialId;
    private boolean isNew;
    /**
     * This list backs the non-new adapter, so it is refilled in place with clear and addAll
     * instead of being replaced.
     */
    private List<SpecialDetailBean> specialDetails = new ArrayList<>();
    /**
     * Kept in the non-new mode so showSpecials can copy each union's name onto the special at the
     * same index.
     */
    private List<UnionBean> unions;
    private List<UnionBean> newUnions = new ArrayList<>();
    /**
     * Rebuilt from one row's topic news each time a grid item is clicked.
     */
    List<GlobalNewsBean> globalNews;

    /**
     * Builds globalNews from newsList in the same order, so a grid position indexes the matching
     * GlobalNewsBean. The hit count goes through Integer.parseInt, which throws
     * NumberFormatException when it is not a decimal integer.
     */
    private void convertToGlobalNews(List<NewsBean> newsList) {
        globalNews = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsBean newsBean = newsList.get(i);

            //将新闻类型转换为列表使用的类型和样式
            int style = 0;
            String type = "";
            // Maps source type to list type: "1" to "1", "2" to "2", "3" to "9", "4" to "8", "5"
            // to "3", "8" to "5" and "101" to "10". For example, "4" becomes type "8" with style
            // 0. Any other value leaves type "" and style 0.
            switch (newsBean.getType()) {
                case "1":
                    type = "1";
                    // For type "1", a flag of 1 gives style 4 and a flag of 2 gives style 3. Any
                    // other flag uses the bean's common style.
                    switch (newsBean.getPluralPicsFlag()) {
                        case 1:
                            style = 4;
                            break;
                        case 2:
                            style = 3;
                            break;
                        default:
                            style = newsBean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    type = "2";
                    style = 0;
                    break;
                case "3":
                    type = "9";
                    style = 0;
                    break;
                case "4":
                    type = "8";
                    style = 0;
                    break;
                case "5":
                    type = "3";
                    style = newsBean.getVideoStyle();
                    break;
                case "8":
                    // Type "8" beans take their room id as ID before the bean is built. The change
                    // is made on the NewsBean itself, and repeating the click sets the same value
                    // again.
                    newsBean.setID(newsBean.getRoomId());
                    type = "5";
                    style = 0;
                    break;
                case "101":
                    type = "10";
                    style = 0;
                    break;
                default:
                    break;
            }
            // The no-picture flag is true when the logo is empty. The three blank strings fill
            // fields that this screen leaves unset.
            GlobalNewsBean globalNewsBean = new GlobalNewsBean(newsBean.getTitle(),
                    newsBean.getID(),
                    newsBean.getRedirectURL(),
                    newsBean.getLogo(), style,
                    newsBean.getPublishDate(),
                    type,
                    Integer.parseInt(newsBean.getHitCount()),
                    newsBean.getSource(),
                    newsBean.getCatalogID(),
                    StringUtils.isEmpty(newsBean.getLogo()),
                    "",
                    "",
                    "",
                    newsBean.getLivetype(),
                    newsBean.getCommentCount()
            );

            globalNews.add(globalNewsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_study;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // The mask stays in the loading state until showUnions (new mode), showSpecials or
        // showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeStudyPresenter(this);
        specialId = getIntent().getStringExtra("id");
        String titleStr = getIntent().getStringExtra("title");
        // A missing "isNew" extra selects the two-request mode.
        isNew = getIntent().getBooleanExtra("isNew", false);
        title.setText(titleStr);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Everything arrives in one response, so only pull-to-refresh is enabled.
        refresh.setEnableLoadMore(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        if (isNew) {
            // New mode binds rows from newUnions, which showUnions refills.
            adapter = new CommonAdapter<UnionBean>(this, R.layout.practice_item_study_new, newUnions) {
                @Override
                protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                    holder.setText(R.id.title, unionBean.getName());
                    ImageView cover = holder.getView(R.id.cover);
                    Glide.with(PracticeStudyActivity.this)
                            .load(unionBean.getLogo())
                            .apply(new RequestOptions()
                                    .error(R.drawable.cover_normal_default)
                                    .placeholder(R.drawable.cover_normal_default))
                            .into(cover);
                }
            };
            recycleView.setAdapter(adapter);
        } else {
            // Each row is one special with a "more" button and its own nested grid of topic news.
            adapter = new CommonAdapter<SpecialDetailBean>(this, R.layout.practice_item_study, specialDetails) {
                @Override
                protected void convert(ViewHolder holder, SpecialDetailBean specialDetailBean, int position) {
                    holder.setText(R.id.title, specialDetailBean.getName());
                    // The "more" button opens the news list for the special's section id, titled
                    // with the name copied from its union.
                    holder.setOnClickListener(R.id.more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", specialDetailBean.getSection());
                            bundle.putString("title", specialDetailBean.getName());
                            RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                        }
                    });
                    RecyclerView recycleView = holder.getView(R.id.recycle_view);
                    // Each bind creates a two-column layout manager and a new grid adapter for the
                    // row's topic news.
                    recycleView.setLayoutManager(new GridLayoutManager(PracticeStudyActivity.this, 2));
                    topicAdapter = new CommonAdapter<NewsBean>(PracticeStudyActivity.this, R.layout.practice_item_study_two, specialDetailBean.getTopicNews()) {
                        @Override
                        protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                            holder.setText(R.id.title, newsBean.getTitle());
                            RoundedImageView cover = holder.getView(R.id.cover);
                            Glide.with(PracticeStudyActivity.this).load(newsBean.getLogo())
                                    .apply(new RequestOptions()
                                            .error(R.drawable.cover_normal_default)
                                            .placeholder(R.drawable.cover_normal_default))
                                    .into(cover);
                        }
                    };
                    recycleView.setAdapter(topicAdapter);
                    // The listener captures this row's specialDetailBean. The click converts that
                    // row's whole topic list, so position indexes the rebuilt globalNews.
                    topicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            convertToGlobalNews(specialDetailBean.getTopicNews());
                            ItemSkipUtils.getInstance()
                                    .skipByTypeWithView(globalNews.get(position),
                                            PracticeStudyActivity.this,view);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }
            };
            recycleView.setAdapter(adapter);
        }
        // The first load starts only after the adapter for the chosen mode is attached.
        presenter.loadUnions(specialId, isNew);
    }

    @Override
    public void showUnions(List<UnionBean> unions) {
        // In new mode, the unions are the final result and the refresh and loading mask are
        // finished here.
        if (isNew) {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~");
            newUnions.clear();
            newUnions.addAll(unions);
            adapter.notifyDataSetChanged();
        } else {
            // In the other mode the refresh and mask are left running until showSpecials or
            // showError.
            StringBuilder fodder = new StringBuilder();
            this.unions = unions;
            // Joins the ids with commas and no trailing comma. For example, ids a, b and c give
            // "a,b,c", and a single id gives just that id. The model reports an empty union list
            // as an error, so this loop always has at least one id.
            for (int i = 0; i < unions.size(); i++) {
                if (i == unions.size() - 1) {
                    fodder.append(unions.get(i).getId());
                } else {
                    fodder.append(unions.get(i).getId()).append(",");
                }
            }
            presenter.loadSpecials(fodder.toString());
        }
    }

    @Override
    public void showSpecials(List<SpecialDetailBean> specials) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Names are copied by index, so specials must come back in union order. specials.size()
        // must not exceed unions.size().
        for (int i = 0; i < specials.size(); i++) {
            specials.get(i).setName(unions.get(i).getName());
        }

        specialDetails.clear();
        specialDetails.addAll(specials);
        adapter.notifyDataSetChanged();
    }

    /**
     * An unavailable network overrides the message. A message containing the model's empty-content
     * marker gets the empty image, and anything else gets the generic error image.
     */
    @Override
    public void showError(String error) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (error.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(error);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(error);
        }
    }

    @Override
    protected void initListeners() {
        //下拉刷新的监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both modes restart from the union request, so the non-new mode repeats both
                // requests.
                presenter.loadUnions(specialId, isNew);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This loading text stays until the next result or error sets the retry text
                // again.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadUnions(specialId, isNew);
            }
        });
        // Needs initViews to have run first, since isNew and adapter are set there. Non-new rows
        // handle clicks through their "more" button and the inner grid instead.
        if (isNew) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Bundle bundle = new Bundle();
                    // newUnions is the adapter's own list, so position indexes the tapped union.
                    bundle.putString("id", newUnions.get(position).getId());
                    bundle.putString("title", newUnions.get(position).getName());
                    RouterManager.navigateToPathWithBundle("/practice/practice_study_new", bundle);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @OnClick({R2.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Logs the visit under "practiceStudy", pairing with the onPageStart call in onResume that
     * uses the same key.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceStudy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceStudy");
    }
}

/*
 * Shows a two-column grid of program sections and, under it, a grid of hot news drawn from those
 * sections. onCreate reads menuId, title and type from the launching intent, builds both grids,
 * wires listeners and asks ProgramPresenter for sections. The presenter answers through setSection
 * or one of setEmpty, setError or setNetError. setSection joins the section ids and asks for hot
 * news, which arrives in setNews or, on failure, newsError. Pull-to-refresh and the reload button
 * repeat the whole chain from getSection.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "program"; the extras "menuId", "title" and "type" read in
 * onCreate are expected from the caller.
 */
@Route("program")
public class ProgramActivity extends BaseActivity implements ProgramContract.ProgramView {

    /**
     * Built in onCreate with this activity as its view; every data request goes through it and its
     * results come back through the ProgramView callbacks below.
     */
    private ProgramPresenter mPresenter;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.section_gv)
    MyGridView sectionGv;
    @BindView(R.id.news_gv)
    MyGridView newsGv;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * Both lists are handed to the grid adapters in initView, so later updates clear and refill
     * these same instances instead of replacing them.
     */
    private List<SectionBean> sectionBeanList;
    private List<NewsBean> newsBeanList;
    /**
     * Shared by both grids: the default cover as placeholder and error image, high priority, and
     * rounded corners through GlideRoundTransform(4).
     */
    private RequestOptions options;
    /**
     * menuId and type come from the intent and are sent unchanged on every getSection call,
     * including refresh and reload.
     */
    private String menuId;
    /**
     * Comma-joined section ids built in setSection; the field keeps its value between refreshes.
     */
    private String sections;
    private String mTitle;
    private String type;
    @BindView(R.id.news_layout)
    LinearLayout newsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        // Only API 23 and above can set a light status bar. -1 is the ARGB int with every bit set,
        // opaque white, and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status bar icons to dark
        // so they stay visible on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(-1);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must come before initView and setListener, which use the bound views.
        ButterKnife.bind(this);
        mPresenter = new ProgramPresenter(this);
        menuId = getIntent().getStringExtra("menuId");
        mTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        initView();
        setListener();
        // The first load; the loading mask set in initView stays up until a presenter callback
        // changes it.
        mPresenter.getSection(menuId, type);
    }


    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        sectionBeanList = new ArrayList<>();
        newsBeanList = new ArrayList<>();
        // Falls back to a fixed default title when the intent carries no "title" extra.
        title.setText(mTitle == null ? "节目" : mTitle);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-down refresh is used; refreshing reloads sections and then news, and the
        // content is locked while the refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenRefresh(true);

        sectionGv.setAdapter(new CommonAdapter<SectionBean>(this, R.layout.item_program_section, sectionBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, SectionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getSectionName());
                // Glide is given the application context, so requests are not bound to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(item.getSectionCover()).apply(options).into(cover);
            }
        });
        newsGv.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.item_program_news, newsBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                Glide.with(getApplicationContext()).load(item.getLogo()).apply(options).into(cover);
            }
        });
        // Puts the scroll view back at the top once the grids are set up.
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        // A refresh runs the same request as the first load; every section callback calls
        // finishRefresh to end the spinner.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getSection(menuId, type);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The retry label is set again before reloading, just as the empty and error
                // callbacks set it.
                loadMask.setReloadButtonText("点击重试~~");
                mPresenter.getSection(menuId, type);
            }
        });
        sectionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the "newslist" route for the tapped section, passing its name as the title
                // and its id as a string.
                Router.build("newslist").with("title", sectionBeanList.get(position).getSectionName())
                        .with("id", sectionBeanList.get(position).getSectionId() + "")
                        .go(ProgramActivity.this);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the tapped NewsBean into a GlobalNewsBean and lets ItemSkipUtils pick the
                // screen. The local type is the item's own type and hides the activity field of
                // the same name.
                NewsBean news = newsBeanList.get(position);
                String type = news.getType();
                String newsType = "";
                int videoShowStyle = 0;
                String imageUrl1 = "";
                String imageUrl2 = "";
                String imageUrl3 = "";
                // Starts from whether the logo counts as a usable picture; only the type "2"
                // branch overrides it, using the image count instead.
                boolean isPictureSuccess = StringUtils.isPictureSuccess(news.getLogo());
                // Maps the item type to the type code GlobalNewsBean expects: "1"→"1", "2"→"2",
                // "3"→"9", "4"→"8", "5"→"3", "8"→"5", "101"→"10". Any other type leaves newsType
                // empty and videoShowStyle 0.
                switch (type) {
                    case "1":
                        newsType = "1";
                        videoShowStyle = news.getCommonStyle();
                        break;
                    case "2":
                        newsType = "2";
                        // Copies up to three image URLs. With 2 images, imageUrl1 and imageUrl2
                        // are set and imageUrl3 stays empty; with 5 images only the first three
                        // are used; with none, the item is marked as having no picture.
                        if (news.getImagess().size() == 1) {
                            isPictureSuccess = true;
                            imageUrl1 = news.getImagess().get(0).getImageUrlString();
                        } else if (news.getImagess().size() == 2) {
                            isPictureSuccess = true;
                            imageUrl1 = news.getImagess().get(0).getImageUrlString();
                            imageUrl2 = news.getImagess().get(1).getImageUrlString();
                        } else if (news.getImagess().size() >= 3) {
                            isPictureSuccess = true;
                            imageUrl1 = news.getImagess().get(0).getImageUrlString();
                            imageUrl2 = news.getImagess().get(1).getImageUrlString();
                            imageUrl3 = news.getImagess().get(2).getImageUrlString();
                        } else {
                            isPictureSuccess = false;
                        }
                        break;
                    case "3":
                        newsType = "9";
                        break;
                    case "4":
                        newsType = "8";
                        break;
                    case "5":
                        // Type "5" takes its display style from getVideoStyle, while type "1" uses
                        // getCommonStyle.
                        newsType = "3";
                        videoShowStyle = news.getVideoStyle();
                        break;
                    case "8":
                        // live items are opened by their room id
                        news.setID(news.getRoomId());
                        // The setID call above changes the bean held in newsBeanList, so the row
                        // keeps the room id as its ID.
                        newsType = "5";
                        break;
                    case "101":
                        newsType = "10";
                        break;
                }

                GlobalNewsBean newsBean = new GlobalNewsBean(
                        news.getTitle(),
                        news.getID(),
                        news.getRedirectURL(),
                        news.getLogo(),
                        videoShowStyle,
                        news.getPublishDate(),
                        newsType,
                        StringUtils.isEmpty(news.getHitCount()) ? 0 : Integer.parseInt(news.getHitCount()),
                        news.getSource(),
                        news.getCatalogID(),
                        isPictureSuccess,
                        imageUrl1,
                        imageUrl2,
                        imageUrl3,
                        news.getLivetype()
                );
                // ItemSkipUtils chooses the destination from newsType and the other fields in
                // newsBean.
                ItemSkipUtils.getInstance().itemSkip(newsBean, ProgramActivity.this);

            }
        });
    }

    @Override
    public void setSection(List<SectionBean> sectionList) {
        // Ends any running refresh and hides the loading mask before the grid is refilled.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        sectionBeanList.clear();
        sectionBeanList.addAll(sectionList);
        // The grid height passed on is rows times an item height of 40, in two columns.
        int columns = 2;
        int rows;
        if (sectionBeanList.size() <= 0) {
            rows = 0;
        } else if (sectionBeanList.size() % 2 == 0) {
            rows = sectionBeanList.size() / 2;
        } else {
            rows = sectionBeanList.size() / 2 + 1;
        }
        int itemHeight = 40;
        ListViewUtils.calGridViewWidthAndHeigh(columns, sectionGv, rows * itemHeight);
        // join the section ids with commas for the hot news request
        for (int i = 0; i < sectionBeanList.size(); i++) {
            // With one section the id is followed by a comma, e.g. "12,"; with several the ids are
            // joined with no trailing comma, e.g. 3, 5, 9 gives "3,5,9".
            if (sectionBeanList.size() == 1) {
                sections = sectionBeanList.get(i).getSectionId()+",";
            } else {
                if (i == 0) {
                    sections = sectionBeanList.get(i).getSectionId() + "";
                } else {
                    sections = sections + "," + sectionBeanList.get(i).getSectionId();
                }
            }
        }
        // Hot news is requested only when sections holds text; otherwise the news block is hidden
        // and setNews is not called.
        if (StringUtils.isNotEmpty(sections)) {
            mPresenter.getHotNews(sections);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNews(List<NewsBean> newsList) {
        // The news block may have been hidden by newsError or by setSection, so it is made visible
        // again before refilling.
        newsLayout.setVisibility(View.VISIBLE);
        // Refills the list shared with the news grid's adapter.
        newsBeanList.clear();
        newsBeanList.addAll(newsList);
        int columns = 2;
        int rows = 0;
        if (newsBeanList.size() > 0) {
            if (newsBeanList.size() % 2 == 0) {
                rows = newsBeanList.size() / 2;
            } else {
                rows = newsBeanList.size() / 2 + 1;
            }
        }
        int itemHeight = 40;
        ListViewUtils.calGridViewWidthAndHeigh(columns, newsGv, rows * itemHeight);
    }

    /**
     * A failed news request only hides the news block; the section grid and the loading mask stay
     * as they are.
     */
    @Override
    public void newsError() {
        newsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state with the presenter's message; tapping reload runs getSection again
     * through the listener set up in setListener.
     */
    @Override
    public void setEmpty(String message) {
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Like setEmpty, but shows the error state and its text.
     */
    @Override
    public void setError(String message) {
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the no-network state with its own text, and the same retry label and reload path.
     */
    @Override
    public void setNetError(String message) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Starts page timing in both analytics SDKs under the same page name; onPause ends it with the
     * same name, so the two must stay in step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "节目");
        MobclickAgent.onPageStart("节目");
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the page timing begun in onResume for both analytics SDKs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "节目");
        MobclickAgent.onPageEnd("节目");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a page with an image banner fed by one request and a news list fed by another, plus three
 * fixed buttons that open filtered lists. onCreateView builds the view once and asks the presenter
 * for both data sets. The presenter answers through headSuccess or headError and through
 * bodySuccess, bodyEmpty, bodyError or bodyNetError, which update the banner, the list and two
 * LoadingLayout masks. loadMask covers the whole page until the first callback of either kind sets
 * it to Success, while listMask reports only the list's state. Pull-to-refresh and both masks'
 * reload buttons send the requests again, and every callback ends a running refresh.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodLifeFragment extends BaseFragment implements GoodLifeContract.GoodLifeView {
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.list_mask)
    LoadingLayout listMask;
    /**
     * Cached root view; because it is kept across onCreateView calls, inflating, binding, creating
     * the presenter and the first requests happen only once per fragment instance.
     */
    private View view;
    private GoodLifePresenter mPresenter;
    /**
     * mList backs the list adapter and headList backs the banner; the success callbacks clear and
     * refill them in place, so the adapter keeps using the same list object.
     */
    private List<NewsBean> mList, headList;
    /**
     * Glide options shared by list covers and banner images: the same default cover for
     * placeholder and error, loaded at high priority.
     */
    private RequestOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the cached view with its existing
        // state.
        if (view == null) {
            // Inflated without a parent, so the root element's layout params are not resolved
            // against container.
            view = inflater.inflate(R.layout.fragment_good_life, null);
            ButterKnife.bind(this, view);
            mPresenter = new GoodLifePresenter(this);
            initView();
            setListener();
            // Both requests are started together; their callbacks may arrive in either order, and
            // each one sets loadMask to Success.
            mPresenter.getHeaderData();
            mPresenter.getBodyData();
        }
        return view;
    }

    private void initView() {
        // The full-page mask starts in the loading state and stays there until a head or body
        // callback arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        headList = new ArrayList<>();
        // Only pull-down refresh is used; the list has no paging.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // Content does not respond to touches while a refresh is running.
        refresh.setDisableContentWhenRefresh(true);
        // Ripple backgrounds are applied only on API 21 and above; older versions keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= 21) {
            goods.setBackgroundResource(R.drawable.center_item_ripple);
            value.setBackgroundResource(R.drawable.center_item_ripple);
            play.setBackgroundResource(R.drawable.center_item_ripple);
        }
        options = new RequestOptions().placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The adapter wraps mList directly, so bodySuccess only has to refill mList and notify it.
        listview.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                TextView summary = viewHolder.getView(R.id.summary);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getTitle());
                // The summary view is hidden when the summary is empty, so the item takes no space
                // for it.
                if (StringUtils.isNotEmpty(item.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(item.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                Glide.with(getActivity()).load(item.getLogo()).apply(options).into(cover);
            }
        });
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes headList, the same list passed to setPages, so it picks the
                // clicked page's ID for the detail screen.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", headList.get(position).getID()).go(getActivity());
            }
        });
        // A refresh reloads both banner and list; whichever callback arrives first ends the
        // refresh animation.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });

        // Retrying from the list mask reloads only the list; the banner is left as it is.
        listMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                listMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });

        // Retrying from the page mask reloads both parts, like the first load.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three buttons log the same event and open the same route, differing only in
                // the id and title extras they pass.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9836").with("title", "趣物").go(getActivity());
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9837").with("title", "汇生活").go(getActivity());
            }
        });
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                Router.build("glife_list").with("id", "9838").with("title", "新知").go(getActivity());
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                // i indexes mList directly, matching the adapter's order, since no header views
                // are added to this list here.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main).with("newsId", mList.get(i).getID()).go(getActivity());
            }
        });
    }

    @Override
    public void headError() {
        // A banner failure still releases the page mask so the list area can be seen; only the
        // banner is hidden.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }

    @Override
    public void headSuccess(List<NewsBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        headList.clear();
        headList.addAll(list);
        try {
            // The banner is shown only when at least one item arrived and the first item has a
            // non-empty ID; an exception during this check hides the banner and skips the page
            // setup below.
            if (headList != null && list.size() > 0 && StringUtils.isNotEmpty(headList.get(0).getID())) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
            return;
        }
        // Titles are collected in headList order, so content[i] is the title of page i for the
        // indicator.
        List<String> contentArray = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            contentArray.add(headList.get(i).getTitle());
        }
        String[] content = new String[contentArray.size()];
        contentArray.toArray(content);

        // With one item, looping is turned off and its title is set as the banner text; with two
        // or more items the pages loop.
        if (headList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(content[0]);
        } else {
            banner.setCanLoop(true);
        }

        // Each page gets a new BannerViewHolder; pages turn every 3000 ms, and the indicator uses
        // the off/on drawables with the titles, aligned to the parent's right.
        banner.setPages(new SimpleHolderCreator<NewsBean>() {
            @Override
            public com.velravex.bannerview.holder.SimpleHolder createHolder() {
                return new BannerViewHolder();
            }
        }, headList).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, content)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Reached for a non-200 list response: the page mask is released and the list mask shows the
     * error state with the given text.
     */
    @Override
    public void bodyError(String s) {
        refresh.finishRefresh();
        listMask.setErrorText(s);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached when the list response had no items: the list mask shows the empty state with the
     * given text.
     */
    @Override
    public void bodyEmpty(String s) {
        refresh.finishRefresh();
        listMask.setEmptyText(s);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached when the list request itself failed: the list mask shows the no-network state with
     * the given text.
     */
    @Override
    public void bodyNetError(String s) {
        refresh.finishRefresh();
        listMask.setNoNetworkText(s);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodySuccess(List<NewsBean> list) {
        // Success clears any earlier error or empty state on both masks before the list is
        // refilled.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    public static GoodLifeFragment newInstance() {
        return new GoodLifeFragment();
    }

    /**
     * Inner class so UpdateUI can use the fragment's options; each holder owns one ImageView made
     * in createView, which must run before UpdateUI fills it.
     */
    class BannerViewHolder implements com.velravex.bannerview.holder.SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // The application context ties the load to the application's lifecycle instead of the
            // activity's.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }

    /**
     * Page timing in both analytics libraries starts here and ends in onPause under the same page
     * name, so the two names must stay identical.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getActivity(), "新趣汇首页");
        MobclickAgent.onPageStart("新趣汇首页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getActivity(), "新趣汇首页");
        MobclickAgent.onPageEnd("新趣汇首页");
        MobclickAgent.onPause(getActivity());
    }
}

/*
 * Shows a pull-to-refresh list of live teletext items inside a tab, and loads it only once the
 * fragment is both visible and laid out. onCreateView inflates and wires the views, creates a
 * TeleTextListPresenter and calls lazyLoad. setUserVisibleHint calls lazyLoad again when the tab
 * becomes visible, so whichever of the two happens last triggers the single first fetch. The
 * presenter's model fetches the list and answers through setDatas, setError, setEmpty or
 * setNetError, each of which ends the refresh animation and switches the LoadingLayout state.
 * Reload and pull-to-refresh go straight back to the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部图文直播tab
 */
public class TeleTextFragment extends BaseFragment implements TeleTextListContract.TeleTextListView {

    //视图
    private View view;
    /**
     * These views are bound by ButterKnife in onCreateView and are null until then, so no code may
     * touch them before the view exists.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    //数据
    private List<TeleTextBean> mDataList;
    /**
     * This adapter is built over mDataList. setDatas refills that same list in place and notifies,
     * so the adapter is never replaced.
     */
    private CommonAdapter<TeleTextBean> mAdapter;
    //title
    private String title;
    /**
     * The presenter is created once, together with the view, and every first load, reload and
     * refresh goes through it.
     */
    private TeleTextListPresenter mPresenter;

    //判断UI实例化工作是否完成
    private boolean mIsPrepared;
    //判断数据是否已经实例化
    private boolean mIsInited;

    /**
     * The title must be set before onCreateView, because initView reads it only once, when the
     * view is first built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. A later onCreateView, for example after the fragment is
        // detached and reattached, returns the same view without binding again, rebuilding the
        // adapter or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teletext_list, null);
            ButterKnife.bind(this, view);
            // This is set before lazyLoad, so the guard there lets the first fetch through when
            // the fragment is already visible.
            mIsPrepared = true;
            mPresenter = new TeleTextListPresenter(this);
            initView();
            setListener();
            // This call covers the case where setUserVisibleHint(true) arrived before the view
            // existed and was ignored at that time.
            lazyLoad();
        }
        return view;
    }

    public static TeleTextFragment newInstance(String title) {
        TeleTextFragment fragment = new TeleTextFragment();
        fragment.setTitle(title);
        return fragment;
    }

    //懒加载
    public void lazyLoad() {
        // Data loads only when the fragment is visible, its views are ready and nothing has loaded
        // yet. A tab made visible before onCreateView is skipped here and loaded later from
        // onCreateView, and revisiting a loaded tab does nothing. getUserVisibleHint defaults to
        // true, so a fragment never given a hint loads as soon as its view is created.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    //真正加载数据
    private void loadData() {
        // The flag is set before the request, so visibility changes while the request is in flight
        // cannot start a second one. Reload and refresh call the presenter directly and do not
        // check this flag.
        mIsInited = true;
        mPresenter.getDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible matters here. Hiding the tab never cancels or resets anything.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The list starts in the loading state until one of the four view callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // A null or empty title hides the whole title bar. Otherwise the title bar shows the given
        // text.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        }
        // Only pull-to-refresh is enabled, because the list is always replaced whole and never
        // paged. The content is also blocked while a refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        mAdapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean teleTextBean, int position) {
                holder.setText(R.id.item_live_title, teleTextBean.getTitle());
                // A missing hit count is shown as zero participants.
                String hits = teleTextBean.getHits();
                if (!StringUtils.isEmpty(hits)) {
                    holder.setText(R.id.item_live_friends, hits + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView image = holder.getView(R.id.item_live_logo);
                ImageView logo = holder.getView(R.id.item_live_tagtype);
                // Every row gets the same media tag icon, whatever the item is.
                logo.setImageResource(R.drawable.icon_lives_media);
                ImageView status = holder.getView(R.id.live_status);
                // Glide loads the cover asynchronously, and a failed load shows the
                // icon_live_no_img drawable.
                Glide.with(TeleTextFragment.this.getContext()).load(teleTextBean.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(image);
                // The status string is parsed as an int. Codes 2 and 6 show the live badge, 3
                // shows the ended badge and 7 shows the icon_lives_review badge. Any other code
                // hides the badge view.
                switch (Integer.parseInt(teleTextBean.getStatus())) {
                    case 2:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 6:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 7:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        status.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        // Reload and pull-to-refresh both call the presenter directly, so each tap or pull starts
        // a fresh request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This label stays until one of the view callbacks sets the retry text again.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDatas();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged on every tap, even on devices that cannot open the detail.
                ActionLogUtils.getInstance().onEvent("flowScene","home","teletextDetail");
                // Detail screens open only on API 21 and above. Older devices get a toast instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Status "6" is checked first, so an item with status "6" and type "1" still
                    // opens teletext_detail. Other items open teletext_video when their type is
                    // "1" and teletext_detail otherwise. The id is always passed as a string.
                    if ("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextFragment.this);
                    }else if ("1".equals(mDataList.get(position).getType())) {
                        Router.build("teletext_video")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextFragment.this);
                    } else {
                        Router.build("teletext_detail")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextFragment.this);
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
    }

    @Override
    public void setDatas(List<TeleTextBean> list) {
        // Every callback first stops the refresh spinner, because any request may have come from a
        // pull.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // The contents are replaced, not appended. In the shown model, this callback is reached
        // only with a non-empty list.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu and Umeng page tracking start here and end in onPause under the same page name, so
        // each start pairs with its end.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "底部全媒体列表");
        MobclickAgent.onPageStart("底部全媒体列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部全媒体列表");
        MobclickAgent.onPageEnd("底部全媒体列表");
        MobclickAgent.onPause(getContext());
    }
}

/*
 * Fragment form of the mixed live list: the same paged, pull-to-refresh list as the activity, but
 * its title and type come from setters, and the first request waits until the fragment is both
 * laid out and visible to the user. onCreateView builds the view once and caches it. lazyLoad is
 * reached from onCreateView and from setUserVisibleHint, and it sends the first request through
 * MixLiveListPresenter, whose model answers through setList or the state methods. newsId is the
 * paging cursor for every request: "0" for a first page, otherwise the last shown item's id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class MixLiveListFragment extends BaseFragment implements MixLiveListContract.MixLiveView {

    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;

    private MixLiveListPresenter mPresenter;

    private CommonAdapter mAdapter;
    private List<MixListBean> mDataList;
    private String newsId;
    private String type;
    private String title;
    /**
     * Cached root view; when the fragment's view is created again, the same hierarchy is returned
     * without binding, initialising or loading again.
     */
    private View view;
    /**
     * mIsPrepared turns true once the views and presenter exist, and mIsInited turns true once the
     * first request has been sent, so lazyLoad fires at most once.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    /**
     * Must be called before onCreateView, because initView reads the title only once; newInstance
     * does this.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mixlive_list, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new MixLiveListPresenter(MixLiveListFragment.this);
            initView();
            setListener();
            // getUserVisibleHint stays true unless a pager has cleared it, so a fragment shown
            // outside a pager loads here; a hidden page waits for setUserVisibleHint.
            lazyLoad();
        }
        return view;
    }

    public static MixLiveListFragment newInstance(String title, String type) {
        MixLiveListFragment fragment = new MixLiveListFragment();
        fragment.setTitle(title);
        fragment.setType(type);
        return fragment;
    }

    /**
     * 第一次可见时加载数据
     */
    public void lazyLoad() {
        // All three checks are needed: the fragment is visible to the user, the views and
        // presenter are ready, and no first load has been sent yet.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request is sent, so a visibility change while the request is in flight
        // cannot trigger a second first load.
        mIsInited = true;
        mPresenter.getList(newsId, type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can run before onCreateView; then mIsPrepared is still false, lazyLoad does nothing, and
        // onCreateView's own call sends the request.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        // Runs before lazyLoad, so the first request always carries cursor "0" and a non-null
        // type.
        newsId = "0";
        if (StringUtils.isEmpty(type)) {
            type = "";
        }
        // Without a title, the whole bar layout is hidden rather than showing empty text.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        refresh.setEnableLoadMore(true);
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refresh.setDisableContentWhenLoading(true);
        listview.setAdapter(mAdapter = new CommonAdapter<MixListBean>(getContext(), R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, MixListBean bean, int position) {
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(MixLiveListFragment.this.getContext()).load(bean.getCoverImg()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4))).into(cover);
                TextView title = holder.getView(R.id.title);
                title.setText(bean.getName());
                TextView scanNum = holder.getView(R.id.scan_num);
                // Type 1 counts are labelled as watched, and other types as listened.
                if (bean.getType() == 1) {
                    scanNum.setText(StringUtils.transformNum("" + bean.getHits()) + "人看过");
                } else {
                    scanNum.setText(StringUtils.transformNum("" + bean.getHits()) + "人听过");
                }
            }
        });
    }

    private void setListener() {

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload resets to the first page; the loading text stays until setList or a
                // failure method puts back the retry text.
                newsId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getList(newsId, type);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the stored cursor, so the model marks the result isLoadMore
                // true, or ends with showLog when the server has nothing more.
                mPresenter.getList(newsId, type);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                newsId = "0";
                mPresenter.getList(newsId, type);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes type 1 to live_video and everything else to live_radio, passing the item
                // id as a string extra named id; go is given the fragment itself.
                if (mDataList.get(position).getType() == 1) {
                    Router.build("live_video").with("id", "" + mDataList.get(position).getId()).go(MixLiveListFragment.this);
                } else {
                    Router.build("live_radio").with("id", "" + mDataList.get(position).getId()).go(MixLiveListFragment.this);
                }
            }
        });

    }

    @Override
    public void setList(List<MixListBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(0);

        // Requires a non-empty list, which the model guarantees. For example, items ending with id
        // 90 set newsId to "90", and the next load-more asks for proId 90.
        newsId = "" + list.get(list.size() - 1).getId();

        // Appending keeps earlier pages for a load-more, while a first load or refresh clears them
        // first.
        if (isLoadMore) {
            refresh.finishLoadMore();
            mDataList.addAll(list);
        } else {
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void setNetError(String msg) {
        // Reached only from first-page failures, so the refresh header is finished; load-more
        // failures end the footer through showMessage or showLog.
        refresh.finishRefresh();
        loadMask.setStatus(3);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(1);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(2);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        Log.i("info", msg);
        refresh.finishLoadMore();
    }

    @Override
    public void showMessage(String msg) {
        Toasty.normal(getContext(), msg).show();
        refresh.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name must match the one in onPause so both analytics services can pair the
        // calls.
        StatService.onPageStart(getContext(), "混合音视频列表");
        MobclickAgent.onPageStart("混合音视频列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "混合音视频列表");
        MobclickAgent.onPageEnd("混合音视频列表");
        MobclickAgent.onPause(getContext());
    }
}

/*
 * Shows the same topic list as the activity, but as a fragment that loads lazily. newInstance
 * stores the title, section id and bottom flag. onCreateView inflates the layout once and reuses
 * it on later calls; for a bottom instance it also swaps the section id for the configured
 * "specialId" value. Data is first requested only when the fragment is both visible and has its
 * views; whichever of setUserVisibleHint and onCreateView happens last triggers the load. After
 * that, loads come only from pull-to-refresh or the reload button, and results come back through
 * the SpecialView callbacks, which update the loading mask and refill mList.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends BaseFragment implements SpecialListContract.SpecialView {
    private SpecialListPresenter mPresenter;
    private String title;
    private String sectionId;
    /**
     * When true, onCreateView replaces the section id given to newInstance with the app's
     * "specialId" configuration value.
     */
    private boolean isBottom;

    public void setTitle(String title) {
        this.title = title;
    }

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    private List<UnionBean> mList;
    private RequestOptions options;

    /**
     * mIsPrepared becomes true once the views exist, and mIsInited becomes true when the first
     * request is sent. Together they make lazyLoad send at most one request.
     */
    private boolean mIsPrepared, mIsInited;

    /**
     * Caches the root view, so a second onCreateView returns the same views with their data
     * instead of rebuilding and reloading them.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            Bundle args = getArguments();
            if (savedInstanceState != null && args != null) {
                title = args.getString("title");
                sectionId = args.getString("sectionId");
                isBottom = args.getBoolean("isBottom");
            }
            view = inflater.inflate(R.layout.fragment_union_special, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new SpecialListPresenter(this);
            initView();
            setListener();

            if (isBottom) {
                // Read here rather than in newInstance, so the value comes from the configuration
                // when the view is first created. The cast assumes the stored value is a String.
                sectionId = (String) AppContext.getApp().getConValue("specialId");
            }
            // Covers the case where the fragment was already visible before its view existed. If
            // it is not visible yet, setUserVisibleHint calls lazyLoad later.
            lazyLoad();
        }

        return view;
    }

    //设置参数
    public static SpecialListFragment newInstance(String title, String sectionId, boolean isBottom) {
        // The values are held in plain fields, set before the fragment is attached, and are also
        // kept in the arguments so a recreated fragment gets them back.
        SpecialListFragment newFragment = new SpecialListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sectionId", sectionId);
        args.putBoolean("isBottom", isBottom);
        newFragment.setArguments(args);
        newFragment.setTitle(title);
        newFragment.setSectionId(sectionId);
        newFragment.setIsBottom(isBottom);
        return newFragment;
    }

    private void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * 这个方法为了实现懒加载
     */
    public void lazyLoad() {
        // Example: a hint of true before the view exists finds mIsPrepared false, so nothing
        // happens. onCreateView then sets mIsPrepared and calls this method, which loads. A later
        // hint of true finds mIsInited true and does nothing.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * 标记已加载并请求数据
     */
    private void loadData() {
        // The flag is set before the request is sent, so a repeat call cannot start a second first
        // load.
        mIsInited = true;
        mPresenter.getDatas(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can trigger a load; being hidden never resets either flag.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // A fragment with no title hides its whole header bar; the activity instead shows a
        // default label.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "专题" : title);
        }
        options = new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).priority(Priority.HIGH).optionalTransform(new GlideRoundTransform(4));
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_special, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean bean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(bean.getName());
                Glide.with(SpecialListFragment.this).load(bean.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the move from home to a topic detail before navigating.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                UnionBean bean = mList.get(position);
                Router.build("detail_special").with("title", bean.getName()).with("id", bean.getId()).with("cover", bean.getLogo()).go(SpecialListFragment.this);
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> data) {
        // Unlike the activity, these callbacks leave the reload button text alone, because
        // onReload here never changes it.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Replaces the old contents rather than appending, so a pull-to-refresh never duplicates
        // rows.
        mList.clear();
        mList.addAll(data);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }


    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name differs from the activity's "专题", so the analytics services count the two
        // screens separately.
        StatService.onPageStart(getContext(), "底部专题");

        MobclickAgent.onPageStart("底部专题");	//手动统计页面
        MobclickAgent.onResume(getContext());		//统计时长
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the calls in onResume so that each visit's duration is closed.
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部专题");

        MobclickAgent.onPageEnd("底部专题");
        MobclickAgent.onPause(getContext());
    }
}

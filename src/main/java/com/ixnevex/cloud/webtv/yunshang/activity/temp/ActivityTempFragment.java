package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityTempFragment extends BaseFragment implements ActivityTempContract.ActivityTempView {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mActResresh;
    @BindView(R.id.title_left)
    ImageView title_left;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;


    private List<ActivityListTempBean> mActivityData = new ArrayList<>();

    private View mRootView;
    private boolean mIsPrepared;
    private boolean mIsInited;
    private CommonAdapter<ActivityListTempBean> mAdapter;

    private int lastId = 0;

    private int type = 0;
    private ActivityTempContract.ActivityTempPresenter mPresenter;

    public static ActivityTempFragment newInstance(String title, boolean isBack, int type) {
        ActivityTempFragment rootFragment = new ActivityTempFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putBoolean("isback", isBack);
        b.putInt("type", type);
        rootFragment.setArguments(b);
        return rootFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activity_temp, container, false);
            ButterKnife.bind(this, mRootView);
            mIsPrepared = true;
            mPresenter = new ActivityTempPresenter(this);
            initView();
            lazyLoad();
        }
        return mRootView;
    }

    private void initView() {
        type = getArguments().getInt("type");
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        String title = getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            titlelayout.setVisibility(View.GONE);
        } else {
            if (getArguments().getBoolean("isback", false)) {
                title_left.setVisibility(View.VISIBLE);
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            mTitle.setText(title);
        }

        mActResresh.setEnableLoadMore(true);
        mActResresh.setDisableContentWhenRefresh(true);
        mActResresh.setRefreshHeader(new MaterialHeader(mContent));
        mActResresh.setRefreshFooter(new ClassicsFooter(mContent));
        mActResresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastId = 0;
                mPresenter.getData(lastId, type);
            }
        });
        mActResresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                lastId = mActivityData.get(mActivityData.size() - 1).getActivity().getId();
                mPresenter.getData(lastId, type);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.global_background)));
        mAdapter = new CommonAdapter<ActivityListTempBean>(mContent, R.layout.item_act_list, mActivityData) {
            @Override
            protected void convert(ViewHolder holder, ActivityListTempBean activityListBean, int position) {
                ImageView vote_status = (ImageView) holder.getView(R.id.activity_status);
                setSpannableString(activityListBean, vote_status);
                RoundAngleImageView bgimage = (RoundAngleImageView) holder.getView(R.id.bg_image);
                Glide.with(mContent).load(activityListBean.getActivity().getPosterUrl()).into(bgimage);
                holder.setText(R.id.act_title, activityListBean.getActivity().getActName());
                if (TextUtils.isEmpty(activityListBean.getActivity().getDigest())) {
                    holder.setVisible(R.id.act_digest, false);
                } else {
                    holder.setVisible(R.id.act_digest, true);
                    holder.setText(R.id.act_digest, activityListBean.getActivity().getDigest());
                }
                Long pageViews = activityListBean.getActivity().getPageViews();
                holder.setText(R.id.act_number, pageViews == null ? "0阅" : pageViews + "阅");
                holder.setText(R.id.end_time, "活动时间: " + parseDate(activityListBean.getActivity().getStartTime()) + "-" + parseDate(activityListBean.getActivity().getEndTime()));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int id = mActivityData.get(position).getActivity().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("actId", id);
                RouterManager.bundleRouter("activity_newdetail", bundle, mContent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                lastId = 0;
                mPresenter.getData(lastId, type);
                mLoadingLayout.setStatus(LoadingLayout.Loading);
            }
        });
    }

    public String parseDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = sdf.parse(date);
            sdf.applyPattern("MM.dd HH:mm");
            return sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    private void setSpannableString(ActivityListTempBean bean, ImageView statusBack) {

        int isOver = bean.getActStatus();
        int voteStatus = bean.getVoteStatus();
        int userStatus = bean.getApplyStatus();
        if (isOver == ActivityConstant.STATUS_PROCESSING) {
            if (userStatus == 1) {
                statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_singup));
            } else {
                if (voteStatus == ActivityConstant.VOTE_ON) {
                    statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_voteon));
                } else {
                    statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_processing));
                }
            }
        } else if (isOver == ActivityConstant.STATUS_END) {
            statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_end));
        }
    }

    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        mIsInited = true;
        mPresenter.getData(lastId, type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onError(String msg) {
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        if (lastId == 0) {
            errorLoad(msg, mLoadingLayout);
        } else {
            showToast(msg, 1);
        }
    }

    @Override
    public void onSuccess(List<ActivityListTempBean> list) {
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        mLoadingLayout.setStatus(LoadingLayout.Success);
        if (list == null || list.size() == 0) {
            if (lastId == 0) {
                emptyLoad(mLoadingLayout);
            } else {
                showToast("没有更多啦！", 2);
            }
            return;
        }
        if (lastId == 0) {
            if (list.size() < 10) {
                mActResresh.setEnableLoadMore(false);
            }
            mActivityData.clear();
        }
        mActivityData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

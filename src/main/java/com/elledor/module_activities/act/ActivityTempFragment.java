/*
 * Shows a paged list of activity cards in a pull-to-refresh RecyclerView, fetching pages through
 * the presenter and drawing them with a CommonAdapter backed by mActivityData. lastId is the
 * shared paging cursor: refresh, reload and the first visible load send 0, and load-more sends the
 * id of the last item held. showActivities and onError read lastId back to tell a first page from
 * a later one, so a first page replaces the list and later pages append. initView must run before
 * onFirstVisible, because it creates the presenter and reads type.
 */
package com.elledor.module_activities.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.common.ActivityConstant;
import com.elledor.module_activities.utils.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

/**
 * Activity list page (home tabs 8/18, the "/act/actList" screen and the two tabs of my
 * activities): pull to refresh, load more by the last activity id, tap opens the activity detail.
 * type picks the list (ActivityTempPresenter.TYPE_SITE / TYPE_COLLECTION / TYPE_USER).
 */
public class ActivityTempFragment extends BaseFragment implements ActivityTempContract.ActivityTempView {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.load_mask)
    LoadingLayout mLoadingLayout;
    @BindView(R2.id.act_refresh)
    SmartRefreshLayout mActResresh;
    @BindView(R2.id.title_left)
    ImageView title_left;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.titlelayout)
    LinearLayout titlelayout;

    /**
     * Backing list handed to the adapter by reference; it is only cleared and appended in place,
     * so the adapter sees changes after notifyDataSetChanged.
     */
    private List<ActivityListTempBean> mActivityData = new ArrayList<>();

    private CommonAdapter<ActivityListTempBean> mAdapter;

    /**
     * Paging cursor: 0 means the first page, otherwise the id of the last item held when load-more
     * fired.
     */
    private int lastId = 0;

    /**
     * Read from the arguments in initView and passed unchanged to every load.
     */
    private int type = 0;
    private ActivityTempContract.ActivityTempPresenter mPresenter;

    /**
     * Stores the argument keys that initView reads back; isBack only matters when title is
     * non-empty, since an empty title hides the whole title bar.
     */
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
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_activity_temp, container, false);
    }

    @Override
    protected void initView() {
        mPresenter = new ActivityTempPresenter(this);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        type = getArguments().getInt("type");
        // Loading stays shown until showActivities sets Success or onError swaps in the error
        // layout.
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
                        // Finishes the hosting activity rather than popping the fragment.
                        getActivity().finish();
                    }
                });
            }
            mTitle.setText(title);
        }

        mActResresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh is replacing its contents.
        mActResresh.setDisableContentWhenRefresh(true);
        mActResresh.setRefreshHeader(new MaterialHeader(mContext));
        mActResresh.setRefreshFooter(new ClassicsFooter(mContext));
        mActResresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes showActivities treat the reply as a first page and
                // clear the old items.
                lastId = 0;
                mPresenter.loadActivities(lastId, type);
            }
        });
        mActResresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no items there is no cursor to page from, so the footer is stopped at once
                // instead of spinning.
                if (mActivityData.isEmpty()) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // E.g. items with ids 30, 25, 21 send lastId 21, and the next page starts after
                // that entry.
                lastId = mActivityData.get(mActivityData.size() - 1).getActivity().getId();
                mPresenter.loadActivities(lastId, type);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.global_background)));
        mAdapter = new CommonAdapter<ActivityListTempBean>(mContext, R.layout.act_item_act_list, mActivityData) {
            @Override
            protected void convert(ViewHolder holder, ActivityListTempBean activityListBean, int position) {
                ImageView vote_status = (ImageView) holder.getView(R.id.activity_status);
                // Picks the status badge for this row; see setSpannableString.
                setSpannableString(activityListBean, vote_status);
                RoundedImageView bgimage = (RoundedImageView) holder.getView(R.id.bg_image);
                Glide.with(mContext).load(activityListBean.getActivity().getPosterUrl()).into(bgimage);
                holder.setText(R.id.act_title, activityListBean.getActivity().getActName());
                if (TextUtils.isEmpty(activityListBean.getActivity().getDigest())) {
                    holder.setVisible(R.id.act_digest, false);
                } else {
                    holder.setVisible(R.id.act_digest, true);
                    holder.setText(R.id.act_digest, activityListBean.getActivity().getDigest());
                }
                Long pageViews = activityListBean.getActivity().getPageViews();
                // A null view count shows as "0阅" rather than "null阅".
                holder.setText(R.id.act_number, pageViews == null ? "0阅" : pageViews + "阅");
                // Both times go through parseDate, so an unparsable value is shown as received.
                holder.setText(R.id.end_time, "活动时间: " + parseDate(activityListBean.getActivity().getStartTime()) + "-" + parseDate(activityListBean.getActivity().getEndTime()));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The activity id is sent to the detail route as a string under "actId".
                int id = mActivityData.get(position).getActivity().getId();
                Bundle bundle = new Bundle();
                bundle.putString("actId", id + "");
                RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload restarts from the first page and puts the mask back into Loading until a
                // reply arrives.
                lastId = 0;
                mPresenter.loadActivities(lastId, type);
                mLoadingLayout.setStatus(LoadingLayout.Loading);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The first page loads when the page is first shown (tabs load lazily). */
    @Override
    protected void onFirstVisible() {
        // lastId is still 0 here, so this requests the first page.
        mPresenter.loadActivities(lastId, type);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM.dd HH:mm", reusing one formatter by switching its
     * pattern after parsing. On a parse failure or null input it logs and returns the input
     * unchanged, so null stays null.
     */
    public String parseDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = sdf.parse(date);
            sdf.applyPattern("MM.dd HH:mm");
            return sdf.format(d);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Chooses the badge from three statuses. For an activity in progress, an apply status of 1
     * shows the sign-up badge; otherwise a vote in progress shows the vote badge, and anything
     * else shows the processing badge. An ended activity shows the end badge. Any other activity
     * status sets no background here.
     */
    private void setSpannableString(ActivityListTempBean bean, ImageView statusBack) {
        int isOver = bean.getActStatus();
        int voteStatus = bean.getVoteStatus();
        int userStatus = bean.getApplyStatus();
        if (isOver == ActivityConstant.ACT_IN_PROGRESS) {
            if (userStatus == 1) {
                statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_singup));
            } else {
                if (voteStatus == ActivityConstant.VOTE_IN_PROGRESS) {
                    statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_voteon));
                } else {
                    statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_processing));
                }
            }
        } else if (isOver == ActivityConstant.ACT_ENDED) {
            statusBack.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_status_end));
        }
    }

    /**
     * Both indicators are stopped first, whichever request failed. A first-page failure replaces
     * the list with the error layout, whose reload restarts paging. A later-page failure only
     * shows a toast, so the items already loaded stay visible.
     */
    @Override
    public void onError(String msg) {
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        if (lastId == 0) {
            setErrorLayout(msg, mLoadingLayout);
        } else {
            showToastWithDuration(msg, 1);
        }
    }

    @Override
    public void showActivities(List<ActivityListTempBean> list) {
        mActResresh.finishRefresh();
        mActResresh.finishLoadMore();
        // Success is set first so that the empty layout chosen below can replace it.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        if (list == null || list.size() == 0) {
            // An empty first page shows the empty layout; an empty later page only toasts "no
            // more".
            if (lastId == 0) {
                setEmptyLayout(mLoadingLayout);
            } else {
                showToastWithDuration("没有更多啦！", 2);
            }
            return;
        }
        if (lastId == 0) {
            // Only a first page sets load-more: fewer than 10 items disables it, and a full page
            // enables it. E.g. a first page of 7 turns the footer off until the next refresh.
            if (list.size() < 10) {
                mActResresh.setEnableLoadMore(false);
            } else {
                mActResresh.setEnableLoadMore(true);
            }
            mActivityData.clear();
        }
        mActivityData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Lists the comments of one activity and posts new ones, acting as the view side of the comment
 * contract. create() reads the activity id, builds the presenter and registers on the event bus.
 * The first visible callback wires the loading layout, the load-more footer and the adapter, then
 * asks for the first page. The presenter answers through the contract methods, which update
 * mCommentListData, the loading layout and the footer, and each returns early once the activity is
 * gone. Comment text arrives as a bus event and is sent after a login check; a successful post can
 * reload the first page.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends ActivityBaseFragment implements CommentListContract.CommentListView {


    @BindView(R.id.act_comments_list_rec)
    RecyclerView mCommentsList;
    @BindView(R.id.act_comment_refresh)
    SmartRefreshLayout mCommentRefresh;
    @BindView(R.id.act_comment_loading)
    LoadingLayout mCommentLoading;

    private CommentListPresenter mPresenter;
    /**
     * Adapter's backing list, changed in place so notifyDataSetChanged shows the new rows.
     */
    private List<ActCommentBean> mCommentListData = new ArrayList<>();
    private CommonAdapter<ActCommentBean> mCommentAdapter;
    private int mActId;
    /**
     * Text of the most recently sent comment.
     */
    private String commentText;
    /**
     * Id of the last shown comment, passed to getComment for the next page; 0 requests the first
     * page.
     */
    private int mLastId;


    public static CommentListFragment newInstance(int actId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @Override
    protected void create() {
        // The presenter is created with this view before any callback can reach it.
        mActId = getArguments().getInt("actId");
        mPresenter = new CommentListPresenter(this);
        // Registered once, at the first view creation, and unregistered in onDestroy, so
        // sendComment only receives events in between.
        BusFactory.getBus().register(this);
    }

    @Override
    protected void onFristVisible() {
        mCommentLoading.setStatus(4);
        mPresenter.getComment(mActId, 0);
        mCommentLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mCommentLoading.setStatus(4);
                mPresenter.getComment(mActId, 0);
            }
        });

        // Pull-to-refresh is off and only load-more is enabled. Reloading from the start happens
        // through onVisible, the reload button and commentSuccess.
        mCommentRefresh.setEnableLoadMore(true);
        mCommentRefresh.setEnableRefresh(false);
        mCommentRefresh.setDisableContentWhenRefresh(true);
        mCommentRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mCommentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the page after mLastId, which onSuccess updates after each successful
                // fetch.
                mPresenter.getComment(mActId, mLastId);
            }
        });

        mCommentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentsList.setAdapter(mCommentAdapter = new CommonAdapter<ActCommentBean>(getContext(), R.layout.item_act_comment, mCommentListData) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean actCommentBean, int position) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The view with id fengexian is hidden only on the last row. Each new page calls
                // notifyDataSetChanged, so the former last row is rebound and shows it again.
                if (position == mCommentListData.size() - 1) {
                    holder.setVisible(R.id.fengexian, false);
                } else {
                    holder.setVisible(R.id.fengexian, true);
                }
                Glide.with(mContext)
                        .load(actCommentBean.getCommenterAvatar())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(mContext)).error(R.drawable.comment_head_default))
                        .into((ImageView) holder.getView(R.id.comment_avatar));
                holder.setText(R.id.comment_user, actCommentBean.getCommenterNickName());
                holder.setText(R.id.comment_content, actCommentBean.getContent());
                holder.setText(R.id.comment_time, actCommentBean.getCommentTime());
            }
        });

    }

    @Override
    protected void onVisible() {
        // Each return to visibility, including a resume after a pause while visible, asks for the
        // first page; onSuccess replaces the list only when isRefresh is true.
        mCommentLoading.setStatus(4);
        mPresenter.getComment(mActId, 0);
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in create().
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void commentError(String tips) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Toasty.normal(getContext(), tips).show();
    }

    @Override
    public void getCommentError(String message, boolean isLoading) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Both finish calls are made so whichever of refresh or load-more is running stops its
        // indicator.
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        // isLoading selects the full-page error with a retry button; otherwise the current rows
        // stay and only a toast appears.
        if (isLoading) {
            mCommentLoading.setErrorText(message);
            mCommentLoading.setReloadButtonText("点击重试");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(2);
        } else {
            Toasty.normal(getContext(), message).show();
        }
    }

    @Override
    public void onSuccess(List<ActCommentBean> mList, boolean isRefresh) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        mCommentLoading.setStatus(0);
        // A refresh replaces the list; otherwise the page is appended, e.g. 10 shown plus 10
        // fetched gives 20 rows.
        if (isRefresh) {
            mCommentListData.clear();
            mCommentListData.addAll(mList);
        } else {
            mCommentListData.addAll(mList);
        }
        mCommentAdapter.notifyDataSetChanged();
        // The last row's id becomes the cursor for the next load-more; reading it assumes at least
        // one row.
        mLastId = mCommentListData.get(mCommentListData.size() - 1).getId();
    }

    @Override
    public void commentSuccess(boolean isRefresh, String mTips) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With isRefresh true, the first page is fetched again so the new comment appears in the
        // list.
        if (isRefresh) {
            mPresenter.getComment(mActId, 0);
        }
        Toasty.normal(getContext(), mTips).show();
    }

    @Override
    public void onEmpty(boolean isLoading) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With isLoading, the empty state and a refresh button are shown; otherwise only the
        // footer stops and the existing rows stay.
        if (isLoading) {
            mCommentLoading.setErrorText("暂无评论");
            mCommentLoading.setReloadButtonText("点击刷新");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(2);
        } else {
            mCommentRefresh.finishRefresh();
            mCommentRefresh.finishLoadMore();
        }
    }

    /**
     * Runs on the main thread for each ActivityEvent on the bus. The text is sent only when
     * LoginUtils reports a logged-in user; otherwise a toast is shown and the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(Event.ActivityEvent event) {
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    commentText = event.getText();
                    mPresenter.sendComment(mActId, commentText);
                } else {
                    Toasty.normal(getActivity(), "尚未登录或登录已失效").show();
                    RouterManager.routerLogin(getActivity(), 0);
                }
            }

            // Errors from the login check are ignored, so nothing is sent and nothing is shown.
            @Override
            public void error(String tips) {
            }
        });
    }
}

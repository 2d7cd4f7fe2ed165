/*
 * Displays an activity's comments as a paged list and posts new comments that arrive as EventBus
 * events. The fragment hands itself to a CommentListPresenter and receives results back through
 * the CommentListView methods. Paging keys on lastId, the id of the last shown comment. A request
 * with 0 starts over and replaces the list, and any other value appends the next page. The
 * fragment registers on the bus in initView and unregisters in onDestroy, so events reach it only
 * in between. Every view callback first checks that the hosting activity is still alive before
 * touching views.
 */
package com.elledor.module_activities.act.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActCommentBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends BaseFragment implements CommentListContract.CommentListView {

    @BindView(R2.id.mCommentLoading)
    LoadingLayout mCommentLoading;
    @BindView(R2.id.mCommentRefresh)
    SmartRefreshLayout mCommentRefresh;
    @BindView(R2.id.mCommentsList)
    RecyclerView mCommentsList;
    /**
     * Id of the last comment shown, sent on load-more as the cursor. It starts at 0, which the
     * model treats as the first page.
     */
    private int lastId;
    private int actId;
    private List<ActCommentBean> comments = new ArrayList<>();
    private CommonAdapter<ActCommentBean> adapter;
    private CommentListPresenter presenter;
    private String pendingContent;

    public static CommentListFragment newInstance(int actId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initView() {
        actId = getArguments().getInt("actId");
        presenter = new CommentListPresenter(this);
        // Registration here pairs with the unregister in onDestroy. Without it, sendComment would
        // never receive events.
        BusFactory.getBus().register(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_comment_list,container,false);
    }

    @Override
    protected void onFirstVisible() {
        mCommentLoading.setStatus(LoadingLayout.Loading);
        presenter.loadComments(actId, 0);
    }

    @Override
    protected void initData() {
        mCommentLoading.setStatus(LoadingLayout.Loading);
        // Each first-page load uses lastId 0, so the reply arrives with reset true and replaces
        // the list.
        presenter.loadComments(actId, 0);

        mCommentLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mCommentLoading.setStatus(LoadingLayout.Loading);
                presenter.loadComments(actId, 0);
            }
        });

        // Only pull-up paging is enabled. A fresh first page comes from the reload button or a
        // successful post.
        mCommentRefresh.setEnableLoadMore(true);
        mCommentRefresh.setEnableRefresh(false);
        mCommentRefresh.setDisableContentWhenRefresh(true);
        mCommentRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mCommentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the current cursor. The reply is appended, because the model's reset flag
                // is true only for 0.
                presenter.loadComments(actId, lastId);
            }
        });

        mCommentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentsList.setAdapter(adapter = new CommonAdapter<ActCommentBean>(getContext(), R.layout.act_item_act_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean comment, int position) {
                Activity context = getActivity();
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Hides the separator under the last row only. Because the whole list is
                // re-notified, the previous last row gets its separator back.
                if (position == comments.size() - 1) {
                    holder.setVisible(R.id.fengexian, false);
                } else {
                    holder.setVisible(R.id.fengexian, true);
                }

                Glide.with(mContext)
                        .load(comment.getCommenterAvatar())
                        .apply(new RequestOptions()
                                .transform(new GlideCircleTransform(mContext))
                                .error(R.drawable.comment_head_default))
                        .into((ImageView) holder.getView(R.id.comment_avatar));

                holder.setText(R.id.comment_user, comment.getCommenterNickName());
                holder.setText(R.id.comment_content, comment.getContent());
                holder.setText(R.id.comment_time, comment.getCommentTime());
            }
        });
    }

    @Override
    public void showComments(List<ActCommentBean> data, boolean reset) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        mCommentLoading.setStatus(LoadingLayout.Success);

        // Reset replaces the list for a first page, and otherwise the new page goes after the
        // existing rows.
        if (reset) {
            comments.clear();
            comments.addAll(data);
        } else {
            comments.addAll(data);
        }
        adapter.notifyDataSetChanged();

        // Moves the cursor to the newest row, so the next load-more continues after the last shown
        // comment.
        lastId = comments.get(comments.size() - 1).getId();
    }

    @Override
    public void showLoadError(String msg,boolean dataEmpty) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        // When the failed page was the first, a retry panel is shown. A later page failing only
        // shows a toast and keeps the loaded rows.
        if (dataEmpty) {
            mCommentLoading.setErrorText(msg);
            mCommentLoading.setReloadButtonText("点击重试");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(LoadingLayout.Error);
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }

    @Override
    public void showToast(String msg) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        Toasty.normal(getContext(),msg).show();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so the bus holds no reference to a destroyed
        // fragment.
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the login callback may touch UI and start navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(Event.ActivityEvent event) {
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onLoginResult(boolean b) {
                if (b) {
                    // The text to post is read from the event's getActivityId value and is posted
                    // under this fragment's own actId.
                    pendingContent = event.getActivityId();
                    presenter.sendComment(actId, pendingContent);
                } else {
                    Toasty.normal(getActivity(), "尚未登录或登录已失效").show();
                    RouterManager.navigateToLoginDelayed(getActivity(), 0);
                }
            }
        });
    }

    @Override
    public void showEmpty(boolean isReset) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        // An empty first page shows the refreshable empty panel. An empty later page just stops
        // the footer animation.
        if (isReset) {
            mCommentLoading.setErrorText("暂无评论");
            mCommentLoading.setReloadButtonText("点击刷新");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(LoadingLayout.Error);
        } else {
            mCommentRefresh.finishRefresh();
            mCommentRefresh.finishLoadMore();
        }
    }

    @Override
    public void showPostResult(boolean isSuccess, String msg) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        // Only code 200 reports success, so the list reloads from the first page. A pending-review
        // result shows its message without reloading.
        if (isSuccess){// 刷新评论列表
            presenter.loadComments(actId,0);
        }
        Toasty.normal(getContext(),msg).show();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }
}

/*
 * Shows the friends the current user has invited, fetched page by page with the user's invite code
 * and listed in a pull-to-refresh RecyclerView behind a LoadingLayout mask. initData builds the
 * header, the list and the refresh controls, then fires the first request. loadFriendList sends
 * the current page, and its callback passes the result to showFriendList or showLoadError. The
 * shared page counter decides what happens: on page 1, results replace the list and failures or
 * emptiness take over the whole mask; on later pages, results are appended and problems only raise
 * a toast. Refresh and retry set page back to 1 before loading again.
 */
package com.elledor.webtv.module_user.share;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.ShareFriendListBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.common.UserUrl;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BaseFragment {
    @BindView(R2.id.friend_num)
    TextView friendNum;

    @BindView(R2.id.load_mask)
    LoadingLayout mLoadingLayout;

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Next page to request, counting from 1; only a non-empty result advances it, and refresh or
     * retry set it back to 1.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified
     * afterwards, so it must not be swapped for a new list.
     */
    private ArrayList<UserInfoBean> userList;
    private CommonAdapter<UserInfoBean> adapter;

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // Created here because initData hands this same list to the adapter, so initView has to
        // run before initData.
        userList = new ArrayList<>();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_friend_list, container, false);
    }

    @Override
    protected void initData() {
        SpanUtils spanUtils = new SpanUtils(getContext());
        // The header shows an invite count of 0 until the first response supplies the server's
        // count; the span styles only the number.
        spanUtils.append("你已经邀请了").append("0").setSpans(new TextAppearanceSpan(getActivity(), R.style.login_friend_list)).
                append("位好友");
        friendNum.setText(spanUtils.create());

        // The full-screen loading mask stays up until showFriendList or showLoadError changes its
        // status.
        mLoadingLayout.setStatus(LoadingLayout.Loading);

        //初始化recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new CommonAdapter<UserInfoBean>(getContext(), R.layout.login_share_friendlist_layout, userList) {
            @Override
            protected void convert(ViewHolder holder, UserInfoBean userInfoBean, int position) {
                // Each row shows the modification time, the nickname, the username passed through
                // formatPhoneNum, and a circular avatar that falls back to the default head image
                // on a load error.
                holder.setText(R.id.time,userInfoBean.getGmtModified());
                holder.setText(R.id.name,userInfoBean.getNickName());
                holder.setText(R.id.phone,StringUtils.formatPhoneNum(userInfoBean.getUsername()));
                ImageView imageView=holder.getView(R.id.img);
                Glide.with(getActivity()).load(userInfoBean.getLogo()).
                        apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).
                                transform(new GlideCircleTransform(getContext())))
                        .into(imageView);
            }
        };
        recyclerView.setAdapter(adapter);

        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // The content cannot be touched while a refresh runs, so the list is not scrolled or
        // tapped while page 1 is being reloaded.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        mLoadingLayout.setOnReloadListener(view -> {
            onRetryClick(view);
        });
        // The first load runs with page still at 1, so its result decides between the list, empty
        // and error states.
        loadFriendList();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示好友列表
     */
    private void showFriendList(ShareFriendListBean shareFriendListBean) {
        // Skips all view work when the host activity is gone or finishing, because the response
        // can arrive after the user has left the screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Both spinners are stopped, whichever of refresh or load-more started this request.
            refresh.finishRefresh();
            refresh.finishLoadMore();
            mLoadingLayout.setStatus(LoadingLayout.Success);
            if (shareFriendListBean != null) {
                List<UserInfoBean> list = shareFriendListBean.getUserList();
                if (list != null && list.size() != 0) {
                    SpanUtils spanUtils = new SpanUtils(getContext());
                    // The count comes from the response's count field, not from the size of this
                    // page, so it can be larger than the number of rows shown.
                    spanUtils.append("你已经邀请了").append(String.valueOf(shareFriendListBean.getCount()))
                            .setSpans(new TextAppearanceSpan(getActivity(), R.style.login_friend_list)).
                            append("位好友");
                    friendNum.setText(spanUtils.create());

                    // Example: a first response with 10 users clears the list, adds 10 and sets
                    // page to 2; a load-more that then returns 10 more grows the list to 20 and
                    // sets page to 3.
                    if (page == 1) {
                        userList.clear();
                    }
                    userList.addAll(list);
                    adapter.notifyDataSetChanged();
                    Toasty.normal(getContext(), "加载成功！").show();
                    page++;
                } else {
                    // An empty page 1 shows the empty mask; an empty later page marks the end, so
                    // load-more is switched off and page stays where it is until a refresh.
                    if (page == 1) {
                        mLoadingLayout.setEmptyText("暂无内容");
                        mLoadingLayout.setEmptyImage(R.drawable.empty_comment);
                        mLoadingLayout.setStatus(LoadingLayout.Empty);
                    } else {
                        refresh.setEnableLoadMore(false);
                        Toasty.normal(getContext(), "没有更多啦！").show();
                    }
                }
            } else {
                // A null body on a later page only stops the spinners and leaves the list and page
                // unchanged.
                if (page == 1) {
                    mLoadingLayout.setEmptyText("暂无内容");
                    mLoadingLayout.setEmptyImage(R.drawable.empty_comment);
                    mLoadingLayout.setStatus(LoadingLayout.Empty);
                }
            }
        }
    }

    /**
     * 加载数据错误的情况
     */
    private void showLoadError(String errMsg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            // A page 1 failure replaces the screen with the error mask, whose reload runs
            // onRetryClick. A later-page failure keeps the loaded rows and only shows a toast;
            // because page did not advance, the next load-more asks for the same page again.
            if (page == 1) {
                mLoadingLayout.setErrorText(errMsg);
                mLoadingLayout.setErrorImage(R.drawable.error_content);
                mLoadingLayout.setStatus(LoadingLayout.Error);
            } else {
                Toasty.normal(getContext(), errMsg).show();
            }
        }
    }

    /**
     * 加载好友列表
     */
    private void loadFriendList() {
        // The server filters by the user's invite code and the page number; every failure shows
        // the same fixed message, not the exception's text.
        String code = CommonUtils.getInstance().getInviteCode();
        EasyHttp.get(UserUrl.invitedUserListUrl)
                .params("inviteCode", code)
                .params("page", String.valueOf(page))
                .execute(new SimpleCallBack<ShareFriendListBean>() {

                    @Override
                    public void onError(ApiException e) {
                        showLoadError("获取数据失败");
                    }

                    @Override
                    public void onSuccess(ShareFriendListBean data) {
                        showFriendList(data);
                    }

                });
    }

    /**
     * 下拉刷新触发
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list rather than add to it.
        page = 1;
        loadFriendList();
        // Re-enables load-more in case an earlier empty page switched it off.
        refresh.setEnableLoadMore(true);
    }

    /**
     * 加载更多触发
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        // Uses page as left by the last success, so it requests the next page not yet shown.
        loadFriendList();
    }

    /**
     * 刷新页面
     */
    private void onRetryClick(View view) {
        // Same reset as onRefresh, but it also puts the full loading mask back over the error or
        // empty view.
        page = 1;
        loadFriendList();
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        refresh.setEnableLoadMore(true);
    }
}

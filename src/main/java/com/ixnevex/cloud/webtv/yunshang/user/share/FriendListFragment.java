/*
 * Shows the paged list of users who signed up with the current user's invite code, with
 * pull-to-refresh and load-more. create() makes the backing list. onFristVisible() builds the
 * header text, the adapter and the refresh listeners, then starts the first request. getData()
 * fetches the page held in page and hands the reply to success() or error(). Both callbacks use
 * page to decide whether a result replaces the rows or is appended, and whether a state appears in
 * the full-screen LoadingLayout or only as a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ShareFriendListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 好友列表
 */
public class FriendListFragment extends ActivityBaseFragment {

    /**
     * Rows shown by the adapter. They are created in create() and filled in success(), and cleared
     * only when page 1 brings new rows.
     */
    private ArrayList<UserInfoBean> list;

    private CommonAdapter<UserInfoBean> commonAdapter;

    @BindView(R.id.load_mask)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.friendNum)
    TextView friendNum;

    /**
     * Next page number to request, starting at 1. For example, after the first non-empty reply it
     * becomes 2, so load-more asks for page 2. A failed or empty load-more leaves it unchanged.
     */
    private int page = 1;


    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }


    @Override
    protected void onFristVisible() {
        // The header shows an invited count of 0 until the first successful reply replaces it, and
        // the layout starts in its loading state.
        SpanUtils spanBuilder = new SpanUtils(getContext());
        spanBuilder.append("你已经邀请了").append("0").setSpans(new TextAppearanceSpan(getActivity(), R.style.friend_list)).append("位好友");
        friendNum.setText(spanBuilder.create());
        mLoadingLayout.setStatus(LoadingLayout.Loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is given the list field, and success() updates that same list in place
        // before calling notifyDataSetChanged.
        commonAdapter = new CommonAdapter<UserInfoBean>(getContext(), R.layout.share_friendlist_layout, list) {
            @Override
            protected void convert(ViewHolder holder, UserInfoBean userInfoBean, int position) {
                holder.setText(R.id.time, userInfoBean.getGmtModified());
                holder.setText(R.id.name, userInfoBean.getNickName());
                holder.setText(R.id.phone, StringUtils.encodePhoneNum(userInfoBean.getUsername()));
                ImageView img = holder.getView(R.id.img);
                // The avatar falls back to the default head image when loading fails, and it is
                // centre-cropped and made circular.
                Glide.with(getActivity()).load(userInfoBean.getLogo())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext())))
                        .into(img);
            }
        };
        recyclerView.setAdapter(commonAdapter);
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Content can't be touched while a refresh is running.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and turns load-more back on, because success()
                // turns it off once a later page comes back empty.
                page = 1;
                getData();
                refresh.setEnableLoadMore(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page value, which already points past the last page
                // that loaded.
                getData();
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload action of the error or empty view restarts from page 1 and shows the
                // loading state again.
                page = 1;
                getData();
                mLoadingLayout.setStatus(LoadingLayout.Loading);
                refresh.setEnableLoadMore(true);
            }
        });
        getData();
    }

    private void getData() {
        // The invite code comes from app-wide config and is sent together with the current page
        // number.
        String code = (String) AppContext.getApp().getConValue("code");
        OkHttpUtils.get().url("http://conf.example/App_Config/user/invitedUserList").addParams("inviteCode", code).addParams("page", String.valueOf(page)).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonShareFriendListBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call changes nothing on screen; any other failure goes to error().
                if (call.isCanceled()) {

                } else {
                    error("获取数据失败");

                }
            }

            @Override
            public void onResponse(JsonShareFriendListBean response, int id) {
                // Only code 200 counts as success, and any other code shows the same failure
                // message.
                if (response.getCode() == 200) {
                    success(response.getData());
                } else {
                    error("获取数据失败");
                }


            }

        });

    }

    /**
     * Fixes BaseBean's type parameter to ShareFriendListBean, which gives the generic callback a
     * concrete reply type to deserialise into.
     */
    private class JsonShareFriendListBean extends BaseBean<ShareFriendListBean> {

    }

    private void success(ShareFriendListBean response) {
        // Replies are dropped when there is no activity or it is finishing. Both spinners are
        // stopped whichever gesture started the request.
        if (!(getActivity() == null || getActivity().isFinishing())) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            mLoadingLayout.setStatus(LoadingLayout.Success);
            if (response != null) {
                List<UserInfoBean> userInfoBeans = response.getUserList();
                // On a non-empty page, the total comes from response.getCount(). Rows replace the
                // list on page 1 and are appended otherwise, and then page advances.
                if (userInfoBeans != null && userInfoBeans.size() != 0) {
                    SpanUtils spanBuilder = new SpanUtils(getContext());
                    spanBuilder.append("你已经邀请了").append(String.valueOf(response.getCount())).setSpans(new TextAppearanceSpan(getActivity(), R.style.friend_list)).append("位好友");
                    friendNum.setText(spanBuilder.create());
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(userInfoBeans);
                    commonAdapter.notifyDataSetChanged();
                    Toasty.normal(getContext(), "加载成功！").show();
                    page++;
                } else {
                    // An empty page 1 shows the empty state. An empty later page means the end was
                    // reached, so load-more stays off until a refresh or reload.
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
                // A null body on page 1 also shows the empty state. On later pages nothing changes
                // and load-more stays on.
                if (page == 1) {
                    mLoadingLayout.setEmptyText("暂无内容");
                    mLoadingLayout.setEmptyImage(R.drawable.empty_comment);
                    mLoadingLayout.setStatus(LoadingLayout.Empty);
                }
            }
        }

    }

    /**
     * A failure on page 1 replaces the content with the error view, whose reload action retries.
     * On later pages the loaded rows stay and only a toast appears.
     */
    private void error(String str) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            if (page == 1) {
                mLoadingLayout.setErrorText(str);
                mLoadingLayout.setErrorImage(R.drawable.error_content);
                mLoadingLayout.setStatus(LoadingLayout.Error);
            } else {
                Toasty.normal(getContext(), str).show();
            }

        }
    }

    /**
     * Nothing runs on show or hide. Data loads once in onFristVisible and afterwards only through
     * the refresh and reload actions.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void create() {
        // The list must exist before onFristVisible builds the adapter on it and before success()
        // adds to it.
        list = new ArrayList<>();
    }


}

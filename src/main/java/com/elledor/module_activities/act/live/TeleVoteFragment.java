/*
 * Hosts the televote list. It creates the presenter, shows a loading state, and asks for votes on
 * creation, on pull-to-refresh, on reload after an error, and when a login event arrives. The
 * presenter answers through showVotes or showError, which stop the refresh animation and switch
 * the loading layout. The list given to the adapter is the same one showVotes refills, so the
 * adapter is never replaced. It registers on the event bus in initView, and in onDestroy it
 * unregisters and detaches the presenter from this view.
 */
package com.elledor.module_activities.act.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.utils.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.act.TeleVoteBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleVoteFragment extends BaseFragment implements TeleVoteContract.TeleVoteView {

    @BindView(R2.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R2.id.loadinglayout)
    LoadingLayout loadingLayout;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    // 投票列表
    private ArrayList<TeleVoteBean.EntityListBean> beans = new ArrayList<>();
    private TeleVoteAdapter adapter;
    private TeleVoteContract.TeleVotePresenter presenter;

    /**
     * The ids are stored as strings, the form in which initView and every request read them back.
     */
    public static TeleVoteFragment newInstance(int actId, int linkId) {
        TeleVoteFragment fragment = new TeleVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("actId", String.valueOf(actId));
        bundle.putString("linkId", String.valueOf(linkId));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_tele_vote, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without that pairing, login events would keep
        // reaching a destroyed fragment.
        BusFactory.getBus().register(this);
        // The presenter must exist before the first requestVotes call at the end of this method
        // and before any refresh or reload.
        presenter = new TeleVotePresenter(this);
        loadingLayout.setStatus(LoadingLayout.Loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same beans list that showVotes clears and refills.
        adapter = new TeleVoteAdapter(getActivity(), beans, getArguments().getString("actId"), getArguments().getString("linkId"));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 20, ContextCompat.getColor(getActivity(), R.color.global_background)));
        recyclerView.setAdapter(adapter);

        // Only pull-down refresh is used; load-more is off and content is blocked while
        // refreshing.
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.requestVotes(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingLayout.setStatus(LoadingLayout.Loading);
                presenter.requestVotes(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
            }
        });
        presenter.requestVotes(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showVotes(TeleVoteBean bean) {
        // 设置数据
        refresh.finishRefresh();
        // Clearing and refilling the shared list, then notifyDataSetChanged, rebinds every row
        // under the state the presenter has just set.
        beans.clear();
        beans.addAll(bean.getEntityList());
        adapter.notifyDataSetChanged();
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showError(String msg) {
        // The refresh is stopped first so the header does not keep spinning while the error shows.
        refresh.finishRefresh();
        // 显示异常
        loadingLayout.setErrorText(msg);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // Only a login, not a logout, triggers a reload, so rows leave the login-required state
        // and show the user's own votes.
        if (event != null && event.getLoggedIn()) {
            loadingLayout.setStatus(LoadingLayout.Loading);
            presenter.requestVotes(getActivity(), getArguments().getString("actId"), getArguments().getString("linkId"));
        }
    }

    @Override
    public void onDestroy() {
        // After unregistering, presenter.onDestroy clears its view, so a late network callback no
        // longer reaches this fragment's views.
        BusFactory.getBus().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }
}

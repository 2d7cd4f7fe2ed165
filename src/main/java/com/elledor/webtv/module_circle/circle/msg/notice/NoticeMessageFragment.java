/*
 * Shows system notices in a pull-to-refresh, load-more list. A refresh asks the presenter for
 * cursor 0 with action 0, and pulling up asks again with the last shown notice's id and action 1.
 * Results return through showNotices, which replaces the notices list on action 0 or appends to it
 * on action 1, then redraws.
 */
package com.elledor.webtv.module_circle.circle.msg.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleNoticeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 圈子系统通知界面
 *
 */
public class NoticeMessageFragment extends BaseFragment implements NoticeContract.NoticeView {

    @BindView(R2.id.notice_message_list)
    RecyclerView mNoticeMessageList;
    @BindView(R2.id.notice_message_refresh)
    SmartRefreshLayout mNoticeMessageRefresh;

    private CommonAdapter<CircleNoticeBean> adapter;
    /**
     * List given to the adapter when it is built; showNotices edits this same object with clear
     * and addAll instead of assigning a new list.
     */
    private List<CircleNoticeBean> notices = new ArrayList<>();
    private NoticePresenter presenter;

    /**
     * Paging cursor sent as lastMsgId: 0 on refresh, otherwise the id of the last notice shown
     * when load-more starts.
     */
    private int lastId;
    private String noticeType = "1";


    private void initViews() {

        mNoticeMessageRefresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh runs, since that refresh will clear and
        // refill it.
        mNoticeMessageRefresh.setDisableContentWhenRefresh(true);
        // 设置 Header 为 Material样式
        mNoticeMessageRefresh.setRefreshHeader(new MaterialHeader(mContext));
        // 设置 Footer 为 经典样式
        mNoticeMessageRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        // 刷新监听
        mNoticeMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at cursor 0 with action 0, so showNotices replaces the
                // whole list.
                lastId = 0;
                noticeType = "1";
                presenter.loadNotices(lastId, 0);
            }
        });

        mNoticeMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNoticeMessageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            // If the last notice shown has id 28, this sends lastMsgId 28 with action 1; on an
            // empty list lastId keeps its previous value, which is 0 after a refresh.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载
                if (notices.size() != 0)
                    lastId = notices.get(notices.size() - 1).getId();
                presenter.loadNotices(lastId, 1);
            }
        });
        // 设置适配器
        mNoticeMessageList.setAdapter(adapter = new CommonAdapter<CircleNoticeBean>(getActivity(), R.layout.circle_item_circle_notice, notices) {
            // Binds one row: title, message, formatted creation time, and a details area whose
            // visibility and click target follow the notice type.
            @Override
            protected void convert(ViewHolder holder, final CircleNoticeBean notice, int position) {
                holder.setText(R.id.notice_title, notice.getTitle());
                holder.setText(R.id.notice_content, notice.getMsg());

                RelativeLayout linearLayout = holder.getView(R.id.details_layout);
                TextView detailsButton = holder.getView(R.id.notice_details);
                TextView timeView = holder.getView(R.id.notice_time);
                timeView.setText(DateUtils.formatNewsTime(notice.getGmt_create()));

                // Type 1 hides the details area; types 2 and 3 show it because they link to
                // another page.
                switch (notice.getType()) {
                    case 1:
                        linearLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        linearLayout.setVisibility(View.VISIBLE);
                        break;
                }

                // The click navigates only for type 2, to the topic page, and for type 3, to the
                // detail page, passing linkId as a string under the key id.
                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        switch (notice.getType()) {
                            case 2:
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("id", notice.getLinkId()+"");
                                RouterManager.navigateToPathWithBundle("/circle/topic", bundle2);
                                break;
                            case 3:
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("id", notice.getLinkId()+"");
                                RouterManager.navigateToPathWithBundle("/circle/detail", bundle3);
                                break;
                        }
                    }
                });
            }
        });
    }

    private void refreshData() {
        // autoRefresh plays the header animation and fires the refresh listener, so the first load
        // takes the same path as a manual pull.
        mNoticeMessageRefresh.autoRefresh();
    }

    public static NoticeMessageFragment newInstance() {
        return new NoticeMessageFragment();
    }

    /**
     * Creates the presenter before wiring the views, because the refresh and load-more listeners
     * call it.
     */
    @Override
    protected void initView() {
        // 绑定P层
        presenter = new NoticePresenter(this);
        // 初始化View
        initViews();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.circle_fragment_notice_message, viewGroup, false);
    }

    /**
     * The first load happens only when the fragment first becomes visible; onVisible does nothing.
     */
    @Override
    protected void onFirstVisible() {
        // 加载数据
        refreshData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showNotices(List<CircleNoticeBean> notices, int action) {
        // Ends both indicators, since the view does not track whether a refresh or a load-more
        // made the request.
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadMore();
        // On action 1 an empty or null page only shows a no-more-data toast and the list stays as
        // it is.
        if (action == 0) {
            this.notices.clear();
            this.notices.addAll(notices);
        } else {
            if (notices == null || notices.size() == 0) {
                showToastWithDuration("暂无更多数据", 2);
            } else {
                this.notices.addAll(notices);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        // Ends both indicators so a failed pull or load-more stops spinning, then shows a
        // load-failure toast; the list is left unchanged.
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadMore();
        showToastWithDuration("获取数据失败", 2);
    }
}

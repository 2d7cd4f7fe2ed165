/*
 * Shows the paged list of system notice messages in a pull-to-refresh list, and sends taps on an
 * item's details link to a topic or post screen. The first load runs once, when the view exists
 * and the page is visible. It starts the refresh animation, whose listener asks the presenter for
 * the first page; load-more asks for the page after the last shown id. The presenter answers
 * through the two callbacks at the end, which stop the animations and rewrite mMessageList, the
 * list the adapter draws from.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseFragment implements NoticeContract.NoticeView {
    @BindView(R.id.notice_message_list)
    RecyclerView mNoticeMessageList;
    @BindView(R.id.notice_message_refresh)
    SmartRefreshLayout mNoticeMessageRefresh;

    /**
     * Set once the view is inflated and bound. lazyLoad checks it because setUserVisibleHint can
     * be called before onCreateView, when the refresh layout is still null.
     */
    private boolean mIsPrepared;
    /**
     * Set by the first load, so later visibility changes do not load the list again.
     */
    private boolean mIsInited;
    /**
     * Sent as lastId: 0 asks for the first page, otherwise it is the id of the last loaded notice,
     * so the server returns the page after it.
     */
    private int mLastId;
    private NoticePresenter mPresenter;
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged sees the new items.
     */
    private List<CircleNoticeBean> mMessageList = new ArrayList<>();
    private CommonAdapter<CircleNoticeBean> mNoticeListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String UpTime = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        // Binding must come before initView, which uses both bound views, and the presenter must
        // exist before lazyLoad can send a request.
        ButterKnife.bind(this, view);
        mPresenter = new NoticePresenter(this);
        mIsPrepared = true;
        initView();
        lazyLoad();

        return view;
    }

    private void initView() {
        mNoticeMessageRefresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh is running, because the list contents are
        // about to be replaced.
        mNoticeMessageRefresh.setDisableContentWhenRefresh(true);
        mNoticeMessageRefresh.setRefreshHeader(new MaterialHeader(mContent));
        mNoticeMessageRefresh.setRefreshFooter(new ClassicsFooter(mContent));
        mNoticeMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging from id 0 with type 0, which makes getMessageSuucess
                // replace the list instead of appending to it.
                mLastId = 0;
                UpTime = "1";
                mPresenter.getMessageData(mLastId, 0);
            }
        });
        mNoticeMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mNoticeMessageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // On an empty list mLastId keeps its previous value. Otherwise, if the last shown
                // notice has id 42, the call is getMessageData(42, 1) and the result is appended.
                if (mMessageList.size() != 0) {
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                }
                mPresenter.getMessageData(mLastId, 1);

            }
        });

        // Each row shows the title, the message and the formatted creation time. The notice type
        // decides whether the details link is shown and where a tap on it goes.
        mNoticeMessageList.setAdapter(mNoticeListAdapter = new CommonAdapter<CircleNoticeBean>(
                getActivity(), R.layout.item_circle_notice, mMessageList) {

            @Override
            protected void convert(ViewHolder holder, final CircleNoticeBean interactionMessageBean, int position) {
                holder.setText(R.id.notice_title, interactionMessageBean.getTitle());
                holder.setText(R.id.notice_content, interactionMessageBean.getMsg());

                RelativeLayout detailsLayout = (RelativeLayout) holder.getView(R.id.details_layout);
                TextView detailsText = (TextView) holder.getView(R.id.notice_details);
                TextView noticeTime = (TextView) holder.getView(R.id.notice_time);
                noticeTime.setText(DateUtils.translateDateForNotice(interactionMessageBean.getGmt_create()));
                // Type 1 has no linked content, so its details row is hidden; types 2 and 3 show
                // it.
                switch (interactionMessageBean.getType()) {
                    case 1:
                        detailsLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        detailsLayout.setVisibility(View.VISIBLE);
                        break;
                }
                detailsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 opens the topic page and type 3 the post page, each given linkId
                        // as a string under the key id. Type 1 does nothing.
                        switch (interactionMessageBean.getType()) {
                            case 1:
                                break;
                            case 2:
                                Router.build("circle_topic")
                                        .with("id", "" + interactionMessageBean.getLinkId())
                                        .go(NoticeMessageFragment.this);
                                break;
                            case 3:
                                Router.build("circle_detail")
                                        .with("id", "" + interactionMessageBean.getLinkId())
                                        .go(NoticeMessageFragment.this);

                                break;
                        }
                    }
                });

            }
        });
    }

    public static NoticeMessageFragment newInstance() {
        NoticeMessageFragment f = new NoticeMessageFragment();
        return f;
    }

    /**
     * Called when this page becomes visible or hidden; only becoming visible can trigger the first
     * load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Loads only when all three hold: the page is visible, the view is ready and nothing has
     * loaded yet. Both onCreateView and setUserVisibleHint call it, because either of them can
     * happen last.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // Marked as loaded before starting. autoRefresh plays the header animation and fires the
        // refresh listener, which sends the first request.
        mIsInited = true;
        mNoticeMessageRefresh.autoRefresh();

    }

    @Override
    public void getMessageError() {
        // Both finish calls are made because the failed request may have come from either a
        // refresh or a load-more.
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadMore();
        showToast("获取数据失败", 2);
    }

    @Override
    public void getMessageSuucess(List<CircleNoticeBean> notice, int type) {
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadMore();
        // type echoes the value given to getMessageData: 0 replaces the whole list and 1 appends.
        // An empty or null page on load-more only shows the no-more-data toast.
        if (type == 0) {
            mMessageList.clear();
            mMessageList.addAll(notice);
        } else {
            if (notice == null || notice.size() == 0) {
                showToast("暂无更多数据", 2);
            } else {
                mMessageList.addAll(notice);
            }
        }
        mNoticeListAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the paged questions and answers for one classic short-video program inside a
 * pull-to-refresh list with a loading mask. initView builds the adapter over the shared comments
 * list and requests page 1 through the presenter. Refresh, reload and load-more listeners all call
 * the same presenter method. The model's callbacks come back as showComments or showError, which
 * finish the refresh or load-more gesture. The page counter is reset to 1 for first-page loads and
 * advanced only on success, so it always names the next page to request.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicCommentBean;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典短视频互动评论页
 */

public class ClassicCommentFragment extends BaseFragment implements ClassicCommentContract.ClassicCommentView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recyclerview)
    RecyclerView recycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refresh;
    private View rootView;
    private String proId;
    private String title;
    private ClassicCommentPresenter presenter;
    private CommonAdapter<ClassicCommentBean> adapter;
    /**
     * Next page to request. Reset to 1 before a first-page load and incremented after each
     * successful load.
     */
    private int page = 1;

    /**
     * Backing list owned by the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    private List<ClassicCommentBean> comments = new ArrayList<>();

    /**
     * Sets the fields directly and also stores them in the arguments, so a recreated fragment can
     * still restore them in initView.
     */
    public static ClassicCommentFragment newInstance(String title,String proId) {
        ClassicCommentFragment f = new ClassicCommentFragment();
        f.setProId(proId);
        f.setTitle(title);
        Bundle args = new Bundle();
        args.putString("proId", proId);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // The fields are null when the system recreates the fragment without newInstance; the
        // arguments bundle then supplies proId and title.
        if (proId == null && getArguments() != null) {
            proId = getArguments().getString("proId");
            title = getArguments().getString("title");
        }
        // The mask stays in the loading state until showComments or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ClassicCommentPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));// 设置加载头部
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));//设置加载底部
        refresh.setEnableLoadMore(true);//启用上拉加载功能
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the comments field by reference, so later addAll/clear plus
        // notifyDataSetChanged are enough to redraw.
        recycleView.setAdapter(adapter = new CommonAdapter<ClassicCommentBean>(getContext(),
                R.layout.micro_item_classic_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, ClassicCommentBean bean, int i) {
                holder.setText(R.id.ask_name, bean.getUserName());
                holder.setText(R.id.ask_date, DateUtils.formatNewsTime(bean.getCreateTime()));
                holder.setText(R.id.question, bean.getQuestion());
                // An answer counts as present only when it exists and has a creation time.
                // Otherwise the tips, answer and answer date views are hidden explicitly, because
                // recycled rows may still show them from an earlier item.
                if (bean.getAnswer()!=null && bean.getAnswer().getCreateTime()!=null){
                    holder.setVisible(R.id.answer, true);
                    holder.setVisible(R.id.answer_date, true);
                    holder.setVisible(R.id.tips, true);
                    holder.setText(R.id.answer_date, DateUtils.formatNewsTime(bean.getAnswer().getCreateTime()));
                    holder.setText(R.id.answer,bean.getAnswer().getAnswer());

                }else {
                    holder.setVisible(R.id.tips, false);
                    holder.setVisible(R.id.answer, false);
                    holder.setVisible(R.id.answer_date, false);
                }

            }
        });

        // First load always uses page 1, so the model reports it as a non-load-more result.
        presenter.loadComments(proId, page + "");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached so a repeated createView reuses it and ButterKnife binds
        // only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.micro_fragment_classic_comment, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Resetting page to 1 makes the model treat the reload as a first-page load, so
                // success clears the list and failure updates the mask.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.loadComments(proId, page + "");
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh also restarts at page 1 so the whole list is replaced rather
                // than appended to.
                page = 1;
                presenter.loadComments(proId, page + "");
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current counter without resetting: after page 1 succeeds it is 2, so
                // this asks for page 2.
                presenter.loadComments(proId, page + "");
            }
        });

    }

    @Override
    public void showError(String msg,boolean isLoadMore) {
        // Set on every error so the reload button no longer shows the loading text set in
        // onReload.
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the existing list and only ends the footer gesture; the page
        // counter stays as it was, so the next pull retries the same page.
        if (isLoadMore){
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            }
        }else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // The model sends a message containing this text for an empty result or code 202,
                // so it gets the empty-content image instead of the error one.
                if (msg.contains("暂无")){
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                }else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }

            }
        }

    }

    @Override
    public void showComments(List<ClassicCommentBean> comments,boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            // A first-page result replaces the list; a load-more result is appended below the
            // existing items.
            this.comments.clear();
        }
        // Example: page 1 loads, page becomes 2; a load-more for page 2 succeeds, page becomes 3.
        page ++;
        this.comments.addAll(comments);
        adapter.notifyDataSetChanged();
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Shows one ranking page, for one subject and range, as a list with pull-to-refresh, load-more, a
 * sort switch and a loading/error mask. User actions call QuestionRankPresenter, which passes them
 * to QuestionRankModel, and results come back through showRankList or showError. Paging uses a
 * cursor: the last username plus that entry's combo count or times. A fresh load (first open, sort
 * change, reload, refresh) clears the cursor, while load-more reuses it. An empty lastPhonenum is
 * what marks a request as a first page, since the model derives isLoadMore from it being
 * non-empty.
 */
package com.elledor.question.question.rank;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.question.R;
import com.elledor.question.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.question.QuestionRankBean;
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
import java.util.Objects;

public class QuestionRankFragment extends BaseFragment implements QuestionRankContract.QuestionRankView {
    @BindView(R2.id.sortRg)
    RadioGroup sortRg;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    /**
     * Backed by rankList, which is changed in place and followed by notifyDataSetChanged; no new
     * list is ever handed to the adapter.
     */
    private CommonAdapter<QuestionRankBean> adapter;

    private List<QuestionRankBean> rankList = new ArrayList<>();
    private QuestionRankPresenter presenter;

    private String subjectId;
    private String range;
    /**
     * Username of the last loaded entry. An empty value makes the next response replace the list
     * instead of appending to it.
     */
    private String lastPhonenum = "";
    /**
     * Sort key sent to the server: "correctNum" when the combo radio button is checked, "times"
     * for any other checked button.
     */
    private String sortType = "correctNum";
    /**
     * Only the counter that matches sortType moves forward after a page. For example, under
     * "correctNum", a page ending with bestNum 37 makes the next load-more send lastCorrectNum
     * "37" and lastTimes "0".
     */
    private int lastCorrectNum = 0;
    private int lastTimes = 0;

    /**
     * Subject and range are set through setters and also kept as arguments, so they survive if the
     * system recreates the fragment from its saved state.
     */
    public static QuestionRankFragment newInstance(String subjectId, String range){
        QuestionRankFragment fragment = new QuestionRankFragment();
        fragment.setSubjectId(subjectId);
        fragment.setRange(range);
        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);
        args.putString("range", range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_fragment_rank,null);
    }

    @Override
    protected void initView() {
        // The mask stays in the loading state until the first response reaches showRankList or
        // showError.
        loadMask.setStatus(LoadingLayout.Loading);
        if (getArguments() != null) {
            // Values already set by newInstance take priority; the arguments only fill fields that
            // are still null, as after the system recreates the fragment.
            if (subjectId == null) {
                subjectId = getArguments().getString("subjectId");
            }
            if (range == null) {
                range = getArguments().getString("range");
            }
        }
        // The initial request below and every listener added in initData call this presenter, so
        // it has to exist before any of them run.
        presenter = new QuestionRankPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull fails at once if the divider drawable cannot be resolved, instead of
        // passing null to the decoration.
        decor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.item_news_divider)));
        recycleView.addItemDecoration(decor);
        recycleView.setAdapter(adapter = new CommonAdapter<QuestionRankBean>(getContext(),R.layout.question_item_rank,rankList) {
            @Override
            protected void convert(ViewHolder holder, QuestionRankBean bean, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(QuestionRankFragment.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default))
                        .into(cover);
                // The first three rows get a medal image, their own text colour and a label such
                // as "NO.2" for position 1. From position 3 on, the medal is hidden and the bare
                // number is shown, for example "4". Each branch sets visibility and colour because
                // row views are recycled.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.rank_cover, true);
                        holder.setTextColorRes(R.id.rank, R.color.question_rank_one);
                        holder.setImageResource(R.id.rank_cover, R.drawable.question_rank_one);
                        holder.setText(R.id.rank, "NO." + (position + 1));
                        break;
                    case 1:
                        holder.setVisible(R.id.rank_cover, true);
                        holder.setTextColorRes(R.id.rank, R.color.question_rank_two);
                        holder.setImageResource(R.id.rank_cover, R.drawable.question_rank_two);
                        holder.setText(R.id.rank, "NO." + (position + 1));
                        break;
                    case 2:
                        holder.setVisible(R.id.rank_cover, true);
                        holder.setTextColorRes(R.id.rank, R.color.question_rank_three);
                        holder.setImageResource(R.id.rank_cover, R.drawable.question_rank_three);
                        holder.setText(R.id.rank, "NO." + (position + 1));
                        break;
                    default:
                        holder.setVisible(R.id.rank_cover, false);
                        holder.setTextColorRes(R.id.rank, R.color.question_normal_color);
                        holder.setText(R.id.rank, "" + (position + 1));
                        break;
                }
                holder.setText(R.id.name, bean.getNickname());
                holder.setText(R.id.combo_num, "" + bean.getBestNum());
                holder.setText(R.id.times, "" + bean.getTimes());
            }
        });
        // Initial first-page request: the cursor is still empty, with both counts sent as "0".
        presenter.requestRankList(subjectId,range,sortType,lastPhonenum,"" + lastCorrectNum,"" + lastTimes);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initData() {
        sortRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // RadioGroup reports -1 when its check is cleared, and that case triggers no
                // request.
                if(checkId == -1){
                    return;
                }else if(checkId == R.id.combo){
                   sortType =  "correctNum";
                }else {
                    sortType =  "times";
                }
                // Clearing the cursor makes the re-sorted result start at the first page and
                // replace the current list.
                lastPhonenum = "";
                lastCorrectNum = 0;
                lastTimes = 0;
                presenter.requestRankList(subjectId,range,sortType,lastPhonenum,"" + lastCorrectNum,"" + lastTimes);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This text stays until showError or showRankList sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                lastPhonenum = "";
                lastCorrectNum = 0;
                lastTimes = 0;
                presenter.requestRankList(subjectId,range,sortType,lastPhonenum,"" + lastCorrectNum,"" + lastTimes);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from the first page, so showRankList clears the list
                // before adding the new entries.
                lastPhonenum = "";
                lastCorrectNum = 0;
                lastTimes = 0;
                presenter.requestRankList(subjectId,range,sortType,lastPhonenum,"" + lastCorrectNum,"" + lastTimes);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the cursor as it is, so the server continues after the last
                // shown entry.
                presenter.requestRankList(subjectId,range,sortType,lastPhonenum,"" + lastCorrectNum,"" + lastTimes);
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showError(String errorMsg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the shown list and mask, ends the footer animation, and shows a
        // toast only when the network is down.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            }
        } else {
            // A failed first page turns the mask into an error view. Its image is chosen in this
            // order: no network, then a message matching the model's no-content text, then a
            // generic error.
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (errorMsg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(errorMsg);
            }else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(errorMsg);
            }
        }
    }

    @Override
    public void showRankList(List<QuestionRankBean> rankBeans, boolean isLoadMore) {
        // Any success hides the mask, including after an earlier error.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A first-page result replaces the list, which is what a reset cursor leads to.
            rankList.clear();
        }
        // The last item of the page is the cursor for the next page
        lastPhonenum = rankBeans.get(rankBeans.size() -  1).getUsername();
        // The counter for the inactive sort is left as it is; after a reset it stays 0.
        if(sortType.equals("correctNum")){
            lastCorrectNum = rankBeans.get(rankBeans.size() -  1).getBestNum();
        }else {
            lastTimes = rankBeans.get(rankBeans.size() -  1).getTimes();
        }
        rankList.addAll(rankBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by newInstance; initView only falls back to the arguments when this is still null.
     */
    public void setRange(String range) {
        this.range = range;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}

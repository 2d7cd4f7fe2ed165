/*
 * Shows one ranking page made of three lists, fed by streets, teams and volunteers, whose header
 * labels and value column depend on type 1, 2 or 3. initView binds a RecyclerView adapter to each
 * list and then asks PracticeRankPresenter to load by instId and type. showRank refills those same
 * lists in place and notifies the adapters, while showError switches the loading mask to an error
 * state. The first load, pull-to-refresh and the mask's reload button all call presenter.loadRank
 * with the same instId and type. Row clicks and the three more buttons route to detail or
 * full-ranking pages, carrying instId, volId and type.
 */
package com.elledor.module_practice.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeRankBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PracticeRankFragment extends BaseFragment implements PracticeRankContract.PracticeRankView {

    /**
     * Covers the content with a loading, error or success state. It starts as Loading in initView
     * and only showRank or showError changes it.
     */
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    /**
     * Pull-to-refresh container. Load-more is disabled, so only a pull reloads, and both result
     * callbacks call finishRefresh to stop its animation.
     */
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.street_recycler_view)
    RecyclerView streetRecyclerView;
    @BindView(R2.id.street_type)
    TextView streetType;
    @BindView(R2.id.team_recycler_view)
    RecyclerView teamRecyclerView;
    @BindView(R2.id.team_type)
    TextView teamType;
    @BindView(R2.id.person_recycler_view)
    RecyclerView personRecyclerView;
    @BindView(R2.id.person_type)
    TextView personType;

    /**
     * All three adapters are created in initView. initData attaches click listeners to
     * streetAdapter and teamAdapter, so it depends on initView having run first.
     */
    private CommonAdapter<PracticeListBean> streetAdapter;
    private CommonAdapter<PracticeTeamBean> teamAdapter;
    private CommonAdapter<PracticeVolunteerBean> personAdapter;

    private PracticeRankPresenter presenter;

    /**
     * These lists are handed to the adapters once and are never reassigned. showRank clears and
     * refills them in place; assigning a new list object here would detach it from its adapter.
     */
    private List<PracticeListBean> streets = new ArrayList<>();
    private List<PracticeTeamBean> teams = new ArrayList<>();
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();

    private String instId;
    /**
     * volId marks the viewing volunteer: the person list highlights the row whose id equals it,
     * and it is forwarded on every navigation.
     */
    private int volId;
    /**
     * Selects the metric. Values 1, 2 and 3 choose the header texts and which bean getter fills
     * value_num; any other value leaves the headers and value columns unset.
     */
    private int type;

    /**
     * State is kept in plain fields, not in arguments, and is written to the saved Bundle in
     * onSaveInstanceState, so a fragment recreated by the system restores instId, volId and type.
     */
    public static PracticeRankFragment newInstance(String instId, int volId, int type) {
        PracticeRankFragment fragment = new PracticeRankFragment();
        fragment.setInstId(instId);
        fragment.setVolId(volId);
        fragment.setType(type);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the fields written by onSaveInstanceState. On first creation the Bundle is
        // null, so the values set through newInstance stay.
        if (savedInstanceState != null) {
            instId = savedInstanceState.getString("instId");
            volId = savedInstanceState.getInt("volId");
            type = savedInstanceState.getInt("type");
        }
        // With a null root, the layout_ attributes on the layout's root element are ignored.
        return inflater.inflate(R.layout.practice_fragment_rank, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key names must match the ones read back in createView.
        outState.putString("instId", instId);
        outState.putInt("volId", volId);
        outState.putInt("type", type);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // The presenter receives this fragment as its PracticeRankView.
        presenter = new PracticeRankPresenter(this);

        loadMask.setStatus(LoadingLayout.Loading);
        // Only pull-down refresh is active. A footer is still installed, but load-more stays
        // disabled.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // The three cases differ only in the metric named and the unit in brackets: hours for type
        // 1, a count for type 2 and no unit for type 3.
        switch (type) {
            case 1:
                streetType.setText("实践单位服务时长排行（小时）");
                teamType.setText("团体服务时长排行（小时）");
                personType.setText("志愿者服务时长排行（小时）");
                break;
            case 2:
                streetType.setText("实践单位服务项目排行（个）");
                teamType.setText("团体服务项目排行（个）");
                personType.setText("志愿者服务项目排行（个）");
                break;
            case 3:
                streetType.setText("实践单位爱心积分排行");
                teamType.setText("团体爱心积分排行");
                personType.setText("志愿者爱心积分排行");
                break;
        }
        // One divider decoration instance is added to all three RecyclerViews.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.practice_item_news_divider));
        streetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        streetRecyclerView.addItemDecoration(dividerDecoration);
        // The adapter wraps streets, the same list object that showRank refills.
        streetRecyclerView.setAdapter(streetAdapter = new CommonAdapter<PracticeListBean>(
                getContext(), R.layout.practice_item_rank_street, streets) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean bean, int position) {
                holder.setText(R.id.title, bean.getName());
                ImageView imageView = holder.getView(R.id.cover);
                // Glide is bound to this fragment's lifecycle. A missing or failed logo shows the
                // default cover as both placeholder and error image.
                Glide.with(PracticeRankFragment.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default))
                        .into(imageView);
                // The value column follows type. Type 1 formats getActTimes through
                // DateUtils.formatHalfHours, type 2 prints getActNums and type 3 prints getScore
                // as plain text.
                switch (type) {
                    case 1:
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(bean.getActTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num, bean.getActNums() + "");
                        break;
                    case 3:
                        holder.setText(R.id.value_num, bean.getScore() + "");
                        break;
                }
                // Positions 0 to 2 hide the numeric rank and show a medal image. Later rows show
                // text, so position 4 shows "No.5". Each branch sets both visibilities because a
                // recycled row may arrive in the other state.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        break;
                    case 1:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        break;
                    case 2:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        break;
                    default:
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        holder.setText(R.id.rank_num, "No." + (position + 1));
                        break;
                }
            }
        });
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        teamRecyclerView.addItemDecoration(dividerDecoration);
        teamRecyclerView.setAdapter(teamAdapter = new CommonAdapter<PracticeTeamBean>(
                getContext(), R.layout.practice_item_rank_team, teams) {
            @Override
            protected void convert(ViewHolder holder, PracticeTeamBean bean, int position) {
                holder.setText(R.id.title, bean.getName());
                // Same mapping as the street list, except that type 3 reads getActScore.
                switch (type) {
                    case 1:
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(bean.getActTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num, bean.getActNums() + "");
                        break;
                    case 3:
                        holder.setText(R.id.value_num, bean.getActScore() + "");
                        break;
                }
                // Same rank display as the street list: medals for the first three rows, then
                // "No." plus position + 1.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        break;
                    case 1:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        break;
                    case 2:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        break;
                    default:
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        holder.setText(R.id.rank_num, "No." + (position + 1));
                        break;
                }
            }
        });
        personRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        personRecyclerView.addItemDecoration(dividerDecoration);
        // Volunteer rows use their own layout with a name, a round head image, a head tag and a
        // myself tag.
        personRecyclerView.setAdapter(personAdapter = new CommonAdapter<PracticeVolunteerBean>(
                getContext(), R.layout.practice_item_rank, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean bean, int position) {
                holder.setText(R.id.name, bean.getName());
                // Volunteer values come from getServiceTimes, getServiceNums and getTotalScore for
                // types 1, 2 and 3.
                switch (type) {
                    case 1:
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(bean.getServiceTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num, bean.getServiceNums() + "");
                        break;
                    case 3:
                        holder.setText(R.id.value_num, bean.getTotalScore() + "");
                        break;
                }
                RoundedImageView imageView = holder.getView(R.id.head_icon);
                Glide.with(PracticeRankFragment.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default))
                        .into(imageView);
                // The top three rows also show a head_tag image that matches their medal. In every
                // branch, the row whose getId() equals volId gets the global_base color and a
                // visible myself_tag. Other rows are reset to global_black_lv1 with the tag
                // hidden, so a recycled row drops an earlier highlight.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_one_icon);
                        if (bean.getId() == volId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 1:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_two_icon);
                        if (bean.getId() == volId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    case 2:
                        holder.setVisible(R.id.head_tag, true);
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        holder.setImageResource(R.id.head_tag, R.drawable.practice_rank_head_three_icon);
                        if (bean.getId() == volId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                        }
                        break;
                    // Beyond the top three the head tag is hidden and the rank number text is
                    // visible, so the highlight also switches the rank number's color.
                    default:
                        holder.setVisible(R.id.head_tag, false);
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        if (bean.getId() == volId) {
                            holder.setTextColorRes(R.id.value_num, R.color.global_base);
                            holder.setVisible(R.id.myself_tag, true);
                            holder.setTextColorRes(R.id.name, R.color.global_base);
                            holder.setTextColorRes(R.id.rank_num, R.color.global_base);
                        } else {
                            holder.setTextColorRes(R.id.value_num, R.color.global_black_lv1);
                            holder.setVisible(R.id.myself_tag, false);
                            holder.setTextColorRes(R.id.name, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.rank_num, R.color.global_black_lv1);
                        }
                        holder.setText(R.id.rank_num, "No." + (position + 1));
                        break;
                }

            }
        });
        // The first load starts only after all three adapters exist, so showRank always has
        // adapters to notify.
        presenter.loadRank(instId, type);
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolId(int volId) {
        this.volId = volId;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Retry from the error mask. The button label changes to a loading text until showRank or
        // showError sets it back to the retry text.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadRank(instId, type);
            }
        });

        // Pull-to-refresh reloads the same instId and type and replaces all three lists.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadRank(instId, type);
            }
        });

        // The position indexes streets directly. The street id and volId are sent as strings here,
        // unlike the int extras used by the more buttons.
        streetAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("instId", instId);
                bundle.putString("streetId", streets.get(position).getId() + "");
                bundle.putString("title", streets.get(position).getName());
                bundle.putString("volId", volId + "");
                RouterManager.navigateToPathWithBundle("/practice/practice_street_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // Opens the team detail page with the team id, volId and instId, all passed as strings.
        teamAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orgId", teams.get(position).getId() + "");
                bundle.putString("volId", volId + "");
                bundle.putString("instId", instId);
                RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void showError(String message) {
        // Stops the pull animation whether or not this load was started by a pull.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // The error look is chosen in order. No network comes first and ignores the message; a
        // message containing 暂无 gets the empty-content image; any other message gets the generic
        // error image. In both message cases the text shown is the message itself.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(message);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(message);
        }
    }

    @Override
    public void showRank(PracticeRankBean bean) {
        refresh.finishRefresh();
        // The mask switches to Success. The retry label is reset because a reload may have set it
        // to the loading text.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // The lists are cleared and refilled in place, then each adapter is notified. getVolList
        // feeds volunteers, getOrgList feeds teams and getInsList feeds streets.
        volunteers.clear();
        teams.clear();
        streets.clear();
        volunteers.addAll(bean.getVolList());
        teams.addAll(bean.getOrgList());
        streets.addAll(bean.getInsList());
        personAdapter.notifyDataSetChanged();
        teamAdapter.notifyDataSetChanged();
        streetAdapter.notifyDataSetChanged();
    }

    /**
     * Each more button opens the full ranking for its list with the same type and instId. Only the
     * person route also gets volId, passed as an int under the key id.
     */
    @OnClick({R2.id.street_more, R2.id.team_more, R2.id.person_more})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.street_more) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/rankInst", bundle);
        } else if (i == R.id.team_more) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/rankTeam", bundle);
        } else if (i == R.id.person_more) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", volId);
            bundle.putInt("type", type);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
        }
    }
}

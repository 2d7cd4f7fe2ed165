/*
 * Shows one ranked volunteer list as a two-column grid with pull-to-refresh, load-more and a
 * loading mask for the first load and for errors. initView creates the presenter, reads type from
 * the arguments and builds the grid, which sends the request for page 1; initData installs the
 * reload, refresh and load-more listeners. Results return through appendVolunteers, which replaces
 * or extends the list, or through showError. pageIndex is the paging cursor shared by all of
 * these: refresh and reload reset it to 1 and only a successful response advances it, so a failed
 * load-more asks for the same page again.
 */
package com.elledor.module_practice.volunteer.newlist.newvol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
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
 * One sorted volunteer list page. type picks the request: 0 fetchVolunteersByProjects, 1
 * fetchVolunteersByTime, 2 fetchVolunteersByPoints.
 */
public class PracticeVolunteerNewFragment extends BaseFragment implements PracticeVolunteerNewContract.PracticeVolunteerNewView {
    private View rootView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private PracticeVolunteerNewPresenter presenter;
    // 数据
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();
    /**
     * Next page to request, starting at 1; after the first page arrives it becomes 2, so the next
     * load-more sends "2".
     */
    private int pageIndex = 1;
    private CommonAdapter<PracticeVolunteerBean> adapter;
    /**
     * A value other than 0, 1 or 2 matches no case in the switches below, so no request is ever
     * sent.
     */
    private int type;
    private static final String ARG_TYPE = "type";

    private void initViews() {
        setupRecycler();
    }

    private void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button shows on the error mask; it restarts from page 1, which the
                // model reports as not load-more, so a success clears the list.
                loadMask.setReloadButtonText("加载中...");
                pageIndex = 1;
                switch (type) {
                    case 0:
                        presenter.fetchVolunteersByProjects((pageIndex) + "");
                        break;
                    case 1:
                        presenter.fetchVolunteersByTime((pageIndex) + "");
                        break;
                    case 2:
                        presenter.fetchVolunteersByPoints((pageIndex) + "");
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the result replace the list instead of being appended.
                pageIndex = 1;
                switch (type) {
                    case 0:
                        presenter.fetchVolunteersByProjects((pageIndex) + "");
                        break;
                    case 1:
                        presenter.fetchVolunteersByTime((pageIndex) + "");
                        break;
                    case 2:
                        presenter.fetchVolunteersByPoints((pageIndex) + "");
                        break;
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageIndex is not advanced here; appendVolunteers advances it only when the page
                // arrives.
                switch (type) {
                    case 0:
                        presenter.fetchVolunteersByProjects((pageIndex) + "");
                        break;
                    case 1:
                        presenter.fetchVolunteersByTime((pageIndex) + "");
                        break;
                    case 2:
                        presenter.fetchVolunteersByPoints((pageIndex) + "");
                        break;
                }
            }
        });
    }

    private void setupRecycler() {
        // The mask stays in Loading until appendVolunteers or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new CommonAdapter<PracticeVolunteerBean>(getContext(), R.layout.practice_item_volunteer_new, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean entity, int position) {
                // Both branches are needed because view holders are recycled: without the else, a
                // holder once used for the first item would keep the top tag at other positions.
                if (position == 0) {
                    holder.setVisible(R.id.top_tag, true);
                } else {
                    holder.setVisible(R.id.top_tag, false);
                }
                holder.setText(R.id.name, "姓名：" + entity.getName());
                // Organisation names are joined with commas, e.g. orgs A, B and C give
                // "服务队：A,B,C"; a null or empty list shows "服务队：无" instead.
                if (entity.getOrgs() != null && entity.getOrgs().size() > 0) {
                    StringBuilder orgs = new StringBuilder();
                    for (int i=0;i<entity.getOrgs().size();i++) {
                        if(i==0){
                            orgs.append(entity.getOrgs().get(i).getName());
                        }else{
                            orgs.append(",");
                            orgs.append(entity.getOrgs().get(i).getName());
                        }
                    }
                    holder.setText(R.id.organization, "服务队：" + orgs.toString());
                } else {
                    holder.setText(R.id.organization, "服务队：无");
                }

                RoundedImageView imageView = holder.getView(R.id.cover);
                // Glide ties the load to this fragment's lifecycle; the default icon is shown
                // while loading and when the logo fails to load.
                Glide.with(PracticeVolunteerNewFragment.this)
                        .load(entity.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.practice_vol_default_icon)
                                .placeholder(R.drawable.practice_vol_default_icon))
                        .into(imageView);

                // The tag is made visible first because a recycled holder may have hidden it for a
                // level 0 item; levels outside 0 to 5 match no case and keep whatever image the
                // holder last had.
                holder.setVisible(R.id.level_tag, true);
                switch (entity.getLevel()) {
                    case 0:
                        holder.setVisible(R.id.level_tag, false);
                        break;
                    case 1:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv1_icon);
                        break;
                    case 2:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv2_icon);
                        break;
                    case 3:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv3_icon);
                        break;
                    case 4:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv4_icon);
                        break;
                    case 5:
                        holder.setImageResource(R.id.level_tag, R.drawable.practice_vol_lv5_icon);
                        break;
                }
            }
        };
        recycleView.setAdapter(adapter);

        // First request for page 1, sent as soon as the grid is ready.
        switch (type) {
            case 0:
                presenter.fetchVolunteersByProjects((pageIndex) + "");
                break;
            case 1:
                presenter.fetchVolunteersByTime((pageIndex) + "");
                break;
            case 2:
                presenter.fetchVolunteersByPoints((pageIndex) + "");
                break;
        }
    }

    public static PracticeVolunteerNewFragment newInstance(int type) {
        PracticeVolunteerNewFragment fragment = new PracticeVolunteerNewFragment();
        // The type is stored in arguments as well, so it is kept when the fragment is recreated.
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        // Setting the field directly keeps type correct even before initView reads it back from
        // the arguments.
        fragment.setType(type);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initViews, because setupRecycler sends the first request
        // through it.
        presenter = new PracticeVolunteerNewPresenter(this);
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps the type set by
            // setType.
            type = getArguments().getInt(ARG_TYPE, type);
        }
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_volunteer_new, null);
        return rootView;
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        // A failed load-more only closes the footer and shows a toast, keeping the loaded items; a
        // failed first page or refresh switches the mask to its error state.
        if (isLoadMore) {
            refresh.finishLoadMore();
            // Network state is checked first, then the substring 暂无 used by the model's
            // empty-result message; e.g. an empty page 1 shows the empty-content image with the
            // model's text, while an empty later page shows the no-more-volunteers toast. msg must
            // not be null.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else if (msg.contains("暂无")) {
                showToastWithDuration("暂无更多志愿者！", 4);
            } else {
                showToastWithDuration(msg, 4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A load-more adds to the list; a first load or refresh clears it first so the new page
        // replaces the old items.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            volunteers.clear();
        }
        // Each success moves to the next page, e.g. loading page 1 makes it 2, and a load-more of
        // page 2 makes it 3.
        pageIndex++;
        volunteers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        initListeners();
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    public void setType(int type) {
        this.type = type;
        // Arguments are null until setArguments runs; in newInstance they already exist, so the
        // stored type is updated there as well.
        if (getArguments() != null) {
            getArguments().putInt(ARG_TYPE, type);
        }
    }

    @Override
    public void initImmersionBar() {

    }
}

/*
 * One page of the department picker, listing the departments of one level with optional name
 * search. initView reads depId and level from the arguments, sets up the refresh layout, list and
 * adapter, builds the presenter and starts the first load. initData then wires reload,
 * pull-to-refresh, keyboard search and row clicks. Every path calls presenter.loadDepartments with
 * the stored level and keyword. Results come back through showDepartments or showError, which also
 * stop the refresh spinner. initData uses the adapter, so it depends on initView having run first.
 */
package com.elledor.party.party.supplement.department;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PartyDepartmentFragment extends BaseFragment implements PartyDepartmentContract.PartyDepartmentView {
    /**
     * Created in initView; every load and reload goes through it.
     */
    private PartyDepartmentPresenter presenter;
    @BindView(R2.id.search_txt)
    EditText searchTxt;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;     //刷新
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;      //列表
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;//加载动画

    /**
     * Built in initView over the zones list, and needed by the click listener set in initData.
     */
    private CommonAdapter<PartyZoneBean> adapter;
    /**
     * The adapter reads this same list object, so results must be copied into it in place rather
     * than assigning a new list.
     */
    private List<PartyZoneBean> zones = new ArrayList<>();
    /**
     * The last submitted search text, not the live box contents; refresh and reload reuse it until
     * a new search or a delete.
     */
    private String keyword = "";
    /**
     * Id of the department to highlight. For example, with depId 7 and results with ids 3, 7 and
     * 9, only the second row is marked selected.
     */
    private int depId;
    private int level;

    /**
     * The setters fill the fields at once, and initView later overwrites them from the arguments.
     */
    public static PartyDepartmentFragment newInstance(int depId,int level) {
        PartyDepartmentFragment fragment = new PartyDepartmentFragment();
        // Kept in the arguments too, so a fragment the system recreates loads the same level.
        Bundle args = new Bundle();
        args.putInt("depId", depId);
        args.putInt("level", level);
        fragment.setArguments(args);
        fragment.setDepId(depId);
        fragment.setLevel(level);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.party_fragment_department, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Tapping reload on the error screen repeats the last request with the same level and
        // keyword.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadDepartments(level, keyword);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh reloads with the stored keyword, so typed but unsubmitted text
                // is ignored.
                presenter.loadDepartments(level, keyword);
            }
        });
        //根据回车键进行搜索
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false leaves the editor's
                // own handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    presenter.loadDepartments(level, keyword);
                    hideSoftInput();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks only the tapped row as selected so a single department stays chosen.
                for (int i = 0; i < zones.size(); i++) {
                    zones.get(i).setSelected(i == position);
                }
                // Outside PartyDepartmentActivity the click only changes the selection flags and
                // nothing is returned.
                if (getActivity() instanceof PartyDepartmentActivity) {
                    ((PartyDepartmentActivity) getActivity()).returnSelection(zones.get(position).getId()
                    ,zones.get(position).getName());
                }
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // The mask stays in loading state until the first showDepartments or showError call.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PartyDepartmentPresenter(this);
        // Arguments take priority and the current field values are the fallback. For example, a
        // page the system recreates has its fields reset to 0 but gets level 3 back from its
        // arguments.
        if (getArguments() != null) {
            depId = getArguments().getInt("depId", depId);
            level = getArguments().getInt("level", level);
        }
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // The whole list comes back in one response, so there is no paging footer to load more.
        refresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull throws at once if the divider drawable can't be loaded.
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.party_study_item_divider)));
        recyclerView.addItemDecoration(decoration); //添加分割线
        recyclerView.setAdapter(adapter = new CommonAdapter<PartyZoneBean>(getContext(), R.layout.party_item_supplement_zone, zones) {
            @Override
            protected void convert(ViewHolder holder, PartyZoneBean item, int position) {
                holder.setText(R.id.name, item.getName());
                // The selected row is drawn in red and every other row in the title colour, so the
                // highlight follows the selected flag on each bind.
                if (item.isSelected()) {
                    holder.setTextColorRes(R.id.name, R.color.party_common_red);
                } else {
                    holder.setTextColorRes(R.id.name, R.color.party_common_title);
                }
            }
        });
        // First load of the page, using the level from the arguments and the initial keyword.
        presenter.loadDepartments(level, keyword);
    }

    @Override
    public void showError(String msg) {
        // Switches the mask to its error view with the given text and ends any pull-to-refresh
        // still running.
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("");
        loadMask.setStatus(LoadingLayout.Error);
        refresh.finishRefresh();
    }

    @Override
    public void showDepartments(List<PartyZoneBean> zones) {
        loadMask.setReloadButtonText("");
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Clearing and refilling the same list keeps the adapter's reference valid.
        this.zones.clear();
        this.zones.addAll(zones);
        // Selection is recomputed from depId on every load, so after a search the highlight
        // appears only if that department is among the results.
        for (int i = 0; i < this.zones.size(); i++) {
            this.zones.get(i).setSelected(this.zones.get(i).getId()==depId);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Gives this page a white status bar with dark icons and fits content below it.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    protected void onFirstVisible() {

    }

    @OnClick({R2.id.search_btn, R2.id.search_delete})
    public void onClick(View view) {

        // Reports the click to the tracking agent before it is handled.
        AutoTrackerAgent.onViewClickAgent(view);

        int id = view.getId();
        // The search button does the same as the keyboard search action.
        if (id == R.id.search_btn) {
            //搜索
            keyword = searchTxt.getText().toString();
            presenter.loadDepartments(level, keyword);
            hideSoftInput();
        } else if (id == R.id.search_delete) {
            //删除
            keyword = "";
            searchTxt.setText("");
            presenter.loadDepartments(level, keyword);
        }
    }

    /**
     * Called by newInstance so the field holds a value before the arguments are read.
     */
    public void setDepId(int depId) {
        this.depId = depId;
    }


    public void setLevel(int level) {
        this.level = level;
    }
}

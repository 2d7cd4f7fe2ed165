/*
 * Shows a two-column grid of categories fetched when the screen opens, plus a keyword search over
 * listed items, switching between the two lists in one area. initViews builds the presenter and
 * the category list, wires the listeners and then asks the presenter for categories. The model
 * answers through showClasses, showLoadError, showSearchResults or showError. loadStatus remembers
 * how the category load ended, so the shared loading mask can be restored when the search box is
 * emptied. canSearch blocks a new search while one is still pending.
 */
package com.elledor.module_home.city.bestone;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.elledor.webtv.commonlib.entity.home.BestoneTypeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/bestoneType")
public class BestoneActivity extends BaseActivity implements BestoneContract.BestoneView {
    @BindView(R2.id.back)
    ImageView back;

    @BindView(R2.id.classList)
    RecyclerView classList;
    @BindView(R2.id.searchText)
    EditText searchText;
    @BindView(R2.id.searchClear)
    ImageView searchClear;
    @BindView(R2.id.searchList)
    RecyclerView searchList;
    @BindView(R2.id.gosearch)
    ImageView gosearch;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    private BestoneContract.BestonePresenter presenter;
    /**
     * Backing list shared with classAdapter; it is refilled in place so the adapter keeps the same
     * reference.
     */
    private ArrayList<BestoneTypeBean> classes;
    private ClassAdapter classAdapter;
    /**
     * Stays null until the first non-blank search, which is how onSearchClick knows to create the
     * search list and its adapter lazily.
     */
    private ArrayList<BestoneItemTypeBean> searchResults;
    /**
     * Last mask status from loading categories (Success or Error), restored when the search box is
     * cleared; it holds the int default 0 until a category result arrives.
     */
    private int loadStatus;
    /**
     * False from a dispatched search until showSearchResults or showError, so repeated taps do not
     * start overlapping searches.
     */
    private boolean canSearch = true;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_bestone;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initLayout();
    }

    /**
     * Order matters: the presenter and classAdapter must exist before getData is called, because
     * its results are written into classes and classAdapter.
     */
    private void initLayout() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new BestonePresenter(this);
        initClassList();
        back.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onBackClick(v);
        });
        // Retry repeats the search while its results are on screen, and otherwise reloads categories.
        loadMask.setOnReloadListener(v -> onRetryClick(v));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clear button, returns to the category
                // grid. It also resets the mask to the category outcome instead of leaving a
                // search's loading, empty or error state.
                if (TextUtils.isEmpty(searchText.getText().toString())){
                    searchClear.setVisibility(View.GONE);
                    switchList(true);
                    loadMask.setStatus(loadStatus);
                }else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onClearClick(v);
        });
        gosearch.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onSearchClick(v);
        });
        presenter.getData();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        if (searchList.getVisibility() == View.VISIBLE) {
            onSearchClick(v);
            return;
        }
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.getData();
    }

    private void onClearClick(View v) {
        searchText.setText("");
    }

    /**
     * Blank input is ignored: for example, three spaces trim to empty. Otherwise the trimmed key
     * goes both to the adapter for highlighting and to the presenter. The keyboard is hidden in
     * every case, even when the search is skipped.
     */
    private void onSearchClick(View v) {
        if (canSearch){
            String key = searchText.getText().toString();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            } else {
                key = key.trim();
                if (searchResults == null) {
                    initSearchList();
                }
                // Set before the results arrive, since SearchAdapter reads the keyword while
                // binding rows.
                searchAdapter.setKeyword(key);
                switchList(false);
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.search(key);
                // Set back to true only by showSearchResults or showError.
                canSearch = false;
            }
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    /**
     * true shows the categories and false shows the search results; the two lists take turns in
     * the same area.
     */
    private void switchList(boolean type) {
        if (type){
            classList.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }else {
            classList.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    private void initClassList() {
        classes = new ArrayList<>();
        classList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        classAdapter = new ClassAdapter(this, classes);
        classAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("typeid", String.valueOf(classes.get(position).getId()));
                bundle.putString("title",classes.get(position).getTypeName());
                RouterManager.navigateToPathWithBundle("/home/bestoneTypeList",bundle);
            }
        });
        classList.setAdapter(classAdapter);
    }

    private void initSearchList() {
        searchResults = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, searchResults);
        searchList.setAdapter(searchAdapter);
    }

    /**
     * The model calls this only for failed or offline searches, so it also re-enables searching.
     * The message is toasted and, unless the box was cleared meanwhile, passed to the mask before
     * the mask shows Error.
     */
    @Override
    public void showError(String msg) {
        Toasty.normal(this, msg).show();
        canSearch = true;
        if (searchList.getVisibility() != View.VISIBLE) {
            return;
        }
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    /**
     * Category load failure. It records Error in loadStatus so that clearing the search box later
     * shows the error again; the text s itself is not displayed.
     */
    @Override
    public void showLoadError(String s) {
        loadMask.setStatus(LoadingLayout.Error);
        loadStatus = LoadingLayout.Error;
    }

    @Override
    public void showClasses(List<BestoneTypeBean> typelist) {
        classes.clear();
        classes.addAll(typelist);
        classAdapter.notifyDataSetChanged();
        loadMask.setStatus(LoadingLayout.Success);
        loadStatus = LoadingLayout.Success;
    }

    /**
     * Null or empty results show the mask's Empty state with a fixed message and leave the earlier
     * rows in the list untouched. Otherwise the field list (this.searchResults, shadowed by the
     * parameter) is replaced in place for the adapter.
     */
    @Override
    public void showSearchResults(List<BestoneItemTypeBean> searchResults) {
        canSearch = true;
        if (searchList.getVisibility() != View.VISIBLE) {
            return;
        }
        if (searchResults == null || searchResults.isEmpty()){
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        }else {
            loadMask.setStatus(LoadingLayout.Success);
            this.searchResults.clear();
            this.searchResults.addAll(searchResults);
            searchAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Screen that shows a two-column grid of categories and a keyword search over entries, switching
 * between the two lists inside one loading layout. On start it builds a presenter, which builds
 * the model, and asks for categories; results come back through the BestoneView callbacks, which
 * refill the list behind an adapter and set the loading status. Search reuses the same loading
 * layout: the go button hides the grid, shows the search list and starts a request, and clearing
 * the text brings the grid back with the status saved from the last category load. A flag blocks a
 * new search until the previous one reports back.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen with the router under the "bestone_type" route so it can be opened by that
 * name.
 */
@Route(value = {"bestone_type"})
public class BestoneActivity extends BaseActivity implements BestoneContract.BestoneView {
    @BindView(R.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R.id.classList)
    RecyclerView classList;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.searchClear)
    ImageView searchClear;
    @BindView(R.id.gosearch)
    ImageView gosearch;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchText)
    EditText searchText;
    private BestoneContract.BestonePresenter presenter;
    // Backing list for the category grid; the adapter holds this same list, so it is refilled in
    // place rather than replaced.
    private ArrayList<BestoneTypeBean> datas;
    private ClassAdapter adapter;
    // Status of the last category load (Success or Error), put back on the loading layout when the
    // search text is cleared; it stays 0 until the first load reports back.
    private int classType;
    // True while no search is in flight; it is cleared when a search starts and set again by
    // searchSuccess or searchError, so repeated taps do not start overlapping requests.
    private boolean isCanSearch = true;
    // Created lazily on the first search, together with searchAdapter, and refilled in place
    // afterwards.
    private ArrayList<BestoneItemTypeBean> serachDatas;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The white background with a light status bar is applied only on API 23 and up, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bestone);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init uses them right after.
        ButterKnife.bind(this);
        init();
    }

    // The presenter is created before any listener is attached, since the reload and search
    // handlers call it.
    private void init() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new BestonePresenter(this);
        initClassList();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BestoneActivity.this.finish();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload repeats whichever request failed: with the search list showing it reruns
                // the search through the go button's handler, otherwise it fetches the categories
                // again.
                if (searchList.getVisibility() == View.VISIBLE) {
                    gosearch.performClick();
                    return;
                }
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.getData();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, whether by typing or by the clear button, returns to the
                // grid and restores the grid's last load status, so an Empty or Error state left
                // by a search does not stay over the categories.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    searchClear.setVisibility(View.GONE);
                    showTypeList(true);
                    loadMask.setStatus(classType);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSearch) {
                    String key = searchText.getText().toString();
                    // Whitespace-only input starts no search; other input is trimmed, so "  cafe "
                    // is sent as "cafe".
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
                        key = key.trim();
                        if (serachDatas == null) {
                            initSearchList();
                        }
                        // The keyword is handed to the adapter before the request, so rows bound
                        // from the results highlight the same text that was searched.
                        searchAdapter.setInputText(key);
                        showTypeList(false);
                        loadMask.setStatus(LoadingLayout.Loading);
                        presenter.search(key);
                        isCanSearch = false;
                    }
                }
                // The keyboard is hidden on every tap, including when no search was started.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        });
        presenter.getData();
    }

    private void initClassList() {
        datas = new ArrayList<>();
        classList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapter = new ClassAdapter(this, datas);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped category's id and name are passed as strings to the
                // "bestone_type_list" route; position indexes datas, which the adapter shows in
                // the same order.
                bundle.putString("typeid", String.valueOf(datas.get(position).getId()));
                bundle.putString("title", datas.get(position).getTypeName());
                RouterManager.bundleRouter("bestone_type_list", bundle, BestoneActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        classList.setAdapter(adapter);
    }

    // Exactly one of the two lists is visible at a time; the reload handler checks searchList
    // visibility to tell which mode is active.
    private void showTypeList(boolean isShow) {
        if (isShow) {
            classList.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else {
            classList.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        classType = LoadingLayout.Error;
    }

    @Override
    public void getDataSuccess(List<BestoneTypeBean> data) {
        // The list is cleared and refilled in place so the adapter keeps pointing at it; data must
        // be non-null.
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
        loadMask.setStatus(LoadingLayout.Success);
        classType = LoadingLayout.Success;
    }

    @Override
    public void searchSuccess(List<BestoneItemTypeBean> data) {
        isCanSearch = true;
        // A null or empty result shows the Empty state with its own text and image; the previous
        // results stay in serachDatas but are hidden behind it.
        if (data == null || data.isEmpty()) {
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            serachDatas.clear();
            serachDatas.addAll(data);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchError(String msg) {
        // The message is both shown as a toast and set as the error view's text; the flag is reset
        // so a reload can run the search again.
        Toasty.normal(this, msg).show();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        isCanSearch = true;
    }

    // A single-column list that shares serachDatas with its adapter.
    private void initSearchList() {
        serachDatas = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, serachDatas);
        searchList.setAdapter(searchAdapter);
    }
}

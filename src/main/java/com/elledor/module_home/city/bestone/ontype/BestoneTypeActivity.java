/*
 * Shows the phone entries for one service type as a list sorted by pinyin, with a letter index bar
 * and a keyword search that swaps in a second list. initView reads the "typeid" and "title"
 * extras, builds the presenter and the full list, then asks the presenter to load. The presenter
 * calls back into showList or showError. showList fills the shared items list in place. The search
 * list is built only on the first search, and searching stays disabled until a non-empty load has
 * succeeded.
 */
package com.elledor.module_home.city.bestone.ontype;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.promeg.pinyinhelper.Pinyin;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.city.bestone.SearchAdapter;
import com.elledor.module_home.utils.IndexBarView;
import com.elledor.module_home.utils.PinyinComparator;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 便民服务类型
 *
 */
@Route(path = "/home/bestoneTypeList")
public class BestoneTypeActivity extends BaseActivity implements BestoneTypeContract.BestoneTypeView {
    @BindView(R2.id.alllist)
    RecyclerView alllist;

    @BindView(R2.id.indexbar)
    IndexBarView indexbar;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    /**
     * Created in initView rather than createPresenter, which returns null; both the first load and
     * retries go through it.
     */
    private BestoneTypeContract.BestoneTypePresenter bestoneTypePresenter;

    private AlllistAdapter allAdapter;
    /**
     * The adapter and the item decoration hold this same list instance, so showList refills it in
     * place instead of replacing it.
     */
    private ArrayList<BestoneItemTypeBean> items;

    @BindView(R2.id.searchList)
    RecyclerView searchList;

    @BindView(R2.id.searchText)
    EditText searchText;

    @BindView(R2.id.searchClear)
    ImageView searchClear;

    @BindView(R2.id.gosearch)
    ImageView gosearch;
    /**
     * Set true only when showList receives a non-empty list; until then search clicks only hide
     * the keyboard.
     */
    private boolean hasData;

    private SearchAdapter searchAdapter;
    /**
     * Stays null until the first real search; onSearchClick uses that null to build the search
     * list once.
     */
    private ArrayList<BestoneItemTypeBean> searchResults;

    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_bestone_type;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 初始化界面
     */
    private void initView() {
        hasData = false;
        // The same typeId is reused for every loadData call, including retries from the error
        // state.
        typeId = getIntent().getExtras().getString("typeid");
        title.setText(getIntent().getExtras().getString("title"));

        // Stays in the loading state until showList or showError sets another status.
        loadMask.setStatus(LoadingLayout.Loading);

        bestoneTypePresenter = new BestoneTypePresenter(this);

        // This must run before loadData, because showList and the scroll listener both read items.
        initAllList();

        alllist.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 设置字母索引的位置
                LinearLayoutManager manager = (LinearLayoutManager) alllist.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                // Highlights the first letter of the item at the returned position, so the index
                // bar follows the list as it scrolls.
                indexbar.selectLetter(String.valueOf(items.get(position).getFirstPinYin()));
            }
        });
        indexbar.setIndexOnClickListener((position, letter) -> scrollToLetter(position, letter));
        back.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onBackClick(v);
        });
        // 加载错误按钮，点击页面重试
        loadMask.setOnReloadListener(v -> onRetryClick(v));

        /**
         * 搜索框事件
         */
        searchText.addTextChangedListener(new TextWatcher() {
            //文本变化后调用此方法
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box brings back the full list and, once the list has loaded, resets
                // the status to Success, which hides an earlier "no results" state. Typing non-empty
                // text does not filter; filtering only runs on the search button.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    searchClear.setVisibility(View.GONE);
                    showSearchResult(true);
                    if (hasData) loadMask.setStatus(LoadingLayout.Success);
                } else {
                    searchClear.setVisibility(View.VISIBLE);

                }
            }

            //文本变化前调用此方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //文本变化时候调用此方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // 清除搜索框数据
        searchClear.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onClearClick(v);
        });
        // 搜索框搜索
        gosearch.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onSearchClick(v);
        });

        // 开始逻辑操作，请求网络
        bestoneTypePresenter.loadData(typeId);
    }

    private void initAllList() {
        items = new ArrayList<>();
        alllist.setLayoutManager(new LinearLayoutManager(this));
        // The decoration gets the same items list, so it sees the sorted data once showList fills
        // it.
        alllist.addItemDecoration(new BestoneItemDecoration(items, BestoneTypeActivity.this));
        allAdapter = new AlllistAdapter(this, items);
        alllist.setAdapter(allAdapter);
    }

    /**
     * 初始化搜索列表
     */
    private void initSearchList() {
        searchResults = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, searchResults);
        searchList.setAdapter(searchAdapter);
    }

    /**
     * 字母索引栏
     *
     * @param position 点击字母的位置
     * @param letter   被点击的字母
     */
    private void scrollToLetter(int position, String letter) {
        for (int i = 0; i < items.size(); i++) {
            // Matches on the first letter that showList stored, so tapping '#' finds titles that
            // don't start with A–Z.
            if (String.valueOf(items.get(i).getFirstPinYin()).equals(letter)) {
                LinearLayoutManager manager = (LinearLayoutManager) alllist.getLayoutManager();
                manager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        // Puts the mask back into loading, then repeats the request with the original typeId.
        loadMask.setStatus(LoadingLayout.Loading);
        bestoneTypePresenter.loadData(typeId);
    }

    private void onClearClick(View v) {
        // Setting empty text triggers afterTextChanged, which hides the clear button and restores
        // the full list.
        searchText.setText("");
    }

    private void onSearchClick(View v) {
        // The keyboard is hidden whether or not a search runs.
        if (hasData) {
            String keyword = searchText.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                // A keyword made only of spaces is ignored; otherwise it is trimmed, so "  taxi "
                // is searched as "taxi".
                if (!TextUtils.isEmpty(keyword.trim())) {
                    keyword = keyword.trim();
                    if (searchResults == null) {
                        initSearchList();
                    }
                    searchAdapter.setKeyword(keyword);
                    showSearchResult(false);
                    filterItems(keyword);
                }
            }
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * 过滤数据
     *
     * @param keyword 关键字
     */
    private void filterItems(String keyword) {
        // Rebuilds the results from scratch with a case-sensitive substring match on title or
        // phone; for example, "138" matches any entry whose number contains 138.
        searchResults.clear();
        for (BestoneItemTypeBean item : items) {
            if (item.getTitle().contains(keyword) || item.getPhone().contains(keyword)) {
                searchResults.add(item);
            }
        }
        // When nothing matches, the mask switches to an empty state with its message, and it stays
        // there until the search text is cleared or a later search finds matches.
        if (searchResults.isEmpty()) {
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        } else {
            searchAdapter.notifyDataSetChanged();
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    /**
     * 切换全部列表与搜索结果列表
     *
     * @param show true 显示全部列表，false 显示搜索结果
     */
    private void showSearchResult(boolean show) {
        if (show) {
            alllist.setVisibility(View.VISIBLE);
            indexbar.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else {
            alllist.setVisibility(View.GONE);
            indexbar.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar config) {
        initImmersionBar();
    }

    @Override
    public void showError(String msg) {
        // The error state's retry button runs onRetryClick, which reloads with the same typeId.
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showList(List<BestoneItemTypeBean> data) {
        // A null or empty response leaves items and hasData untouched, so search stays disabled.
        if (data == null || data.isEmpty()) {
            loadMask.setStatus(LoadingLayout.Empty);
            return;
        }
        hasData = true;
        items.clear();
        items.addAll(data);

        // Each title is converted to pinyin with no separator and uppercased. Its first character
        // becomes the index letter. For example, a title "110报警" gives a string starting with '1',
        // which is outside A–Z, so it is grouped under '#'.
        for (BestoneItemTypeBean item : items) {
            // 取出首字母
            String name = item.getTitle();
            String str = Pinyin.toPinyin(name, "");
            str = str.toUpperCase();
            item.setAllPinYin(str);
            char c = str.charAt(0);
            if (c < 'A' || c > 'Z') {
                item.setFirstPinYin('#');
            } else {
                item.setFirstPinYin(c);
            }
        }
        // Sorting runs after every item has its pinyin fields set and before the adapter is
        // notified, so the list, the decoration and the letter lookups all use the same order.
        Collections.sort(items, new PinyinComparator());
        allAdapter.notifyDataSetChanged();

        loadMask.setStatus(LoadingLayout.Success);
        // The early return above guarantees at least one item, so the first entry's letter can be
        // highlighted.
        indexbar.selectLetter(String.valueOf(items.get(0).getFirstPinYin()));
    }

}

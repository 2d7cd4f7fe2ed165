/*
 * Shows the phone entries of one type, given by the "typeid" and "title" intent extras, as a
 * letter-grouped list with a side index bar, plus a text search that swaps in a second list. A
 * request goes out through presenter.getData and comes back through getDataSuccess or
 * getDataError, which fill allDatas and set the loading mask. allDatas is shared by reference with
 * the adapter and BestoneItemDecoration, so it is refilled in place, never replaced. Scrolling
 * keeps the index bar on the first visible letter, and tapping a letter scrolls to its first
 * entry.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.city.bestone.SearchAdapter;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route("bestone_type_list")
public class BestoneTypeActivity extends BaseActivity implements BestoneTypeContract.BestoneTypeView{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.alllist)
    RecyclerView alllist;
    @BindView(R.id.indexbar)
    IndexBarView indexbar;
    @BindView(R.id.searchClear)
    ImageView searchClear;
    @BindView(R.id.gosearch)
    ImageView gosearch;
    @BindView(R.id.searchText)
    EditText searchText;
    

    private BestoneTypeContract.BestoneTypePresenter presenter;

    /**
     * Created once in initAllList and afterwards only cleared and refilled, because the adapter
     * and decoration hold this same list.
     */
    private ArrayList<BestoneItemTypeBean> allDatas;
    /**
     * Stays null until the first search, when initSearchList creates it together with
     * searchAdapter.
     */
    private ArrayList<BestoneItemTypeBean> serachDatas;

    private SearchAdapter searchAdapter;
    private AlllistAdapter allAdapter;

    /**
     * Set only after a non-empty successful load; it gates searching and stops the text watcher
     * from overwriting a loading or error state.
     */
    private boolean isCanSearch = false;
    private String typeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar is drawn white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bestone_type);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getExtras() must be non-null, so the screen has to be started with these extras.
        typeId = getIntent().getExtras().getString("typeid");
        title.setText(getIntent().getExtras().getString("title"));

        //设置加载状态
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new BestoneTypePresenter(this);

        //初始化列表
        initAllList();

        //滑动改变索引
        alllist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves the index highlight to the letter of the first visible item on every
                // scroll step.
                indexbar.moveToPositionFormTag(String.valueOf(allDatas.get(((LinearLayoutManager) alllist.getLayoutManager()).findFirstVisibleItemPosition()).getFirstPinYin()));
            }
        });

        //滑动索引按照位置
        indexbar.setIndexOnClickListener(new IndexBarView.IndexOnClickListener() {
            @Override
            public void indexOnClick(int position, String index) {
                // Linear scan for the first entry with the tapped letter; an offset of 0 puts that
                // entry at the very top. If no entry has the letter, nothing moves.
                for (int i = 0; i < allDatas.size(); i++) {
                    if (String.valueOf(allDatas.get(i).getFirstPinYin()).equals(index)) {
                        ((LinearLayoutManager) alllist.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.getData(typeId);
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
                // Clearing the text returns to the full list. The mask switches to Success only
                // once data has loaded, so a pending load or an error screen stays visible.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    searchClear.setVisibility(View.GONE);
                    showTypeList(true);
                    if (isCanSearch) loadMask.setStatus(LoadingLayout.Success);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });

        //清除输入框文本内容
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });

        //开始搜索文本内容
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSearch) {
                    String inputText = searchText.getText().toString();
                    // Blank or whitespace-only input is ignored; otherwise the trimmed text is
                    // used for both highlighting and matching.
                    if (!(TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim()))) {
                        String inText = inputText.trim();
                        if (serachDatas == null) {
                            initSearchList();
                        }
                        searchAdapter.setInputText(inText);
                        showTypeList(false);
                        setSearch(inText);
                    }
                }
                // The keyboard is hidden on every tap, even when no search runs.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        });

        //请求数据
        presenter.getData(typeId);
    }


    //设置搜索结果集
    private void setSearch(String text) {
        // Rebuilds the results from scratch: an entry matches when its title or phone contains the
        // text. For example, "12" matches every entry whose phone contains those two digits.
        serachDatas.clear();
        for (BestoneItemTypeBean bestone : allDatas) {
            if (bestone.getTitle().contains(text) || bestone.getPhone().contains(text)) {
                serachDatas.add(bestone);
            }
        }
        // With no matches the search adapter is not notified; the mask's empty state covers the
        // list instead.
        if (serachDatas.isEmpty()) {
            loadMask.setEmptyImage(0);
            loadMask.setEmptyText("无搜索结果");
            loadMask.setStatus(LoadingLayout.Empty);
        } else{
            searchAdapter.notifyDataSetChanged();
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    //初始化列表
    private void initAllList() {
        allDatas = new ArrayList<>();
        alllist.setLayoutManager(new LinearLayoutManager(this));
        alllist.addItemDecoration(new BestoneItemDecoration(allDatas, this));
        allAdapter = new AlllistAdapter(this, allDatas);
        alllist.setAdapter(allAdapter);
    }

    //初始化搜索列表
    private void initSearchList() {
        serachDatas = new ArrayList<>();
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, serachDatas);
        searchList.setAdapter(searchAdapter);
    }


    //切换显示的列表
    private void showTypeList(boolean isAll) {
        // The index bar only serves the full list, so it is shown and hidden together with it.
        if (isAll) {
            alllist.setVisibility(View.VISIBLE);
            indexbar.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else{
            alllist.setVisibility(View.GONE);
            indexbar.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataError(String error) {
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getDataSuccess(List<BestoneItemTypeBean> bestoneList) {
        // An empty or null result leaves isCanSearch unchanged and only shows the empty state.
        if (bestoneList == null || bestoneList.isEmpty()) {
            loadMask.setStatus(LoadingLayout.Empty);
            return;
        }
        isCanSearch = true;
        allDatas.clear();
        allDatas.addAll(bestoneList);
        //设置拼音
        for (BestoneItemTypeBean bestone : allDatas) {
            // The title is converted to pinyin with no separator and upper-cased, and its first
            // character picks the group. For example, a title starting with a digit keeps that
            // digit, falls outside A–Z and is grouped under '#'.
            String allPinYin = Pinyin.toPinyin(bestone.getTitle(), "").toUpperCase();
            bestone.setAllPinYin(allPinYin);
            char firstUpperCase = allPinYin.charAt(0);
            if (firstUpperCase >= 'A' && firstUpperCase <= 'Z') {
                bestone.setFirstPinYin(firstUpperCase);
            }else{
                bestone.setFirstPinYin('#');
            }

        }

        // Sorting runs before notifyDataSetChanged because the decoration draws a header wherever
        // neighbouring items differ in letter.
        Collections.sort(allDatas, new PinyinComparator());

        allAdapter.notifyDataSetChanged();
        loadMask.setStatus(LoadingLayout.Success);
        // Highlights the first entry's letter so the index matches the list before any scroll
        // happens.
        indexbar.moveToPositionFormTag(String.valueOf(allDatas.get(0).getFirstPinYin()));
    }
    
    
}

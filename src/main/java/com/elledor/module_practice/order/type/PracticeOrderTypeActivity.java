/*
 * Lets the user pick one item, either from order categories (type 0, passed in the "list" extra)
 * or from organisations (any other type, read from Hawk under "orderStreetList"), with keyword
 * filtering, and returns the choice to the caller. Each mode keeps a full list and a displayed
 * list that the adapter is bound to. Filtering rebuilds the displayed list from the full one. A
 * tap checks one displayed item and mirrors that choice onto the full list by id. On commit the
 * full list goes back through the result bundle for type 0, or is written back to Hawk for the
 * other mode. initViews must run before initListeners, because the adapter is created there.
 */
package com.elledor.module_practice.order.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderOptionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/orderType")
public class PracticeOrderTypeActivity extends BaseActivity{
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.search_txt)
    TextView searchTxt;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Displayed lists. The adapter holds these exact instances, so they are only cleared and
     * refilled, never reassigned; otherwise the adapter would stop seeing changes.
     */
    private List<PracticeOrderOptionBean> optionList = new ArrayList<>();
    private List<PracticeListBean> listData = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private CommonAdapter adapter;
    private int type;

    /**
     * Full lists, used both as the filter source and as the returned result. initViews replaces
     * the empty one for the active mode with the incoming list.
     */
    private List<PracticeOrderOptionBean> allOptions = new ArrayList<>();
    private List<PracticeListBean> allListData = new ArrayList<>();

    /**
     * Scratch lists that collect a search's matches before they are copied into the displayed
     * list.
     */
    private List<PracticeOrderOptionBean> filteredOptions = new ArrayList<>();
    private List<PracticeListBean> filteredListData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_order_type;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Any type other than 0 selects the organisation mode.
        type = bundle.getInt("type",0);

        if (type == 0){
            allOptions =(List<PracticeOrderOptionBean>) getIntent().getSerializableExtra("list");
            // addAll copies element references, so both lists share the same objects and a
            // setChecked through one is seen through the other.
            optionList.addAll(allOptions);
        }else {
            allListData = Hawk.get("orderStreetList");
            listData.addAll(allListData);
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        // Both modes use the same row layout and switch the select icon between on and off by
        // isChecked; only the title and the element type differ.
        if (type == 0){
            title.setText("选择类别");
            adapter = new CommonAdapter<PracticeOrderOptionBean>(this, R.layout.practice_item_order_type, optionList) {
                @Override
                protected void convert(ViewHolder holder, PracticeOrderOptionBean option, int position) {
                    holder.setText(R.id.title, option.getName());
                    if (option.isChecked()){
                        holder.setImageResource(R.id.select,R.drawable.practice_search_org_on);
                    }else {
                        holder.setImageResource(R.id.select,R.drawable.practice_search_org_off);
                    }
                }
            };
        }else {
            title.setText("选择机构");
            adapter = new CommonAdapter<PracticeListBean>(this, R.layout.practice_item_order_type, listData) {
                @Override
                protected void convert(ViewHolder holder, PracticeListBean listBean, int position) {
                    holder.setText(R.id.title, listBean.getName());
                    if (listBean.isChecked()){
                        holder.setImageResource(R.id.select,R.drawable.practice_search_org_on);
                    }else {
                        holder.setImageResource(R.id.select,R.drawable.practice_search_org_off);
                    }
                }
            };
        }
        recycleView.setAdapter(adapter);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        setupListeners();
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // The first loop only reaches displayed items, so an item hidden by the current
                // filter could keep a stale check. The second loop clears every full-list item
                // whose id differs from the tapped one. Example: full list A(1), B(2), C(3) with B
                // checked and a filter showing A and C; tapping pos 1 checks C, and the second
                // loop then sets C true and B and A false.
                if (type == 0){
                    for (int i = 0; i < optionList.size(); i++) {
                        optionList.get(i).setChecked(i == pos);
                    }
                    // 同步全部数据的选中状态
                    for (int i = 0; i < allOptions.size(); i++) {
                        allOptions.get(i).setChecked(optionList.get(pos).getId() == allOptions.get(i).getId());
                    }
                }else {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setChecked(i == pos);
                    }

                    // 同步全部数据的选中状态
                    for (int i = 0; i < allListData.size(); i++) {
                        allListData.get(i).setChecked(listData.get(pos).getId() == allListData.get(i).getId());
                    }
                }
                // A full refresh is used because any row's check state may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        // The keyboard search action repeats the search-button filtering so that both entry points
        // behave the same.
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchTxt.getText().toString();
                    // Matching is a case-sensitive substring test on the name over the full list,
                    // so earlier filters never narrow a later search. An empty keyword restores
                    // the full list, and check states survive because the elements are shared.
                    if (StringUtils.isNotEmpty(keyword)) {
                        filteredOptions.clear();
                        if (type == 0) {
                            for (int i = 0; i < allOptions.size(); i++) {
                                if (allOptions.get(i).getName().contains(keyword)) {
                                    filteredOptions.add(allOptions.get(i));
                                }
                            }
                            optionList.clear();
                            optionList.addAll(filteredOptions);
                        }else {
                            filteredListData.clear();
                            for (int i = 0; i < allListData.size(); i++) {
                                if (allListData.get(i).getName().contains(keyword)) {
                                    filteredListData.add(allListData.get(i));
                                }
                            }
                            listData.clear();
                            listData.addAll(filteredListData);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // 如果输入框为空，则显示所有选项
                        if (type == 0){
                            optionList.clear();
                            optionList.addAll(allOptions);
                        }else {
                            listData.clear();
                            listData.addAll(allListData);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    hideKeyboard();
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
    }

    @OnClick({R2.id.back_btn, R2.id.search_btn, R2.id.search_delete, R2.id.commit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            // Back finishes without setResult, so the caller gets no result data and the default
            // cancelled result code.
            finish();
        }else if (id == R.id.commit_btn){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            if (type == 0){
                // The full list is returned, not the filtered one, so the checked item is included
                // even when the current filter hides it.
                bundle.putSerializable("list", (Serializable) allOptions);
            }else {
                // The organisation list goes through Hawk rather than the bundle, so the caller
                // must read "orderStreetList" back; the bundle then carries only the type.
                Hawk.put("orderStreetList",allListData);
            }
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        } else if (id == R.id.search_btn) {
            // Same filtering as the keyboard search action, including restoring the full list on
            // an empty keyword and hiding the keyboard afterwards.
            String keyword = searchTxt.getText().toString();
            if (StringUtils.isNotEmpty(keyword)) {
                if (type == 0){
                    filteredOptions.clear();
                    for (int i = 0; i < allOptions.size(); i++) {
                        if (allOptions.get(i).getName().contains(keyword)) {
                            filteredOptions.add(allOptions.get(i));
                        }
                    }
                    optionList.clear();
                    optionList.addAll(filteredOptions);
                }else {
                    filteredListData.clear();
                    for (int i = 0; i < allListData.size(); i++) {
                        if (allListData.get(i).getName().contains(keyword)) {
                            filteredListData.add(allListData.get(i));
                        }
                    }
                    listData.clear();
                    listData.addAll(filteredListData);
                }
                adapter.notifyDataSetChanged();
            }else {
                // 如果输入框为空，则显示所有选项
                if (type == 0){
                    optionList.clear();
                    optionList.addAll(allOptions);
                }else {
                    listData.clear();
                    listData.addAll(allListData);
                }
                adapter.notifyDataSetChanged();
            }
            hideKeyboard();
        }else if (id == R.id.search_delete) {
            // Clearing the box also restores the full list at once, without waiting for a new
            // search.
            searchTxt.setText("");
            if (type == 0){
                optionList.clear();
                optionList.addAll(allOptions);
            }else {
                listData.clear();
                listData.addAll(allListData);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

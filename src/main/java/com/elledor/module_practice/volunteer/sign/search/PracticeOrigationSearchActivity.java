/*
 * Lets the user pick one organization from grouped lists passed in under the "list" extra, search
 * them by keyword, and send the updated lists back. buildSearchIndex flattens the groups into one
 * list of header rows and organization rows, and that list backs the adapter. A click on an
 * organization row checks it and unchecks every other organization, both in the flat rows and in
 * the nested lists, matching by id. Commit returns the nested lists under the same "list" key with
 * RESULT_OK. Search, from the keyboard action or the button, scrolls to the first row whose name
 * contains the keyword.
 */
package com.elledor.module_practice.volunteer.sign.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.volunteer.sign.search.item.ItemPracticeSeacrhOrg;
import com.elledor.module_practice.volunteer.sign.search.item.ItemPracticeSearchTitle;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignOrgBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/practice_tag_search")
public class PracticeOrigationSearchActivity extends BaseActivity {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R2.id.search_txt)
    EditText searchTxt;

    /**
     * Flat rows shown by the adapter; an adapter position is used directly as an index here by the
     * click and search handlers.
     */
    private List<SearchIndexBean> searchIndexList = new ArrayList<>();
    /**
     * Nested group lists received through the Intent and returned on commit; each type 1 row holds
     * a reference to one of their organization entries.
     */
    private List<PracticeSignOrgBean> signOrgs;
    private MultiItemTypeAdapter<SearchIndexBean> adapter;
    private LinearLayoutManager layoutManager;

    /**
     * For each group, appends a type 0 header row with the group's insName and no bean, then one
     * type 1 row per organization. Example: groups with 2 and 1 organizations give 5 rows: header,
     * org, org, header, org. It appends without clearing, so it must run once, before the adapter
     * is built.
     */
    private void buildSearchIndex() {
        if (signOrgs != null && signOrgs.size() > 0) {
            for (int i = 0; i < signOrgs.size(); i++) {
                searchIndexList.add(new SearchIndexBean(0, signOrgs.get(i).getInsName(), null));
                List<PracticeSignOrgBean.PracticeSignOrgList> orgLists = signOrgs.get(i).getOrgList();
                for (int j = 0; j < orgLists.size(); j++) {
                    searchIndexList.add(new SearchIndexBean(1, orgLists.get(j).getName(), orgLists.get(j)));
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Unchecked cast; if the extra is absent signOrgs stays null, the index stays empty and
        // commit returns null under "list".
        signOrgs = (List<PracticeSignOrgBean>) getIntent().getSerializableExtra("list");
        buildSearchIndex();
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter=new MultiItemTypeAdapter<>(this, searchIndexList);
        adapter.addItemViewDelegate(new ItemPracticeSeacrhOrg(this));
        adapter.addItemViewDelegate(new ItemPracticeSearchTitle(this));
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void configImmersionBar(ImmersionBar config) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Only organization rows change selection; a click on a header changes nothing but
                // still refreshes the list.
                SearchIndexBean bean = searchIndexList.get(position);
                if (bean.getType() == 1) {//只能选一个
                    // Single choice: only the clicked row stays checked. In the 5-row example, a
                    // click at position 2 checks row 2 and unchecks rows 1 and 4.
                    for (int i = 0; i < searchIndexList.size(); i++) {
                        if (searchIndexList.get(i).getType() == 1) {
                            if (i == position) {
                                searchIndexList.get(i).getBean().setChecked(true);
                            } else {
                                searchIndexList.get(i).getBean().setChecked(false);
                            }
                        }
                    }
                    // Sets the same flags through the nested lists by matching ids, so the lists
                    // returned on commit carry the selection.
                    for (int i = 0; i < signOrgs.size(); i++) {
                        List<PracticeSignOrgBean.PracticeSignOrgList> orgList = signOrgs.get(i).getOrgList();
                        for (int j = 0; j < orgList.size(); j++) {
                            if (orgList.get(j).getId() == bean.getBean().getId()) {
                                orgList.get(j).setChecked(true);
                            } else {
                                orgList.get(j).setChecked(false);
                            }
                        }
                    }
                }
                // Redraws every row so the check marks follow the new flags.
                adapter.notifyDataSetChanged();
            }
        });
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (StringUtils.isEmpty(searchTxt.getText().toString())) {
                    // The second argument is the duration passed to the base class toast helper.
                    showToastWithDuration("请输入关键字！", 4);
                } else {
                    boolean hasSearch=false;
                    // Linear scan over headers and organizations alike; String.contains is a
                    // case-sensitive substring test, and the first match wins. With matches at
                    // rows 1 and 3, the list scrolls so row 1 sits at the top.
                    for (int i = 0; i < searchIndexList.size(); i++) {
                        if (searchIndexList.get(i).getName().contains(searchTxt.getText().toString())) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            hasSearch=true;
                            break;
                        }
                    }
                    if (!hasSearch){
                        showToastWithDuration("无相关内容！", 4);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick({R2.id.back_btn, R2.id.commit,R2.id.search_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            // Finishes without setResult, so the caller gets no result data.
            finish();
            hideKeyboard();
        } else if (id == R.id.commit) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Sends back the whole nested list with its check flags, under the same key it arrived
            // on.
            bundle.putSerializable("list", (Serializable) signOrgs);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }else if (id==R.id.search_btn){
            if (StringUtils.isEmpty(searchTxt.getText().toString())) {
                showToastWithDuration("请输入关键字！", 4);
            } else {
                boolean hasSearch=false;
                for (int i = 0; i < searchIndexList.size(); i++) {
                    if (searchIndexList.get(i).getName().contains(searchTxt.getText().toString())) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        hasSearch=true;
                        break;
                    }
                }
                if (!hasSearch){
                    showToastWithDuration("无相关内容！", 4);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_tag_search;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Row of the flat list: type 0 is a group header with a null bean, type 1 an organization with
     * its bean. Callers check the type before calling getBean.
     */
    public class SearchIndexBean implements Serializable {
        private int type;
        private String name;
        private PracticeSignOrgBean.PracticeSignOrgList bean;

        SearchIndexBean(int type, String name, PracticeSignOrgBean.PracticeSignOrgList bean) {
            this.type = type;
            this.name = name;
            this.bean = bean;
        }

        public PracticeSignOrgBean.PracticeSignOrgList getBean() {
            return bean;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setBean(PracticeSignOrgBean.PracticeSignOrgList bean) {
            this.bean = bean;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

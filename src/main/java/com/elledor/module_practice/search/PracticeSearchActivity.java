/*
 * Search screen for practice content. The keyword the user types or taps goes to
 * PracticeSearchPresenter, which reports back through showResult or showError, and the activity
 * renders the outcome. Results are flattened into indexItems as section header rows followed by
 * clickable entry rows. Tapping an entry routes to a street or activity detail page. Past keywords
 * live under the "practice_histroy" key and are shown as tags in flowlayout. searchKeyword is the
 * shared field that every search path sets before calling the presenter, and showResult later
 * records it into that history.
 */
package com.elledor.module_practice.search;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSearchBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文明实践模块-搜索页面
 */

@Route(path = "/practice/practice_search")
public class PracticeSearchActivity extends BaseActivity implements PracticeSearchContract.PracticeSearchView {
    @BindView(R2.id.search_keywords)
    EditText searchKeywords;

    @BindView(R2.id.commit_cancel_btn)
    TextView commitCancelBtn;
    @BindView(R2.id.history_layout)
    RelativeLayout historyLayout;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;

    /**
     * Created in initViews. It builds its own model and calls showResult or showError on this
     * activity, so search results always arrive through those two callbacks.
     */
    private PracticeSearchPresenter presenter;

    /**
     * Backed directly by indexItems, so showResult must change that same list in place and then
     * notify this adapter rather than assign a new list.
     */
    private CommonAdapter adapter;
    /**
     * Keyword of the latest search. showResult writes this value into history when the response
     * arrives, so it has to be set before every presenter.search call.
     */
    private String searchKeyword;
    /**
     * Same list instance that each TagAdapter is built over. Tag clicks index into it by position,
     * so it is cleared and refilled, never reassigned.
     */
    private List<String> searchHistory = new ArrayList<>();
    private List<PracticeSearchIndexBean> indexItems = new ArrayList<>();
    /**
     * The "id" intent extra, or null when absent. It is copied into every entry row's actId and
     * sent as instId when opening an activity detail.
     */
    private String extraId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_search;
    }

    @Override
    protected void initViews() {
        presenter = new PracticeSearchPresenter(this);
        extraId = getIntent().getStringExtra("id");
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    /**
     * 加载RecyclerView
     */
    private void initRecyclerView() {
        // The mask is put in the success state before any search, so the history tags and the
        // empty list are visible at once.
        loadMask.setStatus(LoadingLayout.Success);
        refreshHistory();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        adapter = new CommonAdapter<PracticeSearchIndexBean>(this, R.layout.practice_item_search, indexItems) {

            @Override
            protected void convert(ViewHolder holder, PracticeSearchIndexBean item, int position) {
                TextView text = holder.getView(R.id.title);
                text.setText(item.getName());
                // Header rows (type 0) are bold and pass false for the divider view. Entry rows
                // (types 1 and 2) use normal weight and pass true.
                if (item.getType() == 0) {
                    text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.setVisible(R.id.divider, false);

                } else {
                    text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.setVisible(R.id.divider, true);
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * 清除历史记录
     */
    private void clearHistory(final View view) {
        // Runs only from the dialog's positive button. refreshHistory then rereads the key and
        // hides historyLayout when it gets null or an empty list back.
        Hawk.delete("practice_histroy");
        refreshHistory();
    }

    /**
     * 刷新数据
     */
    private void refreshHistory() {
        // Clearing first keeps repeated refreshes from duplicating tags. With no stored keywords,
        // only the visibility changes and no new adapter is set.
        searchHistory.clear();
        List history = Hawk.get("practice_histroy");
        if (history != null && history.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            searchHistory.addAll(history);
            // A fresh TagAdapter is built on every refresh, inflating one practice_item_histroy
            // TextView per keyword in list order.
            flowlayout.setAdapter(new TagAdapter<String>(searchHistory) {
                @Override
                @SuppressLint("SetTextI18n")
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(PracticeSearchActivity.this).inflate(R.layout.practice_item_histroy, flowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry sends whatever searchKeyword holds, so after an error the last query is
                // repeated unchanged.
                loadMask.setReloadButtonText("加载中...");
                presenter.search(searchKeyword);

            }
        });
        searchKeywords.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label doubles as state. onViewClicked reads it back, finishing on
                // "取消" and searching otherwise, so both places must use the same strings.
                // Whitespace-only text counts as empty: "  " shows "取消".
                searchKeyword = s.toString();
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    commitCancelBtn.setText("确定");
                } else {
                    commitCancelBtn.setText("取消");
                }
            }
        });

        searchKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchKeywords.getText().toString();
                    presenter.search(searchKeyword);
                    hideKeyboard();
                }
                return false;
            }
        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position matches the order of searchHistory, because the current TagAdapter was
                // built over that list.
                searchKeyword = searchHistory.get(position);
                presenter.search(searchKeyword);
                return false;
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Header rows (type 0) match no case, so tapping them does nothing. Type 1 opens
                // street detail with the row's actId as instId and its id as streetId. Type 2
                // opens activity detail with the row's id as id, the current user name, and
                // extraId as instId.
                PracticeSearchIndexBean indexBean = indexItems.get(position);
                switch (indexBean.getType()) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("instId", "" + indexBean.getActId());
                        bundle.putString("streetId", "" + indexBean.getId());
                        bundle.putString("title", indexBean.getName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_street_detail", bundle);
                        break;

                    case 2:
                        String userName = CommonUtils.getInstance().getUserName();
                        Bundle actBundle = new Bundle();
                        actBundle.putString("id", "" + indexBean.getId());
                        actBundle.putString("title", "" + indexBean.getName());
                        actBundle.putString("userName", userName);
                        actBundle.putString("instId", extraId);
                        RouterManager.navigateToPathWithBundle("/practice/practice_act_detail", actBundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * The presenter is created by hand in initViews instead of through this hook.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page time is logged under "practiceSearch", paired with the matching onPause call.
        ActionLogUtils.getInstance().onPageStart(PracticeSearchActivity.this, "practiceSearch");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(PracticeSearchActivity.this, "practiceSearch");
    }

    @OnClick({R2.id.commit_cancel_btn, R2.id.search_delete, R2.id.history_delete})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.commit_cancel_btn) {
            String buttonText = commitCancelBtn.getText().toString();
            if (buttonText.equals("取消")) {
                finish();
            } else {
                searchKeyword = searchKeywords.getText().toString();
                presenter.search(searchKeyword);
            }

        } else if (id == R.id.search_delete) {
            searchKeyword = "";
            searchKeywords.setText("");

        } else if (id == R.id.history_delete) {
            // History is removed only through the positive button. The negative button has no
            // listener and just closes the dialog.
            new CommonDialog.Builder(this).setTitle("提示", R.color.global_black_lv1).setMessage("是否确定删除历史记录？", R.color.global_black_lv2)
                    .setPositiveButton("确定", v1 -> clearHistory(v1), R.color.global_base).setNegativeButton("取消", null, R.color.global_gray_lv2).show();
        }
    }

    /**
     * Connectivity is checked first, so with no network the network error shows whatever msg says.
     * Otherwise a msg containing "暂无" selects the empty state; the model sends such a msg for code
     * 202 and for empty results. Any other msg selects the content error state.
     */
    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");

        } else {
            if (msg.contains("暂无")) {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.empty_content);
                loadMask.setEmptyText(msg);
            } else {
                loadMask.setStatus(LoadingLayout.Error);
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void showResult(PracticeSearchBean responseBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试！");
        // The keyword is added only if no existing history entry equals it, and it goes to index
        // 0, newest first. The list is then capped at its first 10 entries. Example: 10 stored
        // keywords plus a new one gives 11, and subList(0, 10) drops the last, oldest one. When
        // the key is absent, a one-entry list is written instead.
        boolean isUnique = true;
        if (Hawk.contains("practice_histroy")) {
            List lastHistory = Hawk.get("practice_histroy");
            for (int i = 0; i < lastHistory.size(); i++) {
                if (lastHistory.get(i).equals(searchKeyword)) {
                    isUnique = false;
                }
            }
            if (isUnique) {
                lastHistory.add(0, searchKeyword);
                if (lastHistory.size() > 10) {
                    Hawk.put("practice_histroy", lastHistory.subList(0, 10));
                } else {
                    Hawk.put("practice_histroy", lastHistory);
                }
                refreshHistory();
            }
        } else {
            List historys = new ArrayList();
            historys.add(searchKeyword);
            Hawk.put("practice_histroy", historys);
            refreshHistory();
        }

        // Rows are rebuilt in a fixed order: a "阵地" header, then one type 1 row per inst, then a
        // "服务项目" header, then one type 2 row per act. A section is skipped when its list is null
        // or empty. Example: 2 insts and 1 act give 5 rows: header, inst, inst, header, act.
        indexItems.clear();
        List tmp = new ArrayList();
        if (responseBean.getInst() != null && responseBean.getInst().size() > 0) {
            tmp.add(new PracticeSearchIndexBean(0, "阵地", "", 0));
            for (int i = 0; i < responseBean.getInst().size(); i++) {
                tmp.add(new PracticeSearchIndexBean(1, responseBean.getInst().get(i).getName(), extraId, responseBean.getInst().get(i).getId()));
            }
        }
        if (responseBean.getAct() != null && responseBean.getAct().size() > 0) {
            tmp.add(new PracticeSearchIndexBean(0, "服务项目", "", 0));
            for (int i = 0; i < responseBean.getAct().size(); i++) {
                tmp.add(new PracticeSearchIndexBean(2, responseBean.getAct().get(i).getName(), extraId, responseBean.getAct().get(i).getId()));
            }
        }
        indexItems.addAll(tmp);
        adapter.notifyDataSetChanged();
    }

    /**
     * One flattened result row, typed 0 for a header, 1 for an inst entry or 2 for an act entry.
     * Entry rows carry extraId in actId and the server id in id. Headers carry "" and 0.
     */
    private class PracticeSearchIndexBean implements Serializable {
        private int type;
        private String name;
        private String actId;
        private int id;

        PracticeSearchIndexBean(int type, String name, String actId, int id) {
            this.type = type;
            this.name = name;
            this.actId = actId;
            this.id = id;
        }


        public String getActId() {
            return actId;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}

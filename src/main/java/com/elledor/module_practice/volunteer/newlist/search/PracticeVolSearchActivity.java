/*
 * Lets the user search volunteers by keyword and shows the results as a two-column paged grid with
 * pull-to-refresh and load-more. Each search goes from the activity to the presenter and then to
 * the model. The model's HTTP callback returns through the presenter to showSearchResult or
 * showError here. The activity owns the paging state: page is the next page to request and keyword
 * is the current query. A new search, refresh or reload resets page to 1, and only a successful
 * result advances it. The load mask covers the grid for the empty prompt, first-page errors and
 * reload.
 */
package com.elledor.module_practice.volunteer.newlist.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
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

@Route(path = "/practice/volSearch")
public class PracticeVolSearchActivity extends BaseActivity implements PracticeVolSearchContract.PracticeVolSearchView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.search_txt)
    EditText searchTxt;
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    private PracticeVolSearchPresenter presenter;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>();
    private CommonAdapter<PracticeVolunteerBean> adapter;
    /**
     * Next page to request, counting from 1. For example, a new search requests "1", success makes
     * page 2, and the next load-more requests "2".
     */
    private int page = 1;
    /**
     * Kept in step with the text field by the text watcher, and read by refresh, load-more and
     * reload so they repeat the last query.
     */
    private String keyword = "";

    @Override
    protected void initViews() {
        // Before any search the mask shows the empty state with a prompt to enter a keyword.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText("输入关键字搜索志愿者");
        // The presenter is built here rather than in createPresenter, and it creates its own
        // model. The listeners below call it, so it must exist before any search fires.
        presenter = new PracticeVolSearchPresenter(this);
        //初始化内容区域
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new GridLayoutManager(PracticeVolSearchActivity.this, 2));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeVolunteerBean>(this, R.layout.practice_item_volunteer_new, volunteers) {

            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean practiceVolunteerBean, int position) {
                // The top tag is not used in search results, so it is hidden on every bind.
                holder.setVisible(R.id.top_tag, false);
                holder.setText(R.id.name, "姓名：" + practiceVolunteerBean.getName());
                // Joins every team name with commas, so teams A and B give "A,B". A null or empty
                // list shows the none label instead.
                if (practiceVolunteerBean.getOrgs() != null && practiceVolunteerBean.getOrgs().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < practiceVolunteerBean.getOrgs().size(); i++) {
                        if (i == 0) {
                            stringBuilder.append(practiceVolunteerBean.getOrgs().get(i).getName());
                        } else {
                            stringBuilder.append(",").append(practiceVolunteerBean.getOrgs().get(i).getName());
                        }
                    }
                    holder.setText(R.id.organization, "服务队：" + stringBuilder.toString());
                } else {
                    holder.setText(R.id.organization, "服务队：无");
                }

                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                // The default cover is shown while the logo loads and when it fails to load.
                Glide.with(PracticeVolSearchActivity.this)
                        .load(practiceVolunteerBean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                        .into(cover);

                // Rows are recycled, so the tag is made visible again before the level is checked.
                // Level 0 hides it, and levels 1 to 5 each pick the matching icon.
                holder.setVisible(R.id.level_tag,true);
                switch (practiceVolunteerBean.getLevel()) {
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
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_vol_search;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because this screen builds its own presenter in initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows the loading label on the reload button until a successful result puts the
                // retry label back. Reload always restarts from page 1 with the current keyword.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.search(keyword, "" + page);
            }
        });

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //开始请求第一页,刷新
                page = 1;
                // Refresh resets to the first page, which the model reports as not a load-more, so
                // the result replaces the list.
                presenter.search(keyword, "" + page);
            }
        });
        // 加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more sends the current page unchanged because the previous success already
            // advanced it. A failed load-more leaves page as it was, so the next pull retries the
            // same page.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //开始请求下一页,加载更多
                presenter.search(keyword, "" + page);
            }
        });

        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword takes the raw text, spaces included, on every change. This includes the
                // clearing done by the delete button.
                keyword = s.toString();
                // Whitespace-only text counts as empty and flips the button to its cancel label.
                // Any other text gives the search label, which the click handler reads to decide
                // what to do.
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    searchBtn.setText("搜索");
                } else {
                    searchBtn.setText("取消");
                }
            }
        });

        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs a first-page search with whatever is typed,
                // without the emptiness check the search button makes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchTxt.getText().toString();
                    page = 1;
                    presenter.search(keyword, "" + page);
                    hideKeyboardFromToken(v.getWindowToken());
                }
                // Returning false reports the editor action as not handled.
                return false;
            }
        });
    }

    /**
     * 显示搜索结果
     *
     * @param data
     * @param isLoadMore
     */
    @Override
    public void showSearchResult(List<PracticeVolunteerBean> data, boolean isLoadMore) {
        // 请求成功
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the retry label that the reload listener replaced with the loading label.
        loadMask.setReloadButtonText("点击重试~");

        // A first-page result replaces the list and a load-more result is appended. Results
        // arriving here are never empty, since the model turns an empty list into showError.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            volunteers.clear();
        }
        // Advanced after every success, so it always names the next page to fetch.
        page++;
        volunteers.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        // A failed load-more keeps the current list and only shows a toast. A failed first page
        // switches the mask to its error state.
        if (isLoadMore) {
            refresh.finishLoadMore();
            // A missing network is checked first and takes priority over the message from the
            // model.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else {
                // Messages containing the "none" marker come from the model's empty-result cases,
                // and are shown as end-of-list text instead of the raw message.
                if (msg.contains("暂无")) {
                    showToast("暂无更多志愿者！");
                } else {
                    showToast(msg);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // The "none" marker selects the empty-content image, and any other message gets
                // the error image. Both show the message itself.
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the page visit when leaving, paired with the page start logged in onResume.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceVolSearch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceVolSearch");
    }

    @OnClick({R2.id.back_btn, R2.id.search_btn, R2.id.search_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.search_btn) {
            // The button's current label decides the action. The search label runs a first-page
            // search, and the cancel label closes the screen.
            if( searchBtn.getText().toString().equals("搜索")){
                // The label only reads search when the trimmed text is non-empty, so this is a
                // second check against an empty keyword.
                if (StringUtils.isNotEmpty(keyword)) {
                    page = 1;
                    presenter.search(keyword, "" + page);
                } else {
                    showToast("搜索内容不能为空！");
                }
            }else{
                finish();
            }
        } else if (id == R.id.search_delete) {
            // Clearing the text fires the text watcher, which empties keyword and switches the
            // button to its cancel label.
            searchTxt.setText("");
        }
    }
}

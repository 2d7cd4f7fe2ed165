/*
 * Search screen that sends one keyword through SchoolSearchPresenter and shows the returned
 * columns, short videos and reporter activities, each in its own section that is hidden when
 * empty. The keyword field tracks the search box through a TextWatcher. The search button, the
 * keyboard search action, the reload button, pull-to-refresh and history tag clicks all call
 * presenter.search with it. Replies come back in showResult or showError, which close the loading
 * dialog and the refresh spinner; showResult also saves the keyword in history kept by Hawk,
 * capped at ten when a new keyword is added. initListeners uses the presenter and adapters that
 * initViews creates, so initViews must run first.
 */
package com.elledor.school.school.home.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;
import com.elledor.webtv.commonlib.entity.school.SchoolSearchBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页，展示专栏、短视频和小记者活动结果
 */
@Route(path = "/school/shoot")
public class SchoolSearchActivity extends BaseActivity implements SchoolSearchContract.SchoolSearchView {
    /**
     * These views are assigned by SchoolSearchActivity_ViewBinding when the activity is bound and
     * set back to null by its unbind, so they are usable only in between.
     */
    @BindView(R2.id.search_txt)
    EditText searchTxt;// 搜索框

    @BindView(R2.id.delete_btn)
    ImageButton deleteBtn;// 删除按钮

    @BindView(R2.id.history_flowLayout)
    TagFlowLayout historyFlowLayout;// 历史记录

    @BindView(R2.id.history_layout)
    RelativeLayout historyLayout;// 历史记录外层

    @BindView(R2.id.school_tag)
    TextView schoolTag;// 专栏标签

    @BindView(R2.id.school_recycler)
    RecyclerView schoolRecycler;// 专栏列表

    @BindView(R2.id.vlog_tag)
    TextView vlogTag;// 短视频标签

    @BindView(R2.id.vlog_recycler)
    RecyclerView vlogRecycler;// 短视频列表

    @BindView(R2.id.reporter_tag)
    TextView reporterTag;// 小记者标签

    @BindView(R2.id.report_recycler)
    RecyclerView reportRecycler;// 小记者列表

    @BindView(R2.id.title_layout)
    LinearLayout titleLayout;// 头部布局

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;// 下拉刷新控件

    @BindView(R2.id.content_layout)
    LoadingLayout contentLayout;// 状态控件

    /**
     * Backing list of the history TagAdapter; loadHistory refills it in place from Hawk, and tag
     * clicks read the keyword at the clicked position from it.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Mirrors the search box text through the TextWatcher and is the value every search path
     * sends; the reload button and pull-to-refresh send it without the emptiness check that the
     * search button and keyboard action make.
     */
    private String keyword;
    private SchoolSearchPresenter presenter;

    /**
     * Each list is passed by reference to its adapter in initViews, so showResult clears and
     * refills the same objects and then notifies the adapter instead of replacing them.
     */
    private List<SchoolListBean> schoolList = new ArrayList<>();
    private List<SchoolVlogBean> vlogList = new ArrayList<>();
    private List<SchoolReporterActBean> reportList = new ArrayList<>();

    private CommonAdapter<SchoolListBean> schoolAdapter;
    private CommonAdapter<SchoolVlogBean> vlogAdapter;
    private CommonAdapter<SchoolReporterActBean> reportAdapter;
    /**
     * Reloads stored keywords from the Hawk key school_history into historyList and rebuilds the
     * tag adapter. isFirst only decides whether the history panel's visibility is changed: true
     * shows it when entries exist and hides it when there are none. showResult passes false, so
     * updating the tags after a search does not reopen the panel over the results.
     */
    private void loadHistory(boolean isFirst){
        List<String> list = Hawk.get("school_history");
        historyList.clear();
        if (list != null && list.size() > 0) {
            if (isFirst) historyLayout.setVisibility(View.VISIBLE);
            historyList.addAll(list);
            // A new TagAdapter is set on each call so the flow layout redraws from the refilled
            // list.
            historyFlowLayout.setAdapter(new TagAdapter<String>(historyList) {
                @SuppressLint("SetTextI18n")
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with attachToRoot false because TagFlowLayout adds the returned
                    // view itself.
                    TextView tv = (TextView) LayoutInflater.from(SchoolSearchActivity.this).inflate(R.layout.item_school_histroy, historyFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            if (isFirst) historyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        // Puts the LoadingLayout in its success state at start, so the content area is shown
        // rather than a loading or error page before any search.
        contentLayout.setStatus(LoadingLayout.Success);
        refresh.setRefreshHeader(new MaterialHeader(this));// 设置下拉刷新头部
        // Load-more is off because the search request carries no page parameter; pull-to-refresh
        // reruns the same search instead.
        refresh.setEnableLoadMore(false);
        // The presenter is built here, not through createPresenter; it creates its own model and
        // calls showResult or showError on this activity.
        presenter = new SchoolSearchPresenter(this);
        // 历史记录
        loadHistory(true);
        // 专栏列表
        schoolRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Column rows show the name as title and the motto as summary, and Glide loads the logo
        // with a default cover shown while loading.
        schoolAdapter = new CommonAdapter<SchoolListBean>(this, R.layout.item_school_column_list, schoolList) {
            @Override
            protected void convert(ViewHolder holder, SchoolListBean schoolListBean, int position) {
                holder.setText(R.id.title, schoolListBean.getName());
                holder.setText(R.id.summary, schoolListBean.getMotto());
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(SchoolSearchActivity.this).load(schoolListBean.getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default)).into(cover);
            }
        };
        schoolRecycler.setAdapter(schoolAdapter);
        // 短视频列表
        vlogRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Short videos appear in a two-column grid. The tag text is set to an empty string when
        // there is no tag, so a recycled holder does not keep the previous row's #name#.
        vlogAdapter = new CommonAdapter<SchoolVlogBean>(this, R.layout.item_school_vlog_home, vlogList) {
            @Override
            protected void convert(ViewHolder holder, SchoolVlogBean schoolVlogBean, int position) {
                holder.setText(R.id.nickName, schoolVlogBean.getAuthor().getNickName());
                if (schoolVlogBean.getTag() != null)
                    holder.setText(R.id.tagName, "#" + schoolVlogBean.getTag().getName() + "#");
                else
                    holder.setText(R.id.tagName, "");
                holder.setText(R.id.description, schoolVlogBean.getInfo());
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                RoundedImageView headCover = (RoundedImageView) holder.getView(R.id.head_cover);
                // Cover and author avatar load separately, each falling back to its own default
                // drawable while loading and on error.
                Glide.with(SchoolSearchActivity.this).load(schoolVlogBean.getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default)
                        .error(R.drawable.cover_large_default)).into(cover);
                Glide.with(SchoolSearchActivity.this).load(schoolVlogBean.getAuthor().getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default)).into(headCover);
            }
        };
        vlogRecycler.setAdapter(vlogAdapter);
        // 小记者列表
        reportRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Reporter activity rows. The sign-up button is always hidden here, and the count line
        // shows the report count followed by a fixed label.
        reportAdapter = new CommonAdapter<SchoolReporterActBean>(this, R.layout.item_school_reporter_act_home, reportList) {
            @Override
            protected void convert(ViewHolder holder, SchoolReporterActBean report, int position) {
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(SchoolSearchActivity.this).load(report.getLogo()).apply(new RequestOptions()
                        .error(R.drawable.cover_large_default)
                        .placeholder(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title, report.getTitle());
                holder.setText(R.id.address, report.getAddress());
                holder.setVisible(R.id.sign_btn, false);
                holder.setText(R.id.num, report.getReportCount() + "个小伙伴");
                // The ended check runs first, then not-started, and otherwise the ongoing tag is
                // used, so an item flagged both ended and not started shows the ended tag.
                if (report.isReportOver()) holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_end_tag);
                else if (report.isReportNotStart()) holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_forecast_tag);
                else holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_tag);
                // With start A and a non-empty end B the date reads A—B; with no end date only A
                // is shown.
                if (StringUtils.isNotEmpty(report.getEndDate())) {
                    holder.setText(R.id.date, report.getStartDate() + "—" + report.getEndDate());
                } else {
                    holder.setText(R.id.date, report.getStartDate());
                }
            }
        };
        reportRecycler.setAdapter(reportAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_search;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns no presenter to the base class; this screen keeps its own in the presenter field
        // set up in initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Pads the title layout below the status bar and keeps the status bar icons light.
        immersionBar.titleBar(titleLayout).statusBarDarkFont(false).init();
    }

    /**
     * Handles the back, search and delete buttons, whose click listeners
     * SchoolSearchActivity_ViewBinding installs.
     */
    @OnClick({R2.id.back_btn, R2.id.search_btn, R2.id.delete_btn})
    public void onClick(View view) {
        // Reports the click to the tracking agent before any branch runs.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.search_btn) {
            // The history panel is hidden and the results area shown before the keyword is
            // checked, so an empty keyword still switches views and is then only answered with a
            // toast.
            historyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(keyword)) {
                Toasty.normal(this, "关键字不能为空！", Toast.LENGTH_SHORT).show();// 显示错误提示
            } else {
                // The loading dialog opened here is closed by showResult or showError when the
                // request ends.
                showLoadingDialog();// 显示loading
                presenter.search(keyword);// 开始搜索
                // 收键盘
                hideKeyboardFromToken(view.getWindowToken());
            }
        } else if (id == R.id.delete_btn) {
            // Removes all stored history; loadHistory(true) then finds nothing and hides the
            // panel.
            Hawk.delete("school_history");
            loadHistory(true);
        }
    }

    @Override
    protected void initListeners() {
        // The retry button reruns the current keyword and shows a loading label until showError or
        // showResult sets the retry text again.
        contentLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                contentLayout.setReloadButtonText("加载中...");
                presenter.search(keyword);
            }
        });
        // 下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reruns the current keyword; both showResult and showError call finishRefresh to
                // stop the spinner.
                presenter.search(keyword);
            }
        });
        // The keyboard search action follows the same steps as the search button. Returning false
        // leaves the action unconsumed.
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否是搜索键
                    historyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(keyword)) {
                        Toasty.normal(SchoolSearchActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();// 显示错误提示
                    } else {
                        showLoadingDialog();// 显示loading
                        presenter.search(keyword);// 开始搜索
                        // 收键盘
                        hideKeyboardFromToken(v.getWindowToken());
                    }
                }
                return false;
            }
        });
        // 搜索条件获取
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText from a history tag click, so
                // keyword always equals the box text.
                keyword = s.toString();
            }
        });
        // 历史记录点击
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a history entry searches it at once without the emptiness check. The
                // text is also put in the box, so later refreshes and retries use the same
                // keyword.
                showLoadingDialog();// 显示loading
                keyword = historyList.get(position);
                searchTxt.setText(keyword);// 显示搜索词
                searchTxt.setSelection(searchTxt.length());// 光标移动到最后
                presenter.search(keyword);// 开始搜索
                return false;
            }
        });
        // 专栏列表点击
        schoolAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the column detail route with the clicked column's id passed as schoolId.
                ARouter.getInstance().build("/school/column_detail").withInt("schoolId", schoolList.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // 小记者列表
        reportAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the activity detail route with the clicked activity's id passed as actId.
                ARouter.getInstance().build("/school/reporter_act_detail").withInt("actId", reportList.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // 短视频列表
        vlogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sends the whole short-video result list plus the clicked position, so the player
                // route receives every result and knows where to start.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) vlogList);
                ARouter.getInstance().build("/school/vlog_play").withInt("position", position).withBundle("list", bundle).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError(String message) {
        // Stops the refresh spinner, restores the retry label and closes the loading dialog. The
        // LoadingLayout status and the lists are left alone, so the previous results stay on
        // screen.
        refresh.finishRefresh();
        contentLayout.setReloadButtonText("点击重试~");
        dismissLoadingDialogs();
        showToast(message);
    }

    /**
     * 加载搜索结果
     *
     * @param result 搜索结果
     */
    @Override
    public void showResult(SchoolSearchBean result) {
        // Shows the results area, resets the loading state and closes the dialog before updating
        // history and the lists.
        contentLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        contentLayout.setStatus(LoadingLayout.Success);
        contentLayout.setReloadButtonText("点击重试！");
        refresh.finishRefresh();
        dismissLoadingDialogs();
        // 保存历史记录
        if (Hawk.contains("school_history")) {
            List<String> list = Hawk.get("school_history");
            boolean isNew = true;
            for (int i = 0; i < list.size(); i++) {
                // The match is an exact, case-sensitive equals, so Art and art are kept as
                // separate entries.
                if (list.get(i).equals(keyword)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                list.add(0, keyword);
                if (list.size() > 10) {
                    Hawk.put("school_history", list.subList(0, 10));// 只保存最近的10个
                } else {
                    Hawk.put("school_history", list);
                }
                loadHistory(false);
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add(keyword);
            Hawk.put("school_history", list);
        }
        // 专栏列表
        if (result.getSchoolList() != null && result.getSchoolList().size() > 0) {
            schoolTag.setVisibility(View.VISIBLE);
            schoolRecycler.setVisibility(View.VISIBLE);
            schoolList.clear();
            schoolList.addAll(result.getSchoolList());
            schoolAdapter.notifyDataSetChanged();
        } else {
            schoolTag.setVisibility(View.GONE);
            schoolRecycler.setVisibility(View.GONE);
        }
        // 短视频列表
        if (result.getVlogList() != null && result.getVlogList().size() > 0) {
            vlogTag.setVisibility(View.VISIBLE);
            vlogRecycler.setVisibility(View.VISIBLE);
            vlogList.clear();
            vlogList.addAll(result.getVlogList());
            vlogAdapter.notifyDataSetChanged();
        } else {
            vlogTag.setVisibility(View.GONE);
            vlogRecycler.setVisibility(View.GONE);
        }
        // 小记者列表
        if (result.getReportActivityList() != null && result.getReportActivityList().size() > 0) {
            reporterTag.setVisibility(View.VISIBLE);
            reportRecycler.setVisibility(View.VISIBLE);
            reportList.clear();
            reportList.addAll(result.getReportActivityList());
            reportAdapter.notifyDataSetChanged();
        } else {
            reporterTag.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.GONE);
        }
    }
}

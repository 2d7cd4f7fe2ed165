/*
 * Shows a paged, pull-to-refresh list of one school's courses and opens a course detail route when
 * a row is tapped. initViews creates the presenter and adapter and asks for the first page. The
 * presenter passes the request to the model, and the network callback comes back through the
 * presenter into showCourses or showError. Paging uses a cursor: lastId and lastViewCount hold the
 * id and view count of the last row received and go out with each load-more. Pull-to-refresh and
 * the mask's reload button reset both to 0.
 */
package com.elledor.school.school.column.course;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseListBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/column_course")
public class SchoolColumnCourseActivity extends BaseActivity implements SchoolColumnCourseContract.SchoolColumnCourseView {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Built in initViews, not through createPresenter, which returns null here; every load goes
     * through this field.
     */
    private SchoolColumnCoursePresenter presenter;

    private CommonAdapter<SchoolCourseListBean> adapter;
    /**
     * A cursor of 0/0 means "first page", and the model reports any request with lastId 0 as a
     * refresh rather than a load-more. schoolId falls back to 0 when the intent has no "schoolId"
     * extra.
     */
    private int schoolId, lastId = 0, lastViewCount = 0;
    /**
     * The adapter is built on this instance, and showCourses only clears it and appends to it,
     * never reassigning it. Adapter positions therefore match indexes here.
     */
    private List<SchoolCourseListBean> courseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_course_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // loading
        loadMask.setStatus(LoadingLayout.Loading);

        presenter = new SchoolColumnCoursePresenter(this);
        // Read before the first loadCourses call below, which sends it to the model.
        schoolId = getIntent().getIntExtra("schoolId", 0);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Turns on the footer, whose pull fires the onLoadMore listener registered in
        // initListeners.
        refresh.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<SchoolCourseListBean>(SchoolColumnCourseActivity.this, R.layout.item_school_column_course, courseList) {
            @Override
            protected void convert(ViewHolder viewHolder, SchoolCourseListBean item, int position) {
                RoundedImageView cover = (RoundedImageView) viewHolder.getView(R.id.cover);
                // The default cover shows while the image loads and replaces it if the load fails.
                Glide.with(SchoolColumnCourseActivity.this).load(item.getCover()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
                viewHolder.setText(R.id.title, item.getTitle());
                viewHolder.setText(R.id.summary, item.getInfo());
            }
        });
        // The first request uses cursor 0/0, so the result arrives with isLoadMore false and
        // replaces the list.
        presenter.loadCourses(schoolId, lastId, lastViewCount);
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        bar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text shows that a load is running; both showError and showCourses set
                // it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                // Resetting the cursor makes the request count as a first page, so its result
                // replaces the list instead of being appended.
                lastId = 0;
                lastViewCount = 0;
                presenter.loadCourses(schoolId, lastId, lastViewCount);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastId = 0;
                lastViewCount = 0;
                presenter.loadCourses(schoolId, lastId, lastViewCount);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the cursor left by the last showCourses. If the first page never loaded,
                // lastId is still 0, so the model reports the result as a refresh, not a
                // load-more.
                presenter.loadCourses(schoolId, lastId, lastViewCount);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes courseList directly, which works because the adapter draws from
                // the same list. The course id is passed under the key "albumId".
                ARouter.getInstance().build("/school/column_course_detail")
                        .withInt("albumId", courseList.get(position).getId())
                        .navigation();
            }
        });
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            // The network check comes first, so an offline device gets the network message
            // whatever the error text says.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else if (error.contains("暂无")) {
                showToast("暂无更多课程！");
            } else {
                showToast(error);
            }
        } else {
            refresh.finishRefresh();
            // error
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showCourses(List<SchoolCourseListBean> courseList, boolean isLoadMore) {
        // success
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // On a refresh the old rows are dropped before the new page is appended.
            this.courseList.clear();
        }
        // The cursor is taken from the page's last row. For example, if the page ends with id 57
        // and view count 120, the next load-more sends lastId 57 and lastViewCount 120.
        this.lastId = courseList.get(courseList.size() - 1).getId();
        this.lastViewCount = courseList.get(courseList.size() - 1).getViewCount();
        this.courseList.addAll(courseList);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }
}

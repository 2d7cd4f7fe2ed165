/*
 * Shows a pull-to-refresh, paged list of schools from which the user picks one, then returns it to
 * the caller as an activity result. The list may arrive pre-filled in the launching intent.
 * Otherwise the first page is requested from SchoolColumnListPresenter, which answers through
 * showList or showMessage. Paging uses lastId, the id of the last school received, as a cursor;
 * refresh and reload reset it to 0. Selection is single-choice, and picking the first row also
 * asks for a typed school name before returning.
 */
package com.elledor.school.school.reporter.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.column.list.SchoolColumnListContract;
import com.elledor.school.school.column.list.SchoolColumnListPresenter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.InputDialog;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Routing path under which ARouter opens this screen; the result it sets carries the "list" extra
 * and, for the first row, also a "name" extra.
 */
@Route(path = "/school/reporter_sign_school")
public class SchoolReportSignSchoolActivity extends BaseActivity implements SchoolColumnListContract.SchoolColumnListView{

  @BindView(R2.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R2.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R2.id.load_mask)
  LoadingLayout loadMask;

  private CommonAdapter<SchoolListBean> adapter;
  private SchoolColumnListPresenter presenter;
  /**
   * Backing list shared with the adapter. After initViews it is only changed in place with clear
   * and addAll, never reassigned, because the adapter holds this exact instance. Each entry's
   * selected flag is what the result reports.
   */
  private List<SchoolListBean> schoolList = new ArrayList<>();
  /**
   * Paging cursor passed to loadList for the next page; it is reset to 0 for a fresh load.
   */
  private int lastId = 0;
  /**
   * Kept as a field so the positive-button handler, built in the same builder chain, can dismiss
   * the dialog it belongs to.
   */
  private InputDialog.Builder inputDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_school_reporter_sign_school;
  }

  @Override
  protected void configImmersionBar(ImmersionBar mImmersionBar) {
    mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();;
  }

  @Override
  protected BaseIViewPresenter createPresenter() {
    // No base-class presenter is used; the list presenter is constructed directly in initViews.
    return null;
  }

  @Override
  protected void initViews() {
    // The loading mask stays up until either the intent list or the first server page is
    // available.
    loadMask.setStatus(LoadingLayout.Loading);
    presenter = new SchoolColumnListPresenter(this);
    // The launching intent must carry a Bundle under "bundle", or this line throws. A bundle
    // without "list" just yields null, which is handled below.
    schoolList = (List<SchoolListBean>) getIntent().getBundleExtra("bundle").getSerializable("list");
    if (schoolList == null) {
      schoolList = new ArrayList<>();
    }
    refresh.setRefreshHeader(new MaterialHeader(this));
    refresh.setRefreshFooter(new ClassicsFooter(this));
    refresh.setEnableLoadMore(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is given schoolList itself, which is why it must already be non-null here.
    recyclerView.setAdapter(adapter = new CommonAdapter<SchoolListBean>(this, R.layout.item_practice_search_org, schoolList) {
      @Override
      protected void convert(ViewHolder holder, SchoolListBean schoolListBean, int position) {
        holder.setText(R.id.title, schoolListBean.getName());
        // The icon follows only the selected flag, which the click handler changes before calling
        // notifyDataSetChanged.
        if (schoolListBean.isSelected()) {
          holder.setImageResource(R.id.org_select, R.drawable.school_sex_on);
        } else {
          holder.setImageResource(R.id.org_select, R.drawable.practice_search_org_off);
        }
      }
    });
    if (schoolList != null && schoolList.size() > 0) {
      loadMask.setStatus(LoadingLayout.Success);
      // Paging continues after the last pre-supplied school; for example, ids 3, 7, 11 give lastId
      // 11.
      lastId = schoolList.get(schoolList.size() - 1).getId();
    } else {
      // Nothing was passed in, so the first page is fetched with cursor 0, and the reply comes
      // back through showList or showMessage.
      presenter.loadList(0, lastId);
    }
  }

  @Override
  protected void initListeners() {

    loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View v) {
        loadMask.setReloadButtonText("加载中...");
        // A retry from the error mask starts over from the first page, like pull-to-refresh.
        lastId = 0;
        presenter.loadList(0, lastId);
      }
    });

    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        lastId = 0;
        presenter.loadList(0,lastId);
      }
    });

    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps the current cursor, and showList then appends the returned page.
        presenter.loadList(0, lastId);
      }
    });

    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //单选
        for (int i = 0; i < schoolList.size(); i++) {
          // Single-choice: the clicked row becomes the only selected one. For example, clicking
          // position 2 of four rows leaves the flags false, false, true, false.
          boolean isSelect = false;
          if (i == position) {
            isSelect = true;
          }
          schoolList.get(i).setSelected(isSelect);
        }
        adapter.notifyDataSetChanged();
        // The loop above has just selected the clicked row, so this check passes for any position
        // inside the list.
        boolean isCommit = false;
        for (int i = 0; i < schoolList.size(); i++) {
          if (schoolList.get(i).isSelected()) {
            isCommit = true;
          }
        }
        if (isCommit) {
          Intent intentBack = new Intent();
          Bundle bundle = new Bundle();
          // The whole list with its flags is returned, not only the chosen item.
          bundle.putSerializable("list", (Serializable) schoolList);
          // Position 0 needs a typed name, and after a fresh load it holds the 其他 entry added in
          // showList. The result is only set once the dialog's confirm button sees a non-empty
          // name.
          if (position == 0) {
            inputDialog = new InputDialog.Builder(SchoolReportSignSchoolActivity.this).setCancelable(false).setCanceledOnTouchOutside(false).setTitle("学校名称")
                .setNegativeButton("取消", new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                  }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    // The name is read from the clicked button's tag. An empty name keeps the
                    // dialog open and shows a toast.
                    String name = (String) v.getTag();
                    if (StringUtils.isEmpty(name)) {
                      showToast("学校名称不能为空！");
                    } else {
                      // bundle and intentBack are the ones created for this click and captured by
                      // the listener, so the name joins the same result that carries the list.
                      bundle.putString("name", name);
                      intentBack.putExtras(bundle);
                      setResult(RESULT_OK, intentBack);
                      finish();
                      // finish() returns at once and the activity is torn down later, so the
                      // keyboard and dialog can still be cleaned up here.
                      hideKeyboardFromToken(v.getWindowToken());
                      inputDialog.dismiss();
                    }
                  }
                });
            inputDialog.show();
          } else {
            // Any other row returns immediately, with no extra input.
            intentBack.putExtras(bundle);
            setResult(RESULT_OK, intentBack);
            finish();
          }
        } else {
          showToast("请选择学校！");
        }

      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
  }

  @OnClick({R2.id.back_btn, R2.id.commit})
  public void onClick(View v) {
    AutoTrackerAgent.onViewClickAgent(v);
    int id = v.getId();
    if (id == R.id.back_btn) {
      finish();
    } else if (id == R.id.commit) {
      // Commit needs a non-empty list with at least one selected row; otherwise it only shows a
      // toast.
      if (schoolList != null && schoolList.size() > 0) {
        boolean isCommit = false;
        for (int i = 0; i < schoolList.size(); i++) {
          if (schoolList.get(i).isSelected()) {
            isCommit = true;
          }
        }
        if (isCommit) {
          Intent intentBack = new Intent();
          Bundle bundle = new Bundle();
          bundle.putSerializable("list", (Serializable) schoolList);
          intentBack.putExtras(bundle);
          setResult(RESULT_OK, intentBack);
          finish();
        } else {
          showToast("请选择学校！");
        }
      } else {
        showToast("暂无或未选择学校！");
      }
    }
  }

  /**
   * isLoadMore true means a load-more call failed, so only the spinner is stopped and a toast is
   * shown. False means a first load or refresh failed, and the whole screen switches to the error
   * mask.
   */
  @Override
  public void showMessage(String msg, boolean isLoadMore) {
    loadMask.setReloadButtonText("点击重试~");
    if (isLoadMore) {
      refresh.finishLoadMore();
      // The network check runs first, so an offline device gets the network message even when msg
      // reports no data. A msg containing 暂无 is shown as an empty result rather than a failure.
      if (!NetUtil.isNetworkAvailable(this)) {
        showToast("网络异常，请检查您的网络！");
      } else if (msg.contains("暂无")) {
        showToast("暂无更多学校！");
      } else {
        showToast(msg);
      }
    } else {
      refresh.finishRefresh();
      loadMask.setStatus(LoadingLayout.Error);
      loadMask.setReloadButtonText("点击重试~");
      if (!NetUtil.isNetworkAvailable(this)) {
        loadMask.setErrorImage(R.drawable.error_network);
        loadMask.setErrorText("网络异常，请检查您的网络！");
      } else if (msg.contains("暂无")) {
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setErrorText(msg);
      } else {
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setErrorText(msg);
      }
    }
  }

  @Override
  public void showList(List<SchoolListBean> children, boolean isLoadMore) {
    // Any successful reply clears the loading or error mask.
    loadMask.setStatus(LoadingLayout.Success);
    loadMask.setReloadButtonText("点击重试~");
    if (isLoadMore) {
      refresh.finishLoadMore();
      schoolList.addAll(children);
    } else {
      refresh.finishRefresh();
      // The list is cleared and refilled in place rather than replaced with a new one, because the
      // adapter renders this exact instance.
      schoolList.clear();
      schoolList.addAll(children);
      // A fresh load puts the 其他 entry with id 0 at the top, which is the row that opens the name
      // dialog; load-more appends without it.
      schoolList.add(0, new SchoolListBean("其他", 0));
    }
    // The cursor comes from children, not schoolList, so the prepended entry never becomes lastId.
    // For example, children ids 5, 9, 12 give the list [其他, 5, 9, 12] and lastId 12.
    lastId = children.get(children.size() - 1).getId();
    adapter.notifyDataSetChanged();
  }

}

/*
 * Shows the user's cash-withdrawal history as a list that supports pull-to-refresh and load-more.
 * setupViews wires up the loading mask, the refresh layout and the adapter, then sends the first
 * request. requestHistory posts an encrypted cashHistory query, and its callback passes either the
 * rows to showHistory or a message to showError. Paging uses a cursor: the lastDate field holds
 * the creation time of the last row received, and refresh or retry resets it to empty. An empty
 * cursor marks a first-page request, which decides whether results replace the rows and whether a
 * failure fills the screen or only shows a toast.
 */
package com.elledor.cloud.webtv.module_integral.wallet.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.cloud.webtv.module_integral.app.IntegralApplication;
import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.FrowarkHistoryBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.获取提现记录
 */
public class FforwardHistoryFragment extends BaseFragment {
    /**
     * setupViews uses all three views, so they must be bound by the time initView runs.
     */
    @BindView(R2.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private final String tag = "FforwardHistoryFragmentTag";
    /**
     * Built over historyList in setupViews, so showHistory must not run before setupViews has
     * finished.
     */
    private CommonAdapter<FrowarkHistoryBean> historyAdapter;
    private List<FrowarkHistoryBean> historyList;
    /**
     * Paging cursor: the creation time of the last row received, or empty to request from the
     * start. showError and showHistory both read it to tell a first load from a load-more.
     */
    private String lastDate = "";

    @Override
    protected void initView() {
        setupViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inter_fragment_fforward_history, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * 获取提现历史
     *
     * @param lastDate 上次请求的最后时间， "" 表示从头请求
     */
    private void requestHistory(String lastDate) {
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            // The map supplies the endpoint under "url" and the key under "codeKey". The same key
            // encrypts the JSON body and is also passed to setEncryptKey.
            Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject object = new JSONObject();
            // A JSONException only prints its stack trace, and the request is still sent with
            // whatever fields were put before it.
            try {
                String username = CommonUtils.getInstance().getUserName();
                object.put("name", "cashHistory");
                object.put("version", PathConfigConstant.currentType);
                object.put("username", username);
                object.put("siteId", CommonUtils.getInstance().getSiteId());
                // This is the parameter, which shadows the field of the same name; every caller
                // passes the field itself.
                object.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EasyHttp.post(map.get("url"))
                    .setEncrypt(true)
                    .setEncryptKey(map.get("codeKey"))
                    .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                    .execute(new SimpleCallBack<List<FrowarkHistoryBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            // Uses a generic failure text when the exception has no message, so
                            // the error view never gets an empty text.
                            String errorMsg = TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
                            showError(errorMsg);

                        }

                        @Override
                        public void onSuccess(List<FrowarkHistoryBean> frowarkHistoryBeans) {
                            showHistory(frowarkHistoryBeans);

                        }
                    });
        } else {
            // With no network no request is made, and the message goes through the same path as a
            // failed request.
            showError("无网络连接，请检查您的网络...");
        }
    }

    /**
     * 界面展示错误信息
     */
    private void showError(String msg) {
        // Both indicators are stopped because the request may have come from a pull-down refresh
        // or from a load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // On a first-page request the list area becomes an error view, whose retry button restarts
        // from an empty cursor. On a load-more the rows already shown stay, and only a toast
        // appears.
        if (lastDate.equals("")) {
            loadingMask.setErrorText(msg);
            loadingMask.setReloadButtonText("点击重试");
            loadingMask.setErrorImage(R.drawable.error_content);
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }

    /**
     * 界面展示获取到的提现历史
     */
    private void showHistory(List<FrowarkHistoryBean> list) {
        // Success is set first so the loading mask is lifted; the empty-first-page branch below
        // then overrides it with the Empty state.
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A null list is treated like an empty one. On a load-more this only shows a "no more"
        // toast, and the cursor is left unchanged.
        if (list == null || list.isEmpty()) {
            if (lastDate.equals("")) {
                loadingMask.setEmptyText("");
                loadingMask.setEmptyImage(R.drawable.takoutrecord_norecord_pic);
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                Toasty.normal(getContext(), "没有更多了").show();
            }
        } else {
            // A first-page result replaces the rows so that a refresh does not duplicate them;
            // later pages are appended.
            if (lastDate.equals("")) {
                historyList.clear();
            }
            // For example, if this page ends with a row whose getGmtCreate is T, the cursor
            // becomes T and the next load-more posts T as lastDate.
            historyList.addAll(list);
            historyAdapter.notifyDataSetChanged();
            // 更新所请求的数据最后的时间，作为下次请求更多之用
            lastDate = list.get(list.size() - 1).getGmtCreate();
        }
    }

    /**
     * 界面初始化
     */
    private void setupViews() {
        // Status Loading shows the loading state until the first response arrives.
        loadingMask.setStatus(LoadingLayout.Loading);
        // Retry from the error view clears the cursor before requesting, so the reply is treated
        // as a first page.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setStatus(LoadingLayout.Loading);
                lastDate = "";
                requestHistory(lastDate);
            }
        });

        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Blocks touches on the list while a refresh is in progress.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursor makes showHistory replace the rows instead of appending to
                // them.
                lastDate = "";
                requestHistory(lastDate);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the current cursor. If no rows have arrived yet, the cursor is still
                // empty, and this acts like a refresh.
                requestHistory(lastDate);
            }
        });

        // showHistory fills this list in place and then calls notifyDataSetChanged on the adapter
        // built over it.
        historyList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        historyAdapter = new CommonAdapter<FrowarkHistoryBean>(getContext(), R.layout.inter_fforwardhistory_layout, historyList) {
            @Override
            protected void convert(ViewHolder holder, FrowarkHistoryBean frowarkHistoryBean, int position) {
                // Each row shows the amount wrapped in its currency text, the creation time, and
                // the status label from getProcessText.
                holder.setText(R.id.cashnum, "现金" + frowarkHistoryBean.getMoney() + "元");
                holder.setText(R.id.cashtime, frowarkHistoryBean.getGmtCreate());
                holder.setText(R.id.cashstatus, getProcessText(frowarkHistoryBean.getProcess()));
            }
        };
        recyclerView.setAdapter(historyAdapter);

        // 数据初始化
        requestHistory(lastDate);
    }

    /**
     * Maps the process code to a status label. Codes 1 to 6 each have their own text; any other
     * value, such as 0, keeps the default 处理中 (processing).
     */
    private String getProcessText(int process) {
        String processText = "处理中";
        switch (process) {
            case 1:
                processText = "待审核";
                break;
            case 2:
                processText = "提现中";
                break;
            case 3:
                processText = "审核不通过";
                break;
            case 4:
                processText = "提现成功";
                break;
            case 5:
                processText = "提现失败";
                break;
            case 6:
                processText = "已退款";
                break;
        }
        return processText;
    }

    /**
     * Left empty: loading starts only from initView through setupViews.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {

    }
}

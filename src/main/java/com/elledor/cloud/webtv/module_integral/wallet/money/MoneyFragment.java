/*
 * Shows the user's wallet change records as a paged list that supports pull-to-refresh. setupViews
 * prepares the loading mask, the refresh layout and the adapter, then sends the first request.
 * requestPage posts an encrypted myWallet query for one page, and its callback passes the rows to
 * showResult or a message to showError. The page field is the shared paging state. It starts at 1,
 * is reset to 1 by refresh and retry, and grows by one after each non-empty page. When it equals
 * 1, results replace the list and failures take over the screen.
 */
package com.elledor.cloud.webtv.module_integral.wallet.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.elledor.webtv.commonlib.entity.intergral.MoneyBean;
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

public class MoneyFragment extends BaseFragment {
    /**
     * setupViews uses all three views, so they must be bound by the time initView runs.
     */
    @BindView(R2.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private final String tag = "MoneyFragmentTag";
    /**
     * Next page to request. For example, after two non-empty replies it is 3. An empty or failed
     * load-more leaves it at 3, so the next scroll asks for page 3 again.
     */
    private int page = 1;
    /**
     * Built over dataList in setupViews, so showResult must not run before setupViews has
     * finished.
     */
    private CommonAdapter<MoneyBean> moneyAdapter;
    private List<MoneyBean> dataList;
    /**
     * setupViews sets this just before its own request, so onFirstVisible can tell that the first
     * page is already on its way.
     */
    private boolean firstPageRequested = false;

    @Override
    protected void initView() {
        setupViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inter_fragment_money, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisible() {
        // loadData requests the current page only if initView has not already sent the first request.
        if (!firstPageRequested) {
            // Sends whatever page is current; if setupViews has not run, that is page 1.
            requestPage(page);
        }
    }

    /**
     * 请求第 page 页数据
     *
     * @param page 页码
     */
    private void requestPage(int page) {
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            // The map supplies the endpoint under "url" and the key under "codeKey". The same key
            // encrypts the JSON body and is passed to setEncryptKey.
            Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject object = new JSONObject();
            // A JSONException only prints its stack trace, and the request is still sent with the
            // fields put so far.
            try {
                String username = CommonUtils.getInstance().getUserName();
                object.put("name", "myWallet");
                object.put("version", "2");
                object.put("username", username);
                object.put("siteId", CommonUtils.getInstance().getSiteId());
                // This is the parameter, which shadows the field; every caller passes the field.
                object.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EasyHttp.post(map.get("url"))
                    .setEncrypt(true)
                    .setEncryptKey(map.get("codeKey"))
                    .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                    .execute(new SimpleCallBack<List<MoneyBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            // Uses a generic failure text when the exception has no message.
                            String errorMsg = TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
                            showError(errorMsg);

                        }

                        @Override
                        public void onSuccess(List<MoneyBean> moneyBeans) {
                            showResult(moneyBeans);

                        }
                    });
        } else {
            // With no network no request is made, and the message is handled like a failed
            // request.
            showError("无网络连接，请检查您的网络...");
        }
    }

    private void showError(String msg) {
        // Both indicators are stopped because the request may have come from a refresh or from a
        // load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Page 1 covers the first load, a refresh and a retry: there the error replaces the list
        // area and offers a retry button. On later pages the rows stay, and only a toast appears.
        if (page == 1) {
            loadingMask.setErrorText(msg);
            loadingMask.setReloadButtonText("点击重试");
            loadingMask.setErrorImage(R.drawable.error_content);
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }

    private void showResult(List<MoneyBean> list) {
        // Success lifts the loading mask; the empty-first-page branch below then switches it to
        // Empty.
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A null list is treated like an empty one and leaves page unchanged.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                loadingMask.setEmptyText("暂无内容");
                loadingMask.setEmptyImage(R.drawable.empty_content);
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                Toasty.normal(getContext(), "没有更多了").show();
            }
        } else {
            // A page-1 result replaces the old rows so that a refresh does not duplicate them.
            if (page == 1) {
                dataList.clear();
            }
            dataList.addAll(list);
            moneyAdapter.notifyDataSetChanged();
            // Advanced only after rows arrive, so a failed or empty page is asked for again on the
            // next load-more.
            page++;
        }
    }

    /**
     * 界面初始化
     */
    private void setupViews() {
        loadingMask.setStatus(LoadingLayout.Loading);
        // Retry resets to page 1, so the reply replaces the list and any later failure shows the
        // error view again.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setStatus(LoadingLayout.Loading);
                page = 1;
                requestPage(page);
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
                // Resetting to 1 makes showResult clear dataList before adding the new rows.
                page = 1;
                requestPage(page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one received; if no rows have arrived yet, this
                // is page 1 and acts like a refresh.
                requestPage(page);
            }
        });

        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Every row is labelled as a coin-to-cash exchange of getCoin coins, shown with its date.
        moneyAdapter = new CommonAdapter<MoneyBean>(getContext(), R.layout.inter_goldcoin_detail_layout, dataList) {
            @Override
            protected void convert(ViewHolder holder, MoneyBean moneyBean, int position) {
                holder.setText(R.id.title, "金币兑换零钱");
                holder.setText(R.id.describe, "主动发起" + moneyBean.getCoin() + "金币兑换零钱");
                holder.setText(R.id.time, moneyBean.getDate());

                TextView detailView = holder.getView(R.id.detailed);
                TextView textView = holder.getView(R.id.glodText);
                // The unit label is recoloured together with the amount in both branches.
                textView.setText("元");
                // Positive amounts get a plus sign and the base colour. Zero and negative amounts
                // are printed without a sign added, in black, so zero falls into the black branch.
                if (moneyBean.getMoney() > 0) {
                    detailView.setText("+" + moneyBean.getMoney());
                    detailView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                } else {
                    detailView.setText(String.valueOf(moneyBean.getMoney()));
                    detailView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                }
            }
        };
        recyclerView.setAdapter(moneyAdapter);

        // 开始第一次数据请求
        firstPageRequested = true;
        requestPage(page);
    }

    /**
     * Left empty: requests come from setupViews or onFirstVisible.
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

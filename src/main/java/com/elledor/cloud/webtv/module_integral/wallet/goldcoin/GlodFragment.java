/*
 * Shows a wallet's coin history as a GlodForm chart of per-date coin amounts, above a paged,
 * pull-to-refresh list of exchange records. Full reloads go through the host WalletActivity's
 * requestData. Their results arrive in bindData, which replaces the list, resets the paging cursor
 * and redraws the chart, while showErrorState covers a failed reload. Loading more posts an
 * encrypted coinHistory request carrying lastDate and appends the returned page. lastDate and
 * exchangeList are shared between these paths, and exchangeList exists only once initData has run
 * initViews.
 */
package com.elledor.cloud.webtv.module_integral.wallet.goldcoin;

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
import com.elledor.cloud.webtv.module_integral.wallet.WalletActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.WallerBean;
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

public class GlodFragment extends BaseFragment {
    private final String tag = "GlodFragmentTag";
    @BindView(R2.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.glodform)
    GlodForm glodform;
    /**
     * Backing list of the adapter, changed in place so that notifyDataSetChanged shows the
     * changes.
     */
    private List<WallerBean.ExchangeListBean> exchangeList;
    private CommonAdapter<WallerBean.ExchangeListBean> adapter;
    /**
     * Paging cursor: the date of the last record currently shown, or empty after a reload that
     * returned no records.
     */
    private String lastDate = "";

    /**
     * Without a network, no request is sent and only the failure toast appears. Otherwise the body
     * is encrypted with the codeKey that DESedeUtil returns alongside the url. That same key is
     * also passed to EasyHttp with encryption turned on.
     */
    private void loadExchangeHistory(String lastDate) {
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            Map<String, String> urlPatrs = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject mapObj = new JSONObject();
            try {
                String username = CommonUtils.getInstance().getUserName();
                mapObj.put("name", "coinHistory");
                mapObj.put("version", PathConfigConstant.currentType);
                mapObj.put("username", username);
                mapObj.put("siteId", CommonUtils.getInstance().getSiteId());
                mapObj.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String loginParm = DESedeUtil.encrypt(urlPatrs.get("codeKey"), mapObj.toString());
            EasyHttp.post(urlPatrs.get("url"))
                    .upString(loginParm)
                    .setEncrypt(true)
                    .setEncryptKey(urlPatrs.get("codeKey"))
                    .execute(new SimpleCallBack<List<WallerBean.ExchangeListBean>>() {

                        @Override
                        public void onError(ApiException e) {
                            // Falls back to a generic failure text when the error carries no
                            // message.
                            showLoadFailure(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
                        }

                        @Override
                        public void onSuccess(List<WallerBean.ExchangeListBean> data) {
                            appendExchanges(data);
                        }
                    });
        } else {
            showLoadFailure("无网络连接，请检查您的网络...");
        }
    }

    /**
     * Both indicators are finished, and the list and loading mask are left unchanged.
     */
    private void showLoadFailure(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        //请求失败
        Toasty.normal(getContext(), message).show();
    }

    private void appendExchanges(List<WallerBean.ExchangeListBean> data) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // An empty page leaves lastDate as it was, so the next load-more sends the same cursor
        // again.
        if (data == null || data.isEmpty()) {
            Toasty.normal(getContext(), "没有更多了").show();
        } else {
            exchangeList.addAll(data);
            adapter.notifyDataSetChanged();
            // The last record's date becomes the cursor for the next page.
            lastDate = data.get(data.size() - 1).getDate();
        }
    }

    private void initViews() {
        // The mask stays in its loading state until bindData sets Success or showErrorState sets
        // Error.
        loadingMask.setStatus(LoadingLayout.Loading);
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry asks the host activity to reload everything; getActivity() is cast, so the
                // fragment must be hosted by a WalletActivity.
                loadingMask.setStatus(LoadingLayout.Loading);
                ((WalletActivity) getActivity()).requestData();
            }
        });
        exchangeList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter holds exchangeList itself, so bindData and appendExchanges only need to
        // change the list and notify.
        adapter = new CommonAdapter<WallerBean.ExchangeListBean>(getContext(), R.layout.inter_goldcoin_detail_layout, exchangeList) {

            @Override
            protected void convert(ViewHolder holder, WallerBean.ExchangeListBean exchangeListBean, int position) {
                // Rows are not bound once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // The bean carries the record type as text; GlodRule reads its number.
                int type = Integer.parseInt(exchangeListBean.getType());
                holder.setText(R.id.title, GlodRule.getTitle(type));
                holder.setText(R.id.describe, GlodRule.getDescription(type));
                holder.setText(R.id.time, exchangeListBean.getDate());
                TextView tv = holder.getView(R.id.detailed);
                TextView glodText = holder.getView(R.id.glodText);
                glodText.setText("金币");
                // Positive amounts get a plus sign and the base colour, so 20 shows as +20. Zero
                // and negative amounts show as they are in black, so -5 stays -5.
                if (exchangeListBean.getCoin() > 0) {
                    tv.setText("+" + exchangeListBean.getCoin());
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                } else {
                    tv.setText(String.valueOf(exchangeListBean.getCoin()));
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                    glodText.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // The content is disabled while a pull-to-refresh is running.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh reloads the whole wallet through the activity instead of calling
        // loadExchangeHistory.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((WalletActivity) getActivity()).requestData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging continues from the date of the last record shown.
                loadExchangeHistory(lastDate);
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inter_fragment_glod, container, false);
    }

    @Override
    protected void initData() {
        // initViews runs here, creating exchangeList and the adapter that bindData depends on.
        initViews();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * Swaps the content for the error view; its retry button fires the reload listener set in
     * initViews.
     */
    public void showErrorState(String message) {
        refresh.finishRefresh();
        loadingMask.setErrorText(message);
        loadingMask.setReloadButtonText("点击重试");
        loadingMask.setErrorImage(R.drawable.error_content);
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void bindData(WallerBean data) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Any running indicator is finished, and the mask switches to show the content.
        loadingMask.setStatus(LoadingLayout.Success);
        // The list is cleared even when the new data is empty. The adapter is notified in both
        // cases.
        exchangeList.clear();
        // The cursor is reset so that paging restarts from this fresh first page.
        lastDate = "";
        if (data.getExchangeList() != null && !data.getExchangeList().isEmpty()) {
            lastDate = data.getExchangeList().get(data.getExchangeList().size() - 1).getDate();
            exchangeList.addAll(data.getExchangeList());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        List<WallerBean.CoinListBean> coinListBeen = data.getCoinList();
        int[] values = new int[coinListBeen.size()];
        String[] times = new String[coinListBeen.size()];
        // Coin entries become chart points in order. values and times come from the same list, so
        // their lengths match GlodForm's columns. The chart needs at least one entry, since
        // GlodForm reads values[0].
        for (int i = 0; i < coinListBeen.size(); i++) {
            values[i] = coinListBeen.get(i).getCoin();
            // Each axis label is the date text from its sixth character onward.
            times[i] = coinListBeen.get(i).getDate().substring(5);
        }
        glodform.setValues(values);
        glodform.setTimes(times);
        // Only triggers a redraw; the chart recomputes its scale and points from these arrays in
        // onDraw.
        glodform.refreshChart();
    }
}

/*
 * Fragment for the gold-coin wallet page, showing a GlodForm chart of coin amounts per date above
 * a list of coin records. The host WalletActivity loads the first page and hands it over through
 * setBean, or reports failure through dataError; pull-to-refresh and the reload button ask the
 * activity to reload. Load-more instead posts its own encrypted request, using lastdate, the date
 * of the last record shown, as the paging position, and appends the result. Views are bound by the
 * generated binding class, setup runs on first visibility, and tagged requests are cancelled when
 * the view is destroyed.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.MoreMoneyClass;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class GlodFragment extends ActivityBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.glodform)
    GlodForm glodform;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter keeps a reference to this list, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<WallerBean.ExchangeListBean> exchangeList;
    private CommonAdapter<WallerBean.ExchangeListBean> adapter;
    /**
     * Paging position for load-more; an empty string means no record has been loaded yet.
     */
    private String lastdate = "";
    /**
     * Marks every request from this fragment so onDestroyView can cancel them together.
     */
    private final String tag = "GlodFragmentTag";


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_glod, container, false);
    }

    @Override
    protected void create() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onFristVisible() {
        initView();
    }

    private void initView() {
        loadingMask.setStatus(4);
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Assumes the host is a WalletActivity; reloading goes through the activity rather
                // than this fragment's own request.
                loadingMask.setStatus(4);
                ((WalletActivity)getActivity()).getData();
            }
        });
        // setBean may already have created and filled the list before the fragment first became
        // visible, so an existing list is kept.
        if (exchangeList == null) {
            exchangeList = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter = new CommonAdapter<WallerBean.ExchangeListBean>(getContext(), R.layout.goldcoin_detail_layout, exchangeList) {
            @Override
            protected void convert(ViewHolder holder, WallerBean.ExchangeListBean exchangeListBean, int position) {
                // Colours are resolved through the context, so binding is skipped once the
                // activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Title and description text both come from the record's action code.
                holder.setText(R.id.title, GlodRule.getTitle(exchangeListBean.getType()));
                holder.setText(R.id.describe, GlodRule.getDescribe(exchangeListBean.getType()));
                holder.setText(R.id.time, exchangeListBean.getDate());
                TextView detailed = (TextView) holder.getView(R.id.detailed);
                TextView glodText = (TextView)holder.getView(R.id.glodText);
                glodText.setText("金币");
                // Gains get a "+" prefix and the base colour; zero and losses keep their own sign
                // in black, e.g. 5 shows "+5", -100 shows "-100" and 0 shows "0".
                if (exchangeListBean.getCoin() > 0) {
                    detailed.setText("+" + exchangeListBean.getCoin());
                    detailed.setTextColor(ContextCompat.getColor(getContext(),R.color.global_base));
                    glodText.setTextColor(ContextCompat.getColor(getContext(),R.color.global_base));
                } else {
                    detailed.setText(String.valueOf(exchangeListBean.getCoin()));
                    detailed.setTextColor(ContextCompat.getColor(getContext(),R.color.global_black_lv0));
                    glodText.setTextColor(ContextCompat.getColor(getContext(),R.color.global_black_lv0));
                }
            }
        });
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Blocks interaction with the list while a refresh is in progress.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Refresh reloads everything through the activity, which in turn calls setBean to replace
        // the list and redraw the chart.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ((WalletActivity)getActivity()).getData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Passes the current paging position; after an empty page it stays the same, so
                // the next load-more repeats the same request.
                getData(lastdate);
            }
        });
    }

    private void getData(String lastdate) {

        // Without a network connection the error path runs at once and no request is sent.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {

            // The URL and the key come from the same map; the JSON body is encrypted with codeKey
            // and the callback decodes the reply with that same key.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://server.example/api");
            JSONObject object = new JSONObject();
            try {
                String userName = (String) AppContext.getApp().getConValue("userName");
                object.put("name", "coinHistory");
                object.put("version", MyConfig.version);
                object.put("username", userName);
                object.put("siteId", 189);
                // Sends the date of the last loaded record as the paging position.
                object.put("lastDate", lastdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tagged so onDestroyView can cancel the call before the views it touches are
            // released.
            OkHttpUtils.postByte().url(map.get("url")).content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString())).mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build().execute(new DeCodeGenericsCallback<MoreMoneyClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A call cancelled through the tag reports nothing, so no toast appears after
                    // the view is gone.
                    if (!call.isCanceled())
                        getDataError("获取数据失败");
                }

                @Override
                public void onResponse(MoreMoneyClass response, int id) {
                    // Only code 200 counts as success; otherwise the server message is shown, or a
                    // fixed fallback when it is empty.
                    if (response.getCode() == 200) {
                        // The payload is cast unchecked, so a reply with a different element type
                        // fails only when the list items are used.
                        getDataSuccess((List<WallerBean.ExchangeListBean>) response.getData());
                    } else {
                        getDataError(TextUtils.isEmpty(response.getMessage()) ? "请求失败" : response.getMessage());
                    }
                }
            });

        } else {
            getDataError("无网络连接，请检查您的网络...");
        }
    }

    private void getDataSuccess(List<WallerBean.ExchangeListBean> data) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // An empty or null page only shows a "no more" toast and leaves both the list and lastdate
        // unchanged.
        if (data != null && !data.isEmpty()) {
            exchangeList.addAll(data);
            adapter.notifyDataSetChanged();
            // Moves the paging position to the newest last record so the next load-more continues
            // from there.
            lastdate = data.get(data.size() - 1).getDate();
        } else {
            Toasty.normal(getContext(), "没有更多了").show();
        }

    }

    private void getDataError(String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), error).show();
    }

    /**
     * Called by the host with fresh wallet data: it ends any refresh or load-more animation,
     * replaces the list, resets the paging position and redraws the chart.
     */
    public void setBean(WallerBean data) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadingMask.setStatus(0);
        // May run before initView, so the list is created here if needed and the adapter only
        // refreshed when it exists.
        if (exchangeList == null) {
            exchangeList = new ArrayList<>();
        }
        exchangeList.clear();
        lastdate = "";
        // A null or empty record list leaves lastdate empty, so a later load-more starts without a
        // position.
        if (data.getExchangeList() != null && !data.getExchangeList().isEmpty()) {
            lastdate = data.getExchangeList().get(data.getExchangeList().size() - 1).getDate();
            exchangeList.addAll(data.getExchangeList());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // getCoinList must not be null here; each entry becomes one chart point and one time label
        // at the same index.
        List<WallerBean.CoinListBean> coinList = data.getCoinList();
        int[] value = new int[coinList.size()];
        String[] times = new String[coinList.size()];
        for (int i = 0; i < coinList.size(); i++) {
            value[i] = coinList.get(i).getCoin();
            // Drops the first five characters of each date; for a year-month-day string only
            // month-day remains as the axis label.
            times[i] = coinList.get(i).getDate().substring(5);
        }
        // setValues also resizes the chart's point array, and update triggers the redraw with both
        // arrays in place.
        glodform.setValues(value);
        glodform.setTimes(times);
        glodform.update();
    }

    /**
     * Sets the error text, button label and image before changing the mask status, so the new
     * state shows them; its reload button runs the listener set in initView.
     */
    public void dataError(String msg) {
        loadingMask.setErrorText(msg);
        loadingMask.setReloadButtonText("点击重试");
        loadingMask.setErrorImage(R.drawable.error_content);
        loadingMask.setStatus(2);
    }

    @Override
    public void onDestroyView() {
        // Cancels every tagged request before the views go away; cancelled calls skip their error
        // callback.
        OkHttpUtils.getInstance().cancelTag(tag);
        super.onDestroyView();
    }
}

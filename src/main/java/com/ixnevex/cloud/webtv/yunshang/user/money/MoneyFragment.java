/*
 * Shows the signed-in user's coin-to-cash exchange records as a paged list with pull-to-refresh
 * and load-more. On first visibility initView sets up the loading mask, the refresh layout, the
 * list adapter and then calls getData. getData posts an encrypted JSON request, and the callback
 * routes each reply to getDataSuccess or getDataError. The field lastdate is the shared paging
 * cursor: an empty string means the first page, and success moves it to the date of the last
 * loaded row. Refresh, reload and each onVisible reset it to empty. Both result handlers read it
 * to choose between the full-screen mask and a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.money;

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
import com.ixnevex.cloud.webtv.yunshang.entity.MoneyBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MoneyClass;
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

/**
 * Hooks of the base fragment drive the life cycle here: createView only inflates, onFristVisible
 * builds the list once, and onVisible reloads the first page.
 */
public class MoneyFragment extends ActivityBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;


    private CommonAdapter<MoneyBean> adapter;
    /**
     * Backing list handed to the adapter; it is changed in place so the adapter sees every clear
     * and append.
     */
    private List<MoneyBean> mdata;
    /**
     * Paging cursor sent as lastDate. While empty, a reply is treated as the first page: it
     * replaces the list, and an error fills the mask. Otherwise it holds the date of the last row
     * shown.
     */
    private String lastdate = "";

    /**
     * Every request carries this tag, so a first-page load can cancel whatever is still in flight.
     */
    private final String tag = "MoneyFragmentTag";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        View view = inflater.inflate(R.layout.fragment_money, container, false);
        return view;
    }

    @Override
    protected void onFristVisible() {
        initView();
    }

    @Override
    protected void create() {

    }

    @Override
    protected void onVisible() {
        // Resetting the cursor makes the reply replace the list instead of appending to it.
        lastdate = "";
        // getData also runs at the end of initView; a first-page request cancels any request still
        // pending, so only one first-page reply is applied.
        getData(lastdate);
    }

    @Override
    protected void onHide() {

    }


    private void initView() {
        // The mask stays in Loading until the first reply switches it to Success, Empty or Error.
        loadingMask.setStatus(LoadingLayout.Loading);
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 重新加载按钮被点击时回调
                loadingMask.setStatus(LoadingLayout.Loading);
                // The retry button appears only after a first-page error, so it reloads from the
                // first page.
                lastdate = "";
                getData(lastdate);
            }
        });

        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Content is disabled while a refresh runs, so the list cannot be used while its first
        // page is being replaced.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastdate = "";
                getData(lastdate);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more passes the current cursor unchanged, so it asks for the rows after the
                // last one shown.
                getData(lastdate);
            }
        });

        mdata = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter = new CommonAdapter<MoneyBean>(getContext(), R.layout.goldcoin_detail_layout, mdata) {
            @Override
            protected void convert(ViewHolder holder, MoneyBean bean, int position) {
                // Every row is labelled as a coin exchange; only the coin count, date and amount
                // vary.
                holder.setText(R.id.title, "金币兑换零钱");

                holder.setText(R.id.describe, "主动发起" + bean.getCoin() + "金币兑换零钱");
                holder.setText(R.id.time, bean.getDate());

                TextView detailedView = (TextView) holder.getView(R.id.detailed);

                TextView glodTextView = (TextView) holder.getView(R.id.glodText);
                glodTextView.setText("元");

                // A positive amount gets a "+" and the base colour, e.g. 1.5 shows "+1.5". Zero or
                // negative values print as is in black, e.g. 0.0 shows "0.0".
                if (bean.getMoney() > 0.0) {
                    detailedView.setText("+" + bean.getMoney());
                    detailedView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                    glodTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                } else {
                    detailedView.setText(String.valueOf(bean.getMoney()));
                    detailedView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                    glodTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv0));
                }
            }
        };

        recyclerView.setAdapter(adapter);
        getData(lastdate);
    }


    private void getData(String lastDate) {

        // An empty cursor means a first-page load. Cancelling the tagged calls stops an older page
        // from appending to the new list. Cancelled calls still reach onError, where isCanceled
        // filters them out.
        if (TextUtils.isEmpty(lastDate)) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }

        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {

            // The returned map supplies both the request URL and the key that encrypts the body
            // below and decrypts the reply in the callback.
            Map<String, String> urlContent = DESedeUtil.encodeMapUrl("http://api.service.example/api");

            JSONObject paramContent = new JSONObject();
            try {
                String username = (String) AppContext.getApp().getConValue("userName");
                paramContent.put("name", "myWallet");
                paramContent.put("version", MyConfig.version);
                paramContent.put("username", username);
                paramContent.put("siteId", 189);
                // An empty string here asks for the first page.
                paramContent.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postByte()
                    .url(urlContent.get("url"))
                    .content(DESedeUtil.encryptMode(urlContent.get("codeKey"), paramContent.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DeCodeGenericsCallback<MoneyClass>(new JsonGenericsSerializator(), urlContent.get("codeKey")) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancellations come from a new first-page load, so reporting them
                            // would flash an error over the fresh request.
                            if (!call.isCanceled()) {
                                getDataError("获取数据失败");
                            }
                        }

                        @Override
                        public void onResponse(MoneyClass moneyClass, int id) {

                            // Only code 200 counts as success. Any other code shows the server's
                            // message, or a fixed fallback when that message is empty.
                            if (moneyClass.getCode() == 200) {
                                getDataSuccess(moneyClass.getData());
                            } else {
                                getDataError(TextUtils.isEmpty(moneyClass.getMessage()) ? "请求失败" : moneyClass.getMessage());
                            }

                        }
                    });

        } else {
            // With no network the error path runs at once; the cursor decides between the error
            // mask and a toast.
            getDataError("无网络连接，请检查您的网络...");
        }
    }


    private void getDataSuccess(List<MoneyBean> list) {

        // Both indicators are finished whichever gesture started the request, since one handler
        // serves refresh and load-more alike.
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();

        // An empty page leaves the cursor unchanged. On the first page it shows the empty state;
        // on later pages it only toasts that there is no more.
        if (list == null || list.isEmpty()) {
            //加载到底
            if (lastdate.equals("")) {
                //首页没有数据
                loadingMask.setEmptyText("暂无内容");
                loadingMask.setEmptyImage(R.drawable.empty_content);
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                Toasty.normal(getContext(), "没有更多了").show();
            }


        } else {

            // The first page replaces the old rows; later pages append to them.
            if (lastdate.equals("")) {
                mdata.clear();
            }
            mdata.addAll(list);
            adapter.notifyDataSetChanged();
            // The next load-more sends this date as lastDate. If the list has 20 rows, it is the
            // date of row 20.
            lastdate = list.get(list.size() - 1).getDate();

        }

    }

    private void getDataError(String errorMsg) {

        refresh.finishRefresh();
        refresh.finishLoadMore();

        // A first-page failure covers the screen with the error mask and its retry button.
        // Later-page failures only toast, so the rows already loaded stay visible.
        if (lastdate.equals("")) {
            //首页加载出错
            loadingMask.setErrorText(errorMsg);
            loadingMask.setReloadButtonText("点击重试");
            loadingMask.setErrorImage(R.drawable.error_content);
            loadingMask.setStatus(LoadingLayout.Error);

        } else {
            Toasty.normal(getContext(), errorMsg).show();
        }


    }
}

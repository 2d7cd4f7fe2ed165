/*
 * Shows a paged list of cash-withdrawal records with pull-to-refresh and load-more. When the
 * fragment is first visible it sets up the loading mask, the refresh layout and the list, then
 * requests the first page. Each request sends an encrypted JSON body with a lastDate cursor. The
 * lastdate field is shared state: it is reset to "" on refresh or reload and advanced after each
 * non-empty page. Whether it is empty also decides if empty results and errors replace the screen
 * or only show a toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.putforwardhistory;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ixnevex.cloud.webtv.yunshang.entity.FforwarkHistoryClass;
import com.ixnevex.cloud.webtv.yunshang.entity.FrowarkHistoryBean;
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

public class FforwardHistoryFragment extends ActivityBaseFragment {

    @BindView(R.id.load_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommonAdapter<FrowarkHistoryBean> adapter;
    /**
     * The adapter renders this same list, which is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<FrowarkHistoryBean> mdata;
    /**
     * Paging cursor: "" means the first page; otherwise it holds the gmtCreate of the last loaded
     * record.
     */
    private String lastdate = "";

    /**
     * Attached to every request from this fragment.
     */
    private final String tag = "FforwardHistoryFragmentTag";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fforward_history, container, false);

    }

    @Override
    protected void create() {

    }

    /**
     * Views and the adapter are built only on first visibility; the other visibility hooks do
     * nothing, so nothing reloads when the fragment is shown again.
     */
    @Override
    protected void onFristVisible() {
        initView();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    private void initView() {
        loadingMask.setStatus(LoadingLayout.Loading);
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setStatus(LoadingLayout.Loading);
                // Resetting the cursor makes a success clear old rows and lets an error show the
                // full-screen mask again.
                lastdate = "";
                getData(lastdate);
            }
        });
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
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
                // The cursor is not reset here, so the results are appended after the rows already
                // shown.
                getData(lastdate);
            }
        });
        // Created before the adapter, which keeps a reference to this list.
        mdata = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new CommonAdapter<FrowarkHistoryBean>(getContext(), R.layout.fforwardhistory_layout, mdata) {
            @Override
            protected void convert(ViewHolder viewHolder, FrowarkHistoryBean item, int position) {
                viewHolder.setText(R.id.cashnum, "现金" + item.getMoney() + "元");
                viewHolder.setText(R.id.cashtime, item.getGmtCreate());
                viewHolder.setText(R.id.cashstatus, getProcess(item.getProcess()));
            }
        });
        getData(lastdate);
    }

    /**
     * Builds the JSON request for one page; lastDate is sent as given, and "" asks for the first
     * page.
     */
    private void getData(String lastDate) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> urlMap = DESedeUtil.encodeMapUrl("http://mps.site.example/api");
            JSONObject jsonObject = new JSONObject();
            try {
                String username = (String) AppContext.getApp().getConValue("userName");
                jsonObject.put("name", "cashHistory");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", username);
                jsonObject.put("siteId", 189);
                jsonObject.put("lastDate", lastDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils
                    .postByte()
                    .url(urlMap.get("url"))
                    .content(DESedeUtil.encryptMode(urlMap.get("codeKey"), jsonObject.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag)
                    .build()
                    .execute(new DeCodeGenericsCallback<FforwarkHistoryClass>(new JsonGenericsSerializator(), urlMap.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls show nothing, so a cancelled request leaves the
                            // refresh indicators as they are.
                            if (!call.isCanceled()) {
                                getDataError("获取数据失败");
                                Log.e("fewafw", e.toString());
                            }
                        }

                        @Override
                        public void onResponse(FforwarkHistoryClass response, int i) {
                            if (response.getCode() == 200) {
                                getDataSuccess((List) response.getData());
                            } else {
                                // Falls back to "请求失败" when the server message is empty.
                                getDataError(TextUtils.isEmpty(response.getMessage()) ? "请求失败" : response.getMessage());
                            }
                        }
                    });
        } else {
            // No network goes through the same error path, so the user sees a full-screen error or
            // only a toast depending on the cursor.
            getDataError("无网络连接，请检查您的网络...");
        }
    }

    /**
     * Both refresh indicators are finished whichever action started the request. For example, a
     * first page of 10 records clears the list, adds 10 and moves the cursor to the 10th record's
     * gmtCreate. If the next load-more returns 0 records, a "没有更多了" toast appears and the list is
     * kept.
     */
    private void getDataSuccess(List<FrowarkHistoryBean> data) {
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (data != null && !data.isEmpty()) {
            if (lastdate.equals("")) {
                mdata.clear();
            }
            mdata.addAll(data);
            adapter.notifyDataSetChanged();
            // The next load-more sends this record's gmtCreate as lastDate.
            lastdate = data.get(data.size() - 1).getGmtCreate();
        } else {
            // An empty first page clears any stale rows before the empty-state image is shown.
            if (lastdate.equals("")) {
                mdata.clear();
                adapter.notifyDataSetChanged();
                loadingMask.setEmptyText("");
                loadingMask.setEmptyImage(R.drawable.takoutrecord_norecord_pic);
                loadingMask.setStatus(LoadingLayout.Empty);
            } else {
                Toasty.normal(getContext(), "没有更多了").show();
            }
        }
    }

    private void getDataError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A first-page error replaces the content with an error mask whose retry button resets the
        // cursor; a later-page error only shows a toast and keeps the loaded rows.
        if (lastdate.equals("")) {
            loadingMask.setErrorText(msg);
            loadingMask.setReloadButtonText("点击重试");
            loadingMask.setErrorImage(R.drawable.error_content);
            loadingMask.setStatus(LoadingLayout.Error);
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }

    /**
     * Codes 1 to 6 get their own labels; any other value, including 0, shows "处理中".
     */
    private String getProcess(int process) {
        String result = "处理中";
        switch (process) {
            case 1:
                result = "待审核";
                break;
            case 2:
                result = "提现中";
                break;
            case 3:
                result = "审核不通过";
                break;
            case 4:
                result = "提现成功";
                break;
            case 5:
                result = "提现失败";
                break;
            case 6:
                result = "已退款";
                break;
            default:
                break;
        }
        return result;
    }
}

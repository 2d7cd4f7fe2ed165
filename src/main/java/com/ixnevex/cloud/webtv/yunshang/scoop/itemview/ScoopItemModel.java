/*
 * Sends add-attention and remove-attention requests for one scoop in a list row, using the user
 * name from the app config and the scoop id. Unlike the detail model, neither result goes to the
 * presenter: a failed request is dropped and a success only writes a log line. The list row has
 * already changed its count and button before the call, so the row keeps that state whatever the
 * server replies.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopItemModel implements ScoopItemContract.ScoopItemModel {

    /**
     * Held but never called back by either request.
     */
    private ScoopItemPresenter mPresenter;

    public ScoopItemModel(ScoopItemPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addAttention(String id) {
        // Read at call time from the app config store; sent as-is even when absent.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url("http://scoop-service.example/attention/add")
                .addParams("userName", userName)
                .addParams("borkeId", id)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    // Empty, so network errors and cancellations produce no log line and no
                    // callback.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only code 200 is logged; any other code is ignored, as is the error
                        // case.
                        if (response.getCode() == 200) {
                            Log.i("success", "关注成功！");
                        }
                    }
                });
    }

    @Override
    public void cancelAttention(String id) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Mirrors addAttention with the unSubscribe endpoint, and its results are handled the same
        // way.
        OkHttpUtils.get()
                .url("http://scoop-service.example/attention/unSubscribe")
                .addParams("userName", userName)
                .addParams("borkeId", id)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            Log.i("success", "取关成功！");
                        }
                    }
                });
    }
}

/*
 * Fetches one scoop's detail and adds or removes the current user's attention on it over HTTP GET,
 * handing each outcome back to the ScoopDetailPresenter that created this model. Each request
 * reads the user name from the app's config store at call time and runs asynchronously. The
 * GenericsCallback parses the body as JSON into the given type. Success depends only on the
 * response's code field being 200; any other code takes the same failure path as a parse problem.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopDetailModel implements ScoopDetailContract.ScoopDetailModel {

    /**
     * Receives every result; set once in the constructor and never checked for null.
     */
    private ScoopDetailPresenter mPresenter;

    public ScoopDetailModel(ScoopDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String id) {
        // Read on each call, so a login change between calls is picked up; it is sent as-is even
        // when no value is stored.
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Tagged with the shared context so OkHttpUtils can cancel every request under that tag at
        // once; siteId is a fixed value.
        OkHttpUtils.get()
                .url("http://scoop-service.example/broke/detail")
                .addParams("siteId", "189")
                .addParams("brokeId", id)
                .addParams("userName", userName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call, for example one cancelled by tag when the screen
                        // closes, reports nothing. Only real failures reach the presenter, as type
                        // 0, the network-error case.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopDetail response, int id) {
                        // Code 200 passes the parsed data on. Any other code becomes a type 1
                        // error, which the presenter shows as a load error rather than a network
                        // error.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void addAttention(String id) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // This request has no tag, so cancelling by the context tag leaves it running.
        OkHttpUtils.get()
                .url("http://scoop-service.example/attention/add")
                .addParams("userName", userName)
                .addParams("borkeId", id)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike getDetail there is no cancellation check, so every error, a
                        // cancel included, reaches addError.
                        Log.i("error_http", String.valueOf(e.getMessage()));
                        mPresenter.addError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.addSuccess();
                        } else {
                            mPresenter.addError("解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void cancelAttention(String id) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url("http://scoop-service.example/attention/unSubscribe")
                .addParams("userName", userName)
                .addParams("borkeId", id)
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same pattern as addAttention, with the unSubscribe endpoint and the
                        // cancel callbacks.
                        Log.i("error_http", String.valueOf(e.getMessage()));
                        mPresenter.cancelError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.cancelSuccess();
                        } else {
                            mPresenter.cancelError("解析异常，取消失败！");
                        }
                    }
                });
    }
}

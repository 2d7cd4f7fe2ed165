/*
 * Fetches one page of activity entries from one of three endpoints and reports the outcome to the
 * presenter it was built with. Each method checks connectivity, then sends a GET carrying the
 * paging id as actId. Results come back in the callback: code 200 passes the data on, while any
 * other code or a failed call reports an error. A cancelled call reports nothing. Error code 1
 * marks network trouble, and 2 marks a reply whose code is not 200.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityTemp;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityTempModel implements ActivityTempContract.ActivityTempModel {

    private ActivityTempContract.ActivityTempPresenter presenter;

    /**
     * Every result, success or error, goes to this presenter.
     */
    public ActivityTempModel(ActivityTempContract.ActivityTempPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData(int id) {
        // When offline, no request is sent and the error is reported synchronously, before getData
        // returns.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The request is tagged with the shared context, so OkHttpUtils can cancel it by that
            // tag. The callback's own id parameter shadows the paging id.
            OkHttpUtils.get().url("http://actapi.example/act/listBySite").addParams("siteId", String.valueOf(189)).addParams("actId", String.valueOf(id)).tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call still reaches onError, but it is dropped here so
                            // nothing is reported for a request no one waits on.
                            if (call.isCanceled()) {
                                return;
                            }
                            presenter.onError(1, "网络繁忙，请稍后再试");
                        }


                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            // getCode is the status carried in the parsed body. On 200 the data is
                            // passed on as is, even if null or empty, and the view handles that
                            // case.
                            if (response.getCode() == 200) {
                                presenter.onSuccess(response.getData());
                            } else {
                                presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.onError(1, "无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void getCollectionData(int id) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The user is identified by the stored "userName" value, sent as the phone parameter;
            // the cast requires it to be a String.
            String phone = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get().url("http://actapi.example/act/collectionList").addParams("phone", phone).addParams("actId", String.valueOf(id)).tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (call.isCanceled()) {
                                return;
                            }
                            presenter.onError(1, "网络繁忙，请稍后再试");
                        }


                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            if (response.getCode() == 200) {
                                presenter.onSuccess(response.getData());
                            } else {
                                presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.onError(1, "无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void getApplyData(int id) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // Uses the same user lookup as getCollectionData, against the applied-activities
            // endpoint.
            String phone = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get().url("http://actapi.example/act/userList").addParams("phone", phone).addParams("actId", String.valueOf(id)).tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (call.isCanceled()) {
                                return;
                            }
                            presenter.onError(1, "网络繁忙，请稍后再试");
                        }


                        @Override
                        public void onResponse(JsonActivityTemp response, int id) {
                            if (response.getCode() == 200) {
                                presenter.onSuccess(response.getData());
                            } else {
                                presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.onError(1, "无网络连接，请检查您的网络...");
        }
    }
}

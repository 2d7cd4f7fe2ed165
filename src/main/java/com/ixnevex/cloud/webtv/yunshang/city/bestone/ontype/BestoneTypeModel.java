/*
 * Fetches the entries for one type id over HTTP and reports the outcome to the presenter.
 * Connectivity is checked first; without it, the error is reported at once and no request is made.
 * The response is parsed into BestoneItemTypeJson, whose code decides between passing its data on
 * and reporting a generic error.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneItemTypeJson;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class BestoneTypeModel implements BestoneTypeContract.BestoneTypeModel{

    private BestoneTypeContract.BestoneTypePresenter presenter;

    public BestoneTypeModel(BestoneTypeContract.BestoneTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData(String typeId) {
        Log.e("feafewa", "http://conf.example/App_Config/phone/listByType?typeId="+typeId);
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get()
                    .url("http://conf.example/App_Config/phone/listByType")
                    .addParams("typeId", typeId)
                    .build()
                    .execute(new GenericsCallback<BestoneItemTypeJson>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A canceled request reports nothing, so a call canceled on purpose
                            // does not surface as an error message.
                            if (!call.isCanceled()) {
                                presenter.getDataError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BestoneItemTypeJson response, int id) {
                            // Only code 200 counts as success; the data list may still be null or
                            // empty, which the view checks.
                            if (response.getCode() == 200) {
                                presenter.getDataSuccess(response.getData());
                            } else {
                                // Any other code gets the app's generic error string from
                                // resources.
                                presenter.getDataError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        }else{
            presenter.getDataError("无网络连接，请检查您的网络...");
        }
    }
}

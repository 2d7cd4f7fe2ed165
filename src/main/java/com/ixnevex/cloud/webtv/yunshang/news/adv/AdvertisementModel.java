/*
 * Reports an advert click by sending the advertise id in a GET request to the click endpoint
 * through OkHttpUtils, then parsing the reply as JsonString. The outcome only goes to the log,
 * with code 200 logged as adv_success and anything else as adv_error. Network errors are dropped,
 * so nothing reaches the presenter or the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class AdvertisementModel implements AdvertisementContract.AdvertisementModel {

    private AdvertisementPresenter mPresenter;

    public AdvertisementModel(AdvertisementPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void count(String advertiseId) {
        // The request is tagged with the context from ContextUtilts, which lets OkHttpUtils cancel
        // it by that tag.
        OkHttpUtils.get()
                .url("http://config.example/App_Config/adv/advClick")
                .addParams("advertiseId", advertiseId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            Log.i("count", "adv_success");
                        } else {
                            Log.i("count", "adv_error");
                        }
                    }
                });
    }
}

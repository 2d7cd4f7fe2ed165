/*
 * Fetches the city menu configuration with a GET request and reports the outcome to CityPresenter.
 * The request carries the site name from ChannelConfig and a site id. A response with code 200
 * becomes data; a network failure is reported as error code 0, a null response or code 202 as code
 * 1, and any other code as code 2. Calls that were cancelled report nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCity;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CityModel implements CityContract.CityModel {

    private CityPresenter mPresenter;

    public CityModel(CityPresenter mCityPresenter) {
        mPresenter=mCityPresenter;
    }

    @Override
    public void getData() {
        // The request is tagged with the application context, so it can be cancelled by that tag
        // through OkHttpUtils.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/menuGroup/city")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(189))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCity>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call lands in onError too; skipping it keeps a deliberate
                        // cancel from showing a network error.
                        if (call.isCanceled() == false) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCity response, int id) {
                        if (response != null && response.getCode() == 200) {
                            mPresenter.setData(response.getData());
                        } else {
                            // A null body and code 202 both count as empty (code 1); every other
                            // non-200 code, for example 500, becomes code 2.
                            if (response == null || response.getCode() == 202)
                                mPresenter.setError(1, "暂无任何数据！");
                            else {
                                mPresenter.setError(2, "数据加载出错，请重新尝试！");
                            }
                        }
                    }
                });


    }
}

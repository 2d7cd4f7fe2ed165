/*
 * Fetches the section list for a menu id and type with an HTTP GET and turns the response into
 * presenter calls. Non-empty data goes to setData. Failures go to setError with a type: 0 for
 * network, 1 for a bad response and 2 for no content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class InformationModel implements InformationContract.InformationModel {

    private InformationPresenter mPresenter;

    public InformationModel(InformationPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getData(String id, String type) {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("menuId", id)
                .addParams("menuType", type)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so cancelling never shows a network
                        // error.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // Code 200 with items goes to setData. Code 200 with a null or empty list,
                        // and code 202, both count as empty (type 2). Any other code is treated as
                        // a parse failure (type 1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setData((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，数据加载失败！");
                        }
                    }
                });
    }
}

/*
 * Fetches the second-level sections of a menu over HTTP and turns the outcome into presenter
 * calls. The callback maps the reply either to setDatas or to setError with type 0 (network
 * failure), 1 (unexpected code) or 2 (nothing to show).
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawModel implements LuckDrawContract.LuckDrawModel {
    /**
     * Receives every result; the model keeps no other state.
     */
    private LuckDrawPresenter mPresenter;

    public LuckDrawModel(LuckDrawPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSections(String menuId, String menuSecType) {
        // Site and menu type are fixed parameters, while the menu id and section type come from
        // the caller. The request is tagged with the app context, so OkHttpUtils can cancel it
        // together with other requests carrying that tag.
        OkHttpUtils.get()
                .url("http://config.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                //一级栏目ID
                .addParams("menuId", menuId)
                //二级栏目类型
                .addParams("menuSecType", menuSecType)
                .addParams("menuType", "1")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing and leaves the view in its current
                        // state.
                        if (!call.isCanceled())
                            mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // Code 200 with a non-empty list delivers data. Code 200 with a null or
                        // empty list, and code 202, both count as empty. Every other code is a
                        // load error.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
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

/*
 * Fetches the sub-section list for a special topic over HTTP and reports the outcome to its
 * presenter. getDatas sends one GET request with fixed site parameters and the caller's section
 * string. The callback then passes the parsed response either to setDatas or to setError, with a
 * numeric kind that the presenter maps to a view state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SpecialListModel implements SpecialListContract.SpecialModel {

    /**
     * Receives every result; the model keeps no other state, so each call only reports through
     * this reference.
     */
    private SpecialListPresenter mPresenter;

    public SpecialListModel(SpecialListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public void getDatas(String sub_section) {
        // Tagging the request with the app context lets requests be cancelled by that tag; a
        // cancelled call still reaches onError but is ignored there.
        OkHttpUtils.get()
                .url("http://config.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sub_section)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                                mPresenter.setError(0,"网络异常，加载失败！");


                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 200 with a non-empty list is the only success path. Code 200 with
                        // null or empty data and code 202 both count as empty (kind 2), and any
                        // other code is reported as a parse failure (kind 1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas((List<UnionBean>) response.getData());
                            } else {
                                    mPresenter.setError(2,"暂无任何内容！");

                            }
                        } else if (response.getCode() == 202) {
                                mPresenter.setError(2,"暂无任何内容！");

                        } else {
                                mPresenter.setError(1,"解析出错，加载失败！");

                        }

                    }


                });
    }
}

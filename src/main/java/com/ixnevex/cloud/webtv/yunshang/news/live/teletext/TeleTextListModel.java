/*
 * Fetches the teletext list with one GET through OkHttpUtils and maps the outcome onto the
 * presenter. A non-empty list goes to setDatas, and every other outcome becomes setError with a
 * type code: 0 for network, 1 for a bad response and 2 for empty.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextListModel implements TeleTextListContract.TeleTextListModel {

    /**
     * This is the presenter that owns this model, set once in the constructor.
     */
    private TeleTextListPresenter mPresenter;

    public TeleTextListModel(TeleTextListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDatas() {
        OkHttpUtils.get().url("http://teletext.example/scene/list")
                .addParams("siteId", "189")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonTeleTextList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request reports nothing, so the view stays in its current
                        // state.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextList response, int id) {
                        // Code 200 with a null or empty list becomes type 2 (empty), and so does
                        // code 202. Any other code, for example 500, becomes type 1.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if(response.getCode() == 202){
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });

    }
}

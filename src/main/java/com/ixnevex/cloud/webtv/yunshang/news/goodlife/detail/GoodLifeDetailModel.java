/*
 * Makes the two HTTP GET calls for the detail screen and reports results to the presenter. getData
 * maps the response code to setData or to setError with index 0, 1 or 2. count is fire-and-forget:
 * it only logs on success. Both requests are tagged with the context from ContextUtilts.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GoodLifeDetailModel implements GoodLifeDetailContract.GoodLifeDetailModel {
    private GoodLifeDetailPresenter mPresenter;

    public GoodLifeDetailModel(GoodLifeDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String newsId) {
        // The user name comes from app config and is sent as a query parameter, possibly null.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/news/shopNewsDetail")
                .addParams("userName", userName)
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the screen is left as it was.
                        if(!call.isCanceled()){
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // 200 passes the data on, 202 maps to index 2 (empty), and any other code
                        // maps to index 1 (error). These indexes must match the presenter's
                        // switch.
                        if(response.getCode() == 200){
                            mPresenter.setData(response.getData());
                        }else if(response.getCode() == 202){
                            mPresenter.setError(2, "暂无任何内容！");
                        }else{
                            mPresenter.setError(1, "数据解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Sends the news id with a fixed tagName and siteId 142. The result never reaches the
        // presenter, so a failed count does not affect the screen.
        OkHttpUtils
                .get()
                .url("http://conf.example/App_Config/news/NewsCount")
                .addParams("newsId",newsId)
                .addParams("tagName","hsh")
                .addParams("siteId",String.valueOf(142))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if(response.getCode() == 200){
                            Log.i("count_success","新趣汇详情统计成功！");
                        }
                    }
                });
    }
}

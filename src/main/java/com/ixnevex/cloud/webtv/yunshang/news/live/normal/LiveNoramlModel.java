/*
 * Fetches one live article from the configured server and hands the result to the presenter.
 * getData builds a GET request from app config values and the article id. The nested callback
 * parses the reply body as a JSON array of beans and keeps the first one. The presenter then
 * receives the data, an empty-result error or a network error.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveNoramlModel implements LiveNormalContract.LiveNormalModel {

  private LiveNormalPresenter mPresenter;

  public LiveNoramlModel(LiveNormalPresenter presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public void getData(String newsId) {
    // Both the base URL and the user name are read from the app config on each call and cast to
    // String.
    String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
    String userName = (String) AppContext.getApp().getConValue("userName");
    OkHttpUtils.get().url(url)                                             // 获取直播信息
        .addParams("method", "getArticleById")
        .addParams("siteId", String.valueOf(189))
        .addParams("articleId", newsId)
        .addParams("username", userName)
        .addParams("TerminalType", "ANDROID")
        .tag(ContextUtilts.getInstance().getmContext())
        .build().execute(new LiveNormalCallBack() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // A cancelled call shows no error on the screen. Only other failures report the network
        // message.
        if (!call.isCanceled()) {
          mPresenter.setNetError("网络异常，加载失败！");
        }
      }

      @Override
      public void onResponse(LiveNormalBean response, int id) {
        // This branch runs when parsing yields a null bean, for example when the array's first
        // element is JSON null.
        if (response == null) {
          mPresenter.setError("加载失败！");
        } else {
          mPresenter.setData(response);
        }
      }
    });

  }

  public abstract class LiveNormalCallBack extends Callback<LiveNormalBean> {

    @Override
    public LiveNormalBean parseNetworkResponse(Response response, int id) throws Exception {
      String string = response.body().string();
      Type listType = new TypeToken<ArrayList<LiveNormalBean>>() {
      }.getType();
      List<LiveNormalBean> liveList = new Gson().fromJson(string, listType);
      // Only the first element is used. The reply must hold at least one element, because get(0)
      // on an empty list throws.
      return liveList.get(0);
    }
  }
}

/*
 * Fetches the news list, the header number and the advertisements over HTTP for the news-list
 * screen, and reports every outcome to the presenter given at construction. Each public method
 * sends one asynchronous GET and returns at once. Its callback turns success, empty data,
 * unexpected codes and network failure into a presenter call. Every request is tagged with the
 * shared context from ContextUtilts, and failures of cancelled calls are dropped without any
 * report.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListModel implements NewsListContract.NewsListModel {
    /**
     * Receives every callback result and is never replaced after construction, so model and
     * presenter are bound one to one.
     */
    private NewsListPresenter mPresenter;

    public NewsListModel(NewsListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDatas(String innerCode, final String id) {
        OkHttpUtils
                .get()//
                .url("http://conf.app.example/App_Config/app/homeNews")//
                .addParams("siteId", "189")//
                .addParams("InnerCode", innerCode)//
                .addParams("ID", id)//
                .addParams("tagName", ChannelConfig.SITE_NAME)//
                .tag(ContextUtilts.getInstance().getmContext())//
                .build()//
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Cancelled calls are ignored, so a request dropped on purpose shows no
                        // error.
                        if (!call.isCanceled()) {
                            if ("0".equals(id) || "1".equals(id)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int i) {
                        // Example: id "1" with code 200 and three items calls setDatas with
                        // isAppend false, while id "20" with the same answer appends the items
                        // instead.
                        if ("0".equals(id) || "1".equals(id)) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setError(2, "暂无任何内容！");
                                }
                            } else if (response.getCode() == 202) {
                                mPresenter.setError(2, "暂无任何内容！");
                            } else {
                                // Any other code reports type 3, which the presenter routes to the
                                // view's setError.
                                mPresenter.setError(3, "解析出错，加载失败！");
                            }
                        } else {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas(response.getData(), true);
                                } else {
                                    // An empty later page reports type 4, which the presenter only
                                    // passes to the view's showLog.
                                    mPresenter.setError(4, "no more");
                                }
                            } else if (response.getCode() == 202) {
                                mPresenter.setError(4, "no more");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void getHeaderNum(String catalogId, String id) {
        String headernumUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils
                .get()//
                .url(headernumUrl)//
                .addParams("method", "queryTopArticle")//
                .addParams("siteId", "189")//
                .addParams("catalogID", catalogId)//
                .tag(ContextUtilts.getInstance().getmContext())//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.d("error_headnum", e.getMessage());
                            mPresenter.setHeaderError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The count arrives as the text of the returnMeg field and is parsed
                            // to an int; for example "3" gives 3.
                            int headerNum = Integer.valueOf(obj.optString("returnMeg"));
                            mPresenter.setHeaderNum(headerNum);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mPresenter.setHeaderError();
                        }
                    }
                });
    }

    @Override
    public void getAdvData(String id) {
        OkHttpUtils
                .get()
                .url("http://conf.app.example/App_Config/adv/getListAdv")
                .addParams("siteId", "189")
                .addParams("catalogId", id)//
                .tag(ContextUtilts.getInstance().getmContext())//
                .build()//
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (!call.isCanceled()) {
                            mPresenter.setAdvError("网络异常，广告获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int i) {
                        // Only code 200 with at least one item yields data. An empty 200 answer
                        // and any other code each send their own message through setAdvError.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setAdvData(response.getData());
                            } else {
                                mPresenter.setAdvError("无广告！");
                            }
                        } else {
                            mPresenter.setAdvError("广告数据解析失败！");
                        }
                    }
                });
    }
}

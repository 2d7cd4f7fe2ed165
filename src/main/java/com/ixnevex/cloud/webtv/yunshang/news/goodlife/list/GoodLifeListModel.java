/*
 * Sends the two HTTP GET requests for a category screen and turns each outcome into a presenter
 * call. getTopNum reads the pinned-article count from the configured endpoint and falls back to
 * topNumError on any failure. getData fetches the page after lastId and maps the response code and
 * item count onto presenter.setData or a numeric error type. Whether lastId is "0" decides between
 * the first-page result (replace, mask errors) and the later-page result (append, light messages).
 * Cancelled calls report nothing, so a request cancelled by its tag never reaches the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodLifeListModel implements GoodLifeListContract.GoodLifeListModel {
    private GoodLifeListPresenter mPresenter;

    public GoodLifeListModel(GoodLifeListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTopNum(String id) {
        // The endpoint URL comes from app configuration under the key HttpCodeUrl, not from a
        // constant.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(url)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "189")
                .addParams("catalogID",id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.topNumError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // The count arrives as a string field; if it is missing, optString
                            // gives an empty string, which throws NumberFormatException and leads
                            // to topNumError, so the page loads without a banner.
                            int code = Integer.valueOf(object.optString( "returnMeg"));

                            mPresenter.setTopNum(code);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mPresenter.topNumError();
                        }
                    }
                });

    }

    @Override
    public void getData(String id, String lastId) {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/app/homeNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("InnerCode", id)
                .addParams("ID", lastId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // Error types are even for first-page requests (lastId "0") and odd
                            // for later pages.
                            if ("0".equals(lastId)) {
                                mPresenter.setError(0,"网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1,"网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather jsonGather, int id) {
                        // Code 200 with items returns data; 200 with no items or code 202 means
                        // empty (2) or no more (3); any other code is a load failure (4 or 5).
                        if (jsonGather.getCode() == 200) {
                            if (jsonGather.getData() != null && jsonGather.getData().size() > 0) {
                                if ("0".equals(lastId)) {
                                    // The raw List cast passes the parsed items on as the NewsBean
                                    // list that setData expects.
                                    mPresenter.setData((List) jsonGather.getData(),false);
                                } else {
                                    mPresenter.setData((List) jsonGather.getData(),true);
                                }
                            } else {
                                if ("0".equals(lastId)) {
                                    mPresenter.setError(2,"暂无任何内容！");
                                } else {
                                    mPresenter.setError(3,"no more or no datas");
                                }
                            }
                        } else if (jsonGather.getCode() == 202) {
                            if ("0".equals(lastId)) {
                                mPresenter.setError(2,"暂无任何内容！");
                            } else {
                                mPresenter.setError(3,"no more");
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                mPresenter.setError(4,"数据加载失败，稍后请重新尝试！");
                            } else {
                                mPresenter.setError(5,"数据加载失败，稍后请重新尝试！");
                            }
                        }
                    }
                });
    }

}

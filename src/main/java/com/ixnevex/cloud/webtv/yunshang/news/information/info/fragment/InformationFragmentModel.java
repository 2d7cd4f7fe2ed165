/*
 * Loads three things for a news list fragment: a page of news for a column, a top-article count
 * and an advertisement list. Each is an HTTP GET whose result goes to the presenter. An offset of
 * "0" or "1" marks the first page. First-page failures use types 0, 2 and 3, which the presenter
 * turns into whole-page states. Later pages use types 1, 4 and 5, and their successful data goes
 * through setDatas with more set to true.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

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

public class InformationFragmentModel implements InformationFragmentContract.InformationFragmentModel {

    private InformationFragmentPresenter mPresenter;

    public InformationFragmentModel(InformationFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(final String colId, final String offset) {
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/app/homeNews")
                .addParams("siteId", "189")
                .addParams("InnerCode", colId)
                .addParams("ID", offset)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // For example, a network failure at offset "1" gives type 0, the full
                            // no-network state, while the same failure at offset "20" gives type
                            // 1, a message only.
                            if ("0".equals(offset) || "1".equals(offset)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // First page: code 200 with items goes to setDatas with false. An empty
                        // list or code 202 gives type 2, and any other code gives type 3. Later
                        // pages: items go to setDatas with true. An empty list or code 202 gives
                        // type 4 "no more", and any other code gives type 5.
                        if ("0".equals(offset) || "1".equals(offset)) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas((List) response.getData(), false);
                                } else {
                                    mPresenter.setError(2, "暂无内容！");
                                }
                            } else if (response.getCode() == 202) {
                                mPresenter.setError(2, "暂无内容！");
                            } else {
                                mPresenter.setError(3, "解析出错，加载失败！");
                            }
                        } else {
                            if (response.getCode() == 200) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    mPresenter.setDatas((List) response.getData(), true);
                                } else {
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
    public void getHeaderNum(String catlogID) {
        // The base URL for this request comes from the app config under "HttpCodeUrl" instead of
        // being fixed in the code.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(url)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "189")
                .addParams("catalogID", catlogID)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()) {
                            Log.d("error_headnum", String.valueOf(e.getMessage()));
                            mPresenter.setHeaderError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The count is read from the string field "returnMeg". If the field is
                            // missing, optString returns "", Integer.valueOf throws
                            // NumberFormatException, and the call ends in setHeaderError, just as
                            // malformed JSON does.
                            int headNum = Integer.valueOf(object.optString("returnMeg"));
                            mPresenter.setHeaderNum(headNum);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mPresenter.setHeaderError();
                        }
                    }
                });
    }

    @Override
    public void getAdvData(String catalogId) {
        // This request has no tag, and onError does not check for cancellation, so every failure
        // reaches setAdvError.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/adv/getListAdv")
                .addParams("siteId", "189")
                .addParams("catalogId", catalogId)
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setAdvError("网络异常，广告获取失败！");
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        // Only code 200 with items reaches setAdvData. Code 200 with no items
                        // reports no ads, and any other code, 202 included, reports a parse
                        // failure.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setAdvData((List) response.getData());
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

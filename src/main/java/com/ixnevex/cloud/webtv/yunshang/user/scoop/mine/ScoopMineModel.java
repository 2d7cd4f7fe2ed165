/*
 * Fetches one page of the current user's items with an HTTP GET and reports the outcome to the
 * presenter. Every branch checks whether brokeId is "0", the first page, so the presenter can
 * treat first and later pages differently. Data arrives with isLoadMore false for "0" and true
 * otherwise. Failures carry type codes: 0 or 1 for a network error, 2 or 3 for no items, and 4 or
 * 5 for any other response code, the even code for the first page.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopMineModel implements ScoopMineContract.ScoopMineModel {

    private ScoopMinePresenter mPresenter;

    public ScoopMineModel(ScoopMinePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getMine(final String brokeId, String isPrivate) {
        // The user name is read from the app-wide config values and cast to a string. It
        // identifies whose items to list.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url("http://api.example/broke/userList")
                .addParams("username", userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "189")
                .addParams("isPrivate", isPrivate)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call reports nothing, so the view keeps its current state.
                        if (!call.isCanceled()) {
                            if("0".equals(brokeId)){
                                mPresenter.setError(0, "网络异常，加载失败！");
                            }else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        // Code 200 with a non-empty list is the only path that delivers data. A
                        // null or empty list under 200 is handled the same as code 202.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if("0".equals(brokeId)){
                                    mPresenter.setData(response.getData(), false);
                                }else {
                                    mPresenter.setData(response.getData(), true);
                                }
                            } else {
                                if("0".equals(brokeId)){
                                    mPresenter.setError(2, "您还没有发布任何内容！");
                                }else {
                                    mPresenter.setError(3, "no more");
                                }

                            }
                        } else if (response.getCode() == 202) {
                            if("0".equals(brokeId)){
                                mPresenter.setError(2, "您还没有发布任何内容！");
                            }else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            // Any code other than 200 or 202 ends here as a load failure.
                            if("0".equals(brokeId)){
                                mPresenter.setError(4, "解析出错，加载失败！");
                            }else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }

                        }
                    }
                });
    }

}

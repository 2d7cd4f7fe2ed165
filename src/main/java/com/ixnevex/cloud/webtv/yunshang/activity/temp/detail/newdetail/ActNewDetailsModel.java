/*
 * Sends the detail, sign-in check and collection requests with OkHttpUtils, parses each JSON reply
 * with the generic callback, and reports every outcome to the presenter given at construction. The
 * user name stored in the app context goes out as the phone or userName parameter. Nothing is
 * returned directly, so callers learn the result only through the matching presenter callback.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActNewDetailsModel implements ActNewDetailsContract.ActDetailsModel {

    /**
     * Receives every result; it is set once in the constructor and used without a null check, so
     * it must be non-null.
     */
    private ActNewDetailsContract.ActDetailsPresenter presenter;

    public ActNewDetailsModel(ActNewDetailsContract.ActDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getActDetails(final int actId, final int type) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // An empty or missing stored user name is sent as the phone value "1".
            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get().url("http://api.activity.example/act/actDetails")
                    .addParams("actId", String.valueOf(actId))
                    .addParams("phone", TextUtils.isEmpty(userName) ? "1" : userName)
                    .build()
                    .execute(new GenericsCallback<JsonActDetails>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (type == 0) {
                                presenter.onError(1, "网络繁忙，请稍后再试");
                            } else {
                                presenter.onError(2, "网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(JsonActDetails response, int id) {
                            // Only code 200 counts as success; any other code is reported with the
                            // shared error string resource, not the server's message.
                            if (response.getCode() == 200) {
                                presenter.onSuccess(response.getData());
                            } else {
                                if (type == 0) {
                                    presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                                } else {
                                    presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                                }
                            }
                        }
                    });
        } else {
            // With no network no request is made, and the same type mapping applies.
            if (type == 0) {
                presenter.onError(1, "无网络连接，请检查您的网络...");
            } else {
                presenter.onError(2, "无网络连接，请检查您的网络...");
            }
        }

    }

    @Override
    public void checkSign(String actId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.post().url("http://api.activity.example/player/isSign")
                .addParams("userName", userName)
                .addParams("actId", actId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing; any other failure sends flag -1.
                        if (!call.isCanceled()) {
                            presenter.checkError(-1);

                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            presenter.checkSuccess();
                        } else {
                            // A non-200 reply passes its own code, so the view can tell it apart
                            // from the -1 failure.
                            presenter.checkError(response.getCode());
                        }
                    }
                });
    }

    @Override
    public void colleciton(String actId, String flag) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get().url("http://api.activity.example/act/collection")
                    .addParams("phone", userName)
                    .addParams("actId", actId)
                    .addParams("flag", flag)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls report nothing.
                            if (!call.isCanceled()) {
                                presenter.collecitonError("网络繁忙，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            if (response.getCode() == 200) {
                                presenter.collecitonSuccess();
                            } else {
                                // The message joins the code and the text, so code 500 with
                                // message "fail" gives "500--fail".
                                presenter.collecitonError(response.getCode() + "--" + response.getMessage());
                            }
                        }
                    });
        } else {
            // Without a network the request is skipped and the failure is reported at once.
            presenter.collecitonError("无网络连接，请检查您的网络...");
        }
    }
}

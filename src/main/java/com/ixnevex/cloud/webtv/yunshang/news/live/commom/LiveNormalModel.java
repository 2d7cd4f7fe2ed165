/*
 * Issues the HTTP GET requests for the live-program screen and turns their replies into calls on
 * the presenter given to the constructor. Each request is built with OkHttpUtils, and all but the
 * click request are tagged with the application context from ContextUtilts. Typed replies are
 * parsed into JSON entities by GenericsCallback with JsonGenericsSerializator. Results arrive
 * asynchronously, so presenter calls happen only after a request finishes and in no fixed order
 * relative to other requests. Detail failures are sorted into numeric categories that the
 * presenter maps to view states, while play-path failures and cancellations go to their own
 * presenter methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LiveNormalModel implements LiveNormalContract.LiveNormalModel {
    /**
     * Target of every result callback; it is set once in the constructor and never replaced, so
     * replies always reach the presenter that created this model.
     */
    private LiveNormalPresenter mPresenter;

    public LiveNormalModel(LiveNormalPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getList(String proId) {
        // Requests the program list for proId, sending a fixed siteId alongside it.
        OkHttpUtils.get()
                .url("http://api.example/media/list")
                .addParams("siteId", "189")
                .addParams("proId", proId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonProgramList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(JsonProgramList jsonProgramList, int i) {
                    }
                });
    }

    @Override
    public void getDetail(String proId) {
        // Requests the detail for proId; unlike the list and playback requests, it sends no
        // siteId. The context tag groups the request with others under the same tag in
        // OkHttpUtils.
        OkHttpUtils.get()
                .url("http://api.example/media/details")
                .addParams("proId", proId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonProgramDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call also ends in onError; the check keeps a deliberate
                        // cancel from being shown as a network error. Category 0 means network
                        // failure.
                        if (!call.isCanceled()) {
                            mPresenter.setDetailError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonProgramDetail jsonProgramDetail, int i) {
                        // Code 200 with both data and program present is the only success. Code
                        // 200 with either one missing, and code 202, both become category 1 (no
                        // program). Any other code becomes category 2, so code 500 ends in
                        // setDetailError(2, ...).
                        if (jsonProgramDetail.getCode() == 200) {
                            // getData() is tested first, so the short-circuit never calls
                            // getProgram() on a null data object.
                            if (jsonProgramDetail.getData() == null || jsonProgramDetail.getData().getProgram() == null) {
                                mPresenter.setDetailError(1, "暂无节目！");
                            }
                            else {
                                mPresenter.setDetail(jsonProgramDetail.getData());
                            }
                        } else if (jsonProgramDetail.getCode() == 202) {
                            mPresenter.setDetailError(1, "暂无节目！");
                        } else {
                            mPresenter.setDetailError(2, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getPlayPath(String streamName, String startTime, String endTime) {
        // Requests a playback address for streamName between startTime and endTime; the three
        // values are passed through unchanged as query strings.
        OkHttpUtils.get()
                .url("http://api.example/media/playback")
                .addParams("siteId", "189")
                .addParams("streamName", streamName)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Unlike getDetail, a cancelled call is not dropped here; it is forwarded
                        // to the presenter's cancel().
                        if (!call.isCanceled()) {
                            mPresenter.getPathError("网络异常，获取失败！");
                        }
                        else {
                            mPresenter.cancel();
                        }
                    }

                    @Override
                    public void onResponse(JsonString jsonString, int i) {
                        // Only code 200 with a non-empty data string yields a path. An empty data
                        // string on 200 and every other code produce the same playlist error
                        // message.
                        if (jsonString.getCode() == 200) {
                            if (StringUtils.isEmpty(jsonString.getData())) {
                                mPresenter.getPathError("节目单错误，播放失败！");
                            } else {
                                mPresenter.getPathSuccess(jsonString.getData());
                            }
                        } else {
                            mPresenter.getPathError("节目单错误，播放失败！");
                        }
                    }
                });
    }

    @Override
    public void click(String proId) {
        // Reports a click on proId. The reply is read as a plain string and only logged, and this
        // request carries no tag.
        OkHttpUtils.get()
                .url("http://api.example/media/click")
                .addParams("proId", proId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("info_click", "success");
                    }
                });
    }

}

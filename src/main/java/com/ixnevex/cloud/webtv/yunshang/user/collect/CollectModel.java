/*
 * Sends the two HTTP GET requests behind the collection screen and reports each outcome to the
 * presenter. getData loads one page of collected items for the user name stored in AppContext,
 * using the pageId cursor as the ID parameter. cancelCollect removes one article. Both requests
 * are tagged with the shared context from ContextUtilts, which lets the network layer cancel them
 * by that tag.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.util.Log;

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

public class CollectModel implements CollectContract.CollectModel {

    private CollectPresenter mPresenter;

    public CollectModel(CollectPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public void getData(final String pageId) {
        String memberName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url("http://conf.config-host.example/App_Config/app/CollectNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(189))
                .addParams("ID", pageId)
                .addParams("userName", memberName)
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled request reports nothing, so cancelling it leaves the screen
                // unchanged.
                if (!call.isCanceled()) {
                    if ("0".equals(pageId)) {
                        mPresenter.setError(0, "网络异常，加载失败！");
                    } else {
                        mPresenter.setError(1, "网络异常，加载失败！");
                    }
                }
            }

            @Override
            public void onResponse(JsonNotGather response, int id) {
                // Code 200 with an empty or null data list is treated the same way as code 202;
                // any other code is reported as a parse failure.
                if (response.getCode() == 200) {
                    if ("0".equals(pageId)) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setDatas((List) response.getData(), false);
                        } else {
                            mPresenter.setError(2, "暂无收藏，快去收藏吧！");
                        }
                    } else {
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setDatas((List) response.getData(), true);
                        } else {
                            mPresenter.setError(3, "no more");
                        }
                    }
                } else if (response.getCode() == 202) {
                    if ("0".equals(pageId)) {
                        mPresenter.setError(2, "暂无收藏，快去收藏吧！");
                    } else {
                        mPresenter.setError(3, "no more");
                    }
                } else {
                    if ("0".equals(pageId)) {
                        mPresenter.setError(4, "解析出错，加载失败！");
                    } else {
                        mPresenter.setError(5, "解析出错，加载失败！");
                    }
                }
            }
        });
    }

    @Override
    public void cancelCollect(String articleID) {
        String memberName = (String) AppContext.getApp().getConValue("userName");
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The endpoint URL is read from the app config key "HttpCodeUrl"; the server picks the
        // delete action from the method parameter.
        OkHttpUtils.get().url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", memberName)
                .addParams("siteId", String.valueOf(189))
                .addParams("articleID", articleID)
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled request goes to presenter.cancelCollect instead of an error, so the
                // screen's dialog is closed without showing a toast.
                if (!call.isCanceled()) {
                    Log.i("@@取消收藏出错", e.getMessage());
                    mPresenter.cancelCollectError("网络异常，请稍后重试!");
                } else {
                    mPresenter.cancelCollect();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@取消收藏", response);
                // Success is decided only by whether the response body contains "SUCCESS"; any
                // other body is reported as a failed removal.
                if (response.contains("SUCCESS")) {
                    mPresenter.cancelCollectSuccess();
                } else {
                    mPresenter.cancelCollectError("取消失败，请稍后重试！");
                }
            }
        });
    }
}

/*
 * Reports a view count for a news item. It sends a GET with the news id, the channel's site name
 * and a fixed site id, tagged with the app context, and parses the reply as JsonString. The
 * outcome is only logged; nothing goes back to the presenter it keeps.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TitleNewsModel implements TitleNewsContract.TitleNewsModel{

    private TitleNewsPresenter mPresenter;
    public TitleNewsModel(TitleNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Returns at once; the request runs asynchronously and its callback only logs or does nothing.
     */
    @Override
    public void count(String newsId) {
        OkHttpUtils.get()
                .url("http://api.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(189))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call ends silently, and other errors end without any action
                        // as well.
                        if (call.isCanceled()) {
                            return;
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only a body code of 200 counts as success; either way the result is just
                        // logged under the tag "count".
                        if (response.getCode() == 200) {
                            Log.i("count","count success");
                        } else {
                            Log.i("count","count error");
                        }
                    }
                });
    }
}

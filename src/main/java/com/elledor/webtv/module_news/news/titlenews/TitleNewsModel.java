/*
 * Sends the count request for a news item as a GET to NewsUrl.newsCountUrl. The request carries
 * the news id plus the site name and site id from CommonUtils. On success, the response string is
 * parsed into ApiResult and its code is read, but nothing goes back to the presenter. onError
 * takes no action.
 */
package com.elledor.webtv.module_news.news.titlenews;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_news.common.NewsUrl;

public class TitleNewsModel implements TitleNewsContract.TitleNewsModel {
    private TitleNewsPresenter presenter;

    public TitleNewsModel(TitleNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void count(String newsId) {
        String url = NewsUrl.newsCountUrl;
        EasyHttp.get(url).params("newsId",newsId)
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String newsCountBean) {
                // A fresh Gson instance parses each response, and only the code field is read from
                // it.
                ApiResult result = new Gson().fromJson(newsCountBean, ApiResult.class);
                result.getCode();

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}

/*
 * Fetches one batch of news for a catalog over HTTP and reports it to the presenter. The second
 * argument is sent as the ID parameter whether it holds a page number or a last-news ID, and the
 * same value decides the loadMore flag on every callback. A null or empty list and error code 202
 * both become the "暂无任何内容！" failure, which the activity recognises by its "暂无" prefix. Any other
 * error becomes the parse-failure message.
 */
package com.elledor.school.school.reporter.news;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class SchoolReporterNewsModel implements SchoolReporterNewsContract.SchoolReporterNewsModel {
    private SchoolReporterNewsPresenter presenter;
    public SchoolReporterNewsModel(SchoolReporterNewsPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void requestNews(String catalogId, String newsId) {
        EasyHttp.get(VideoUrl.homeNewsUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("InnerCode", catalogId)
                .params("ID", newsId)
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onSuccess(List<NewsBean> newsList) {
                        if (newsList != null && newsList.size() > 0) {
                            // Example: "0" or "1" gives loadMore=false, a first page; "2", "8731"
                            // or "-1" gives true.
                            presenter.onNewsLoaded(newsList, !"0".equals(newsId) && !"1".equals(newsId));
                        } else {
                            presenter.onLoadFailed("暂无任何内容！", !"0".equals(newsId) && !"1".equals(newsId));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.onLoadFailed("暂无任何内容！", !"0".equals(newsId) && !"1".equals(newsId));
                        } else {
                            presenter.onLoadFailed("解析出错，加载失败！", !"0".equals(newsId) && !"1".equals(newsId));
                        }
                    }
                });
    }
}

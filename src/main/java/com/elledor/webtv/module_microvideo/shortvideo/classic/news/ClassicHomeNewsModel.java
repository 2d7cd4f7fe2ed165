/*
 * Fetches one page of news with a GET request carrying the site id and name, the column code and a
 * paging value, then reports the outcome to the presenter. The paging value doubles as the
 * first-page marker: "0" or "1" gives isMore false, so the fragment replaces its list, and any
 * other value appends. A null or empty result and a 202 error code are both reported as empty
 * content. Other errors are reported as a load failure.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.news;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ClassicHomeNewsModel implements ClassicHomeNewsContract.ClassicHomeNewsModel {

    private ClassicHomeNewsPresenter presenter;

    public ClassicHomeNewsModel(ClassicHomeNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(String innerCode,String newsId) {
        // innerCode carries the fragment's column id. The newsId parameter carries its paging
        // value: either a page number or the last item's ID.
        EasyHttp.get(VideoUrl.homeNewsUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("InnerCode", innerCode)
                .params("ID", newsId)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onSuccess(List<NewsBean> data) {
                        if (data != null && data.size() > 0) {
                            // Example: a request sent with "842" that returns items reaches
                            // showNews with isMore true, so the items are appended.
                            presenter.showNews(data, !("0".equals(newsId) || "1".equals(newsId)));
                        } else {
                            presenter.showError("暂无任何内容！", !("0".equals(newsId) || "1".equals(newsId)));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！", !("0".equals(newsId) || "1".equals(newsId)));
                        } else {
                            presenter.showError("解析出错，加载失败！", !("0".equals(newsId) || "1".equals(newsId)));
                        }
                    }
                });
    }
}

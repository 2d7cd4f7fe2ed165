/*
 * Fetches the news list for a column over HTTP and hands the result to the presenter that created
 * it. The request also sends the current site id and site name taken from CommonUtils.
 */
package com.elledor.module_practice.newhome.fragment.news;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class PracticeHomeNewsModel implements PracticeHomeNewsContract.PracticeHomeNewsModel {
    private PracticeHomeNewsPresenter presenter;

    PracticeHomeNewsModel(PracticeHomeNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(String columnId) {
        EasyHttp.get(PracticeUrl.appHomeNewsUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("InnerCode", columnId)
                .params("", "0")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every failed request reaches showError with the same message; the view
                        // tells a network problem apart only by checking the network itself.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> complexList) {
                        // A null or empty list is treated as an error, so showNews only ever
                        // receives at least one item.
                        if (complexList != null && complexList.size() > 0) {
                            presenter.showNews(complexList);
                        } else {
                            presenter.showError("");
                        }
                    }
                });
    }
}

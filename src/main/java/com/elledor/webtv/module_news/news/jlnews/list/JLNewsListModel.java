/*
 * Fetches one page of news from one of two list endpoints and reports the outcome to the
 * presenter. The page string sets the isLoadMore flag: anything but "1" counts as a later page.
 * Failures are sent as type 0 for the server's 202 code or an empty or null list, and as type 1
 * for any other API error.
 */
package com.elledor.webtv.module_news.news.jlnews.list;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class JLNewsListModel implements JLNewsListContract.JLNewsListModel {
    private JLNewsListPresenter presenter;

    JLNewsListModel(JLNewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(int categoryId, String page) {
        String api = "";
        // Category 0 selects the province list. Every other value, including the activity's
        // default of 1, selects the county list.
        if (categoryId == 0) {
            api = NewsUrl.provinceListUrl;
        } else {
            api = NewsUrl.countyListUrl;
        }

        EasyHttp.get(api)
                .params("page", page)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.onLoadFailed(0, !page.equals("1"));
                        } else {
                            presenter.onLoadFailed(1, !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeanList) {
                        // An empty or null success is reported as a type-0 failure. The view then
                        // shows its empty state on a first page and no toast on load-more.
                        if (newsBeanList != null && newsBeanList.size() > 0) {
                            presenter.onNewsLoaded(newsBeanList, !page.equals("1"));
                        } else {
                            presenter.onLoadFailed(0, !page.equals("1"));
                        }
                    }
                });
    }
}

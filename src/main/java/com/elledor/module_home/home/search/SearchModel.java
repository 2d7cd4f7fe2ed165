/*
 * Runs two news searches, plain and within a catalog, as asynchronous GET requests tagged with the
 * current site name and id. Each outcome goes to the presenter given at construction. The id
 * argument is treated as a paging marker: "0" means a first search and any other value a load-more
 * request. That choice decides the isLoadMore flag on success and which failure code the presenter
 * receives. Both methods return nothing and share the same result mapping, so a change to one
 * usually belongs in both.
 */
package com.elledor.module_home.home.search;

import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.NewsBean;

import java.util.List;

public class SearchModel implements SearchContract.SearchModel {

    /**
     * Callback target for every search result; set once by the constructor.
     */
    private SearchPresenter presenter;

    public SearchModel(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSearch(String keyword, final String id) {
        // Sends title=keyword and ID=id alongside the site fields. id is final because the
        // callbacks read it later to tell a first search from a load-more.
        String tagName = CommonUtils.getInstance().getSiteName();
        String siteId = CommonUtils.getInstance().getSiteId() + "";
        GetRequest getRequest = EasyHttp.get(HomeUrl.newsSearchUrl);
        getRequest.params("tagName", tagName);
        getRequest.params("siteId", siteId);
        getRequest.params("title", keyword);
        getRequest.params("ID", id);
        getRequest.execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onError(ApiException e) {
                // Code 216 carries the sensitive-word message. For a first search it maps to
                // failure 2 (a toast in SearchPresenter); for load-more it maps to failure 4 (the
                // load-failed view).
                if (e.getCode() == 216) {
                    if ("0".equals(id)) {
                        presenter.onFailure(2, "搜索包含敏感字！");
                    } else {
                        presenter.onFailure(4, "搜索包含敏感字！");
                    }
                } else {
                    // Any other error: a first search gets failure 1 (empty view) and a load-more
                    // gets failure 2 (toast).
                    if ("0".equals(id)) {
                        presenter.onFailure(1, "网络异常，搜索内容失败！");
                    } else {
                        presenter.onFailure(2, "网络异常，搜索内容失败！");
                    }
                }
            }

            @Override
            public void onSuccess(List<NewsBean> newsBeen) {
                // A non-empty list goes to onNewsLoaded with isLoadMore false for id "0" and true
                // otherwise. An empty list is reported as a failure: 3 with a not-found message on
                // a first search, 4 with a no-more-content message on load-more. Example: id "20"
                // with zero items gives onFailure(4, ...).
                if (newsBeen.size() > 0) {
                    if ("0".equals(id)) {
                        presenter.onNewsLoaded(newsBeen, false);
                    } else {
                        presenter.onNewsLoaded(newsBeen, true);
                    }
                } else {
                    if ("0".equals(id)) {
                        presenter.onFailure(3, "搜索不到相应的信息！");
                    } else {
                        presenter.onFailure(4, "暂无更多内容！");
                    }
                }
            }
        });

    }

    @Override
    public void requestSearchByCatalog(String keyword, final String id, String catalogId, int subCatalog) {
        // Same flow as requestSearch against the catalog search URL, adding catalogId and
        // subCatalog, sent as its decimal string (2 becomes "2"). Only the generic error text
        // differs.
        String tagName = CommonUtils.getInstance().getSiteName();
        String siteId = CommonUtils.getInstance().getSiteId() + "";
        GetRequest getRequest = EasyHttp.get(HomeUrl.newsSearchByCatalogUrl);
        getRequest.params("tagName", tagName);
        getRequest.params("siteId", siteId);
        getRequest.params("title", keyword);
        getRequest.params("catalogId", catalogId);
        getRequest.params("subCatalog", subCatalog + "");
        getRequest.params("ID", id);
        getRequest.execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onError(ApiException e) {
                // Same code-216 and generic-error mapping as requestSearch, so the view reacts the
                // same way to both kinds of search.
                if (e.getCode() == 216) {
                    if ("0".equals(id)) {
                        presenter.onFailure(2, "搜索包含敏感字！");
                    } else {
                        presenter.onFailure(4, "搜索包含敏感字！");
                    }
                } else {
                    if ("0".equals(id)) {
                        presenter.onFailure(1, "搜索内容失败！");
                    } else {
                        presenter.onFailure(2, "搜索内容失败！");
                    }
                }
            }

            @Override
            public void onSuccess(List<NewsBean> newsBeen) {
                if (newsBeen.size() > 0) {
                    if ("0".equals(id)) {
                        presenter.onNewsLoaded(newsBeen, false);
                    } else {
                        presenter.onNewsLoaded(newsBeen, true);
                    }
                } else {
                    if ("0".equals(id)) {
                        presenter.onFailure(3, "搜索不到相应的信息！");
                    } else {
                        presenter.onFailure(4, "暂无更多内容！");
                    }
                }
            }
        });

    }
}

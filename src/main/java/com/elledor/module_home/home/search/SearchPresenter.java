/*
 * Relays search calls from the view to a SearchModel it builds for itself, passing itself as the
 * callback target. It turns the model's answers back into view calls: loaded news goes to showNews
 * with its load-more flag, and each numeric failure code selects one view method.
 */
package com.elledor.module_home.home.search;

import com.elledor.webtv.commonlib.entity.home.NewsBean;

import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenter {
    private SearchContract.SearchView view;
    private SearchModel model;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.model = new SearchModel(this);
    }

    @Override
    public void onFailure(int which, String error) {
        // Codes 1 to 4 select the empty view, a toast, the error view and the load-failed view in
        // that order; any other code is silently ignored.
        switch (which) {
            case 1:
                view.showEmptyView(error);
                break;
            case 2:
                view.showErrorToast(error);
                break;
            case 3:
                view.showErrorView(error);
                break;
            case 4:
                view.showLoadFailed(error);
                break;

        }
    }

    @Override
    public void search(String keyword, String id) {
        model.requestSearch(keyword, id);
    }

    @Override
    public void searchByCatalog(String keyword, String id, String catalogId, int subCatalog) {
        model.requestSearchByCatalog(keyword, id, catalogId, subCatalog);
    }

    @Override
    public void onNewsLoaded(List<NewsBean> newsBeen, boolean isLoadMore) {
        view.showNews(newsBeen, isLoadMore);
    }
}

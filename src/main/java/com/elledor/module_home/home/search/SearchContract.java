/*
 * Defines the search screen's contract: the view gets a batch of results or one of four failure
 * messages, the presenter takes search requests and the result or failure callbacks, and the model
 * sends the requests.
 */
package com.elledor.module_home.home.search;

import com.elledor.webtv.commonlib.entity.home.NewsBean;

import java.util.List;

public interface SearchContract {
    
    interface SearchView {
        /**
         * When isLoadMore is false, SearchActivity replaces its rows; when true, it appends them.
         */
        void showNews(List<NewsBean> news, boolean isLoadMore);
        void showErrorToast(String msg);
        void showLoadFailed(String msg);
        void showErrorView(String msg);
        void showEmptyView(String msg);
    }
    
    interface SearchPresenter {
        /**
         * SearchActivity passes "0" for a first page, otherwise the ID of the last item it
         * received.
         */
        void search(String keyword, String lastId);
        void searchByCatalog(String keyword, String lastId, String catalogId, int subCatalog);
        void onNewsLoaded(List<NewsBean> newsList, boolean isLoadMore);
        void onFailure(int errCode, String msg);
    }
    
    interface SearchModel {
        void requestSearch(String keyword, String lastId);
        void requestSearchByCatalog(String keyword, String lastId, String catalogId, int subCatalog);
    }
}

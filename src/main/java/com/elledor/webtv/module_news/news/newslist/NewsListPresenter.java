/*
 * Connects the news list view with NewsListModel. Load calls are forwarded to the model, and the
 * model's callbacks come back here and are passed to the view. showStatus translates the model's
 * status codes into specific view methods.
 */
package com.elledor.webtv.module_news.news.newslist;

import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class NewsListPresenter implements NewsListContract.NewsListPresenter {
    private NewsListContract.NewsListView view;
    private NewsListModel model;

    public NewsListPresenter(NewsListContract.NewsListView view) {
        this.view = view;
        // Each presenter owns one model, which holds a reference back to it.
        this.model = new NewsListModel(this);
    }

    @Override
    public void showAdv(List<AdvHomeBean> advBean) {
        view.showAdv(advBean);
    }

    @Override
    public void showStatus(int code, String message) {
        // Codes 1 and 5 both show a load error, and a code outside 0 to 5 is ignored with no view
        // call.
        switch (code) {
            case 0:
                view.showRefreshError(message);
                break;
            case 1:
                view.showLoadError(message);
                break;
            case 2:
                view.showEmptyMessage(message);
                break;
            case 3:
                view.showParseError(message);
                break;
            case 4:
                view.showNoMore(message);
                break;
            case 5:view.showLoadError(message);
                break;
        }
    }

    @Override
    public void loadNewsList(String innerCode, String id) {
        model.loadNewsList(innerCode, id);
    }

    @Override
    public void loadAdv(String catalogId) {
        model.loadAdv(catalogId);
    }

    @Override
    public void loadTopArticle(String siteId, String catalogId) {
        // This catch only covers exceptions thrown while the request is built and started;
        // failures in the reply reach the view through the model's callbacks.
        try {
            model.loadTopArticle(siteId, catalogId);
        } catch (Exception e) {
            view.showTopArticleError();
        }

    }

    @Override
    public void showNews(List<NewsBean> newsBean, boolean isLoadMore) {
        view.showNews(newsBean, isLoadMore);
    }

    @Override
    public void showTopArticle(int topArticleID) {
        view.showTopArticle(topArticleID);
    }

    @Override
    public void showAdvMessage(String message) {
        view.showAdvMessage(message);
    }

    @Override
    public void showTopArticleError() {
        view.showTopArticleError();
    }
}

/*
 * Connects InformationFragment to InformationFragmentModel. The constructor builds the model, load
 * calls are passed down unchanged, and results are passed up to the view. Only dispatchMessage
 * does more than forward: it maps the model's message numbers to the matching view method.
 */
package com.elledor.webtv.module_news.news.information.info.fragment;

import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class InformationFragmentPresenter implements InformationFragmentContract.InformationFragmentPresenter {
    private InformationFragmentModel model;
    private InformationFragment view;


    public InformationFragmentPresenter(InformationFragment view) {
        this.view = view;
        // Each presenter owns a new model that holds this presenter, so callbacks always return to
        // the fragment that made the request.
        model = new InformationFragmentModel(this);
    }

    @Override
    public void loadNews(String innerCode, String id) {
        model.loadNews(innerCode,id);
    }

    @Override
    public void loadAdvs(String catalogId) {
        model.loadAdvs(catalogId);
    }

    @Override
    public void loadTopArticle(String catalogId) {
        model.loadTopArticle(catalogId);
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean loadMore) {
        view.showNews(newsList,loadMore);
    }

    @Override
    public void showAdvs(List<AdvHomeBean> advHomeList) {
        view.showAdvs(advHomeList);
    }

    @Override
    public void dispatchMessage(int type, String msg) {
        // The mapping is: 0 to showNetworkError; 1 and 5 to showParseError; 2 to showFailure for an
        // empty first page; 3 to showError for a failed first page; and 4 to showNoMore for an empty
        // load-more. A number outside 0 to 5 is ignored.
        switch (type){
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showParseError(msg);
                break;
            case 2:
                view.showFailure(msg);
                break;
            case 3:
                view.showError(msg);
                break;
            case 4:
                view.showNoMore(msg);
                break;
            case 5:
                view.showParseError(msg);
                break;
        }
    }

    @Override
    public void showAdvMessage(String msg) {
        view.showAdvMessage(msg);
    }

    @Override
    public void showTopArticle(int resultQty) {
        view.showTopArticle(resultQty);
    }

    @Override
    public void showTopArticleError() {
        view.showTopArticleError();
    }
}

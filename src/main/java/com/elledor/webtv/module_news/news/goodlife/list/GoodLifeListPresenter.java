/*
 * Relays between GoodLifeListActivity and GoodLifeListModel: load calls pass straight to the
 * model, and the model's results pass straight to the view. showState turns the model's numeric
 * codes into view calls. For example, the model's 4 (first page failed) becomes showErrorView, and
 * 5 (later page failed) becomes a toast.
 */
package com.elledor.webtv.module_news.news.goodlife.list;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class GoodLifeListPresenter implements GoodLifeListContract.GoodLifeListPresenter {
    private GoodLifeListActivity view;
    private GoodLifeListModel model;

    public GoodLifeListPresenter(GoodLifeListActivity view) {
        this.view = view;
        // The model is given this presenter as its callback target, so the pair is created
        // together in the constructor.
        model = new GoodLifeListModel(this);
    }


    @Override
    public void loadNews(String columnId, String lastId) {
        model.loadNews(columnId, lastId);
    }

    @Override
    public void showState(int state, String msg) {
        switch (state) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showToast(msg);
                break;
            case 2:
                view.showNoContent(msg);
                break;
            case 3:
                view.showLoadMoreError(msg);
                break;
            case 4:
                view.showErrorView(msg);
                break;
            case 5:
                view.showToast(msg);
                break;
            // Any other code leaves the view unchanged.
            default:
                break;
        }
    }

    @Override
    public void loadTopArticles(String columnId) {
        model.loadTopArticles(columnId);
    }

    @Override
    public void onNewsLoaded(List<NewsBean> newsList, boolean isLoadMore) {
        view.showNews(newsList, isLoadMore);
    }

    @Override
    public void onReset() {
        view.reloadFromStart();
    }

    @Override
    public void onBannerCount(int bannerCount) {
        view.setBannerCount(bannerCount);
    }
}

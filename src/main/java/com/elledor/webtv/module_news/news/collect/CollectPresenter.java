/*
 * Relays calls between CollectActivity and the CollectModel it creates. Its only logic is the
 * mapping from numeric states to view methods.
 */
package com.elledor.webtv.module_news.news.collect;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class CollectPresenter implements CollectContract.CollectPresenter {

    private CollectActivity activity;
    private CollectModel model;

    /**
     * The model is created here with this presenter, so both exist for as long as the activity
     * holds the presenter.
     */
    public CollectPresenter(CollectActivity activity) {
        this.activity = activity;
        model = new CollectModel(this);
    }

    @Override
    public void showToast(String toast) {
        activity.showToast(toast);
    }

    @Override
    public void showStateMessage(int state, String hint) {
        // States map as follows: 0 goes to showNoNetworkState, 1 and 5 to showErrorToast, 2 to
        // showEmptyState, 3 to finishRefresh and 4 to showErrorState, and any other value does
        // nothing. CollectModel sends only 2 through 5: 2 and 4 for a first page, 3 and 5 for a
        // later one.
        switch (state) {
            case 0:
                activity.showNoNetworkState(hint);
                break;
            case 1:
                activity.showErrorToast(hint);
                break;
            case 2:
                activity.showEmptyState(hint);
                break;
            case 3:
                activity.finishRefresh(hint);
                break;
            case 4:
                activity.showErrorState(hint);
                break;
            case 5:
                activity.showErrorToast(hint);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadCollectList(String lastNewsId) {
        model.loadCollectList(lastNewsId);
    }

    @Override
    public void deleteCollect(String newsId) {
        model.deleteCollect(newsId);
    }

    @Override
    public void showNewsList(List<NewsBean> newsList, boolean isMore) {
        activity.showNewsList(newsList, isMore);
    }

    @Override
    public void reloadCollection() {
        activity.reloadCollection();
    }

    @Override
    public void onDetach() {
    }

}

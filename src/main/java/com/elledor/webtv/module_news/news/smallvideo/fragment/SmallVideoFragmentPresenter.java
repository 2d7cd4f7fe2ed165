/*
 * Connects the small-video list fragment to its model. requestNews is forwarded to a model built
 * with this presenter as its callback. Results come back either as a list or as a numeric status,
 * which is translated into one fragment method. It holds the concrete fragment rather than the
 * view interface.
 */
package com.elledor.webtv.module_news.news.smallvideo.fragment;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class SmallVideoFragmentPresenter implements SmallVideoFragmentContract.SVFragmentPresenter {
    private SmallVideoFragment fragment;
    private SmallVideoFragmentModel model;
    public SmallVideoFragmentPresenter(SmallVideoFragment fragment){
        this.fragment = fragment;
        this.model = new SmallVideoFragmentModel(this);
    }

    @Override
    public void setLoadStatus(int status, String msg) {
        // 0 (network error), 2 (empty) and 4 (error) change the loading mask, 1 and 5 show a
        // toast, and 3 only stops the indicators; other values do nothing. The model sends 2
        // through 5 for page results.
        switch (status){
            case 0:
                this.fragment.showNetworkError(msg);
                break;
            case 1:
                this.fragment.showToast(msg);
                break;
            case 2:
                this.fragment.showEmpty(msg);
                break;
            case 3:
                this.fragment.showNoMore(msg);
                break;
            case 4:
                this.fragment.showError(msg);
                break;
            case 5:
                this.fragment.showToast(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestNews(String sectionId, String page) {
        model.requestNews( sectionId,  page);
    }

    @Override
    public void onNewsLoaded(List<NewsBean> newslists, boolean isLoadMore) {
        this.fragment.showNewsList(newslists,isLoadMore);
    }


}

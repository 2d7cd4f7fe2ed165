/*
 * Forwards view-count requests from the view straight to a TitleNewsModel it creates in its
 * constructor, passing itself to that model and keeping the view it was built with.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

public class TitleNewsPresenter implements TitleNewsContract.TitleNewsPresenter{

    private TitleNewsContract.TitleNewsView mView;
    private TitleNewsModel mModel;
    public TitleNewsPresenter(TitleNewsContract.TitleNewsView mView) {
        this.mView = mView;
        mModel = new TitleNewsModel(this);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }
}

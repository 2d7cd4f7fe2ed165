/*
 * Passes count requests from the fragment straight to a TitleNewsModel it creates in its
 * constructor. The stored view is never called back.
 */
package com.elledor.webtv.module_news.news.titlenews;

public class TitleNewsPresenter implements TitleNewsContract.TitleNewsPresenter {
    private TitleNewsContract.TitleNewsView view;
    private TitleNewsModel model;

    public TitleNewsPresenter(TitleNewsContract.TitleNewsView view) {
        this.view =  view;
        this.model = new TitleNewsModel(this);
    }

    @Override
    public void count(String id) {
        // Returns at once; the model runs the request asynchronously through EasyHttp.
        model.count(id);
    }
}

/*
 * Relays the picture-news screen's requests to a PictureNewsModel and passes the model's answers
 * to the view. The requests are loading the detail, counting a view, collecting and cancelling a
 * collect. The model is built with this presenter, so its results come back through setDetail,
 * setError and the collect callbacks, not as return values. Each callback calls exactly one view
 * method.
 */
package com.elledor.webtv.module_news.news.picturenews;

import com.elledor.webtv.commonlib.entity.news.PictureBean;

/**
 * Passes the screen's requests to PictureNewsModel and the model's answers back to the view.
 */
public class PictureNewsPresenter implements PictureNewsContract.PictureNewsPresenter {
    private PictureNewsContract.PictureNewsView view;
    private PictureNewsModel model;

    public PictureNewsPresenter(PictureNewsContract.PictureNewsView view) {
        this.view = view;
        // The model gets this presenter so it can call back later; every request below goes
        // through this one instance.
        this.model = new PictureNewsModel(this);
    }

    @Override
    public void loadPictureNews(String newsId) {
        model.getDetail(newsId);
    }

    @Override
    public void recordView(String newsId) {
        model.count(newsId);
    }

    @Override
    public void collect(String newsId) {
        model.collect(newsId);
    }

    @Override
    public void cancelCollect(String newsId) {
        model.cancelCollect(newsId);
    }

    @Override
    public void setDetail(PictureBean pictureBean) {
        view.showPictureNews(pictureBean);
    }

    @Override
    public void setError(int type, String msg) {
        // Error type 0 shows the no-network state and 2 the empty state. Any other type, such as
        // 1, falls through to the general load error.
        switch (type) {
            case 0:
                view.showNoNetwork(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
            default:
                view.showLoadError(msg);
                break;
        }
    }

    @Override
    public void collectSuccess(String msg) {
        view.showCollectSuccess(msg);
    }

    @Override
    public void collectError(String msg) {
        view.showCollectError(msg);
    }

    @Override
    public void cancelCollectSuccess() {
        view.onCancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String msg) {
        view.showCancelError(msg);
    }
}

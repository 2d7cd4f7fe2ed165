/*
 * Forwards the article id to the model and turns its callbacks into view calls. Type 0 goes to
 * showEmpty, and any other type goes to showError.
 */
package com.elledor.webtv.module_news.news.jlnews;

import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

/**
 * Passes the article request to JLNewsDetailModel and its answer back to the screen.
 */
public class JLNewsDetailPresenter implements JLNewsDetailContract.JLNewsDetailPresenter {
    private final JLNewsDetailContract.JLNewsDetailView view;
    private final JLNewsDetailModel model;

    public JLNewsDetailPresenter(JLNewsDetailContract.JLNewsDetailView view) {
        this.view = view;
        // Handing `this` to the model lets the model's callbacks come back to onDetailLoaded and
        // onLoadFailed.
        this.model = new JLNewsDetailModel(this);
    }

    @Override
    public void loadDetail(String newsId) {
        model.loadDetail(newsId);
    }

    @Override
    public void onDetailLoaded(NormalNewsBean bean) {
        view.showDetail(bean);
    }

    @Override
    public void onLoadFailed(int type, String message) {
        // Only the exact value 0 means empty. The 1 sent by the model, and any other number, lands
        // on the error state.
        if (type == 0) {
            view.showEmpty(message);
        } else {
            view.showError(message);
        }
    }
}

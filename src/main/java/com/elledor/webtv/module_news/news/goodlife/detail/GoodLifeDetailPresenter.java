/*
 * Connects the activity and the model. It holds the concrete activity and creates its own model
 * with itself as the callback target, so results flow model to presenter to view.
 */
package com.elledor.webtv.module_news.news.goodlife.detail;

import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

public class GoodLifeDetailPresenter implements GoodLifeDetailContract.GoodLifeDetailPresenter {
    private GoodLifeDetailActivity view;
    private GoodLifeDetailModel model;

    public GoodLifeDetailPresenter(GoodLifeDetailActivity view) {
        this.view = view;
        model = new GoodLifeDetailModel(this);
    }

    @Override
    public void showNewsDetail(NormalNewsBean newsBean) {
        view.showNewsDetail(newsBean);
    }

    @Override
    public void showStatus(int status, String msg) {
        // Codes 0, 1 and 2 select showNetworkError, showError and showEmpty; any other code is
        // ignored, and nothing reaches the view.
        switch (status) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showError(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
        }
    }

    @Override
    public void loadDetail(String id) {
        model.requestDetail(id);
    }

    @Override
    public void recordHit(String id) {
        model.recordHit(id);
    }
}

/*
 * Passes the view's load request to the model and passes the model's bean or error message back to
 * the view unchanged. The constructor builds its own model with this presenter as the callback, so
 * results always return to the view that created the presenter.
 */
package com.elledor.webtv.module_microvideo.shortvideo.introduction;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoIntroductionBean;

public class ShortVideoIntroductionPresenter implements ShortVideoIntroductionContract.ShortVideoIntroductionPresenter {
    private ShortVideoIntroductionContract.ShortVideoIntroductionView view;
    private ShortVideoIntroductionModel model;

    ShortVideoIntroductionPresenter(ShortVideoIntroductionContract.ShortVideoIntroductionView view) {
        this.view = view;
        model = new ShortVideoIntroductionModel(this);
    }

    @Override
    public void loadIntroduction(String actId) {
        model.loadIntroduction(actId);
    }

    @Override
    public void showIntroduction(ShortVideoIntroductionBean introduction) {
        view.showIntroduction(introduction);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }
}

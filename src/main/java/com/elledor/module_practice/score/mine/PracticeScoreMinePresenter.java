/*
 * Passes calls between the fragment and the model without adding logic. The constructor stores the
 * view and builds a model that holds this presenter. View requests then go down to the model, and
 * the model's callbacks come back up to the view, each forwarded with the same arguments.
 */
package com.elledor.module_practice.score.mine;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

public class PracticeScoreMinePresenter implements PracticeScoreMineContract.PracticeScoreMinePresenter{

    private PracticeScoreMineModel model;
    private PracticeScoreMineContract.PracticeScoreMineView view;

    public PracticeScoreMinePresenter(PracticeScoreMineContract.PracticeScoreMineView view) {
        this.view = view;
        // The model gets this presenter as its way back. Because view is assigned first, any
        // callback that arrives already has a view to forward to.
        model = new PracticeScoreMineModel(this);
    }

    @Override
    public void showDetail(PracticeVolunteerDetailBean volunteerDetailBean) {
        view.showDetail(volunteerDetailBean);
    }

    @Override
    public void showLoadError(String msg) {
        view.showLoadError(msg);
    }

    @Override
    public void onUpTokenLoaded(UpTokenBean tokenBean, boolean isOperate) {
        view.onUpTokenLoaded(tokenBean,isOperate);
    }

    @Override
    public void onUpTokenFailed(boolean isOperate) {
        view.onUpTokenFailed(isOperate);
    }

    @Override
    public void showSuccessToast(String msg) {
        view.showSuccessToast(msg);
    }

    @Override
    public void showErrorToast(String msg) {
        view.showErrorToast(msg);
    }

    @Override
    public void updateHead(String volId, String url) {
        model.updateHead(volId,url);
    }

    @Override
    public void loadDetail(String volId) {
        model.loadDetail(volId);
    }

    @Override
    public void requestUpToken(boolean isOperate) {
        model.requestUpToken(isOperate);
    }
}

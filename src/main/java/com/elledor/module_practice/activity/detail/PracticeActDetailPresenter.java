/*
 * Connects the detail screen to PracticeActDetailModel. Requests are passed to the model
 * unchanged, and each model result is passed straight to the activity through the matching show
 * method. The presenter keeps no state of its own, so the order of calls and the handling of null
 * both follow from the model and the view.
 */
package com.elledor.module_practice.activity.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;

public class PracticeActDetailPresenter implements PracticeActDetailContract.PracticeActDetailPresenter {
    /**
     * This field is typed as the concrete PracticeActDetailActivity, not the view interface, so
     * only that activity can host this presenter.
     */
    private PracticeActDetailActivity view;
    private PracticeActDetailModel model;

    PracticeActDetailPresenter(PracticeActDetailActivity view) {
        this.view = view;
        // The model is built with this presenter, so every response comes back through this
        // instance.
        this.model = new PracticeActDetailModel(this);
    }

    @Override
    public void showLikeMessage(String message) {
        view.showLikeMessage(message);
    }

    @Override
    public void showLikeCount(int count) {
        view.showLikeCount(count);
    }

    @Override
    public void showDetail(PracticeAcitivityBean detailBean) {
        view.showDetail(detailBean);
    }

    @Override
    public void checkVolunteer(String phone) {
        model.checkVolunteer(phone);
    }

    @Override
    public void loadDetail(String actId, String phone) {
        model.loadDetail(actId, phone);
    }

    @Override
    public void likeAct(String actId, String phone) {
        model.likeAct(actId, phone);
    }

    @Override
    public void showDetailMessage(String message) {
        view.showDetailMessage(message);
    }

    @Override
    public void signUp(String actId, String volId) {
        model.signUp(actId,volId);
    }

    @Override
    public void showSignUpResult(boolean success) {
        view.showSignUpResult(success);
    }

    @Override
    public void showVolunteerState(PracticeIsVolunteerBean isVolunteerBean) {
        // May receive null, when the model's volunteer check fails.
        view.showVolunteerState(isVolunteerBean);
    }
}

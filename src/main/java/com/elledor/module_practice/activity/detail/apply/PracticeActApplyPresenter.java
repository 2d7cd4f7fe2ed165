/*
 * Relays calls between the activity and the model without changing them: view requests go to the
 * model, and model results go back to the activity's matching callbacks. The constructor creates
 * the model with this presenter as its callback target, so the two are wired together from the
 * start. It holds the concrete activity rather than the view interface.
 */
package com.elledor.module_practice.activity.detail.apply;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public class PracticeActApplyPresenter implements PracticeActApplyContract.PracticeActApplyPresenter {
    private PracticeActApplyActivity view;
    private PracticeActApplyModel model;

    /**
     * Must be built with the activity that will receive the results, because the model created
     * here reports only to this presenter.
     */
    PracticeActApplyPresenter(PracticeActApplyActivity view) {
        this.view = view;
        this.model = new PracticeActApplyModel(this);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void onSubmitSuccess(String message) {
        view.onSubmitSuccess(message);
    }

    @Override
    public void showActivities(List<PracticeAcitivityBean> activities){
        view.showActivities(activities);
    }

    @Override
    public void submitApply(String volId, String name, String desc, String actId, String createor, String imgs) {
        // The arguments are forwarded in the same order the model sends them as request
        // parameters.
        model.submitApply(volId,name,desc,actId,createor,imgs);
    }

    @Override
    public void loadActivities(String volId) {
        model.loadActivities(volId);
    }

    @Override
    public void onUpTokenResult(UpTokenBean upToken, boolean submitAfter) {
        view.onUpTokenResult(upToken, submitAfter);
    }

    @Override
    public void onUploadFailed(boolean submitAfter) {
        view.onUploadFailed(submitAfter);
    }

    @Override
    public void fetchUpToken(boolean submitAfter) {
        // submitAfter is forwarded to the model, which passes it back to onUpTokenResult or
        // onUploadFailed.
        model.fetchUpToken(submitAfter);
    }

    @Override
    public void showSubmitError(String message) {
        view.showSubmitError(message);
    }
}

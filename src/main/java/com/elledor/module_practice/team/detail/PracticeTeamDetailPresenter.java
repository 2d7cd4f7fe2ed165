/*
 * Forwards view requests to the model and model results to the activity, with no state of its own
 * beyond those two references. The constructor creates the model with this presenter, so the full
 * round trip from activity to model and back works as soon as the activity builds the presenter in
 * initViews.
 */
package com.elledor.module_practice.team.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

public class PracticeTeamDetailPresenter implements PracticeTeamDetailContract.PracticeTeamDetailPresenter {

    private PracticeTeamDetailModel model;
    private PracticeTeamDetailActivity activity;

    /**
     * Holds the concrete activity rather than the view interface, and owns the single model
     * instance for the screen's lifetime.
     */
    PracticeTeamDetailPresenter(PracticeTeamDetailActivity activity) {
        this.activity = activity;
        model = new PracticeTeamDetailModel(this);
    }

    @Override
    public void showExitError(String message) {
        activity.showExitError(message);
    }

    @Override
    public void showLoadError(String error) {
        activity.showLoadError(error);
    }

    @Override
    public void showApplyError(String message) {
        activity.showApplyError(message);
    }



    @Override
    public void showTeamDetail(PracticeTeamBean practiceTeamBean) {
        activity.showTeamDetail(practiceTeamBean);
    }

    @Override
    public void onApplySuccess(String message) {
        activity.onApplySuccess(message);

    }

    @Override
    public void applyTeam(String orgId, String volId) {
        model.applyTeam(orgId,volId);
    }

    @Override
    public void quitTeam(String orgId, String volId) {
        model.quitTeam(orgId,volId);
    }

    @Override
    public void loadTeamDetail(String orgId, String volId) {

        model.loadTeamDetail(orgId,volId);
    }

    @Override
    public void onQuitSuccess(String message) {
        activity.onQuitSuccess(message);
    }
}

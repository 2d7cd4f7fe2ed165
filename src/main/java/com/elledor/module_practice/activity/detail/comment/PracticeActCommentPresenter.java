/*
 * Passes requests from the activity to the model and results from the model back to the activity,
 * adding no logic of its own. It holds the concrete activity and creates its own model, so each
 * activity has exactly one presenter and one model.
 */
package com.elledor.module_practice.activity.detail.comment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeCommentBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeActCommentPresenter implements PracticeActCommentContract.PracticeActCommentPresenter {

    /**
     * Every result callback is forwarded to this activity with the same arguments.
     */
    private PracticeActCommentActivity activity;

    private PracticeActCommentModel model;

    PracticeActCommentPresenter(PracticeActCommentActivity activity) {
        this.activity = activity;
        // The model receives this presenter as its result target, so answers to its requests
        // always come back to this activity.
        this.model = new PracticeActCommentModel(this);
    }


    @Override
    public void showComments(List<PracticeCommentBean> comments, boolean isLoadMore) {
        this.activity.showComments(comments, isLoadMore);
    }

    @Override
    public void loadComments(String actId, String pageNo) {
        this.model.loadComments(actId, pageNo);
    }

    @Override
    public void showLoadError(String error, boolean isLoadMore) {
        this.activity.showLoadError(error, isLoadMore);
    }

    @Override
    public void showSubmitSuccess(String string) {
        this.activity.showSubmitSuccess(string);
    }

    @Override
    public void showError(String exception) {
        this.activity.showError(exception);
    }

    @Override
    public void onVolunteerLoaded(PracticeVolunteerBean volunteer) {
        // Forwarded even when volunteer is null, because the activity handles that case itself.
        this.activity.onVolunteerLoaded(volunteer);
    }

    @Override
    public void submitComment(String actId, String userPhone, String commentText) {
        this.model.submitComment(actId, userPhone, commentText);
    }

    @Override
    public void queryVolunteer(String userPhone) {
        this.model.queryVolunteer(userPhone);
    }
}

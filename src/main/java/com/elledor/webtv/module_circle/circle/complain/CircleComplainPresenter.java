/*
 * Connects the report activity to its model: submitReport goes down to the model, and the model's
 * success or error message comes back up to the activity. The model is created here with this
 * presenter as its callback target, so each needs the other for a report to finish.
 */
package com.elledor.webtv.module_circle.circle.complain;

public class CircleComplainPresenter implements CircleComplainContract.ComplainPresenter {

    private CircleComplainModel model;
    private CircleComplainActivity activity;

    public CircleComplainPresenter(CircleComplainActivity activity) {
        this.activity = activity;
        model = new CircleComplainModel(this);
    }

    @Override
    public void showComplainSuccess(String message) {
        activity.showComplainSuccess(message);
    }

    @Override
    public void submitReport(String topicId, String username, String type, String content) {
        model.submitReport(topicId, username, type, content);
    }

    @Override
    public void showComplainError(String message) {
        activity.showComplainError(message);
    }
}

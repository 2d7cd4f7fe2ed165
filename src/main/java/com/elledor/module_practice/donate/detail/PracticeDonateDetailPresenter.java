/*
 * Passes submit calls from the form activity to its model, and the model's success or error
 * messages back to the activity, without changing any argument. It builds its model in the
 * constructor with itself as the callback, so it must be created before the first submit.
 */
package com.elledor.module_practice.donate.detail;

public class PracticeDonateDetailPresenter implements PracticeDonateDetailContract.PracticeDonateDetailPresenter {

    private PracticeDonateDetailModel model;
    private PracticeDonateDetailActivity activity;

    PracticeDonateDetailPresenter(PracticeDonateDetailActivity activity) {
        this.activity = activity;
        model = new PracticeDonateDetailModel(this);
    }

    @Override
    public void submit(String donateId, String name, String address, String phone, String postNum,
                       String content, String remark) {
        model.submit(donateId, name, address, phone, postNum, content, remark);
    }

    @Override
    public void onSubmitError(String info) {
        activity.onSubmitError(info);
    }

    @Override
    public void onSubmitSuccess(String info) {
        activity.onSubmitSuccess(info);
    }
}

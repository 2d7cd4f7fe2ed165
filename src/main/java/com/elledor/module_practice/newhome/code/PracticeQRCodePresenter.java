/*
 * Relays between the activity and the model. loadDetail goes to the model created in the
 * constructor, and the model's results go straight back to the activity's showDetail or showError.
 */
package com.elledor.module_practice.newhome.code;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

public class PracticeQRCodePresenter implements PracticeQRCodeContract.PracticeQRCodePresenter {

    private PracticeQRCodeActivity activity;
    private PracticeQRCodeModel model;

    public PracticeQRCodePresenter(PracticeQRCodeActivity activity) {
        this.activity = activity;
        // The model keeps this presenter as its callback target, so results reach the activity
        // only through it.
        model = new PracticeQRCodeModel(this);
    }

    @Override
    public void showDetail(PracticeVolunteerDetailBean practiceVolunteerDetailBean) {
        activity.showDetail(practiceVolunteerDetailBean);
    }

    @Override
    public void showError(String errorMsg) {
        activity.showError(errorMsg);
    }

    @Override
    public void loadDetail(String volId) {
        model.loadDetail(volId);
    }
}

/*
 * Forwards sign requests from the scan activity to the model it creates, and relays each of the
 * model's outcomes back to the activity one to one.
 */
package com.elledor.module_practice.newhome.scan;

public class PracticeScanPresenter implements PracticeScanContract.PracticeScanPresenter {
    /**
     * Typed as the concrete activity rather than the view interface, so only PracticeScanActivity
     * can drive this presenter.
     */
    private PracticeScanActivity activity;
    private PracticeScanModel model;

    PracticeScanPresenter(PracticeScanActivity activity) {
        this.activity = activity;
        model = new PracticeScanModel(this);
    }

    @Override
    public void showError(String error) {
        activity.showError(error);
    }

    @Override
    public void showSignOutDialog() {
        activity.showSignOutDialog();
    }

    @Override
    public void sign(String phone, String qrCode, String signType) {
        model.sign(phone, qrCode, signType);
    }

    @Override
    public void showSignSuccess(String msg) {
        activity.showSignSuccess(msg);
    }
}

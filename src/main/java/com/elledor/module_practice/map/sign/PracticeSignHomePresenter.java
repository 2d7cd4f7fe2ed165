/*
 * Relays between the GPS sign screen and PracticeSignHomeModel: sign requests go to the model, and
 * its outcome goes back to the view.
 */
package com.elledor.module_practice.map.sign;

public class PracticeSignHomePresenter implements PracticeSignHomeContract.PracticeSignHomePresenter {
    private PracticeSignHomeContract.PracticeSignHomeView view;
    private PracticeSignHomeModel model;

    PracticeSignHomePresenter(PracticeSignHomeContract.PracticeSignHomeView view) {
        this.view = view;
        model = new PracticeSignHomeModel(this);
    }

    @Override
    public void signIn(String actId, String qrCode, String address) {
        model.signIn(actId, qrCode, address);
    }

    @Override
    public void signOut(String actId, String qrCode, String address) {
        model.signOut(actId, qrCode, address);
    }

    @Override
    public void onSignSuccess() {
        view.onSignSuccess();
    }

    @Override
    public void onSignOutSuccess() {
        view.onSignOutSuccess();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }
}

package com.elledor.module_practice.map.sign;

/**
 * MVP contract for GPS sign-in and sign-out at a volunteer activity: the model posts the sign to
 * vol/volSign or vol/volSignOut, the presenter relays, the view reports the outcome.
 */
public interface PracticeSignHomeContract {

    interface PracticeSignHomeModel {
        void signIn(String actId, String qrCode, String address);

        void signOut(String actId, String qrCode, String address);
    }

    interface PracticeSignHomePresenter {
        void signIn(String actId, String qrCode, String address);

        void signOut(String actId, String qrCode, String address);

        void onSignSuccess();

        void onSignOutSuccess();

        void showMessage(String message);
    }

    interface PracticeSignHomeView {
        void showMessage(String message);

        void onSignSuccess();

        void onSignOutSuccess();
    }
}

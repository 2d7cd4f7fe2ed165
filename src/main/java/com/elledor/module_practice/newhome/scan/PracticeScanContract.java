/*
 * Declares the scan screen's roles: the view shows errors, a sign-out prompt or success, the
 * presenter relays those and forwards sign requests, and the model sends them.
 */
package com.elledor.module_practice.newhome.scan;

public interface PracticeScanContract {
    interface PracticeScanView {
        void showError(String error);

        void showSignOutDialog();

        void showSignSuccess(String msg);
    }

    interface PracticeScanPresenter {
        void showError(String error);

        void showSignOutDialog();

        void sign(String phone, String qrCode, String signType);

        void showSignSuccess(String msg);
    }

    interface PracticeScanModel {
        void sign(String phone, String qrCode, String signType);
    }
}

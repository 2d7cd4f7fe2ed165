/*
 * Passes load calls from the view to the model and results from the model back to the view, adding
 * no logic of its own. It creates its model with itself as the callback, so constructing the
 * presenter is all the wiring the fragment needs.
 */
package com.elledor.school.school.center;

import com.elledor.webtv.commonlib.entity.school.SchoolCenterBean;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

public class SchoolCenterPresenter implements SchoolCenterContract.SchoolCenterPresenter {
    private SchoolCenterModel model;
    private SchoolCenterContract.SchoolCenterView view;

    /**
     * The model holds this presenter, so each result method below is reached from a network
     * callback.
     */
    public SchoolCenterPresenter(final SchoolCenterContract.SchoolCenterView view) {
        this.view = view;
        model = new SchoolCenterModel(this);
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }

    @Override
    public void showLoadError(String message) {
        view.showLoadError(message);
    }

    @Override
    public void loadUserHome(String username) {
        model.requestUserHome(username);
    }

    @Override
    public void loadReporterCard(String username) {
        model.requestReporterCard(username);
    }

    @Override
    public void showCertificate(SchoolCertificateBean wrap) {
        view.showCertificate(wrap);
    }

    @Override
    public void showCenterInfo(SchoolCenterBean wrap) {
        view.showCenterInfo(wrap);
    }

}

/*
 * Relays between the certificate screen and its model. loadCertificate goes to a model built in
 * the constructor with this presenter as its callback, and the model's showCertificate and
 * showError calls pass unchanged to the view.
 */
package com.elledor.school.school.center.certificate;

import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

/**
 * @desc   : 中心学生记者证展示主持者类
 */
public class SchoolCenterCertificatePresenter implements SchoolCenterCertificateContract.SchoolCenterCertificatePresenter {
    private SchoolCenterCertificateContract.SchoolCenterCertificateView view;
    private SchoolCenterCertificateModel model;

    public SchoolCenterCertificatePresenter(SchoolCenterCertificateContract.SchoolCenterCertificateView view){
        this.view = view;
        // The model keeps this reference to report its results back.
        model = new SchoolCenterCertificateModel(this);
    }

    @Override
    public void showCertificate(SchoolCertificateBean bean) {
        view.showCertificate(bean);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadCertificate(String username) {
        model.loadCertificate(username);
    }
}

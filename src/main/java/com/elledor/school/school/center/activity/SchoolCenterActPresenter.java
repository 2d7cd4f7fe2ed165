/*
 * Relays calls between the view and the model without changing them: loadPage goes to the model,
 * and showList and showError go back to the view.
 */
package com.elledor.school.school.center.activity;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.List;

public class SchoolCenterActPresenter implements SchoolCenterActContract.SchoolCenterActPresenter {
    private SchoolCenterActContract.SchoolCenterActView view;
    private SchoolCenterActModel model;

    public SchoolCenterActPresenter(SchoolCenterActContract.SchoolCenterActView view) {
        this.view = view;
        // The model is given this presenter, so its callbacks return through showList and
        // showError here.
        this.model = new SchoolCenterActModel(this);
    }

    @Override
    public void showError(String msg, boolean isFooter) {
        view.showError(msg,isFooter);
    }

    @Override
    public void showList(List<SchoolReporterActBean> list, boolean isFooter) {
        view.showList(list,isFooter);
    }

    @Override
    public void loadPage(String userName, int lastId) {
        model.loadPage(userName,lastId);
    }
}

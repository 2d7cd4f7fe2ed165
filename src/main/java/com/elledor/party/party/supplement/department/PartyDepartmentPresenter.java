/*
 * Links one fragment to its own model, passing loads down and relaying results or errors back to
 * the view unchanged. The model holds a reference back to this presenter, which is how answers
 * reach the view.
 */
package com.elledor.party.party.supplement.department;

import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public class PartyDepartmentPresenter implements PartyDepartmentContract.PartyDepartmentPresenter {
    private PartyDepartmentContract.PartyDepartmentView view;
    private PartyDepartmentModel model;

    public PartyDepartmentPresenter(PartyDepartmentContract.PartyDepartmentView view) {
        this.view = view;
        // The model is built here with this presenter as its callback target, so each presenter
        // has a model of its own.
        model = new PartyDepartmentModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadDepartments(int level, String keyword) {
        model.loadDepartments(level, keyword);
    }

    @Override
    public void showDepartments(List<PartyZoneBean> zones) {
        view.showDepartments(zones);
    }
}

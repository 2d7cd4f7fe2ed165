/*
 * Relays calls between the list view and the model without changing any data. loadList goes down
 * to the model, and the model's showContributions and showError go straight back up to the view.
 * The constructor creates its own model bound to this presenter, so each presenter pairs one view
 * with one model.
 */
package com.elledor.school.school.reporter.contribution.list;

import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

import java.util.List;

public class SchoolContributionListPresenter implements SchoolContributionListContract.SchoolContributionListPresenter {
private SchoolContributionListContract.SchoolContributionListView view;
private SchoolContributionListModel model;

    public SchoolContributionListPresenter(SchoolContributionListContract.SchoolContributionListView view) {
        this.view = view;
        this.model = new SchoolContributionListModel(this);
    }

    @Override
    public void showError(String string) {
        view.showError(string);
    }

    @Override
    public void showContributions(List<SchoolContributionBean> contributionBeanList) {
        view.showContributions(contributionBeanList);
    }

    @Override
    public void loadList(String lastId) {
        model.loadList(lastId);
    }
}

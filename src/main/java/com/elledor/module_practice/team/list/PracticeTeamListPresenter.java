/*
 * Presenter for the team list. Request methods forward unchanged to the model, and display methods
 * forward the model's results unchanged to the view.
 */
package com.elledor.module_practice.team.list;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

import java.util.List;

public class PracticeTeamListPresenter implements PracticeTeamListContract.PracticeTeamListPresenter {
    private PracticeTeamListContract.PracticeTeamListView view;
    private PracticeTeamListModel model;

    PracticeTeamListPresenter(PracticeTeamListContract.PracticeTeamListView view) {
        this.view = view;

        // The model is built here with this presenter, so the two reference each other and the
        // view is the only outside dependency. Every model handler reports back through this same
        // instance.
        this.model = new PracticeTeamListModel(this);
    }

    @Override
    public void showTeams(List<PracticeTeamBean> practiceTeamBeans, boolean append) {
        view.setSearchList(practiceTeamBeans, append);
    }

    @Override
    public void search(String searchKey, String page) {
        model.searchTeams(searchKey, page);
    }

    @Override
    public void showError(String msg, boolean append) {
        view.setError(msg, append);
    }

    @Override
    public void showAllTeams(List<PracticeTeamBean> practiceTeamBeans, boolean append) {
        view.setTeamList(practiceTeamBeans, append);
    }

    @Override
    public void getTeamList(String page, String id, boolean isinstitution) {
        model.loadTeams(page, id, isinstitution);
    }

    @Override
    public void getMyTeams(String volId) {
        model.loadMyTeams(volId);
    }

    @Override
    public void checkVolunteer(String phone) {
        model.checkVolunteer(phone);
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean practiceIsVolunteerBean) {
        view.setVolunteerInfo(practiceIsVolunteerBean);
    }
}

package com.elledor.module_practice.volunteer.list;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

/**
 * Thin relay between view and model: requests go to the model, results come back through the
 * show/append methods and are passed to the view unchanged.
 */
public class PracticeVolunteerPresenter implements PracticeVolunteerContract.PraciceVolunteerPresenter {
    private PracticeVolunteerContract.PracticeVolunteerView view;
    private PracticeVolunteerModel model;

    PracticeVolunteerPresenter(PracticeVolunteerContract.PracticeVolunteerView view){
        this.view = view;
        // The model is given this presenter so its callbacks can report back; build it after the
        // view is set so a callback never meets a null view.
        model = new PracticeVolunteerModel(this);
    }

    @Override
    public void showVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        view.showVolunteers(list,isLoadMore);
    }

    @Override
    public void searchVolunteers(String siteId, String key) {
        model.searchVolunteers(siteId,key);
    }

    @Override
    public void showMessage(String message,boolean isLoadMore) {
        view.showMessage(message,isLoadMore);
    }

    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        view.appendVolunteers(list,isLoadMore);
    }

    @Override
    public void loadVolunteersByInstitution(String institutionId, String pageIndex) {
        model.loadVolunteersByInstitution(institutionId,pageIndex);
    }

    @Override
    public void loadVolunteersByTeam(String teamId) {
        model.loadVolunteersByTeam(teamId);
    }

    @Override
    public void checkVolunteer(String siteId) {
        model.checkVolunteer(siteId);
    }

    @Override
    public void loadVolunteersByPhone(String siteId, String phone, String userId) {
        model.loadVolunteersByPhone(siteId,phone,userId);
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean isVolunteerBean) {
        view.showVolunteerStatus(isVolunteerBean);
    }
}

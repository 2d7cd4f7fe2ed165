/*
 * Forwards calls in both directions between a volunteer list view and its model. Each request goes
 * to the model: keyword search, search within an organisation, load by organisation, load the
 * site's volunteers, or check a phone number. Each result goes to the view: show, append, message
 * or volunteer status. The presenter keeps no state of its own beyond these two references.
 */
package com.elledor.module_practice.volunteer.list;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolunteerPresenter implements PracticeVolunteerContract.PraciceVolunteerPresenter {
    private PracticeVolunteerContract.PracticeVolunteerView view;
    private PracticeVolunteerModel model;

    PracticeVolunteerPresenter(PracticeVolunteerContract.PracticeVolunteerView view){
        this.view = view;
        // The model is handed this presenter so that its results can come back through the show
        // and append methods below.
        model = new PracticeVolunteerModel(this);
    }

    @Override
    public void showVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        view.showVolunteers(list,isLoadMore);
    }

    @Override
    public void searchVolunteers(String key, String page) {
        model.searchVolunteers(key,page);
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
    public void loadVolunteersByOrg(String orgId, String pageIndex) {
        model.loadVolunteersByOrg(orgId,pageIndex);
    }

    @Override
    public void loadSiteVolunteers(String pageIndex) {
        model.loadSiteVolunteers(pageIndex);
    }

    @Override
    public void checkVolunteer(String phone) {
        model.checkVolunteer(phone);
    }

    @Override
    public void searchVolunteersInOrg(String key, String page, String orgId) {
        model.searchVolunteersInOrg(key,page,orgId);
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean isVolunteerBean) {
        view.showVolunteerStatus(isVolunteerBean);
    }
}

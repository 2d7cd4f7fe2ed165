/*
 * Relays between the practice home and PracticeNewHomeModel: requests go to the model, and menu,
 * home data, volunteer status or a message come back to the view.
 */
package com.elledor.module_practice.newhome;

import com.elledor.webtv.commonlib.entity.civilized.PracticeHomeMenuListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeNewHomeBean;

public class PracticeNewHomePresenter implements PracticeNewHomeContract.PracticeNewHomePresenter {
    /**
     * Every result method forwards to this view unchanged and without null checks.
     */
    private PracticeNewHomeContract.PracticeNewHomeView view;
    private PracticeNewHomeModel model;

    PracticeNewHomePresenter(PracticeNewHomeContract.PracticeNewHomeView view) {
        this.view = view;
        // The model is built here with this presenter as its callback, so each presenter owns
        // exactly one model and the view never reaches the model directly.
        model = new PracticeNewHomeModel(this);
    }

    @Override
    public void getMenu() {
        model.getMenu();
    }

    @Override
    public void getHomeData(String instId, String phone) {
        model.getHomeData(instId, phone);
    }

    @Override
    public void getVolunteerStatus(String phone) {
        model.getVolunteerStatus(phone);
    }

    @Override
    public void showMenu(PracticeHomeMenuListBean practiceMenuList) {
        view.showMenu(practiceMenuList);
    }

    @Override
    public void showHome(PracticeNewHomeBean practiceHome) {
        view.showHome(practiceHome);
    }

    @Override
    public void setVolunteerStatus(PracticeIsVolunteerBean info) {
        // When the status request failed, info arrives as null and is forwarded as null.
        view.setVolunteerStatus(info);
    }

    @Override
    public void showError(String errorMsg) {
        // This one method carries the messages for both the menu and the home request.
        view.showError(errorMsg);
    }
}

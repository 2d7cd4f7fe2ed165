/*
 * Relays between the activity and PartyDataModel without changing any data: requests go to the
 * model, and the model's callbacks go to the view. The model is built with this presenter, so each
 * holds the other.
 */
package com.elledor.party.party.center;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public class PartyDataPresenter implements PartyDataContract.PartyDataPresenter {
    private PartyDataContract.PartyDataView view;
    private PartyDataModel model;

    public PartyDataPresenter(PartyDataContract.PartyDataView view) {
        this.view = view;
        this.model = new PartyDataModel(this);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showUserInfo(PartyUserInfo user) {
        view.showUserInfo(user);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadUserInfo(String token) {
        model.loadUserInfo(token);
    }

    @Override
    public void login() {
        model.login();
    }

    @Override
    public void saveAuthorization(PartyLoginBean user) {
        view.saveAuthorization(user);
    }
}

/*
 * Connects the view and the model: it builds its own model with itself as the callback target,
 * forwards each request down, and hands each result unchanged to the view.
 */
package com.elledor.party.party;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public class PartyHomePresenter implements PartyHomeContract.PartyHomePresenter {
    private PartyHomeContract.PartyHomeView view;
    private PartyHomeModel model;
    public PartyHomePresenter(PartyHomeContract.PartyHomeView view) {
        this.view = view;
        // The model keeps this presenter and reports every request result through the on methods
        // below.
        model=new PartyHomeModel(this);
    }
    @Override
    public void onLoginSuccess(PartyLoginBean loginBean) {
        view.onLoginSuccess(loginBean);
    }

    @Override
    public void onLoginError(String msg) {
        view.onLoginError(msg);

    }

    @Override
    public void onUserInfoLoaded(PartyUserInfo info) {
        view.onUserInfoLoaded(info);

    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);

    }

    @Override
    public void requestUserInfo(String token) {
        model.requestUserInfo(token);
    }

    @Override
    public void requestLogin() {
        model.requestLogin();
    }
}

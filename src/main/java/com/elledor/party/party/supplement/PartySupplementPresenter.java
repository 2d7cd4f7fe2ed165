/*
 * Relays between the activity and the model: requests from the view go straight to the model, and
 * the model's results go straight back to the view. It keeps no logic or state of its own besides
 * those two references.
 */
package com.elledor.party.party.supplement;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public class PartySupplementPresenter implements PartySupplementContract.PartySupplementPresenter {

    /**
     * Held for the presenter's lifetime; every result from the model is forwarded to it.
     */
    private PartySupplementContract.PartySupplementView view;
    private PartySupplementModel model;

    /**
     * The model is created here with this presenter, so its callbacks route back through the same
     * instance to the given view.
     */
    public PartySupplementPresenter(PartySupplementContract.PartySupplementView view) {
        this.view = view;
        this.model = new PartySupplementModel(this);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void onSubmitSuccess(PartyLoginBean bean) {
        view.onSubmitSuccess(bean);
    }

    @Override
    public void onSubmitFailed(String message) {
        view.onSubmitFailed(message);
    }

    @Override
    public void onZonesLoaded(List<PartyZoneBean> list) {
        view.onZonesLoaded(list);
    }

    @Override
    public void onZoneFailed(String message) {
        view.onZoneFailed(message);
    }

    @Override
    public void requestCode(String phone) {
        model.sendCode(phone);
    }

    @Override
    public void submitInfo(String phone, String name, String verifyCode, String userIdentity,
                           int zoneId, int depId, String polFace, int isWork) {
        model.submitInfo(phone, name, verifyCode, userIdentity, zoneId, depId, polFace, isWork);
    }

    @Override
    public void loadZones() {
        model.loadZones();
    }

    @Override
    public void updateInfo(String phone, String name, String bearerToken, String userIdentity,
                                 int zoneId, int depId, String polFace, int isWork) {
        model.updateInfo(phone, name, bearerToken, userIdentity, zoneId, depId, polFace, isWork);
    }

}

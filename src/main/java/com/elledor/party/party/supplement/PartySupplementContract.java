/*
 * Declares the three roles of the supplement screen: the view the activity implements, a presenter
 * that both receives the model's results and takes the view's requests, and the model that sends
 * the network calls.
 */
package com.elledor.party.party.supplement;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public interface PartySupplementContract {

    interface PartySupplementView {

        void showMessage(String message);

        void onSubmitSuccess(PartyLoginBean bean);

        void onSubmitFailed(String message);

        void onZonesLoaded(List<PartyZoneBean> list);

        void onZoneFailed(String message);
    }

    /**
     * The first five methods mirror the view callbacks so the model can report through the
     * presenter; the last four are requests the activity makes.
     */
    interface PartySupplementPresenter {

        void showMessage(String message);

        void onSubmitSuccess(PartyLoginBean bean);

        void onSubmitFailed(String message);

        void onZonesLoaded(List<PartyZoneBean> list);

        void onZoneFailed(String message);

        void requestCode(String phone);

        void submitInfo(String phone, String name, String verifyCode, String userIdentity,
                       int zoneId, int depId, String polFace, int isWork);

        void loadZones();
        void updateInfo(String phone, String name, String bearerToken, String userIdentity,
                              int zoneId, int depId, String polFace, int isWork);
    }

    /**
     * Each model method starts one request and reports its outcome through the presenter rather
     * than by a return value.
     */
    interface PartySupplementModel {


        void sendCode(String phone);

        void submitInfo(String phone, String name, String code, String card, int zoneId, int depId, String polFace, int isWork);

        void loadZones();

        void updateInfo(String phone, String name, String bearerToken, String userIdentity,
                              int zoneId, int depId, String polFace, int isWork);
    }
}

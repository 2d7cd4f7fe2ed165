/*
 * Declares the three roles of the party home login flow: the model sends the login and user-info
 * requests, the presenter forwards requests to the model and relays results, and the view receives
 * the results.
 */
package com.elledor.party.party;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public interface PartyHomeContract {


    interface PartyHomeModel{
        void requestUserInfo(String token);
        void requestLogin();
    }
    /**
     * Holds both the requests it forwards and the result callbacks the model calls.
     */
    interface PartyHomePresenter{
        void onLoginError(String msg);
        void onUserInfoLoaded(PartyUserInfo info);
        void onLoadError(String msg);
        void requestUserInfo(String token);
        void requestLogin();
        void onLoginSuccess(PartyLoginBean loginBean);
    }
    interface PartyHomeView{
        void onLoginError(String msg);
        void onUserInfoLoaded(PartyUserInfo info);
        void onLoadError(String msg);
        void onLoginSuccess(PartyLoginBean loginBean);
    }
}

/*
 * Defines the three roles of the user center screen: the view shows results and the model runs the
 * requests. The presenter sits between them, carrying the view's callbacks plus the model's
 * requests.
 */
package com.elledor.party.party.center;

import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public interface PartyDataContract {
    interface PartyDataView{
        void showMessage(String message);

        void showUserInfo(PartyUserInfo user);

        void showError(String error);

        void saveAuthorization(PartyLoginBean user);
    }

    interface PartyDataPresenter{
        void showMessage(String message);

        void showUserInfo(PartyUserInfo user);

        void showError(String error);

        void loadUserInfo(String token);

        void login();

        void saveAuthorization(PartyLoginBean user);
    }

    interface PartyDataModel{
        void loadUserInfo(String token);

        void login();
    }
}

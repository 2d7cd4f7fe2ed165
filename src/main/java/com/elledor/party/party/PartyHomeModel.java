/*
 * Sends the party home screen's two HTTP POST requests through EasyHttp and reports each outcome
 * to the presenter's callbacks; results arrive later, in the SimpleCallBack methods.
 */
package com.elledor.party.party;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public class PartyHomeModel implements PartyHomeContract.PartyHomeModel {
    private PartyHomePresenter presenter;

    public PartyHomeModel(PartyHomePresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void requestUserInfo(String token) {
        // The token comes from the login result and is sent as the Authorization header.
        EasyHttp.post(PartyUrl.userCenterUrl).headers("Authorization", token).execute(new SimpleCallBack<PartyUserInfo>() {
            @Override
            public void onError(ApiException e) {
                presenter.onLoadError(e.getMessage());

            }

            @Override
            public void onSuccess(PartyUserInfo tokenBean) {
                presenter.onUserInfoLoaded(tokenBean);

            }
        });
    }

    @Override
    public void requestLogin() {
        // Posts the site id, turned into a string, and the stored user name as the phone
        // parameter.
        EasyHttp.post(PartyUrl.loginUrl).params("siteId", "" + CommonUtils.getInstance().getSiteId()).params("phone", CommonUtils.getInstance().getUserName()).execute(new SimpleCallBack<PartyLoginBean>() {
            @Override
            public void onError(ApiException e) {
                // Code 201 becomes a fixed message that the activity recognizes and answers by
                // opening the supplement screen; any other error passes its own message.
                if (e.getCode() == 201) {
                    presenter.onLoginError("请补充资料！");
                } else
                    presenter.onLoginError(e.getMessage());
            }

            @Override
            public void onSuccess(PartyLoginBean tokenBean) {
                presenter.onLoginSuccess(tokenBean);


            }
        });
    }
}

/*
 * Runs the two network requests of the user center and sends each result to PartyDataPresenter.
 * loadUserInfo posts with the token as the Authorization header and reports either the user or the
 * error text. login posts the site id and user name from CommonUtils and reports either the login
 * bean or a message.
 */
package com.elledor.party.party.center;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;

public class PartyDataModel implements PartyDataContract.PartyDataModel {
    private PartyDataPresenter presenter;
    public PartyDataModel(PartyDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUserInfo(String token) {
        // The response is parsed as PartyUserInfo; errors pass on only their message text, which
        // the activity scans for 403.
        EasyHttp.post(PartyUrl.userCenterUrl)
                .headers("Authorization", token)
                .execute(new SimpleCallBack<PartyUserInfo>() {
                    @Override
                    public void onError(ApiException apiException) {
                        presenter.showError(apiException.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyUserInfo data) {
                        presenter.showUserInfo(data);
                    }
                });
    }

    @Override
    public void login() {
        EasyHttp.post(PartyUrl.loginUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phone", CommonUtils.getInstance().getUserName())
                .execute(new SimpleCallBack<PartyLoginBean>() {
                    @Override
                    public void onError(ApiException apiException) {
                        // Code 201 is replaced by a prompt to supplement the profile; any other
                        // failure shows the server's message.
                        if (apiException.getCode() == 201) {
                            presenter.showMessage("请补充资料！");
                        } else {
                            presenter.showMessage(apiException.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PartyLoginBean data) {
                        // The whole bean goes to the presenter, though the activity keeps only its
                        // authorization value.
                        presenter.saveAuthorization(data);
                    }
                });
    }
}

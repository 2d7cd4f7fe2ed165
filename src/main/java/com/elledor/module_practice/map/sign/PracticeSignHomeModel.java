/*
 * Posts a GPS sign-in or sign-out for one activity. The volunteer is identified by the QR code of
 * the volunteer's record on the activity, and the address of the last location fix goes with it.
 * A reply whose body code is 200 is a success; any other code is turned into a message by
 * PracticeUtils, and a failed request asks the user to try again.
 */
package com.elledor.module_practice.map.sign;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.module_practice.common.PracticeUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;

public class PracticeSignHomeModel implements PracticeSignHomeContract.PracticeSignHomeModel {
    private PracticeSignHomePresenter presenter;

    PracticeSignHomeModel(PracticeSignHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void signIn(String actId, String qrCode, String address) {
        EasyHttp.post(PracticeUrl.volSignUrl)
                .params("actId", actId)
                .params("qrCode", qrCode)
                .params("address", address)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("签到失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        ApiResult result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onSignSuccess();
                        } else {
                            presenter.showMessage(PracticeUtils.getErrorMessage(result.getCode()));
                        }
                    }
                });
    }

    @Override
    public void signOut(String actId, String qrCode, String address) {
        EasyHttp.post(PracticeUrl.volSignOutUrl)
                .params("actId", actId)
                .params("qrCode", qrCode)
                .params("address", address)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("签退失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        ApiResult result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onSignOutSuccess();
                        } else {
                            presenter.showMessage(PracticeUtils.getErrorMessage(result.getCode()));
                        }
                    }
                });
    }
}

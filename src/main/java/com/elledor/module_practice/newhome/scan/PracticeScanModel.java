/*
 * Posts a sign-in or sign-out request for a scanned activity code, then sorts the server's reply
 * into success, a sign-out prompt or an error for the presenter. The site id is taken from
 * CommonUtils, and the phone comes from the caller.
 */
package com.elledor.module_practice.newhome.scan;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.module_practice.common.PracticeUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;

public class PracticeScanModel implements PracticeScanContract.PracticeScanModel {
    private PracticeScanPresenter presenter;

    PracticeScanModel(PracticeScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sign(String phone, String qrCode, String signType) {
        EasyHttp.post(PracticeUrl.volSwSignUrl)
                .params("actQrCode", qrCode)
                .params("phone", phone)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("signType", signType)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request picks its message by signType, so a failed sign-out is
                        // reported as a sign-out failure.
                        presenter.showError(signType.equals("signIn") ? "签到失败，请重新尝试！" : "签退失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String t) {
                        ApiResult result1 = new Gson().fromJson(t, ApiResult.class);
                        //成功200  提示签退308、314
                        if (result1.getCode() == 200) {
                            if (signType.equals("signIn")) {
                                presenter.showSignSuccess("");
                            } else {
                                presenter.showSignSuccess("");
                            }
                        } else if (result1.getCode() == 308 || result1.getCode() == 314) {
                            presenter.showSignOutDialog();
                        } else {
                            presenter.showError(PracticeUtils.getErrorMessage(result1.getCode()));
                        }
                    }
                });
    }
}

/*
 * Sends the screen's four HTTP POST requests with EasyHttp and hands each outcome to the presenter
 * it was built with. sendCode reports by message, submitInfo and updateInfo by submit success or
 * failure, and loadZones by the zone callbacks. Results arrive through SimpleCallBack callbacks
 * rather than return values.
 */
package com.elledor.party.party.supplement;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public class PartySupplementModel implements PartySupplementContract.PartySupplementModel {

    private PartySupplementPresenter presenter;

    public PartySupplementModel(PartySupplementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendCode(String phone) {
        // Only the phone is posted; success shows a fixed notice and an error shows the
        // exception's message, both through showMessage.
        EasyHttp.post(PartyUrl.smsMsgUrl)
                .params("phone", phone)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        presenter.showMessage("短信验证码发送成功,5分钟内有效！");
                    }
                });
    }

    @Override
    public void submitInfo(String phone, String name, String code, String card, int zoneId, int depId,
                           String polFace, int isWork) {
        // Numeric fields are posted as their decimal text, so zoneId 12 becomes "12". The returned
        // PartyLoginBean goes to onSubmitSuccess, and an error's message goes to onSubmitFailed.
        EasyHttp.post(PartyUrl.registerUrl)
                .params("phone", phone)
                .params("code", code)
                .params("card", card)
                .params("zoneId", zoneId + "")
                .params("depId", depId + "")
                .params("polFace", polFace)
                .params("isWork", isWork + "")
                .params("name", name)
                .execute(new SimpleCallBack<PartyLoginBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onSubmitFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyLoginBean bean) {
                        presenter.onSubmitSuccess(bean);
                    }
                });
    }

    @Override
    public void loadZones() {
        // The current site id selects the zones; any error is reported with a fixed message
        // instead of the exception's text.
        EasyHttp.post(PartyUrl.streetListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<List<PartyZoneBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onZoneFailed("获取区域失败！");
                    }

                    @Override
                    public void onSuccess(List<PartyZoneBean> zones) {
                        presenter.onZonesLoaded(zones);
                    }
                });
    }

    @Override
    public void updateInfo(String phone, String name, String bearerToken, String card, int zoneId, int depId,
                           String polFace, int isWork) {
        // The bearer token goes in the Authorization header and no SMS code is sent. The server
        // answers with a Boolean, so success passes a null bean to onSubmitSuccess, which the
        // activity never reads.
        EasyHttp.post(PartyUrl.updateUrl)
                .headers("Authorization", bearerToken)
                .params("phone", phone)
                .params("card", card)
                .params("zoneId", zoneId + "")
                .params("depId", depId + "")
                .params("polFace", polFace)
                .params("isWork", isWork + "")
                .params("name", name)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onSubmitFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        presenter.onSubmitSuccess(null);
                    }
                });
    }
}

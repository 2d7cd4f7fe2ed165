/*
 * Performs the compare screen's server calls with EasyHttp and hands each outcome to the presenter
 * it was built with. Every method returns right after queuing its post; the callback's onError or
 * onSuccess later forwards the error message or the parsed bean. All calls except loadUserInfo
 * send the caller's token as the Authorization header.
 */
package com.elledor.party.party.test.compare;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyCompareBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

public class PartyCompareModel implements PartyCompareContract.PartyCompareModel{
    /**
     * Typed as the concrete PartyComparePresenter rather than the contract interface, so this
     * model only works with that class.
     */
    private PartyComparePresenter presenter;

    public PartyCompareModel(PartyComparePresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Posts to the timeout address with the record id as a string form parameter, e.g. pkRecordId
     * 42 is sent as "42"; a success goes to showRecord rather than showCompareResult.
     */
    @Override
    public void loadRecord(String token, int pkRecordId) {
        EasyHttp.post(PartyUrl.pkTimeoutUrl)
                .headers("Authorization",token)
                .params("pkRecordId",""+pkRecordId)
                .execute(new SimpleCallBack<PartyCompareBean>() {
                    @Override
                    public void onError(ApiException e){
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyCompareBean bean){
                        presenter.showRecord(bean);
                    }
                });
    }

    /**
     * Numeric arguments are sent as strings, e.g. seconds 8 becomes "8", and the answer text is
     * passed unchanged; the resulting bean goes to showAnswerResult.
     */
    @Override
    public void submitAnswer(String token, int pkRecordId, int questionId, String answer, int seconds) {
        EasyHttp.post(PartyUrl.answerPkUrl)
                .headers("Authorization",token)
                .params("pkRecordId",""+pkRecordId)
                .params("questionId",""+questionId)
                .params("answer",answer)
                .params("seconds",""+seconds)
                .execute(new SimpleCallBack<PartyCompareBean>() {
                    @Override
                    public void onError(ApiException e){
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyCompareBean bean){
                        presenter.showAnswerResult(bean);
                    }
                });
    }

    /**
     * Identifies the user by site id and phone number from CommonUtils and takes no token;
     * failures end in showToast rather than showError.
     */
    @Override
    public void loadUserInfo() {
        EasyHttp.post(PartyUrl.loginUrl)
                .params("siteId",""+ CommonUtils.getInstance().getSiteId())
                .params("phone", CommonUtils.getInstance().getPhoneNum())
                .execute(new SimpleCallBack<PartyLoginBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 201 gets a fixed prompt asking the user to complete their profile;
                        // any other code shows the server's own message.
                        if(e.getCode()==201){
                            presenter.showToast("请补充资料！");
                        }else{
                            presenter.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PartyLoginBean bean) {
                        presenter.showUserInfo(bean);
                    }
                });
    }

    @Override
    public void requestCompare(String token) {
        // 1000 * 29 gives 29 000 ms, i.e. 29 seconds each for connecting, reading and writing;
        // this is the only request here that sets its own timeouts.
        EasyHttp.post(PartyUrl.beginPkUrl)
                .headers("Authorization",token)
                .readTimeOut(1000 * 29)
                .writeTimeOut(1000 * 29)
                .connectTimeout(1000 * 29)
                .execute(new SimpleCallBack<PartyCompareBean>() {
                    @Override
                    public void onError(ApiException e){
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyCompareBean bean){
                        presenter.showCompareResult(bean);
                    }
                });
    }
}

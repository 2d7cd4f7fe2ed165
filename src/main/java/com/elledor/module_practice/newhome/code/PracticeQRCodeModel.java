/*
 * Fetches a volunteer's detail with a GET to the volunteer detail URL, passing the id as volId,
 * and hands every outcome to the presenter it was built with. Nothing is returned from loadDetail;
 * results arrive later through the callback.
 */
package com.elledor.module_practice.newhome.code;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

public class PracticeQRCodeModel implements PracticeQRCodeContract.PracticeQRCodeModel {

    private PracticeQRCodePresenter presenter;

    PracticeQRCodeModel(PracticeQRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String volId) {
        EasyHttp.get(PracticeUrl.volDetailsUrl)
                .params("volId", volId)
                .execute(new SimpleCallBack<PracticeVolunteerDetailBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets a message containing 暂无, which the activity's showError
                        // matches to show its empty-content picture. Every other failure gets the
                        // generic try-again message.
                        if(e.getCode() == 202){
                            presenter.showError("暂无任何内容！");
                        }else{
                            presenter.showError("请求出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeVolunteerDetailBean practiceVolunteerDetailBean) {
                        presenter.showDetail(practiceVolunteerDetailBean);
                    }
                });
    }
}

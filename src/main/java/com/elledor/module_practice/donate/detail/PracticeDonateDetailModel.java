/*
 * Posts the donation form fields and the current site id to the server, then turns the reply into
 * a message for the presenter. A transport or API error gives one failure text. A delivered reply
 * is parsed with Gson into ApiResult, where only code 200 counts as success and any other code
 * gives a second failure text.
 */
package com.elledor.module_practice.donate.detail;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;

public class PracticeDonateDetailModel implements PracticeDonateDetailContract.PracticeDonateDetailModel {
    private PracticeDonateDetailPresenter presenter;

    PracticeDonateDetailModel(PracticeDonateDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void submit(String donateId, String name, String address, String phone, String postNum,
                       String content, String remark) {
        EasyHttp.post(PracticeUrl.donAddUrl)
                .params("addrId", donateId)
                .params("name", name)
                .params("address", address)
                .params("phone", phone)
                .params("posCode", postNum)
                .params("content", content)
                .params("remark", remark)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onSubmitError("提交失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The callback is typed String, so the body arrives raw and must be parsed
                        // here to read its code.
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(result, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.onSubmitSuccess("提交成功！");
                        } else {
                            presenter.onSubmitError("提交出错，请稍后再试！");
                        }
                    }
                });
    }

}

/*
 * Runs the screen's three network calls with EasyHttp and reports each outcome to the presenter
 * given to the constructor. A head update posts volId and a logo URL and reads the raw reply as an
 * ApiResult. A detail load gets by volId and maps error code 202 to an empty-content message. A
 * token request posts a DESede-encrypted body under a key built from the current time. Each
 * callback calls one presenter method, and isOperate is handed back unchanged with the token
 * result.
 */
package com.elledor.module_practice.score.mine;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PracticeScoreMineModel implements PracticeScoreMineContract.PracticeScoreMineModel{

    private PracticeScoreMinePresenter presenter;

    PracticeScoreMineModel(PracticeScoreMinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateHead(String volId, String url) {
        EasyHttp.post(PracticeUrl.volUpdateLogoUrl)
                .params("volId", volId)
                .params("logo", url)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showErrorToast("头像修改失败！");
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The reply arrives as a plain string and is parsed here. Only code 200
                        // counts as success; any other code gets the same failure toast as a
                        // request error.
                        ApiResult result = new Gson().fromJson(data, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.showSuccessToast("头像修改成功！");
                        } else {
                            presenter.showErrorToast("头像修改失败！");
                        }
                    }
                });
    }

    @Override
    public void loadDetail(String volId) {
        EasyHttp.get(PracticeUrl.volDetailsUrl)
                .params("volId", volId)
                .execute(new SimpleCallBack<PracticeVolunteerDetailBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 yields a message containing 暂无, which the fragment's
                        // showLoadError shows with the empty-content image. Every other error code
                        // gets the generic retry message.
                        if (e.getCode() == 202) {
                            presenter.showLoadError("暂无任何内容！");
                        } else {
                            presenter.showLoadError("请求出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeVolunteerDetailBean data) {
                        presenter.showDetail(data);
                    }
                });
    }

    @Override
    public void requestUpToken(final boolean isOperate) {
        // The pattern gives a 17-digit timestamp down to the millisecond (4+2+2+2+2+2+3). The same
        // dataTime string goes into the query and into the key, so both come from this one format
        // call.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dataTime = df.format(new Date());
        // The key wraps the timestamp in fixed text, so it differs from one millisecond to the
        // next. The same key encrypts the body and is also given to setEncryptKey.
        final String key = "Z5" + dataTime + "I2863";

        // Before encryption the body is siteId=<site id>&method=getUpToken&type=3; for a site id
        // of 7 it reads siteId=7&method=getUpToken&type=3.
        EasyHttp.post(CommonUtils.getInstance().getCircleUrl()+"?timestamp=" + dataTime)
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=" + 3))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // isOperate is declared final so these anonymous callbacks can capture it
                        // and pass it back unchanged.
                        presenter.onUpTokenFailed(isOperate);
                    }

                    @Override
                    public void onSuccess(UpTokenBean data) {
                        presenter.onUpTokenLoaded(data, isOperate);
                    }
                });
    }
}

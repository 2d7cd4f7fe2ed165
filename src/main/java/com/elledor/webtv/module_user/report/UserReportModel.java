/*
 * Makes the report screen's two network calls with EasyHttp and reports each outcome through the
 * presenter. submitReport posts the report form together with the site and user details from
 * CommonUtils, then turns the response code into success or a message. requestUpToken builds a key
 * around a timestamp, encrypts the route query with DESedeUtil, and posts it to the circle URL
 * with that timestamp. The token or the error is then returned together with the caller's flag.
 */
package com.elledor.webtv.module_user.report;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.module_user.common.UserUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserReportModel implements UserReportContract.UserReportModel {
    private UserReportPresenter presenter;

    public UserReportModel(UserReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitReport(int reportType, String desc, String picture) {

        EasyHttp.post(UserUrl.feedbackAddUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("userPhone", CommonUtils.getInstance().getUserName())
                .params("nickName", CommonUtils.getInstance().getNickName())
                .params("content", desc)
                .params("type", reportType + "")
                .params("images", picture)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The raw body is parsed as ApiResult, and only code 200 counts as
                        // success. Any other code, and any network error, goes to showMessage, so
                        // the view closes its dialog on every outcome.
                        Gson gson = new Gson();
                        ApiResult result = gson.fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onSubmitSuccess("提交成功");
                        } else {
                            presenter.showMessage("提交出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("提交失败，请稍后再试！");
                    }
                });
    }
    @Override
    public void requestUpToken(boolean flag) {
        // The same timestamp goes into the key and into the URL query. With format
        // yyyyMMddHHmmssSSS it is 17 digits long, down to milliseconds.
        String registTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // DESede key built around the request timestamp
        final String key = "K0" + registTime + "XXXXX";
        // The query naming the method and type is sent only in encrypted form, as the request
        // body.
        String route = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3";
        String encoder = DESedeUtil.encrypt(key, route);
        // The key used to encrypt the body is also handed to EasyHttp through setEncryptKey.
        EasyHttp.post(CommonUtils.getInstance().getCircleUrl() + "?timestamp=" + registTime)
                .setEncrypt(true)
                .setEncryptKey(key)
                .upString(encoder)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onSuccess(UpTokenBean upTokenBean) {
                        // flag is not read here, only handed back so the view knows whether to
                        // retry the submit.
                        presenter.onUpTokenReceived(upTokenBean, flag);
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.onUpTokenError(flag);
                    }
                });
    }
}

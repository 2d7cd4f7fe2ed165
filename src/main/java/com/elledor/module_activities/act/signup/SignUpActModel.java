/*
 * Performs the sign-up screen's network calls through EasyHttp and reports each outcome to the
 * presenter. Loading views and joining send plain parameters. Submitting work and fetching an
 * upload token send a 3DES-encrypted body, keyed by a string built around the request's
 * millisecond timestamp, which is also sent as the timestamp query parameter. None of these
 * methods returns a result; each one answers through a presenter callback when EasyHttp delivers
 * the response.
 */
package com.elledor.module_activities.act.signup;

import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.ActivityViewBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SignUpActModel implements SignUpActContract.SignUpActModel {
    private final SignUpActContract.SignUpActPresenter presenter;

    SignUpActModel(SignUpActContract.SignUpActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadActivityViews(int actId) {
        EasyHttp.get(ActUrl.actPlayerViewUrl).params("actId", String.valueOf(actId))
                .execute(new SimpleCallBack<List<ActivityViewBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 2 is passed, but the presenter's onRequestError forwards only the
                        // message to the view.
                        presenter.onRequestError(2,
                                ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                    }

                    @Override
                    public void onSuccess(List<ActivityViewBean> activityViewBean) {
                        presenter.onViewsLoaded(activityViewBean);
                    }
                });
    }

    @Override
    public void submitWork(HashMap<String, String> map) {
        // The form body is 3DES-encrypted with a key derived from the request timestamp
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The pattern yields 17 digits with millisecond precision, and the same string goes into
        // both the key and the timestamp query parameter.
        String key = "Z5" + time + "I2863";
        String url = ActUrl.playerJoinActEncryptUrl + "?timestamp=" + time;
        StringBuilder body = new StringBuilder();
        // Builds k=v pairs each followed by &; for example {a=1, b=2} gives a=1&b=2&, in HashMap
        // iteration order, which is unspecified. A null value is appended as the text null.
        for (String k : map.keySet()) {
            body.append(k);
            body.append("=");
            body.append(map.get(k));
            body.append("&");
        }
        // Drops the trailing &; the map must be non-empty, since on an empty builder
        // deleteCharAt(-1) throws.
        body.deleteCharAt(body.length() - 1);
        String encryptedBody = DESedeUtil.encrypt(key, body.toString());
        EasyHttp.post(url)
                .upString(encryptedBody)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        e.toString();
                        // Every failure is reported with code -1 and a fixed localized message;
                        // none of the exception's details reach the presenter.
                        presenter.onSignUpError(-1, ContextUtilts.getInstance().getContext().getString(R.string.error_sign));
                    }

                    @Override
                    public void onSuccess(String result) {
                        presenter.onSubmitSuccess();
                    }
                });
    }

    @Override
    public void joinActivity(String actId) {
        String loginName = CommonUtils.getInstance().getUserName();
        // The user name comes from CommonUtils, and the response string on success is not
        // inspected.
        EasyHttp.post(ActUrl.playerIsSignUrl)
                .params("userName", loginName)
                .params("actId", actId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError(ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                    }

                    @Override
                    public void onSuccess(String response) {
                        presenter.onJoinSuccess();
                    }
                });
    }

    @Override
    public void fetchUpToken(boolean showLoading) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "Z5" + time + "I2863";
        String url = CommonUtils.getInstance().getCircleUrl() + "?timestamp=" + time;
        // The siteId comes from CommonUtils, while method and type are fixed values inside the
        // encrypted payload.
        String data = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3";
        String encryptedData = DESedeUtil.encrypt(key, data);
        EasyHttp.post(url)
                .upString(encryptedData)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only the loading flag is forwarded; no error message reaches
                        // the view.
                        presenter.showLoading(showLoading);
                    }

                    @Override
                    public void onSuccess(UpTokenBean result) {
                        presenter.onUpTokenReceived(result, showLoading);
                    }
                });
    }
}

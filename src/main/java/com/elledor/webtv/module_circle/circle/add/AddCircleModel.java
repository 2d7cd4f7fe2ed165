/*
 * Sends each request of the post-creation screen to the circle API and reports the outcome to the
 * presenter given at construction. Every request follows one pattern. A millisecond timestamp is
 * formatted and built into both the URL query and a per-request key, the form-style parameter
 * string is encrypted with that key through DESedeUtil, and the cipher text is posted with the
 * same key handed to EasyHttp. Results arrive asynchronously through SimpleCallBack, whose
 * onSuccess and onError each call one presenter method. Coin awards instead go through the
 * integral service that ARouter injects in the constructor.
 */
package com.elledor.webtv.module_circle.circle.add;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.circle.CircleCheckTypeBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.CirclePostBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddCircleModel implements AddCircleContract.AddCircleModel {
    private final AddCircleContract.AddCirclePresenter presenter;
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;
    AddCircleModel(AddCircleContract.AddCirclePresenter presenter) {
        this.presenter = presenter;
        // Injection runs here, looking the service up by the path in the Autowired annotation, so
        // intergralService is set before gainCoin can use it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadTags() {
        // The pattern yields a 17-digit string from year down to milliseconds; the same string
        // goes into the key and the query, so each request and its key stay paired.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String timestamp = format.format(date);
        // The key is rebuilt on every call from the timestamp, so requests made in different
        // milliseconds use different keys.
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        String params = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=tagList";
        String encryptsStr = DESedeUtil.encrypt(key, params);
        // The request body is only the cipher text, and setEncryptKey receives the same key that
        // produced it.
        EasyHttp.post(url)
                .upString(encryptsStr)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<List<CircleHomeBean.TagList>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed tag request only signals showTagError; the exception's code and
                        // message are not passed on.
                        presenter.showTagError();
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.TagList> jsonString) {
                        presenter.showTags(jsonString);
                    }
                });
    }

    @Override
    public void postTopic(HashMap<String, String> map) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String timestamp = format.format(date);
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        // Joins the entries as key=value pairs separated by &, so {method=createTopic, type=1}
        // becomes method=createTopic&type=1. HashMap gives no fixed order, and an empty map yields
        // an empty string. Values are appended as they are, so any encoding has to happen before
        // the map reaches here.
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        StringBuilder params = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            if (params.length() > 0) {
                params.append("&");
            }
            params.append(mapEntry.getKey()).append("=").append(mapEntry.getValue());
        }
        String encryptsStr = DESedeUtil.encrypt(key, params.toString());
        EasyHttp.post(url)
                .upString(encryptsStr)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<CirclePostBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 155 gets a fixed message; every other code is turned into
                        // text by CircleUtils.getInteractMessage.
                        if (e.getCode() == 155) {
                            presenter.showError("提交失败，您已被管理员限制言论！");
                        } else {
                            presenter.showError(CircleUtils.getInteractMessage(e.getCode()));
                        }
                    }

                    @Override
                    public void onSuccess(CirclePostBean jsonString) {
                        // Only the new topic's id is passed on to the presenter.
                        presenter.showTopicPosted(jsonString.getTopicId());
                    }
                });
    }

    @Override
    public void loadSiteInfo(boolean isIdentify) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String timestamp = format.format(date);
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        String params = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=siteInfo";
        String encryptsStr = DESedeUtil.encrypt(key, params);
        EasyHttp.post(url)
                .upString(encryptsStr)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<CircleCheckTypeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure is reported as mode 0, so the presenter cannot tell it apart
                        // from a server that returned mode 0; isIdentify is passed through
                        // unchanged in both paths.
                        presenter.showSiteInfo(0,isIdentify);
                    }

                    @Override
                    public void onSuccess(CircleCheckTypeBean jsonString) {
                        presenter.showSiteInfo(jsonString.getMode(),isIdentify);
                    }
                });
    }

    @Override
    public void loadUpToken(boolean isVideo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String timestamp = format.format(date);
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        // The request parameters are the same whatever isVideo is; the flag is only captured by
        // the callback and returned with the token.
        String params = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=" + 2;
        String encryptsStr = DESedeUtil.encrypt(key, params);
        EasyHttp.post(url)
                .upString(encryptsStr)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showUpTokenError();
                    }

                    @Override
                    public void onSuccess(UpTokenBean jsonString) {
                        presenter.showUpToken(jsonString, isVideo);
                    }
                });
    }

    @Override
    public void gainCoin(String actId) {
        // Calls the injected service with fixed arguments and relays its callback: the message on
        // failure, the CoinBean on success.
        intergralService.gainCoin("3", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean bean) {
                presenter.showCoin(bean);
            }
        });
    }
}

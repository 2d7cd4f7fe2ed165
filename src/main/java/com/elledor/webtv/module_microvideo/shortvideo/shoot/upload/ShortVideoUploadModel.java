/*
 * Performs the two network calls behind publishing a short video. One fetches an upload token
 * through an encrypted request, and the other posts the uploaded URLs and metadata to the
 * works-add endpoint. Every outcome goes back to the presenter given at construction, which
 * forwards it to the activity. autoSubmit is passed through unchanged so the token callbacks can
 * tell a submit-driven fetch from any other.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot.upload;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:短视频上传
 */
public class ShortVideoUploadModel implements ShortVideoUploadContract.ShortVideoUploadModel {

    /**
     * Receiver of every network outcome from this model; it is set once in the constructor.
     */
    private ShortVideoUploadPresenter presenter;

    ShortVideoUploadModel(ShortVideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 获取上传token
     */
    @Override
    public void fetchUpToken(final boolean autoSubmit) {
        // The timestamp has millisecond precision, giving a 17-digit string. It is placed in the
        // URL and also in the signature.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The signature depends on the timestamp, so each call builds a new key.
        String signature = "YOUR_KEY_PREFIX" + timestamp + "YOUR_KEY_SUFFIX";
        // The same signature is used to encrypt the request body and is set as the request's
        // encrypt key.
        EasyHttp.post(VideoUrl.fileBaseUrl + "?timestamp=" + timestamp)
                .upString(DESedeUtil.encrypt(signature, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3"))
                .setEncrypt(true)
                .setEncryptKey(signature)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onUpTokenFailed(autoSubmit);
                    }

                    @Override
                    public void onSuccess(UpTokenBean upToken) {
                        presenter.onUpTokenReceived(upToken, autoSubmit);
                    }
                });
    }

    /**
     * 发布视频
     *
     * @param content  内容
     * @param videoUrl 视频地址
     * @param imageUrl 封面地址
     */
    @Override
    public void publishVideo(String content, String videoUrl, String imageUrl, String phone, String tagId, String activityId) {
        // tagId and activityId arrive already as strings; when no tag is chosen, tagId is "0".
        EasyHttp.post(VideoUrl.worksAddUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("title", content)
                .params("videoUrl", videoUrl)
                .params("logo", imageUrl)
                .params("phone", phone)
                .params("tagId", tagId)
                .params("actId", activityId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onUploadFailed("上传失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        // The raw response string is parsed here into ApiResult, so success
                        // depends on its code field and not on the HTTP result alone.
                        ApiResult apiResult = gson.fromJson(result, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            // For a code of 200, a data value of "1" gives the awaiting-review
                            // success message, and any other data gives the plain success message;
                            // both go to onUploadSuccess.
                            if (apiResult.getData().toString().equals("1")){
                                presenter.onUploadSuccess("上传成功，请等待审核！");
                            }else {
                                presenter.onUploadSuccess("上传成功！");
                            }
                        } else {
                            // Any code other than 200 is treated the same as a network error.
                            presenter.onUploadFailed("上传失败，请重新尝试！");
                        }
                    }
                });
    }
}

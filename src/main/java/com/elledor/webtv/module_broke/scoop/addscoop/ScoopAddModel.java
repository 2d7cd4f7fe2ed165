/*
 * Submits a new scoop to the server, uploading media through QiniuUpload first when there is any,
 * and fetches the upload token. Both add methods build the same set of fields and mark type "0"
 * when there is nothing to upload. Otherwise they upload first, add the returned URLs to the
 * fields and then call submitRequest. submitRequest and getToken both send a DESedeUtil-encrypted
 * body keyed on the current timestamp, which also goes into the query. Results return to
 * ScoopAddPresenter through showSuccess, showError or onTokenReceived.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UpImageLoadResultListener;
import com.elledor.webtv.module_broke.common.BrokeUrl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ScoopAddModel implements ScoopAddContract.ScoopAddModel {
    private ScoopAddPresenter presenter;

    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    public ScoopAddModel(ScoopAddPresenter presenter) {
        this.presenter = presenter;
        // Fills the @Autowired field above through ARouter; without this call the field stays
        // null.
        ARouter.getInstance().inject(this);
    }

    /**
     * Joins params into key=value pairs separated by "&", encrypts the string and posts it to the
     * add endpoint. The pairs follow HashMap iteration order, not insertion order. Success means
     * the parsed ApiResult code is 200; any other code and any transport error go to showError.
     */
    private void submitRequest(HashMap<String, String> params) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("");
        // The same timestamp string is used to build the encryption key and is sent in the query.
        String timestamp = format.format(new Date());
        String desKey = timestamp + "";
        String url = BrokeUrl.brokeAddEncryptUrl + "?timestamp=" + timestamp;
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // drop the trailing "&"
        String content = sb.toString().substring(0, sb.length() - 1);
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(desKey, content))
                .setEncrypt(true)
                .setEncryptKey(desKey)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The body is parsed by hand into a raw ApiResult, so only its code field
                        // decides between success and error.
                        ApiResult<String> apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.showSuccess("");
                        } else {
                            presenter.showError("");
                        }
                    }
                });
    }

    private String generateUuid() {
        return UUID.randomUUID().toString() + "";
    }

    /**
     * With no file, the scoop is sent directly as type "0". Otherwise the file's absolute path and
     * encryPath are uploaded together, the returned paths are added to the fields, and then the
     * scoop is submitted.
     */
    @Override
    public void addScoopWithFile(String anonymous, String title, String content, String type,
                                 String author, String plateId, String creator, String creatorAvatar,
                                 String audioDuration, String phone, String address, File uploadFile,
                                 String encryPath, int isPrivate, String token, String host) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", "" + CommonUtils.getInstance().getSiteId());
        params.put("anonymous", anonymous);
        // Free-text fields are URL-encoded because submitRequest joins everything into a
        // key=value&… string, where a raw "&" or "=" in user text would break the pairs apart.
        params.put("title", Uri.encode(title));
        params.put("content", Uri.encode(content));
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioDuration);
        params.put("phone", Uri.encode(phone));
        params.put("address", Uri.encode(address));
        params.put("isPrivate", String.valueOf(isPrivate));
        if (uploadFile == null) {
            params.put("type", "0");
            submitRequest(params);
        } else {
            params.put("type", type);
            // The capacity of 1 is only a hint; the list grows to hold both paths.
            List<String> list = new ArrayList<>(1);
            list.add(uploadFile.getAbsolutePath());
            list.add(encryPath);
            // The upload runs asynchronously and submitRequest is called from its success
            // callback, so params is completed after this method has returned.
            QiniuUpload.getInstance().uploadImages(list, token, host, new UpImageLoadResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<String> responseString) {
                    for (String path : responseString) {
                        if (path.endsWith("")) {
                            params.put("videoUrl", path);
                        } else {
                            params.put("videoCover", path);
                        }
                    }
                    submitRequest(params);
                }

                @Override
                public void onProgress(double v) {
                }

                @Override
                public void onError() {
                    presenter.showError("");
                }
            });
        }


    }

    /**
     * Uses the same fields as addScoopWithFile. A null or empty image list is submitted directly
     * as type "0". Otherwise all images are uploaded and their URLs are joined with commas into
     * imagesStr.
     */
    @Override
    public void addScoopWithImages(String anonymous, String title, String content, String type,
                                   String author, String plateId, String creator, String creatorAvatar,
                                   String audioDuration, String phone, String address, List<String> mData,
                                   int isPrivate, String token, String host) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", "" + CommonUtils.getInstance().getSiteId());
        params.put("anonymous", anonymous);
        params.put("title", Uri.encode(title));
        params.put("content", Uri.encode(content));
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioDuration);
        params.put("phone", Uri.encode(phone));
        params.put("address", Uri.encode(address));
        params.put("isPrivate", String.valueOf(isPrivate));
        if (mData == null || mData.isEmpty()) {
            params.put("type", "0");
            submitRequest(params);
        } else {
            params.put("type", type);
            QiniuUpload.getInstance().uploadImages(mData, token, host, new UpImageLoadResultListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<String> responseString) {
                    StringBuilder builder = new StringBuilder();
                    if (responseString != null) {
                        for (String imgUrl : responseString) {
                            builder.append(imgUrl).append(",");
                        }
                        // Removes the comma after the last URL, so "u1,u2," becomes "u1,u2".
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    // If the response list is null, imagesStr is still set, to an empty string.
                    params.put("imagesStr", builder.toString());
                    submitRequest(params);
                }

                @Override
                public void onProgress(double v) {
                }

                @Override
                public void onError() {
                    presenter.showError("");
                }
            });
        }


    }

    @Override
    public void getToken() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("");
        String timestamp = format.format(new Date());
        String desKey = timestamp + "";
        String url = CommonUtils.getInstance().getCircleUrl() + "?timestamp=" + timestamp;
        StringBuilder sb = new StringBuilder();
        // The body is built by hand as siteId=<id>&method=getUpToken&type=3, so its field order is
        // fixed.
        sb.append("siteId=");
        sb.append(CommonUtils.getInstance().getSiteId());
        sb.append("&");
        sb.append("method=getUpToken");
        sb.append("&");
        sb.append("type=3");
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(desKey, sb.toString()))
                .setEncrypt(true)
                .setEncryptKey(desKey)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(UpTokenBean upTokenBean) {
                        presenter.onTokenReceived(upTokenBean);
                    }
                });

    }
}

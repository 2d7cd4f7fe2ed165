/*
 * Uploads local files to Qiniu cloud storage through one shared UploadManager and reports results
 * through listener callbacks. uploadBeans sends each UploadBean with custom x: parameters,
 * rebuilds a bean from each server response, and reports batch success once every file has
 * returned. It also combines per-file progress into one overall percentage. uploadImages does the
 * same for plain paths and keeps its results in input order. The singleton's imageBeans and
 * totalCount hold the progress state of the most recent uploadBeans call, so progress callbacks
 * from any batch read whichever list was installed last.
 */
package com.elledor.webtv.commonlib.utils.qiniu;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.act.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUpload {
    /**
     * Built once in the private constructor and reused by every upload.
     */
    private final UploadManager uploadManager;
    public static QiniuUpload instance = new QiniuUpload();
    /**
     * One entry per file of the current uploadBeans batch, matched by index, holding that file's
     * latest upload fraction so progress can be summed.
     */
    private List<UploadImageBean> imageBeans;
    /**
     * Batch size stored as a double so the progress division gives a fraction rather than an
     * integer result.
     */
    private double totalCount;

    private QiniuUpload() {
        // 每块上传的大小
        int chunkSize = 512 * 1024;
        // 启用分块上传阀值
        int putThreshhold = 1024 * 1024;

        // Files larger than the 1 MB threshold go up in 512 KB chunks, so a 3 MB file is sent as 6
        // chunks while a 900 KB file goes in one request. Connect timeout is 10 s and response
        // timeout is 60 s.
        Configuration config = new Configuration.Builder()
                .chunkSize(chunkSize)  // 分片上传时，每片的大小
                .putThreshhold(putThreshhold)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .zone(Zone.httpsAutoZone) // 设置区域
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);

    }

    /**
     * 上传单个文件，并通过自定义参数带回其类型、位置与序号
     */
    private void uploadBean(UploadBean bean, UploadResultListener resultListener, UploadListener listener, String tokens, int index) {
        File file = new File(bean.getPath());
        // The key is a random UUID plus the extension, so "photo.jpg" gives "<uuid>.jpg". For a
        // name without a dot, lastIndexOf returns -1 and the whole name is used as the extension.
        String fileKey = UUID.randomUUID() + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        // The x: entries are sent as custom variables, so the completion handler reads type,
        // position, index and view data back from the response instead of from the bean.
        Map<String, String> params = new HashMap<>();
        params.put("x:type", bean.getType() + "");
        params.put("x:postion", bean.getPostion() + "");
        params.put("x:index", index + "");
        params.put("x:viewText", bean.getViewText() + "");
        params.put("x:viewId", bean.getViewId() + "");
        uploadManager.put(bean.getPath(), fileKey, tokens, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    //选取响应信息里面的内容进行上传回调以及结果封装
                    int type = Integer.parseInt(res.optString("x:type"));
                    // These fields are present only if the upload policy echoes them in the
                    // response. optString returns an empty string for a missing field, and
                    // Integer.parseInt then throws NumberFormatException.
                    int index = Integer.parseInt(res.optString("x:index"));
                    int postion = Integer.parseInt(res.optString("x:postion"));
                    int viewId = Integer.parseInt(res.optString("x:viewId"));
                    String viewText = res.optString("x:viewText");
                    // This is the stored key, not a full URL; uploadBeans adds the domain in front
                    // of it.
                    String url = res.optString("key");
                    listener.onSuccess(url, index, postion, type, viewText, viewId);
                } else {
                    //上传失败
                    listener.onError();
                }
            }

        }, new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                //计算整体上传进度
                double totalProgress = 0;
                // One pass updates this file's fraction, using the batch position passed in as
                // index, and sums the fractions of all files.
                for (int i = 0; i < imageBeans.size(); i++) {
                    UploadImageBean uploadImageBean = imageBeans.get(i);
                    if (uploadImageBean.getIndex() == index) {
                        uploadImageBean.setPercent(percent);
                    }
                    totalProgress += uploadImageBean.getPercent();
                }

                // With three files at 1.0, 0.5 and 0, the sum is 1.5; dividing by 3 gives 0.5,
                // which is reported as 50.
                totalProgress = totalProgress / totalCount;
                //实时回传整体进度
                resultListener.onProgress(totalProgress * 100);
            }
        }, null));
    }

    public static QiniuUpload getInstance() {
        return instance;
    }

    /**
     * 批量上传，全部成功后回调结果
     */
    public void uploadBeans(List<UploadBean> beans, String tokens, String domain, UploadResultListener resultListener) {
        // Replaces the shared progress state for this batch, so an earlier batch that is still
        // running now computes its progress against this list.
        imageBeans = new ArrayList<>();
        // Filled in completion order, not input order; each entry carries its index so callers can
        // restore the original order.
        List<UploadBean> results = new ArrayList<>();
        totalCount = beans.size();
        for (int i = 0; i < beans.size(); i++) {
            UploadImageBean uploadImageBean = new UploadImageBean();
            uploadImageBean.setIndex(i);
            imageBeans.add(uploadImageBean);
            uploadBean(beans.get(i), resultListener, new UploadListener() {
                @Override
                public void onSuccess(String url, int index, int postion, int type, String viewText, int viewId) {
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setPostion(postion);
                    if (domain.startsWith("http")) {
                        uploadBean.setUrl(domain + "/" + url);
                    } else {
                        uploadBean.setUrl("http://" + domain + "/" + url);
                    }
                    uploadBean.setType(type);
                    uploadBean.setViewId(viewId);
                    uploadBean.setViewText(viewText);
                    uploadBean.setIndex(index);
                    results.add(uploadBean);
                    // Completion is detected by count. With an empty list no upload starts and
                    // onSuccess is never called. After any failure the count can never reach
                    // beans.size(), so that batch never reports success.
                    if (results.size() == beans.size()) {
                        resultListener.onSuccess(results);
                    }
                }

                @Override
                public void onError() {
                    // Forwarded once per failed file, so a batch with several failures reports
                    // several errors.
                    resultListener.onError();
                }
            }, tokens, i);
        }
    }

    private void uploadImage(String path, String tokens, UpImageLoadListener listener, int index) {
        //随机生成key
        File file = new File(path);
        String fileKey = UUID.randomUUID() + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

        // No UploadOptions are passed, so these uploads carry no custom parameters and report no
        // progress.
        uploadManager.put(path, fileKey, tokens, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //响应结果中包含各种数据，取出需要的数据
                if (info.isOK()) {
                    String imageUrl = res.optString("key");
                    listener.onSuccess(imageUrl, index);
                } else {
                    listener.onError();
                }
            }

        }, null);
    }

    /**
     * 批量上传图片，全部成功后回调结果
     */
    public void uploadImages(List<String> paths, String tokens, String domain, UpImageLoadResultListener resultListener) {
        // Pre-sized with nulls so each URL lands at its input index, whichever upload finishes
        // first.
        List<String> results = new ArrayList<>(Collections.nCopies(paths.size(), (String) null));
        for (int i = 0; i < paths.size(); i++) {
            uploadImage(paths.get(i), tokens, new UpImageLoadListener() {
                @Override
                public void onSuccess(String url, int index) {
                    String imageUrl;
                    if (domain.startsWith("http")) {
                        // The domain is joined directly to the key, so any separator must already
                        // be part of domain.
                        imageUrl = domain + url;
                    } else {
                        imageUrl = "http://" + domain + url;
                    }
                    results.set(index, imageUrl);
                    // The batch is done when no slot is still null. An empty path list never
                    // triggers onSuccess.
                    if (!results.contains(null)) {
                        resultListener.onSuccess(results);
                    }
                }

                @Override
                public void onError() {
                    resultListener.onError();
                }
            }, i);

        }
    }

}

/*
 * Uploads local files to Qiniu cloud storage through one shared UploadManager and reports public
 * URLs back. UploadFiles sends each file with extra x: parameters, builds one UploadBean per
 * success, reports overall progress as it goes, and calls the view listener once every file has
 * arrived. upLoadImages sends plain files and returns their URLs in input order. Both methods give
 * each file a random UUID name that keeps its extension, and both report an error once for each
 * file that fails.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUpload {
    public static QiniuUpload qiniuUpload = new QiniuUpload();

    private final UploadManager uploadManager;
    private List<UploadImageBean> uploadBeanList;
    /**
     * Progress state of the latest UploadFiles batch: one slot per file holding its last percent,
     * plus the file count used as the divisor.
     */
    private double maxPro;

    private QiniuUpload() {
        // Chunk size 512 KB, put threshold 1 MB, connect timeout 10 s, response timeout 60 s, and
        // the zone is chosen automatically over HTTPS.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(Zone.httpsAutoZone)
                .build();
        uploadManager = new UploadManager(config);
    }


    public static QiniuUpload getQiniuUpload() {
        return qiniuUpload;
    }

    public void UploadFiles(final List<UploadBean> files, String token, final String host, final UploadResultListener viewListener) {
        uploadBeanList = new ArrayList<>();
        final List<UploadBean> resultFiles = new ArrayList<>();
        maxPro = files.size();
        UploadImageBean bean;
        for (int i = 0; i < files.size(); i++) {
            bean = new UploadImageBean();
            bean.setIndex(i);
            uploadBeanList.add(bean);
            UploadFile(files.get(i), viewListener, new UploadListener() {
                @Override
                public void uploadSuccess(String key, int index, int postion, int type, String viewStr, int viewId) {
                    UploadBean bean = new UploadBean();
                    bean.setPostion(postion);
                    if (host.startsWith("http")) {
                        bean.setUrl(host + "/" + key);
                    } else {
                        bean.setUrl("http://" + host + "/" + key);
                    }
                    bean.setType(type);
                    bean.setViewId(viewId);
                    bean.setViewText(viewStr);
                    bean.setIndex(index);
                    // Results are in completion order, not input order, and the stored index maps
                    // each one back. The listener fires only when the count matches the input
                    // size, so it never fires for an empty list or when any file fails.
                    resultFiles.add(bean);
                    if (resultFiles.size() == files.size()) {
                        viewListener.uploadSuccess(resultFiles);
                    }
                }

                @Override
                public void uplaodError() {
                    viewListener.uplaodError();
                }
            }, token, i);
        }
    }

    private void UploadFile(final UploadBean fileBean, final UploadResultListener viewListener, final UploadListener listener, String token, final int index) {
        File file = new File(fileBean.getPath());
        String name = file.getName();
        // The extension is whatever follows the last dot. A name with no dot keeps the whole name,
        // so photo becomes <uuid>.photo.
        final String saveName = UUID.randomUUID().toString() + "." + name.substring(name.lastIndexOf(".") + 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("x:type", fileBean.getType() + "");
        params.put("x:postion", fileBean.getPostion() + "");
        params.put("x:index", index + "");
        params.put("x:viewText", fileBean.getViewText() + "");
        params.put("x:viewId", fileBean.getViewId() + "");
        uploadManager.put(fileBean.getPath(), saveName, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, JSONObject response) {

                if (info.isOK()) {

                    // These values are read back from the response JSON, so the token's response
                    // must echo the x: parameters. If one is missing, optString returns an empty
                    // string and Integer.parseInt throws.
                    int type = Integer.parseInt(response.optString("x:type"));

                    int index = Integer.parseInt(response.optString("x:index"));

                    int postion = Integer.parseInt(response.optString("x:postion"));

                    int viewId = Integer.parseInt(response.optString("x:viewId"));

                    String viewText = response.optString("x:viewText");

                    String object = response.optString("key");

                    listener.uploadSuccess(object, index, postion, type, viewText, viewId);

                } else {
                    listener.uplaodError();
                }

            }
        }, new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Stores this file's percent in its slot, then averages all the slots. For
                // example, two files at 0.5 and 1.0 give 1.5 / 2 = 0.75, reported as 75.0.
                double sum = 0;
                for (int i = 0; i < uploadBeanList.size(); i++) {
                    UploadImageBean uploadImageBean = uploadBeanList.get(i);
                    if (uploadImageBean.getIndex() == index) {
                        uploadImageBean.setPercent(percent);
                    }
                    sum += uploadImageBean.getPercent();
                }
                double v = sum / maxPro;
                double v1 = v * 100;
                viewListener.uploadPre(v1);
            }
        }, null));
    }

    public void upLoadImages(final List<String> filePaths, String token, final String host, final UpImageLoadResultListener listener) {
        // Pre-filled with nulls so each URL lands at its input position whatever order the uploads
        // finish in. done is a one-element array so the callback can increment it.
        final List<String> resultFiles = new ArrayList<>(Collections.nCopies(filePaths.size(), (String) null));
        final int[] done = {0};
        for (int i = 0; i < filePaths.size(); i++) {
            upLoad(filePaths.get(i), token, new UpImageLoadListener() {
                @Override
                public void uploadSuccess(String key, int position) {
                    String imgUrl;
                    if (host.startsWith("http")) {
                        imgUrl = host + key;
                    } else {
                        imgUrl = "http://" + host + key;
                    }
                    resultFiles.set(position, imgUrl);
                    if (++done[0] == filePaths.size()) {
                        listener.uploadSuccess(resultFiles);
                    }
                }

                @Override
                public void uplaodError() {
                    listener.uplaodError();
                }
            }, i);
        }
    }

    private void upLoad(String file, String token, final UpImageLoadListener listener, final int position) {

        File file1 = new File(file);
        String name = file1.getName();
        final String saveName = UUID.randomUUID().toString() + "." + name.substring(name.lastIndexOf(".") + 1);

        // A plain put with no extra parameters or progress handler; only the response's key field
        // is passed on.
        uploadManager.put(file, saveName, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String object = response.optString("key");
                    listener.uploadSuccess(object, position);
                } else {
                    listener.uplaodError();
                }
            }
        }, null);
    }
}

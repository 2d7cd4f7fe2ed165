package com.elledor.webtv.commonlib.utils.qiniu;

import java.util.List;

/**
 * Result of QiniuUpload.uploadImages: the full URLs once every file is up, or an error. onStart
 * and onProgress are never called by uploadImages.
 */
public interface UpImageLoadResultListener {
    void onStart();

    void onSuccess(List<String> urls);

    void onProgress(double progress);

    void onError();
}

package com.elledor.webtv.commonlib.utils.qiniu;

/**
 * Per-file callback used internally by QiniuUpload.uploadBeans; it carries back the stored key
 * and the custom values (index, position, type, view text and id) sent with the file.
 */
public interface UploadListener {
    void onSuccess(String url, int index, int postion, int type, String viewText, int viewId);

    void onError();
}

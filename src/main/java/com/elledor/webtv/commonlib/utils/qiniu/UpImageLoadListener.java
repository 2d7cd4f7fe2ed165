package com.elledor.webtv.commonlib.utils.qiniu;

/**
 * Per-file callback used internally by QiniuUpload; index is the file's place in the input list.
 */
public interface UpImageLoadListener {
    void onSuccess(String key, int index);

    void onError();

}

package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

/**
 * Per-file callback used internally by QiniuUpload; position is the index in the input list.
 */
public interface UpImageLoadListener {
    void uploadSuccess(String key,int position);

    void uplaodError();

}

package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import java.util.List;

/**
 * uploadSingleSuccess and uploadPre are never called by upLoadImages.
 */
public interface UpImageLoadResultListener {
    void uploadSuccess(List<String> urls);

    void uploadSingleSuccess(String url);

    void uploadPre(double present);

    void uplaodError();
}

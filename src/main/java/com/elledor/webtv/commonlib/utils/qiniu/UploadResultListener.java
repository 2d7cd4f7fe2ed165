package com.elledor.webtv.commonlib.utils.qiniu;

import com.elledor.webtv.commonlib.entity.act.UploadBean;

import java.util.List;

/**
 * Result of QiniuUpload.uploadBeans: the overall progress in percent while files go up, then the
 * uploaded beans (with their URLs) once all are done, or an error.
 */
public interface UploadResultListener {
    void onProgress(double progress);

    void onSuccess(List<UploadBean> results);

    void onError();
}

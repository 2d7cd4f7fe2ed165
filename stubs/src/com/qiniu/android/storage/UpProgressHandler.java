// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): upload progress (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}

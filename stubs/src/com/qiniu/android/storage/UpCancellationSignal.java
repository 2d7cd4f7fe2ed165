// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): lets the caller cancel an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}

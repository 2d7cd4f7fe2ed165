// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): told when an upload finished (response is the server's JSON answer, null on failure).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}

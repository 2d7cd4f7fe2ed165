// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): per-upload options: custom "x:" variables, MIME type, progress and cancel hooks.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        Map<String, String> xParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey().startsWith("x:") && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    xParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.params = xParams;
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        // A null progress handler or cancellation signal stays null in this stub, unlike the Qiniu
        // SDK, which puts in a logging handler and a signal that never cancels.
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}

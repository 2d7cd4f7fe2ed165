// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): uploads a file the way Qiniu's form upload does: one multipart POST to the zone's upload host with "token", "key", the "x:" variables and the "file" part; the JSON answer goes to complete() on the main thread (progress is reported once the file is sent). Files are sent whole (no chunking).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        put(new File(filePath), key, token, completionHandler, options);
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        // A token is refused only when it is null or empty; the library also parses the token and
        // answers -5 when it is malformed.
        if (token == null || token.isEmpty()) {
            deliver(completionHandler, key, new ResponseInfo(-5, null, "invalid token"), null);
            return;
        }
        // Only existence is checked, so an empty file is posted as is; the library answers a
        // zero-size file with an error before sending anything.
        if (!file.isFile()) {
            deliver(completionHandler, key, new ResponseInfo(-3, null, "file not found: " + file), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> entry : opts.params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(opts.mimeType), file));
        String host = config.zone.upHost(token, true, null);
        Request request = new Request.Builder().url(host.endsWith("/") ? host : host + "/").post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // There is one attempt only; the library retries a failed request, also on backup
                // hosts, before it reports NetworkError.
                deliver(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, null, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqId = response.header("X-Reqid");
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(text);
                    if (response.code() != 200) {
                        error = json.optString("error", "HTTP " + response.code());
                    }
                } catch (JSONException e) {
                    error = response.code() == 200 ? "unexpected answer: " + text : "HTTP " + response.code();
                }
                // Progress is called once, with 1.0, and only when the answer parsed without
                // error, so a failed upload gets no progress call; the library reports progress
                // while bytes are being sent.
                if (error == null && opts.progressHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            opts.progressHandler.progress(key, 1.0);
                        }
                    });
                }
                deliver(completionHandler, key, new ResponseInfo(response.code(), reqId, error), error == null ? json : null);
            }
        });
    }

    private void deliver(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}

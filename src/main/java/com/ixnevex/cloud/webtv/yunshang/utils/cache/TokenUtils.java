/*
 * Checks the stored login token by sending it to a remote decode endpoint, and treats a parsed
 * response code of 200 as valid. isTokenValid runs the request on a one-thread executor, blocks
 * the calling thread for up to 50 seconds while it waits, then parses the body with Gson.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

public class TokenUtils {
    public static final String TAG = "TOKEN";
    private static String result ;
    private static Response response;

    public static boolean isTokenValid(){

        // Each call makes a new pool. shutdown lets the queued request finish while refusing new
        // work, and awaitTermination is the call that blocks.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        final String loginToken = (String) AppContext.getApp().getConValue("loginToken");
        final AtomicReference<String> body = new AtomicReference<String>();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = OkHttpUtils.get().url("https://conf.media-site.example/App_Config/user/decodeUserInfo").
                            tag(TAG).addParams("token",loginToken).build().execute();
                    body.set(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        executorService.shutdown();

        boolean done = false;
        try {
            done = executorService.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The body belongs to this call only. If this request failed or timed out, nothing is
        // parsed here.
        JsonToken jsonToken = new Gson().fromJson(done ? body.get() : null, JsonToken.class);

        // A failed request, a timeout, an interruption or any code other than 200 all give false.
        if (jsonToken != null && jsonToken.getCode() == 200){
            return true;
        }else {
            return false;
        }
    }
}

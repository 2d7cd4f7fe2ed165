package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class TokenUtils {
    public static final String TAG = "TOKEN";
    private static String result ;
    private static Response response;

    public static boolean isTokenValid(){

        // The request runs on a one-thread pool, but the caller blocks below until it finishes or
        // 50 s pass. This method therefore must not run on the UI thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        final String loginToken = (String) AppContext.getApp().getConValue("loginToken");

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = OkHttpUtils.get().url("https://conf.media-site.example/App_Config/user/decodeUserInfo").
                            tag(TAG).addParams("token",loginToken).build().execute();
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // shutdown lets the queued request finish, and awaitTermination then waits on it.
        executorService.shutdown();

        try {
            executorService.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // result is a static shared between calls. If this request failed or timed out, the value
        // parsed here can be the one left by an earlier call.
        JsonToken jsonToken = new Gson().fromJson(result, JsonToken.class);

        // Only a parsed response with code 200 counts as valid. A null or unparsable body gives
        // false.
        if (jsonToken != null && jsonToken.getCode() == 200){
            return true;
        }else {
            return false;
        }
    }
}

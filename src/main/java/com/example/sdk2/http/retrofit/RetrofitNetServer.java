/*
 * Runs Retrofit calls on AsyncTask worker threads and hands the results to INetCallback callbacks
 * on the main thread. Each execute*Request method wraps a Call in an anonymous NetAsync. Its
 * doInBackground runs the call synchronously and stores the outcome in the task's own fields
 * (data, errorMsg, statusCode, throwable). Its onPostExecute then picks onSuccess or onError and
 * calls onFinish, unless GeneraLifeObser.isRegistered(url) is false at that point. The Retrofit
 * instance and the NetRetrofitInfs proxy are built lazily and cached in this object. The fake*
 * methods skip the network: they sleep a random delay and deliver callback.convert(null) as a
 * success.
 */
package com.example.sdk2.http.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.sdk2.config.Config;
import com.example.sdk2.bean.LogBean;
import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;
import com.example.sdk2.http.bean.Params;
import com.example.sdk2.http.retrofit.inf.NetRetrofitInfs;
import com.example.sdk2.http.utils.INetAdapter;
import com.example.sdk2.http.utils.INetCallback;
import com.example.sdk2.http.utils.IPage;
import com.example.sdk2.http.utils.NetServer;
import com.example.sdk2.utils.GeneraLifeObser;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One instance caches a single Retrofit and service proxy, so every request made through it shares
 * one OkHttpClient, its timeouts and its logging level.
 */
public class RetrofitNetServer implements INetAdapter, NetServer{
    private Retrofit retrofit;

    /**
     * Read from Config once, when the object is constructed, and used when getRetrofit first
     * builds Retrofit; a later change to Config.baseUrl does not reach an existing instance.
     */
    private final String baseUrl = Config.baseUrl;

    private NetRetrofitInfs retrofitInfs;

    private final String testTag = "test";
    /**
     * The catch blocks below start errorMsg with the same text, but as a literal rather than from
     * this field.
     */
    public final String catchErrorKey = "catch_error";
    public final String failedErrorKey = "faild_error";

    public final static String jsonSuffix = ".json";


    /**
     * AsyncTask whose result type E is the value passed to onSuccess; subclasses override
     * doInBackground to produce it, and the fake requests pass a null call.
     */
    private static class NetTestAsync<T, E> extends AsyncTask<Void, Void, E> {
        protected Call<T> call;
        protected INetCallback<E> callback;
        public NetTestAsync(Call<T> call, INetCallback<E> callback) {
            this.call = call;
            this.callback = callback;
        }

        @Override
        protected E doInBackground(Void... voids) {
            return null;
        }



        /**
         * AsyncTask's own execute runs tasks one after another on a serial executor; this overload
         * uses the thread pool, so several requests can be in flight at once.
         */
        public void execute() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Result type is Void because subclasses keep their outcome in their own fields between
     * doInBackground and onPostExecute; url is kept only for the registration checks.
     */
    public static class NetAsync<T, E> extends AsyncTask<Void, Void, Void> {
        protected Call<T> call;
        protected String url;
        protected INetCallback<E> callback;
        public NetAsync(String url, Call<T> call, INetCallback<E> callback) {
            this.call = call;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }


        public void execute() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    public <T> Call<NetResponseObjectArray<T>> requestList(final String url, boolean isCache, final INetCallback<List<T>> callback) {
        return null;
    }
    @Override
    public <T> Call<?> requestFormList(String url, Map<String, Object> params, final INetCallback<List<T>> callback) {
        return null;
    }


    @Override
    public <T> void request(final String url, Params params, INetCallback<T> callback) {


    }

    @Override
    public <T> Call<NetResponseObject<T>> requestObject(String url, boolean isCache, final INetCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<NetResponseObject<T>> requestFormObject(String url, Map<String, Object> params, final INetCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<?> requestFormPage(String url, Map<String, Object> params, INetCallback<NetResponseObjectArray<T>> callback) {
        return null;
    }


    @Override
    public <T> void get(String url, final INetCallback<T> callback) {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Delivers the inner page list to onSuccess; unlike the object variant, it also passes the raw
     * response wrapper to IPage callbacks before any checks.
     */
    private <T> void executeListRequest(final String url, final Call<NetResponseObjectArray<T>> call, final INetCallback<List<T>> callback, final String objName) {
        NetAsync<NetResponseObjectArray<T>, List<T>> netAsync = new NetAsync<NetResponseObjectArray<T>, List<T>>(url, call, callback) {
            NetResponseObjectArray<T> data;

            String errorMsg;

            // Starts at 32 and keeps that value only when an exception is thrown before any branch
            // assigns it, because the catch block does not set statusCode.
            int statusCode = 32;
            Throwable throwable;

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // Blocks this worker thread until the response arrives or a timeout hits; a
                    // Retrofit Call can be executed only once, so the caller must not have run or
                    // enqueued it already.
                    Response<NetResponseObjectArray<T>> response = call.execute();


                    if (response == null) {
                        statusCode = 30;

                        errorMsg = "can't get response";
                    } else {
                        // For a non-2xx reply, the HTTP reason phrase is used, with the error body
                        // as fallback. If reading that body throws, the catch replaces errorMsg,
                        // and statusCode stays 32 because it is assigned only after the read.
                        if (!response.isSuccessful()) {
                            errorMsg = response.message();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = response.errorBody().string();
                            }
                            statusCode = response.code();
                        } else {
                            data = response.body();

                            // Runs before the null check and the isNetOk check, so IPage callbacks
                            // receive the wrapper (even null) on business failures too, and on
                            // this worker thread.
                            notifyPage(callback, data);

                            if (data == null) {
                                errorMsg = "response is return null body";
                                statusCode = response.code();
                            } else {
                                // When isRegistered(url) is false the body's own error and rs are recorded
                                // even if isNetOk() passed. convert and whenSucdoOthers then never
                                // run for that response.
                                if (!data.isNetOk() || !GeneraLifeObser.isRegistered(url)) {
                                    errorMsg = data.getError();
                                    statusCode = data.getRs();

                                } else {

                                    // convert runs on the worker thread with the server's list;
                                    // returning null keeps the original list in the page.
                                    List<T> convertData = callback.convert(data.getData().getList());
                                    if (convertData != null && convertData != data.getData()) {
                                        data.getData().setList(convertData);
                                    }

                                    // Runs here on the background thread, after conversion and
                                    // before delivery, so it sees the converted list.
                                    data.whenSucdoOthers(data);

                                    // On this path the status is the body's rs, not the HTTP code;
                                    // an HTTP 200 reply whose rs is 500 ends in onError(null, body
                                    // error, 500).
                                    statusCode = data.getRs();


                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // throwable is set only here; every other error path reaches onError with a
                    // null throwable.
                    throwable = e;
                    errorMsg = "catch_error " + e.toString();
                }


                return null;
            }


            @Override
            protected void onProgressUpdate(Void... voids) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // The callback is skipped entirely, including onFinish, when
                // GeneraLifeObser.isRegistered(url) is false at delivery time. Callers cannot count on
                // onFinish always running.
                if (!GeneraLifeObser.isRegistered(url)) {
                    return;
                }


                // All three conditions must hold. A response whose rs is 200 and whose getError is
                // empty passes; any non-empty errorMsg, including one set by a caught exception,
                // sends it to onError.
                if (TextUtils.isEmpty(errorMsg) && data != null && statusCode == 200) {
                    callback.onSuccess(data.getData().getList());
                } else {
                    callback.onError(throwable, errorMsg, statusCode);
                }

                // Runs after either branch, so each delivered request gets exactly one onSuccess
                // or onError followed by onFinish.
                callback.onFinish();
            }
        };

        netAsync.execute();
    }

    /**
     * Same pipeline as the list variant, but the payload is getData() itself and IPage callbacks
     * are not notified.
     */
    private <T> void executeObjectRequest(final String url, final Call<NetResponseObject<T>> call, final INetCallback<T> callback) {
        NetAsync<NetResponseObject<T>, T> netAsync = new NetAsync<NetResponseObject<T>, T>(url, call, callback) {
            NetResponseObject<T> data;

            String errorMsg;

            int statusCode = 32;
            Throwable throwable;

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    Response<NetResponseObject<T>> response = call.execute();


                    if (response == null) {
                        statusCode = 30;

                        errorMsg = "can't get response";
                    } else {
                        if (!response.isSuccessful()) {
                            errorMsg = response.message();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = response.errorBody().string();
                            }
                            statusCode = response.code();
                        } else {
                            data = response.body();
                            if (data == null) {
                                errorMsg = "response is return null body";
                                statusCode = response.code();
                            } else {
                                if (!data.isNetOk() || !GeneraLifeObser.isRegistered(url)) {
                                    errorMsg = data.getError();
                                    statusCode = data.getRs();

                                } else {

                                    // A non-null converted value that is a different object
                                    // replaces the payload through setData before whenSucdoOthers
                                    // and delivery; returning null or the same object leaves it
                                    // unchanged.
                                    T convertData = callback.convert(data.getData());
                                    if (convertData != null && convertData != data.getData()) {
                                        data.setData(convertData);
                                    }

                                    data.whenSucdoOthers(data);

                                    // As in the list variant, success later requires the body's rs
                                    // to be exactly 200.
                                    statusCode = data.getRs();


                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    throwable = e;
                    errorMsg = "catch_error " + e.toString();
                }


                return null;
            }


            @Override
            protected void onProgressUpdate(Void... voids) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // Same delivery guard as the list variant: nothing, not even onFinish, reaches the
                // callback once the url is no longer registered.
                if (!GeneraLifeObser.isRegistered(url)) {
                    return;
                }

                if (TextUtils.isEmpty(errorMsg) && data != null && statusCode == 200) {
                    callback.onSuccess(data.getData());
                } else {
                    callback.onError(throwable, errorMsg, statusCode);
                }
                callback.onFinish();
            }
        };

        netAsync.execute();


    }

    /**
     * Here convert gets the whole wrapper, not just its payload, and onSuccess receives the
     * wrapper.
     */
    private <T> void executeObjectArrayRequest(final String url, final Call<NetResponseObjectArray<T>> call, final INetCallback<NetResponseObjectArray<T>> callback) {
        NetAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>> netAsync = new NetAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(url, call, callback) {
            NetResponseObjectArray<T> data;

            String errorMsg;

            int statusCode = 32;
            Throwable throwable;

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    Response<NetResponseObjectArray<T>> response = call.execute();


                    if (response == null) {
                        statusCode = 30;

                        errorMsg = "can't get response";
                    } else {
                        if (!response.isSuccessful()) {
                            errorMsg = response.message();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = response.errorBody().string();
                            }
                            statusCode = response.code();
                        } else {
                            data = response.body();
                            if (data == null) {
                                errorMsg = "response is return null body";
                                statusCode = response.code();
                            } else {
                                if (!data.isNetOk() || !GeneraLifeObser.isRegistered(url)) {
                                    errorMsg = data.getError();
                                    statusCode = data.getRs();

                                } else {

                                    // When convert returns a different wrapper, that object
                                    // replaces data. Its whenSucdoOthers and its rs then decide
                                    // the outcome, so a replacement with rs 404 ends in onError
                                    // even though the original said 200.
                                    NetResponseObjectArray<T> convertData = callback.convert(data);
                                    if (convertData != null && convertData != data) {
                                        data = convertData;
                                    }

                                    data.whenSucdoOthers(data);

                                    statusCode = data.getRs();


                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    throwable = e;
                    errorMsg = "catch_error " + e.toString();
                }


                return null;
            }


            @Override
            protected void onProgressUpdate(Void... voids) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                if (!GeneraLifeObser.isRegistered(url)) {
                    return;
                }

                if (TextUtils.isEmpty(errorMsg) && data != null && statusCode == 200) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(throwable, errorMsg, statusCode);
                }
                callback.onFinish();
            }
        };

        netAsync.execute();

    }

    /**
     * Plain-text variant: there is no body-level status, so statusCode is always the HTTP code or
     * a fallback value.
     */
    private void executeStringRequest(final String url, final Call<String> call, final INetCallback<String> callback) {
        NetAsync<String, String> netAsync = new NetAsync<String, String>(url, call, callback) {

            String data;

            String errorMsg;

            int statusCode = 32;
            Throwable throwable;

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    Response<String> response = call.execute();


                    if (response == null) {
                        statusCode = 30;

                        errorMsg = "can't get response";
                    } else {
                        if (!response.isSuccessful()) {
                            // Runs before the message and body are read, so the callback's tag
                            // holds the request URL on the error path as well as the success path.
                            reportRequestUrl(callback, response);

                            errorMsg = response.message();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = response.errorBody().string();
                            }
                            statusCode = response.code();
                        } else {
                            reportRequestUrl(callback, response);

                            data = response.body();
                            // Success later requires this HTTP code to be exactly 200; a 201 with
                            // a body ends in onError(null, null, 201).
                            statusCode = response.code();

                            if (data != null) {
                                // When isRegistered(url) is false the raw string is kept unconverted.
                                // Delivery is then suppressed in onPostExecute anyway.
                                if (GeneraLifeObser.isRegistered(url)) {
                                    String convertData = callback.convert(data);
                                    // TextUtils.equals compares content, so a converter that
                                    // returns equal text leaves data as it was.
                                    if (convertData != null && !TextUtils.equals(convertData, data)) {
                                        data = convertData;
                                    }
                                }

                            } else {
                                // Only reached for a 2xx reply with a null body, for example a
                                // 204, which therefore always ends in onError.
                                errorMsg = "response is return null body";
                                statusCode = response.code();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    throwable = e;
                    errorMsg = "catch_error " + e.toString();
                }


                return null;
            }


            @Override
            protected void onProgressUpdate(Void... voids) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                if (!GeneraLifeObser.isRegistered(url)) {
                    return;
                }
                if (TextUtils.isEmpty(errorMsg) && data != null && statusCode == 200) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(throwable, errorMsg, statusCode);
                }
                callback.onFinish();
            }
        };

        netAsync.execute();
    }

    /**
     * Test path with no network. The delay is random, convert(null) supplies the data, and neither
     * step checks GeneraLifeObser registration, so the callback is always invoked.
     */
    private <T> void fakeListRequest(final INetCallback<List<T>> callback) {
        NetTestAsync<Void, List<T>> netAsync = new NetTestAsync<Void, List<T>>(null, callback) {
            @Override
            protected List<T> doInBackground(Void... voids) {
                try {
                    // Math.random() is in [0, 1), so the delay spans 50 ms to just under 10000 ms;
                    // a draw of 0.5 gives 0.5 * 9950 + 50 = 5025 ms.
                    int delayTime = (int) (Math.random() * 9950 + 50);//  50ms -10s
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the delay short; the task still goes on to convert
                    // and deliver.
                    e.printStackTrace();
                }

                return callback.convert(null);
            }

            @Override
            protected void onPostExecute(List<T> ts) {
                // Whatever convert returned, null included, is reported as a success.
                callback.onSuccess(ts);

                callback.onFinish();
            }
        };

        netAsync.execute();
    }

    private <T> void fakeObjectRequest(final INetCallback<T> callback) {
        NetTestAsync<Void, T> netAsync = new NetTestAsync<Void, T>(null, callback) {
            @Override
            protected T doInBackground(Void... voids) {
                try {
                    int delayTime = (int) (Math.random() * 9950 + 50);//  50ms -10s
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return callback.convert(null);
            }

            @Override
            protected void onPostExecute(T t) {
                // AsyncTask's default onPostExecute does nothing, so this call has no effect on
                // delivery.
                super.onPostExecute(t);
                callback.onSuccess(t);
                callback.onFinish();
            }
        };

        netAsync.execute();
    }

    private <T> void fakeObjectArrayRequest(final INetCallback<NetResponseObjectArray<T>> callback) {
        NetTestAsync<Void, NetResponseObjectArray<T>> netAsync = new NetTestAsync<Void, NetResponseObjectArray<T>>(null, callback) {
            @Override
            protected NetResponseObjectArray<T> doInBackground(Void... voids) {
                try {
                    int delayTime = (int) (Math.random() * 9950 + 50);//  50ms -10s
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return callback.convert(null);
            }

            @Override
            protected void onPostExecute(NetResponseObjectArray<T> t) {
                super.onPostExecute(t);
                callback.onSuccess(t);
                callback.onFinish();
            }
        };

        netAsync.execute();
    }

    /**
     * The proxy is created on first use, which also triggers the first Retrofit build; later calls
     * reuse the cached proxy.
     */
    private NetRetrofitInfs getRetrofitInfs() {
        if (retrofitInfs == null) {
            retrofitInfs = createService(NetRetrofitInfs.class);
        }

        return retrofitInfs;
    }

    private Retrofit getRetrofit() {

        if (this.retrofit == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // Config.enabled is read only when the client is first built. BODY logs full request
            // and response bodies, and NONE turns logging off for the life of this instance.
            logInterceptor.setLevel(Config.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Read and write time out after 30 seconds; the connect timeout is left at OkHttp's
            // default.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logInterceptor).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
            // Retrofit tries converter factories in the order added: Scalars answers for String
            // and primitive types, so executeStringRequest gets raw text, while Gson handles
            // wrapper types such as NetResponseObject. The RxJava2 adapter lets service methods
            // return RxJava types as well as Call.
            retrofit = new Retrofit.Builder().client(okHttpClient).baseUrl(baseUrl).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }

        return retrofit;
    }

    private <T> T createService(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    /**
     * Raw types are used so any callback and any response type can be passed; an exception thrown
     * by setResponse is printed and swallowed, so response handling continues.
     */
    private void notifyPage(INetCallback callback, Object response) {
        try {
            if (callback instanceof IPage) {
                ((IPage) callback).setResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public Call<NetResponseObject<LogBean>> post(String url, final RequestBody requestBody, final INetCallback<LogBean> callback) {
        // The call is returned after being queued, so the caller can cancel it. The url given is
        // used only for the isRegistered(url) checks, not for routing.
        Call<NetResponseObject<LogBean>> call = getRetrofitInfs().saveLog(requestBody);

        // Queues the request on the worker pool and returns at once. Cancelling the returned call
        // makes call.execute() throw, which ends in onError through the catch path if the url is
        // still registered.
        executeObjectRequest(url, call, callback);


        return call;
    }



    @Override
    public void setContext(Context context) {

    }

    /**
     * Stores the URL of the request that produced the raw OkHttp response, the final one after any
     * redirects, as the callback's tag. Each level is null-checked, so a missing piece just leaves
     * the tag unset.
     */
    private void reportRequestUrl(INetCallback callback, Response response) {
        if (callback != null && response != null) {
            okhttp3.Response originalResponse = response.raw();
            if (originalResponse != null) {
                Request originalRequest = originalResponse.request();
                if (originalRequest != null) {
                    HttpUrl httpUrl = originalRequest.url();
                    if (httpUrl != null){
                        callback.setTag(httpUrl.toString());
                    }
                }

            }
        }
    }
}

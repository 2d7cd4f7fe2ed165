package com.elledor.webtv.basiclib.utils.network.request;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * What every request has: address, parameters, headers, time-outs and the encrypted-reply setting.
 * {@link #execute} runs it off the main thread and hands the parsed reply to the callback on the
 * main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();
    private static final int SUCCESS_CODE = 200;

    protected final String url;
    protected String baseUrl;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected boolean encrypt;
    protected String encryptKey;
    protected boolean accessToken;
    protected final List<Converter.Factory> converterFactories = new ArrayList<>();
    protected final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    protected BaseRequest(String url) {
        this.url = url;
        this.baseUrl = EasyHttp.getInstance().getBaseUrl();
    }

    /** Adds a parameter (query for GET, form field for POST); a null key or value is left out. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    /** Adds a header; a null key or value is left out. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The base that a relative address is resolved against, for this request only. */
    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /** The reply is 3DES-encrypted (see {@link DESedeUtil}) with the key set by {@link #setEncryptKey}. */
    public R setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return (R) this;
    }

    public R setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return (R) this;
    }

    /** Marks a request that carries the user's access token. */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    /** Kept with the request; replies are read with Gson. */
    public R addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return (R) this;
    }

    /** Kept with the request; the call itself runs on RxJava. */
    public R addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return (R) this;
    }

    /** Builds the OkHttp request for the resolved address. */
    protected abstract Request buildRequest(HttpUrl httpUrl);

    /** The full address: {@link #url}, resolved against the base url when it is relative. */
    protected HttpUrl resolveUrl() throws ApiException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null && baseUrl != null) {
            HttpUrl base = HttpUrl.parse(baseUrl);
            httpUrl = base == null ? null : base.resolve(url);
        }
        if (httpUrl == null) {
            throw new ApiException(ApiException.UNKNOWN, "无效的请求地址：" + url);
        }
        return httpUrl;
    }

    protected OkHttpClient client() {
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    /** Reads the reply of {@code call}: its text, decrypted when the reply is encrypted. */
    protected String read(Call call) throws IOException, ApiException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(ApiException.HTTP_ERROR, "服务器异常，请求失败！(HTTP " + response.code() + ")");
            }
            String body = response.body() == null ? "" : response.body().string();
            if (encrypt && encryptKey != null) {
                try {
                    body = DESedeUtil.decrypt(encryptKey, body.trim());
                } catch (IllegalArgumentException e) {
                    throw new ApiException(ApiException.PARSE_ERROR, "解析数据异常，请求失败！", e);
                }
            }
            return body;
        }
    }

    /**
     * Parses the reply text into {@code type}: String gets the text itself; any other type is the
     * data of the reply envelope ({@link ApiResult}), which must carry code 200 and data.
     */
    protected static <T> T parse(String body, Type type) throws ApiException {
        if (type == String.class) {
            return (T) body;
        }
        ApiResult<T> result;
        try {
            result = GSON.fromJson(body, TypeToken.getParameterized(ApiResult.class, type).getType());
        } catch (JsonParseException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "解析数据异常，请求失败！", e);
        }
        if (result == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "解析数据异常，请求失败！");
        }
        if (result.getCode() != SUCCESS_CODE || result.getData() == null) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return result.getData();
    }

    /**
     * Runs the request on an I/O thread, retrying as the global settings say, and delivers the
     * parsed reply, or the failure as an {@link ApiException}, on the main thread.
     */
    public <T> Disposable execute(final SimpleCallBack<T> callBack) {
        final Type type = callBack.getType();
        final EasyHttp easyHttp = EasyHttp.getInstance();
        return Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) {
                        T result;
                        try {
                            final Call call = client().newCall(buildRequest(resolveUrl()));
                            emitter.setCancellable(new Cancellable() {
                                @Override
                                public void cancel() {
                                    call.cancel();
                                }
                            });
                            result = parse(read(call), type);
                        } catch (Exception e) {
                            emitter.tryOnError(e);
                            return;
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                })
                .retryWhen(new RetryWithDelay(easyHttp.getRetryCount(), easyHttp.getRetryDelay(), easyHttp.getRetryIncreaseDelay()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(final T t) {
                        easyHttp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(t);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        final ApiException e = ApiException.handleException(throwable);
                        easyHttp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(e);
                            }
                        });
                    }
                });
    }

    /** Retries a request that failed on the network, waiting longer before each new try. */
    static final class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
        private final int count;
        private final long delay;
        private final long increaseDelay;
        private int retries;

        RetryWithDelay(int count, long delay, long increaseDelay) {
            this.count = count;
            this.delay = delay;
            this.increaseDelay = increaseDelay;
        }

        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) {
            return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable error) {
                    if (error instanceof IOException && retries < count) {
                        long wait = delay + retries * increaseDelay;
                        retries++;
                        return Observable.timer(wait, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(error);
                }
            });
        }
    }
}

/*
 * Holds the process-wide network settings in one lazily created instance and hands out request
 * builders. Setters change fields on that instance; the timeout and debug setters also drop the
 * cached OkHttpClient so the next getOkHttpClient call rebuilds it with the new values. Request
 * classes copy the base URL when they are constructed, and read the shared client and retry
 * settings when executed. runOnMainThread delivers their results through a single main-looper
 * Handler.
 */
package com.elledor.webtv.basiclib.utils.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elledor.webtv.basiclib.utils.network.cache.converter.SerializableDiskConverter;
import com.elledor.webtv.basiclib.utils.network.cache.model.CacheMode;
import com.elledor.webtv.basiclib.utils.network.request.DownloadRequest;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's HTTP client (after RxEasyHttp): global settings set once at start, requests built with
 * {@link #get}, {@link #post} and {@link #downLoad}, run on OkHttp and RxJava, results delivered on
 * the main thread.
 */
public final class EasyHttp {
    /**
     * 60 seconds in milliseconds, the default for all three OkHttp timeouts.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile EasyHttp instance;
    private static Application context;

    private String baseUrl;
    private long readTimeOut = DEFAULT_TIMEOUT;
    private long writeTimeOut = DEFAULT_TIMEOUT;
    private long connectTimeout = DEFAULT_TIMEOUT;
    /**
     * Number of extra attempts after an IOException; 0 means a failing request is not retried.
     */
    private int retryCount;
    private long retryDelay;
    /**
     * With a delay of 1000 and an increase of 500, the waits before successive retries are 1000,
     * 1500 and 2000 ms.
     */
    private long retryIncreaseDelay;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private SerializableDiskConverter diskConverter;
    private long cacheMaxSize;
    private int cacheVersion;
    private String debugTag;
    private boolean debug;
    /**
     * Built lazily and shared; null means the next getOkHttpClient call must rebuild it, guarded
     * by the instance lock.
     */
    private OkHttpClient okHttpClient;
    private Handler mainHandler;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    /** Called once from the Application, which the client keeps. */
    public static void init(Application app) {
        // Only stores the Application; no other setting is touched.
        context = app;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /**
     * BaseRequest copies this in its constructor, so a change affects only requests created
     * afterwards.
     */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Logs every request and reply under {@code tag}. */
    public synchronized EasyHttp debug(String tag, boolean debug) {
        this.debugTag = tag;
        this.debug = debug;
        // Dropping the client makes the next getOkHttpClient call rebuild it with or without the
        // logger.
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        okHttpClient = null;
        return this;
    }

    /**
     * Read by each execute call, so a change applies only to requests executed later.
     */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public EasyHttp setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public EasyHttp setRetryIncreaseDelay(long retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    /** Builds the shared client from the settings above. */
    public OkHttpClient build() {
        return getOkHttpClient();
    }

    /**
     * Synchronized with the setters so a rebuild never sees a half-applied setting. Requests with
     * their own timeouts derive a client from this one through newBuilder, which shares its
     * connection pool.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (debug) {
                // Copied into a local so the logger keeps the tag in force when the client was
                // built, even if debug() later changes it.
                final String tag = debugTag;
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(tag, message);
                    }
                });
                // BODY logs the headers and full bodies of every request and reply.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /** Runs {@code task} on the main thread. */
    public void runOnMainThread(Runnable task) {
        // Creating the Handler under the lock makes concurrent first calls share one Handler;
        // posting needs no lock.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // post only queues the task, so it never runs inline, even when the caller is already on
        // the main thread.
        mainHandler.post(task);
    }
}

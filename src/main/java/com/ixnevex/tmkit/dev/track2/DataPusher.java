/*
 * Buffers tracked user actions and exposure ("show") events in memory and hands full buffers to a
 * caller-supplied executor. There they are stored in a Room table and, once enough rows collect,
 * posted as JSON to the tracking server. Automatic page events take a separate path: each is
 * stored as it arrives, and the whole table is uploaded only when pushAutoActions is called.
 * dbLock serializes the user-action insert, read, upload and delete, while autoDbLock guards
 * auto-action inserts and deletes. Repeated failures or an oversized backlog empty the matching
 * table, and user info is posted asynchronously once per distinct userCode.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

final class DataPusher {

    private static final String TAG = "DataPusher";

    /**
     * 最少32条才上传
     */
    private static final int MIN_USER_ACTION_UPLOAD = 32;

    /**
     * 上传失败达到5次, 或者待上传的数据超过200条,清空数据库
     */
    private static final int MAX_FAILURE_COUNT = 5;

    /**
     * Flush thresholds read by recordAction: 8 pending non-show actions or 16 distinct pending
     * shows, whichever comes first, sends both buffers to the executor.
     */
    private static final int ACTION_BATCH_SIZE = 8;
    private static final int SHOW_BATCH_SIZE = 16;

    /**
     * Stays null until init runs; getInstance never creates it.
     */
    private static volatile DataPusher instance;

    private final Gson gson;
    private final OkHttpClient client;

    /**
     * Empty arrays used only as monitors: dbLock covers the whole cycle in uploadUserActions, and
     * autoDbLock covers auto-action inserts and deletes.
     */
    private final byte[] dbLock = new byte[0];
    private final byte[] autoDbLock = new byte[0];

    /**
     * Non-show actions waiting for a flush; read and cleared only in recordAction.
     */
    private final List<Action> pendingActions = new ArrayList<>();

    /**
     * 待上传的曝光埋点,按itemId去重
     */
    private final HashMap<String, Action> pendingShows = new HashMap<>(32);
    /**
     * Open ViewPage events keyed by event label, each holding its start time until the matching
     * state-2 event removes it.
     */
    private final HashMap<String, ShowPage> showPages = new HashMap<>(32);

    /**
     * Last user info sent or in flight; reset to null when a push fails, so updateUser will try
     * the same user again.
     */
    private volatile UserInfo pushedUserInfo;
    /**
     * True from scheduling a push until its callback runs; while set, updateUser returns at once.
     */
    private volatile boolean userPushing = false;

    /**
     * Consecutive failure counts, reset to 0 after a successful upload and compared with
     * MAX_FAILURE_COUNT in the failure handlers.
     */
    private int userActionFailCount;
    private int autoActionFailCount;

    private DataPusher(Context context) {
        // The database singleton is created first because every save and upload path below calls
        // DatabaseManger.getInstance, which throws before init.
        DatabaseManger.init(context);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);
        // Full request and response bodies are logged only when Logger.debug is set.
        if (Logger.debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        client = clientBuilder.build();
        gson = new Gson();
    }

    static DataPusher getInstance() {
        return instance;
    }

    static void init(Context context) {
        if (instance == null) {
            synchronized (DataPusher.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold on to whatever
                    // context the caller passed.
                    instance = new DataPusher(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Succeeds only when the HTTP status is 200, a body exists and its JSON has a "code" member
     * equal to 200. For example, HTTP 200 with {"code":500}, a body without "code", or unparseable
     * text all give false.
     */
    private boolean isResponseOk(Response response) {
        if (response.code() == 200 && response.body() != null) {
            try {
                // string() consumes the body, so the reply can be read only once here.
                String json = response.body().string();
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                if (jsonObject.has("code")) {
                    return jsonObject.get("code").getAsInt() == 200;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A reply that is not read above is closed here, so its connection goes back to the pool.
        response.close();
        return false;
    }

    /**
     * Takes a raw list because recordAction builds one from both shows and plain actions; it runs
     * on an executor thread.
     */
    private void flushActions(List actions) {
        uploadUserActions(actions);
    }

    private void saveAutoAction(AutoAction autoAction) {
        synchronized (autoDbLock) {
            // Each auto action is saved on its own as soon as it is recorded, unlike user actions,
            // which wait for a batch.
            DatabaseManger.getInstance().getAutoActionDao().insert(autoAction);
        }
    }

    private void clearAutoActions() {
        synchronized (autoDbLock) {
            int count = DatabaseManger.getInstance().getAutoActionDao().deleteAll();
            Logger.logDebug(TAG, "自动埋点,自删除 " + count);
        }
    }

    /**
     * Reads every stored auto action, fills missing appId, location and area code from the
     * arguments, and posts them in one request. On success it deletes exactly the rows that were
     * sent, so rows saved during the upload stay for the next call.
     */
    private void uploadAutoActions(String appId, String coordinate,
                                   String location, String gaodeAreacode) {
        List<AutoAction> autoActions = DatabaseManger.getInstance().getAutoActionDao().getAll();
        // An empty table means no request and no change to the failure count.
        if (autoActions == null || autoActions.isEmpty()) {
            Logger.logDebug(TAG, "上传自动埋点数据为空");
            return;
        }
        for (AutoAction action : autoActions) {
            if (TextUtils.isEmpty(action.appId)) {
                action.appId = appId;
            }

            // The coordinate is replaced only when it equals ConfigInfo.defaultLocation; a null or
            // empty coordinate is kept as it is.
            if (ConfigInfo.defaultLocation.equals(action.coordinate)) {
                action.coordinate = coordinate;
            }
            if (TextUtils.isEmpty(action.location)) {
                action.location = location;
            }
            if (TextUtils.isEmpty(action.gaodeAreacode)) {
                action.gaodeAreacode = gaodeAreacode;
            }
        }
        // Size is taken before the request so the failure handler can apply its backlog limit.
        int uploadCount = autoActions.size();
        String json = gson.toJson(autoActions);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(Tracker.baseUrl + "/bd/Action/insertActionAll")
                .addHeader("Content-Type", "application/xml")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();

            if (isResponseOk(response)) {
                synchronized (autoDbLock) {
                    int deleteCount = DatabaseManger.getInstance().getAutoActionDao().delete(autoActions);
                    Logger.logDebug(TAG, "上传自动埋点成功 " + deleteCount);
                }
                // Only a successful upload resets the count, so failures across separate calls add
                // up.
                autoActionFailCount = 0;
            } else {
                onAutoUploadFailed(uploadCount, "上传自动埋点失败" + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
            onAutoUploadFailed(uploadCount, "上传自动埋点发生异常");
        }
    }

    private void pushUserInfo(UserInfo userInfo) {
        String json = gson.toJson(userInfo);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Request request = new Request.Builder()
                .url(Tracker.baseUrl + "/user/User/saveUser")
                .addHeader("Content-Type", "application/xml")
                .post(requestBody)
                .build();

        // The push runs asynchronously on the OkHttp dispatcher, so this method returns before the
        // result is known; the callbacks update the shared fields.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clearing the record lets the next updateUser call retry this user.
                pushedUserInfo = null;
                userPushing = false;
                Logger.logError(TAG, "push用户信息失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                userPushing = false;
                if (isResponseOk(response)) {
                    // Stores the same object updateUser already recorded, confirming it.
                    pushedUserInfo = userInfo;
                    Logger.logDebug(TAG, "push用户成功");
                } else {
                    pushedUserInfo = null;
                    Logger.logError(TAG, "push用户信息失败 error code " + response.code());
                }
            }
        });
    }

    /**
     * Inserts the new batch, then uploads the whole table only when it holds at least 32 rows. For
     * example, 18 stored plus 8 new gives 26, so the rows stay stored and the method returns.
     */
    private void uploadUserActions(List<Action> actions) {
        synchronized (dbLock) {
            DatabaseManger.getInstance().getActionDao().insertActions(actions);

            List<Action> userActions = DatabaseManger.getInstance().getActionDao().getAll();
            if (userActions == null || userActions.size() < MIN_USER_ACTION_UPLOAD) {

                return;
            }

            // Groups rows by actionUuid only to set durations: the first row read for each id
            // keeps the largest value of its actionTime minus a later row's actionTime. For
            // example, a first row at 1000 and later rows at 990 and 1005 give 10 and -5, so
            // actionDuration becomes "10" if 10 exceeds the first row's current
            // localActionDuration. Rows with an empty id are not grouped.
            HashMap<String, List<Action>> actionBatchMap = new HashMap<>(32);
            for (int i = 0; i < userActions.size(); i++) {

                Action action = userActions.get(i);
                String batchId = action.actionUuid;
                if (!TextUtils.isEmpty(batchId)) {
                    List<Action> theBatch = actionBatchMap.get(batchId);
                    if (theBatch == null) {
                        theBatch = new ArrayList<>();
                        theBatch.add(action);

                        actionBatchMap.put(batchId, theBatch);
                    } else {
                        Action first = theBatch.get(0);
                        long duration = first.actionTime - action.actionTime;
                        if (duration > first.localActionDuration) {
                            first.localActionDuration = duration;
                            first.actionDuration = String.valueOf(duration);
                        }
                    }
                }
            }

            int uploadCount = userActions.size();
            // The changed first rows are the same objects as in userActions, so their new
            // durations go into this JSON; they are not written back to the database.
            String json = gson.toJson(userActions);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            Request request = new Request.Builder()
                    .url(Tracker.baseUrl + "/user/Useraction/saveUserActionAll")
                    .addHeader("Content-Type", "application/xml")
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);

            try {
                // The blocking call runs while holding dbLock, so other flushes wait until this
                // upload ends.
                Response response = call.execute();

                if (isResponseOk(response)) {
                    // Deleting every row matches the uploaded set because inserts into this table
                    // in this class happen only inside dbLock.
                    int deleteCount = DatabaseManger.getInstance().getActionDao().deleteAll();
                    Logger.logDebug(TAG, "上传成功 " + deleteCount);

                    userActionFailCount = 0;
                } else {
                    onUploadFailed(uploadCount, "上传失败" + response.code());
                }
            } catch (IOException e) {
                e.printStackTrace();
                onUploadFailed(uploadCount, "上传埋点发生异常");
            }
        }
    }

    private void onAutoUploadFailed(int actionCount, String message) {
        autoActionFailCount++;
        Logger.logError(TAG, message);
        // Empties the table on the fifth consecutive failure, or when one failed batch is larger
        // than 5 * 40 = 200 rows; for example, 201 rows failing once are dropped at once.
        if (autoActionFailCount >= MAX_FAILURE_COUNT || actionCount > MAX_FAILURE_COUNT * 40) {
            int count = DatabaseManger.getInstance().getAutoActionDao().deleteAll();
            Logger.logError(TAG, "清空了" + count + "条数据");
        }
    }

    private void onUploadFailed(int actionCount, String message) {
        userActionFailCount++;
        Logger.logError(TAG, message);
        // Same rule as for auto actions, applied to the user-action table and its own counter.
        if (userActionFailCount >= MAX_FAILURE_COUNT || actionCount > MAX_FAILURE_COUNT * 40) {
            int count = DatabaseManger.getInstance().getActionDao().deleteAll();
            Logger.logError(TAG, "清空了" + count + "条数据");
        }
    }

    /**
     * Shows are kept once per itemId until the next flush, so a second show of the same item
     * before then is dropped; other actions are all kept in order.
     */
    void recordAction(Action action, ExecutorService executor) {

        if (action == null || executor == null) {
            return;
        }

        if ("show".equals(action.actionType)) {
            Action theShow = pendingShows.get(action.itemId);
            if (theShow != null) {
                return;
            }
            pendingShows.put(action.itemId, action);
        } else {
            pendingActions.add(action);
        }

        if (pendingActions.size() >= ACTION_BATCH_SIZE || pendingShows.size() >= SHOW_BATCH_SIZE) {

            // A new list is built before both buffers are cleared, so the executor task owns its
            // copy; shows come first, then other actions.
            List actions = new ArrayList();
            actions.addAll(pendingShows.values());
            actions.addAll(pendingActions);

            pendingActions.clear();
            pendingShows.clear();
            executor.execute(() -> flushActions(actions));
        }
    }

    /**
     * Pairs ViewPage events by label: state 1 stores the start time, and state 2 removes it and
     * writes createTime minus start as the duration, e.g. 1000 then 4500 gives "3500". A state 2
     * with no open start leaves duration untouched, and a second state 1 for the same label
     * replaces the start.
     */
    void recordAutoAction(AutoAction autoAction, ExecutorService executor) {

        if (autoAction == null || executor == null) {
            return;
        }

        if (!TextUtils.isEmpty(autoAction.eventLabel) && "ViewPage".equals(autoAction.eventId)) {
            if (1 == autoAction.eventState) {
                ShowPage showPage = new ShowPage();
                showPage.pageId = autoAction.eventLabel;
                showPage.startTime = autoAction.createTime;
                showPages.put(showPage.pageId, showPage);
            } else if (2 == autoAction.eventState) {
                ShowPage showPage = showPages.remove(autoAction.eventLabel);
                if (showPage != null) {
                    long duration = autoAction.createTime - showPage.startTime;
                    autoAction.duration = String.valueOf(duration);
                }
            }
        }

        // Saving is scheduled after the duration is set, so the stored row includes it.
        executor.execute(() -> saveAutoAction(autoAction));
    }

    /**
     * Clears the open page starts immediately and deletes every stored auto action later on the
     * executor.
     */
    void resetShowPages(ExecutorService executor) {
        showPages.clear();
        executor.execute(() -> clearAutoActions());
    }

    void pushAutoActions(@NonNull String appId, String coordinate, String location,
                         String gaodeAreacode, ExecutorService executor) {
        // Only schedules the upload; it runs later on the executor and the caller gets no result.
        executor.execute(() -> uploadAutoActions(appId, coordinate, location, gaodeAreacode));
    }

    /**
     * Skips the push while one is in flight, when the user code is null or "0", or when it matches
     * the last pushed code.
     */
    void updateUser(UserInfo userInfo, ExecutorService executor) {
        if (userPushing) {
            return;
        }

        if (userInfo == null || userInfo.userCode == null || "0".equals(userInfo.userCode)) {
            return;
        }

        String pushedCode = pushedUserInfo == null ? null : pushedUserInfo.userCode;
        if (!TextUtils.isEmpty(pushedCode) && TextUtils.equals(pushedCode, userInfo.userCode)) {

            return;
        }

        // Both are set before scheduling, so calls arriving before the task runs return early
        // instead of queuing duplicate pushes.
        pushedUserInfo = userInfo;
        userPushing = true;
        executor.execute(() -> pushUserInfo(userInfo));
    }
}

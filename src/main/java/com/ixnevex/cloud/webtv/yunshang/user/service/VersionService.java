/*
 * Downloads an APK from the URL passed in the start intent, shows a custom progress notification
 * during the download, then opens the system installer on the file and stops itself. onStart reads
 * the extras and calls startDownLoad. The OkHttp file callback there calls setNotification on
 * progress and installApk on success. Every exit path sets MyConfig.isLoading to false and saves
 * it in Hawk under "isLoading". The notification manager, layout and notification are created on
 * the first progress update and then reused, all under notification id 200, which the error and
 * success paths cancel.
 */
package com.ixnevex.cloud.webtv.yunshang.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.dmoral.toasty.Toasty;

import java.io.File;

import okhttp3.Call;

public class VersionService extends Service {

    private String apkUrl;
    /**
     * Last whole percentage shown. startDownLoad resets it to -1, so the first callback, even at
     * 0%, is larger and puts the notification up.
     */
    private int progress;
    /**
     * Built on the first setNotification call; later calls only update it.
     */
    private RemoteViews remoteViews;
    private Notification notification;
    /**
     * Stays null if the download ends before any progress callback, which is why onError and
     * onResponse null-check it before cancel(200).
     */
    private NotificationManager manager;
    private String versionName;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent or an empty URL stops the service without downloading, but still clears
        // and saves the loading flag, as the other exit paths do.
        if (intent == null) {
            stopSelf();
            MyConfig.isLoading = false;
            Hawk.put("isLoading", MyConfig.isLoading);
            return;
        }
        apkUrl = intent.getStringExtra("loadUrl");
        versionName = intent.getStringExtra("versionName");
        if (StringUtils.isEmpty(apkUrl)) {
            stopSelf();
            MyConfig.isLoading = false;
            Hawk.put("isLoading", MyConfig.isLoading);
            return;
        }
        startDownLoad(apkUrl);
    }

    private void startDownLoad(String apkUrl) {
        StringBuffer stringBuffer = new StringBuffer("WebTV_YunShang.apk");
        // Inserts before the ".apk" extension: versionName "2.1" gives "WebTV_YunShang_V2.1", then
        // whatever DateUtils.getDate() returns, then ".apk".
        stringBuffer.insert(stringBuffer.indexOf("."), "_V" + versionName + DateUtils.getDate());
        // Directory under the external storage root; FileCallBack writes the downloaded file there
        // under the name built above.
        String destFileDir = Environment.getExternalStorageDirectory().getPath() + "/gujiao/apk";
        progress = -1;
        OkHttpUtils
                .get()
                .url(apkUrl)
                .build()
                .execute(new FileCallBack(destFileDir, stringBuffer.toString()) {
                    @Override
                    public void inProgress(float progressCom, long total, int id) {
                        super.inProgress(progressCom, total, id);
                        // Only whole-percent changes trigger a notification. With progress at 0,
                        // fractions 0.004 and 0.009 both cast to 0 and are skipped; 0.012 casts to
                        // 1 and updates.
                        if ((int) (progressCom * 100) > progress) {//百分比改变就更新一次
                            progress = (int) (progressCom * 100);
                            setNotification(progress);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure path: clear the flag, remove the progress notification, show a
                        // download-failed toast and stop the service.
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        if (VersionService.this.manager != null) {
                            VersionService.this.manager.cancel(200);
                        }
                        Toasty.normal(VersionService.this, "下载失败...", Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Success path: clear the flag and remove the progress notification first,
                        // then open the installer on the downloaded file and stop.
                        MyConfig.isLoading = false;
                        Hawk.put("isLoading", MyConfig.isLoading);
                        if (VersionService.this.manager != null) {
                            VersionService.this.manager.cancel(200);
                        }
                        installApk(response);
                        stopSelf();

                    }
                });
    }

    private void installApk(File apkFile) {
        //启动安装
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // On API 24 and above the intent is rebuilt, so the DEFAULT category added above applies
        // only to the older branch. Here the file is exposed through FileProvider under authority
        // "<package name>.provider" with temporary read permission, and the MIME type comes from
        // the content resolver.
        if (Build.VERSION.SDK_INT >= 24) {//大于7.0使用此方法
            installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
        } else {
            // Below API 24 a plain file Uri is used with the package-archive MIME type set
            // explicitly.
            Uri uri = Uri.fromFile(apkFile);
            //Android不同的版本在获取到Apk的地址后的处理应该在这里加以区分，否则在Android7.0以上的系统中会报FileUriExposedException错误
            //在Android7.0以上的系统中，需要对Uri进行特殊处理，将其转化为"content://"类型的Uri
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // Both branches set FLAG_ACTIVITY_NEW_TASK because startActivity is called from a Service,
        // which has no task of its own.
        startActivity(installIntent);
    }

    private void setNotification(int progress) {
        //初始化
        if (manager == null) {
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (remoteViews == null) {
            //自定义布局
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_version);
            String appName= (String) AppContext.getApp().getConValue("appName");
            remoteViews.setTextViewText(R.id.title, appName);
            remoteViews.setImageViewResource(R.id.logo, R.mipmap.ic_launcher);
            //参数一是进度条控件的ID，参数二是进度条的最大值，参数三是当前进度，参数四是如果不知道进度就true否则false
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
        } else {
            // Later calls only change the percentage text and the bar on the existing views before
            // re-notifying.
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        }


        // Built once. On Android O and above, the builder needs a channel id, so a low-importance
        // "update" channel with sound and vibration off is created first. FLAG_NO_CLEAR then keeps
        // the notification from being swiped away.
        if (notification == null) {
            //添加该 PendingIntent ，则系统会把intent发送给启动的 启动一个 Activity
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("update", "updateApk", NotificationManager.IMPORTANCE_LOW);
                Notification.Builder builder = new Notification.Builder(this, "update");
                //设置渠道静音（防止静音方法无效）
                channel.setSound(null, null);
                //小红点闪光
                channel.enableLights(true);
                //关闭震动
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                manager.createNotificationChannel(channel);
                builder.setCustomContentView(remoteViews)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pIntent)
                        .setTicker("正在下载")
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setCustomContentView(remoteViews)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pIntent)
                        .setTicker("正在下载")
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
            }

            //放到状态栏一直显示
            notification.flags = Notification.FLAG_NO_CLEAR;
        }

        //把Notification传递给 NotificationManager
        manager.notify(200, notification);
    }

    /**
     * Returns null because the service is only started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

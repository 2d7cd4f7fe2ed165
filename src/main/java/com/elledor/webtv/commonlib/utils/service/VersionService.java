/*
 * Background Service that downloads an APK from the URL in its start Intent, shows progress in a
 * custom notification, and opens the system installer when the download finishes. All four exit
 * paths (no Intent, empty URL, download error, completion) clear the isLoading flag in both
 * PathConfigConstant and Hawk storage and stop the service, so another update can start later. The
 * notification fields are created on the first progress update and then reused, and the shared id
 * 200 ties updateNotification to the cancel calls in the download callbacks.
 */
package com.elledor.webtv.commonlib.utils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.DownloadProgressCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class VersionService extends Service {
    private String downloadUrl;
    private String versionName;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private Notification notification;
    private int lastProgress;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * The deprecated onStart is still reached through the default onStartCommand. A null Intent
     * can arrive when the system restarts the service.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            stopSelf();
            PathConfigConstant.isLoading = false;
            Hawk.put("isLoading", false);
            return;
        }
        // Callers must supply loadUrl and versionName as extras; versionName becomes part of the
        // saved file name.
        downloadUrl = intent.getStringExtra("loadUrl");
        versionName = intent.getStringExtra("versionName");
        if (StringUtils.isEmpty(downloadUrl)) {
            stopSelf();
            PathConfigConstant.isLoading = false;
            Hawk.put("isLoading", false);
            return;
        }
        downloadApk(downloadUrl);
    }

    // 安装Apk
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The new Intent drops the default category added above, so only the older branch
            // keeps it.
            install = new Intent();
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setAction(Intent.ACTION_VIEW);
            // 通过FileProvider获取安装包的Uri，authority为包名.provider
            Uri apkUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider's lookup for this file.
            install.setDataAndType(apkUri, getContentResolver().getType(apkUri));
        } else {
            Uri uri = Uri.fromFile(file);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    /**
     * 更新状态栏进度
     */
    private void updateNotification(int progress) {
        //仅仅只创建一次
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        // Layout, title and logo are set only on first use; later calls change only the percentage
        // text and the bar.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_version);
            String name = CommonUtils.getInstance().getAppName();
            remoteViews.setTextViewText(R.id.title, name);
            remoteViews.setImageViewResource(R.id.logo, R.mipmap.ic_launcher);
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
        } else {
            remoteViews.setTextViewText(R.id.progress_txt, progress + "%");
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        }
        if (notification == null) {
            // Android O and later require a channel before a notification can be posted, so the
            // low-importance "update" channel is created together with the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("update", "updateApk", NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(this, "update").setCustomContentView(remoteViews)
                    .setSmallIcon(R.mipmap.ic_launcher).setTicker("正在下载").setWhen(System.currentTimeMillis()).build();
            // FLAG_NO_CLEAR keeps the notification from being removed when the user clears all
            // notifications while the download runs.
            notification.flags = Notification.FLAG_NO_CLEAR;
        }
        // Posting again with the same id updates the existing notification in place.
        notificationManager.notify(200, notification);
    }

    /**
     * 下载apk
     */
    private void downloadApk(String downloadUrl) {
        StringBuffer buffer = new StringBuffer("WebTV_YunShang.apk");
        // Inserts the version and date before the first dot, so versionName 2.1 gives
        // WebTV_YunShang_V2.1 followed by the current date and .apk.
        buffer.insert(buffer.indexOf("."), "_V" + versionName + DateUtils.getNowDotDate());
        String saveDir = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.apkDir;
        // Reset for each download so the first progress callback always updates the notification.
        lastProgress = -1;
        EasyHttp.downLoad(downloadUrl)
                .savePath(saveDir)
                .saveName(buffer.toString())
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        PathConfigConstant.isLoading = false;
                        Hawk.put("isLoading", false);
                        if (notificationManager != null) {
                            notificationManager.cancel(200);
                        }
                        Toasty.normal(VersionService.this, "\u4e0b\u8f7d\u5931\u8d25...", Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        PathConfigConstant.isLoading = false;
                        Hawk.put("isLoading", false);
                        if (notificationManager != null) {
                            notificationManager.cancel(200);
                        }
                        File file = new File(path);
                        installApk(file);//调用安装apk界面
                        stopSelf();
                    }

                    @Override
                    public void update(long currentSize, long totalSize, boolean done) {
                        // Percent is computed from bytes, so 3 MB of 12 MB gives 25.
                        int progress = (int) (currentSize * 100 / totalSize);
                        // The percent times 100 is compared with the stored scaled value, so the
                        // notification refreshes only when the whole percent rises. At 25 the
                        // stored value becomes 2500, and further callbacks at 25 are skipped until
                        // 26 (2600) arrives.
                        int scaledProgress = progress * 100;
                        if (scaledProgress > lastProgress) {
                            lastProgress = scaledProgress;
                            updateNotification(progress);
                        }
                    }
                });
    }
}

/*
 * Checks a server endpoint for a newer app version and guides the user to update. checkUpdate
 * fetches and parses the version record, and when its code exceeds the installed versionCode it
 * notifies the listener and calls showUpdateDialog. That dialog offers either to install an
 * already downloaded APK of this package with matching signatures, or to start VersionService to
 * download one. The static PathConfigConstant.isLoading flag, set when a download starts, makes
 * both entry points report a download in progress instead. For a forced upgrade the dialogs cannot
 * be dismissed, and choosing "later" finishes the activity.
 */
package com.elledor.webtv.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.basiclib.utils.dialog.UpdateDialog;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.entity.VersionBean.DataBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.service.VersionService;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class UpdateAPK {
    /**
     * Built once when the class loads, from the external storage root plus the configured
     * subdirectory; findDownloadedApk scans it.
     */
    private final static String apkDirPath = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.apkDir;
    /**
     * Used without null checks on several paths, so it must be set through setOnStateListener
     * before checkUpdate or showUpdateDialog runs.
     */
    private OnStateListener stateListener;
    Activity activity;
    private int currentVersionCode;
    private boolean manualCheck;
    private File apkDir;
    /**
     * Set by findDownloadedApk and read by installApk, so a successful search must come before
     * installing.
     */
    private File apkFile;

    public UpdateAPK(Activity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void startDownloadService(DataBean dataBean)
    {
        // Set before the service starts, so repeated checks report the download in progress
        // instead of offering another one.
        PathConfigConstant.isLoading = true;
        Intent intent = new Intent(activity, VersionService.class);
        // The service receives the download URL and version name under these extra keys.
        intent.putExtra("loadUrl", dataBean.getUrl());
        intent.putExtra("versionName", dataBean.getVersionName());
        activity.startService(intent);
        //埋点相关
        ActionLogUtils.getInstance().logAction("update");
    }

    /**
     * 获取安装包的版本号
     *
     * @param path 安装包路径
     * @return 版本号，读取失败时为0
     */
    private int getArchiveVersionCode(String path) {
        PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null for a file it cannot parse; dereferencing that
        // throws, which is caught here and yields 0.
        try {
            return packageInfo.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 判断安装包是否为本应用且签名一致
     *
     * @param path 安装包路径
     */
    private boolean isOwnPackageArchive(String path) {
        PackageManager pm = activity.getPackageManager();
        // Rejects files that cannot be parsed, carry no signatures or belong to another package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares signatures as sets, so order does not matter but the two sets must be
            // equal.
            return installedInfo.signatures != null
                    && new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装APK
     */
    private void installApk() {
        //埋点相关
        ActionLogUtils.getInstance().logAction("update");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // On Android N and above a fresh intent replaces the first one and grants temporary read
        // access to a FileProvider content URI whose authority is the package name plus .provider.
        // Older versions get a plain file URI with the APK MIME type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
        } else {
            Uri uri = Uri.fromFile(apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 找到已下载的apk文件
     */
    private boolean findDownloadedApk(int versionCode) {
        boolean isFind = false;
        // The directory is created if missing; a null or empty listing means no match.
        apkDir = new File(apkDirPath);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        File[] files = apkDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    int versionCodeNum = getArchiveVersionCode(file.getAbsolutePath());
                    // The first .apk whose version is at least the target and that passes the
                    // package and signature check wins. listFiles order is unspecified, so with
                    // several matches any one of them may be picked.
                    if (versionCodeNum >= versionCode && isOwnPackageArchive(file.getAbsolutePath())) {
                        apkFile = file;
                        isFind = true;
                        break;
                    }
                }
            }
        }
        return isFind;
    }

    /**
     * 下载安装包后，安装
     */
    private void onInstallClicked(View view) {
        installApk();
    }

    /**
     * 不安装apk，强制升级时关闭页面
     */
    private void finishIfForced(DataBean dataBean, View view) {
        // A forced upgrade is signalled by isForceUpgrade equal to 1.
        if (dataBean.getIsForceUpgrade() == 1) {
            activity.finish();
        }
    }

    public void checkUpdate() {
        // While a download is running no request is made, and the listener only gets the
        // in-progress message.
        if (!PathConfigConstant.isLoading) {
            // Sends the site id as a parameter to the version-check endpoint under the configured
            // base URL.
            EasyHttp.get(CommonUtils.getInstance().getBaseUrl() + "App_Config/version/check")
                    .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Gson gson = new Gson();
                            VersionBean versionBean = gson.fromJson(result, VersionBean.class);
                            if (versionBean != null && versionBean.getData() != null) {
                                // Compares integer codes: installed 120 with server 121 starts the
                                // update flow, while 121 with 121 only produces the up-to-date
                                // message on a manual check.
                                if (currentVersionCode < versionBean.getData().getCode()) {
                                    // The listener is told first; showUpdateDialog then repeats
                                    // its own loading and version checks before deciding what to
                                    // show.
                                    stateListener.onNewVersion(versionBean.getData());
                                    showUpdateDialog(versionBean.getData());
                                } else {
                                    // Automatic checks stay silent when nothing is new; only
                                    // manual checks report it.
                                    if (manualCheck)
                                        stateListener.onMessage("已经是最新版本了！");
                                }
                            }else {
                                if (manualCheck)
                                    stateListener.onMessage("已经是最新版本了！");
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Errors are likewise reported only for manual checks.
                            if (manualCheck)
                                stateListener.onMessage(e.getMessage());
                        }
                    });
        } else {
            stateListener.onMessage("正在下载中...");
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public UpdateAPK setOnStateListener(OnStateListener listener) {
        this.stateListener = listener;
        return this;
    }

    /**
     * 显示更新日志
     */
    public void showUpdateDialog(DataBean dataBean) {
        // Being public, it repeats the download and version checks itself instead of relying on
        // checkUpdate.
        if (!PathConfigConstant.isLoading) {
            if (currentVersionCode < dataBean.getCode()) {
                if (activity != null && !activity.isFinishing()) {
                    // There are three outcomes. A matching local APK gives an install prompt. A
                    // manual check gives a download prompt that first asks for storage permission.
                    // An automatic check gives the richer update dialog, whose download button
                    // starts the service directly.
                    if (findDownloadedApk(dataBean.getCode())) { //验证本地是否已存在安装包
                        CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                                .setTitle(
                                        "安装提示", R.color.global_black_lv1)
                                .setMessage("安装包已经下载，是否立即安装？", R.color.global_black_lv2)
                                .setPositiveButton("立即安装", this::onInstallDialogClick, R.color.global_base)
                                .setNegativeButton("以后再说", view -> onLaterDialogClick(dataBean, view), R.color.global_gray_lv2);
                        //当强制升级时置为不可手动关闭
                        if (dataBean.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                    }
                    else if(manualCheck) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                                .setTitle(
                                        "发现新版本" + dataBean.getVersionName()
                                        ,R.color.global_black_lv1)
                                .setMessage("是否立即更新，体验最新版本？", R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        AutoTrackerAgent.onViewClickAgent(view);
                                        // The download starts only when every requested permission
                                        // is granted; otherwise nothing further happens here.
                                        XXPermissions.with(activity)
                                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> list, boolean allGranted) {
                                                        if (allGranted) {
                                                            startDownloadService(dataBean);
                                                        }
                                                    }
                                                });
                                    }
                                }, R.color.global_base)
                                .setNegativeButton("以后更新", view -> onLaterDialogClick(dataBean, view), R.color.global_gray_lv2);
                        // Back-press and outside-touch dismissal are both disabled, so the user
                        // must pick one of the buttons.
                        if (dataBean.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                    }
                    else {//弹窗提示版本更新
                        // Each text field falls back to an empty string when StringUtils.isEmpty
                        // reports it empty.
                        UpdateDialog.Builder versionBuilder = new UpdateDialog.Builder(activity)
                                .setIcon(R.mipmap.ic_launcher)//APP图标
                                .setTitleWithColor(StringUtils.isEmpty(dataBean.getDownloadLead())
                                        ? "" : dataBean.getDownloadLead(), R.color.global_black_lv1)
                                .setVersionCode(StringUtils.isEmpty(dataBean.getVersionName())
                                        ? "" : dataBean.getVersionName(), R.color.global_black_lv4)
                                .setMessageWithColor(!StringUtils.isEmpty(dataBean.getDetail())
                                        ? dataBean.getDetail() : "", R.color.global_black_lv2)
                                .setNegativeButtonWithColor("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AutoTrackerAgent.onViewClickAgent(view);
                                        startDownloadService(dataBean);
                                    }
                                }, R.color.global_base)
                                .setPositiveButtonWithColor("以后更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AutoTrackerAgent.onViewClickAgent(view);
                                        //埋点相关
                                        ActionLogUtils.getInstance().logAction("noUpdate");
                                        // Declining a forced upgrade here finishes the activity,
                                        // as finishIfForced does for the other dialogs.
                                        if (dataBean.getIsForceUpgrade() == 1) {
                                            activity.finish();
                                        }
                                    }
                                }, R.color.global_gray_lv2);
                        //当强制升级时置为不可手动关闭
                        if (dataBean.getIsForceUpgrade() == 1) {
                            versionBuilder.setCancelable(false);
                            versionBuilder.setCanceledOnTouchOutside(false);
                        }
                        versionBuilder.show();
                    }
                } else {
                    if (manualCheck) {
                        stateListener.onMessage("已经是最新版本了！");
                    }
                }
            } else {
                if (manualCheck) {
                    stateListener.onMessage("已经是最新版本了！");
                }
            }
        } else {
            stateListener.onMessage("正在下载中...");
        }
    }

    /**
     * Dialog button handlers: both record the click with the tracker, then either install or, for
     * a forced upgrade, finish the activity.
     */
    private void onInstallDialogClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        onInstallClicked(view);
    }

    private void onLaterDialogClick(DataBean dataBean, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        finishIfForced(dataBean, view);
    }

    /**
     * onNewVersion fires before any dialog is shown; onMessage carries the up-to-date, in-progress
     * and error texts.
     */
    public interface OnStateListener {

        // 发现新版本
        void onNewVersion(DataBean dataBean);

        //提示信息
        void onMessage(String msg);

    }

}

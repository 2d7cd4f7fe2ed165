/*
 * Checks a remote version endpoint, compares the server's version code with the installed one, and
 * then offers to install a matching APK already in the download folder, offers to download one
 * through a service, or reports "already latest" through the listener. The static
 * MyConfig.isLoading flag is shared with other code: downLoad sets it, and while it is set every
 * check only reports that a download is in progress. isDownLoad stores the matched archive in
 * newApkFile, which installApk reads later, so installation is only offered after a successful
 * scan. setListener is expected before checkUpdate, since the callbacks call the listener
 * directly.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.user.service.VersionService;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.UpdateDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

public class UpdateAPK {
    /**
     * Folder on external storage that isDownLoad scans for earlier downloads; it is created there
     * if absent.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/gujiao/apk";
    /**
     * Read once in the constructor and left at 0 if the package lookup fails, so then any positive
     * server code counts as newer (for example, 5 > 0).
     */
    private int versionCode;
    /**
     * Assigned only by isDownLoad when it returns true; installApk builds its URI from it.
     */
    private File newApkFile;//下载好的安装包
    /**
     * Holds the scanned folder, not an archive; isDownLoad reassigns it on every call.
     */
    private File apkFile;
    private OnStateListener listener;
    /**
     * Decides both whether "already latest" is reported and which dialog style versionSuccess
     * shows for a new download.
     */
    private boolean isNeedNewToast;
    private Activity activity;


    public UpdateAPK(Activity activity, boolean isNeedNewToast) {
        this.activity = activity;
        this.isNeedNewToast = isNeedNewToast;

        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the request while a download runs; otherwise it sends a GET with siteId 189 and, only
     * when the returned code is higher than versionCode, passes the data to listener.getData and
     * then to versionSuccess.
     */
    public void checkUpdate() {
        if (!MyConfig.isLoading) {
            OkHttpUtils
                    .get()
                    .url("https://conf.appserver.example/App_Config/version/check")
                    .addParams("siteId", String.valueOf(189))
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<VersionBean>(new JsonGenericsSerializator()) {
                        // Network failures are dropped without notifying the listener.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(VersionBean response, int id) {
                            if (response != null && response.getData() != null) {
                                if (versionCode < response.getData().getCode()) {
                                    listener.getData(response.getData());
                                    versionSuccess(response.getData());
                                } else {
                                    if (isNeedNewToast)
                                        listener.onState("已经是最新版本了！");
                                }
                            } else {
                                if (isNeedNewToast)
                                    listener.onState("已经是最新版本了！");
                            }
                        }
                    });
        } else {
            // The in-progress message is sent even when isNeedNewToast is false.
            listener.onState("正在下载中...");
        }

    }

    /**
     * Public so callers that already hold version data can skip the request; it repeats the
     * isLoading and code checks itself.
     */
    public void versionSuccess(final VersionBean.DataBean bean) {  // 比较版本

        if (!MyConfig.isLoading) {
            //如果版本大于当前发布版本的话,比较是否下载过
            if (versionCode < bean.getCode()) {
                // On true, this call has also set newApkFile, which the install button relies on.
                if (isDownLoad(bean.getCode())) { //查询是否下载过
                    CommonDialog.Builder mDialog = new CommonDialog.Builder(activity)
                            .setTitle("安装提示", R.color.global_black_lv1)
                            .setMessage("安装包已经下载，是否立即安装？", R.color.global_black_lv2)
                            .setPositiveButton("立即安装", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    installApk();
                                }
                            }, R.color.global_base)
                            .setNegativeButton("以后再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For a forced upgrade, declining closes the activity.
                                    if (bean.getIsForceUpgrade() == 1)
                                        activity.finish();
                                }
                            }, R.color.global_gray_lv2);
                    // A forced dialog can't be dismissed by the back key or an outside tap, so one
                    // of the two buttons must be pressed.
                    if (bean.getIsForceUpgrade() == 1) {
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                    }
                    mDialog.show();
                } else {//没有已下载的新版本安装包
                    // With isNeedNewToast true a short confirm dialog is used; otherwise the
                    // UpdateDialog shows the server's lead text, version name and details.
                    if (isNeedNewToast) {
                        CommonDialog.Builder mDialog = new CommonDialog.Builder(activity)
                                .setTitle("发现新版本" + bean.getVersionName(), R.color.global_black_lv1)
                                .setMessage("是否立即更新，体验最新版本？", R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoad(bean);
                                    }
                                }, R.color.global_base)
                                .setNegativeButton("以后更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (bean.getIsForceUpgrade() == 1)
                                            activity.finish();
                                    }
                                }, R.color.global_gray_lv2);
                        if (bean.getIsForceUpgrade() == 1) {
                            mDialog.setCancelable(false);
                            mDialog.setCanceledOnTouchOutside(false);
                        }
                        mDialog.show();
                    } else {
                        // Empty server strings are replaced by "" before they reach the dialog.
                        UpdateDialog.Builder builder = new UpdateDialog.Builder(activity)
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle(StringUtils.isEmpty(bean.getDownloadLead()) ? "" : bean.getDownloadLead(), R.color.global_black_lv1)
                                .setVersionCode(StringUtils.isEmpty(bean.getVersionName()) ? "" : bean.getVersionName(), R.color.global_black_lv4)
                                .setMessage(StringUtils.isEmpty(bean.getDetail()) ? "" : bean.getDetail(), R.color.global_black_lv2)
                                .setPositiveButton("立即下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoad(bean);
                                    }
                                }, R.color.global_base)
                                .setNegativeButton("以后更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The "noUpdate" event is logged only from this dialog
                                        // variant.
                                        ActionLogUtils.getInstance().onEvent("noUpdate");
                                        if (bean.getIsForceUpgrade() == 1)
                                            activity.finish();
                                    }
                                }, R.color.global_gray_lv2);
                        if (bean.getIsForceUpgrade() == 1) {
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                        }
                        builder.show();
                    }
                }
            } else {
                if (isNeedNewToast) {
                    listener.onState("已经是最新版本了！");
                }
            }
        } else {
            listener.onState("正在下载中...");
        }
    }

    /**
     * 查询是否下载过，并且版本比当前高
     */
    private boolean isDownLoad(int code) {
        // Scans the folder in listFiles order and returns at the first ".apk" whose code is at
        // least the server code; with code 12, files coded 11 and 13 give the 13 one.
        apkFile = new File(PATH);
        if (!apkFile.exists()) apkFile.mkdirs();

        File[] files = apkFile.listFiles();

        // listFiles gives null for a missing or unreadable folder; null or empty yields false.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().endsWith(".apk"))
                    if (getVersionCodeFromApk(file.getAbsolutePath()) >= code) {
                        newApkFile = file;
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * 根据安装包路径返回版本号
     */
    private int getVersionCodeFromApk(String filePath) {
        PackageManager pm = activity.getPackageManager();
        // An archive that can't be parsed gives null info; the dereference below then lands in the
        // catch and the result stays 0.
        PackageInfo info = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        int versionCode = 0;
        try {
            // Archives of another package report 0, so they never match a positive server code.
            if (activity.getPackageName().equals(info.packageName)) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 下载
     */
    private void downLoad(VersionBean.DataBean bean) {
        // Set before the service starts so checks made during the download report progress instead
        // of offering it again.
        MyConfig.isLoading = true;
        Intent intent = new Intent(activity, VersionService.class);
        // The service receives the download URL and version name under these two extra keys.
        intent.putExtra("loadUrl", bean.getUrl());
        intent.putExtra("versionName", bean.getVersionName());
        activity.startService(intent);
        ActionLogUtils.getInstance().onEvent("update");
    }

    /**
     * 安装APK
     */
    private void installApk() {
        ActionLogUtils.getInstance().onEvent("update");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 24) {
            // Replaces the intent built above, so the default category isn't carried onto this
            // path.
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", newApkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is asked from the provider instead of being fixed.
            String type = activity.getContentResolver().getType(apkUri);
            intent.setDataAndType(apkUri, type);
        } else {
            // Older releases take a plain file URI with the APK MIME type.
            Uri data = Uri.fromFile(newApkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }

        activity.startActivity(intent);
    }

    /**
     * onState receives status text for display; getData receives the newer version's data before
     * any dialog opens.
     */
    public interface OnStateListener {
        void onState(String msg);

        void getData(VersionBean.DataBean data);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public UpdateAPK setListener(OnStateListener listener) {
        this.listener = listener;
        return this;
    }
}

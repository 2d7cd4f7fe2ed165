/*
 * Builds QR code images for sharing and starts the user's share actions: copying a code to the
 * clipboard, sending a download link by SMS, and sharing through ShareUtils after a storage
 * permission check. Each constructor draws a square QR bitmap sized in dp into an optional
 * ImageView and keeps the Activity for later calls. The cancelled flag is set by release and
 * checked before and after each asynchronous step, so no toast, dialog or share screen opens once
 * the caller has released the instance.
 */
package com.elledor.webtv.module_user.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.GrayCodeUtil;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.elledor.webtv.module_user.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

public class UserShareUtil {
    private Activity activity;
    /**
     * Set only by release and never cleared, so a released instance stops starting shares for
     * good.
     */
    private boolean cancelled = false;
    /**
     * Encodes the trimmed ad URL from CommonUtils as an imageSize dp square; an empty URL draws
     * nothing, and a null view just drops the bitmap.
     */
    public UserShareUtil(Activity activity,int imageSize,ImageView imaQrCode) {
        this.activity = activity;
        int formatImageSize = StringUtils.dp2px(activity, imageSize);
        String shareUrl =  CommonUtils.getInstance().getAdvUrl();
        if (StringUtils.isNotEmpty(shareUrl)){
            //生成二维码
            Bitmap qrCodeBitmap = CodeUtils.createImage(shareUrl.trim(),formatImageSize,formatImageSize,null);
            if (imaQrCode != null)
                imaQrCode.setImageBitmap(qrCodeBitmap);
        }
    }
    /**
     * Encodes the given key instead, with isGrey choosing GrayCodeUtil over CodeUtils to draw it;
     * an empty key leaves the view untouched.
     */
    public UserShareUtil(Activity activity, int imageSize, String key, ImageView imaQrCode, boolean isGrey) {
        this.activity = activity;
        int formatImageSize = StringUtils.dp2px(activity, imageSize);
        if (StringUtils.isNotEmpty(key)){
            //生成二维码
            Bitmap qrCodeBitmap ;
            if (isGrey){
                qrCodeBitmap = GrayCodeUtil.createImage(key.trim(),formatImageSize,formatImageSize,null);
            }else {
                qrCodeBitmap = CodeUtils.createImage(key.trim(),formatImageSize,formatImageSize,null);
            }
            if (imaQrCode != null)
                imaQrCode.setImageBitmap(qrCodeBitmap);
        }
    }
    public UserShareUtil(Activity activity, int imageSize, String shareKey,ImageView imaQrCode) {
        this.activity = activity;
        int formatImageSize = StringUtils.dp2px(activity, imageSize);
        if (StringUtils.isNotEmpty(shareKey)){
            //生成二维码
            Bitmap qrCodeBitmap = CodeUtils.createImage(shareKey.trim(),formatImageSize,formatImageSize,null);
            if (imaQrCode != null)
                imaQrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * 复制分享码
     */
    public void copyInviteCode() {
        //复制分享码到剪贴板
        String text =  CommonUtils.getInstance().getCode();
        // The label only describes the clip; what gets pasted is the code from CommonUtils.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("share_code_copy", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
    }
    /**
     * 主要用以禁止对话框弹出逻辑弹层活动
     */
    public void release(){
        // Callbacks already in flight still run, but each share callback here checks this flag
        // first and then does nothing.
        cancelled = true;
    }

    public void shareMessage() {
        // The check covers the start of the request; the link callback checks cancelled again.
        if (!cancelled) {
            String key =  CommonUtils.getInstance().getUserName();
            // Asks ShareUtils for a link keyed by the user name, with the fixed value 21; the
            // answer arrives later through onLinkResult.
            ShareUtils.getInstance().fetchShareLink(key, 21, new ShareUtils.ShareCallBack() {
                @Override
                public void onLinkResult(boolean isSuccess, String shareUrl) {
                    if (cancelled) {
                        return;
                    }
                    if (isSuccess) {
                        // On success the link is appended to the invite text in sms_body and
                        // handed to an SMS app; request code 1002 routes the result to the
                        // Activity's onActivityResult.
                        Uri smsUri = Uri.parse("smsto:");
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
                        sendIntent.putExtra("sms_body","身边人，身边事，本地人自己的手机APP!\n"
                                +"立刻点击下载，来\""+activity.getString(R.string.app_name)+"\"找我\n"+shareUrl);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        activity.startActivityForResult(sendIntent, 1002);
                    }else {
                        Toasty.normal(activity, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * A non-null URL only shows the unsupported toast and returns, so the permission flow below
     * runs only when the URL is null.
     */
    public void share(String shareUrl) {
        if (shareUrl != null){
            ToastUtils.showToast(activity, "暂不支持分享");
            return;
        }
        // If read storage is already granted the share goes straight on; otherwise a dialog
        // explains why, and choosing cancel ends the flow with no permission request.
        if (MPermissionUtils.checkPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
           shareByPermission(shareUrl);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("提示信息")
                    .setMessage("分享内容，需要文件存储权限")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareByPermission(shareUrl);
                        }
                    }).show();
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE with request code 1; a grant shares through ShareUtils with
     * the user name, the same value 21 and the invite title and text, while a denial shows the
     * tips dialog.
     */
    private void shareByPermission(String shareUrl) {
        //申请权限
        MPermissionUtils.requestPermissions(activity, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (!cancelled){
                    String key =  CommonUtils.getInstance().getUserName();
                    ShareUtils.getInstance().shareContent(shareUrl, key, 21, "立刻点击下载，来\""+activity.getString(R.string.app_name)+"\"找我", "身边人，身边事，本地人自己的手机APP!",  null, activity);
                }
            }
            @Override
            public void onPermissionDenied() {
                if (!cancelled)
                    MPermissionUtils.showTipsDialog(activity);
            }
        });
    }
}

/*
 * Drives the invite and share actions of a user screen. On construction it draws the configured
 * "advUrl" as a square QR code into an optional ImageView. Its methods then send an SMS invite
 * carrying a fetched share link, start a single-platform share once storage permission is granted,
 * or copy the user's code to the clipboard. The asynchronous paths check an isDestroy flag that
 * only onDestroy sets, so the owning screen should call onDestroy when it goes away; late
 * callbacks then do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

public class UserShareUtil {
    /**
     * 邀请码跟分享
     */
    private Activity activity;
    /**
     * Set once by onDestroy and never cleared; the share-link request and the permission callbacks
     * read it so nothing starts after the owner is torn down.
     */
    private boolean isDestroy = false;

    public UserShareUtil(Activity mActivity, int qrCodeWidth, ImageView qrCodeIv) {
        activity = mActivity;
        // qrCodeWidth is given in dp and converted to pixels; the same value is used for width and
        // height, so the QR code is always square.
        int qrWidth = StringUtils.dip2px(activity, qrCodeWidth);

        String mUrl = (String) AppContext.getApp().getConValue("advUrl");
        // With no configured URL no QR code is created and the ImageView keeps whatever it already
        // shows.
        if (StringUtils.isNotEmpty(mUrl)) {
            // The URL is trimmed so stray whitespace from the config is not encoded into the code.
            // The bitmap is built even when qrCodeIv is null, and is then simply dropped.
            Bitmap mBitmap = CodeUtils.createImage(mUrl.trim(), qrWidth, qrWidth, null);
            if (qrCodeIv != null) {
                qrCodeIv.setImageBitmap(mBitmap);
            }
        }
    }

    //  短信分享
    public void sendSMS() {
        // Once onDestroy has run, no share link is requested and nothing happens.
        if (!isDestroy) {

            String userName = (String) AppContext.getApp().getConValue("userName");
            // Asks ShareUtils for a share link tied to the current user, passing the same 21 that
            // share() passes.
            ShareUtils.getInstance().getShareUrl(userName, 21, new ShareUtils.ShareCallBack() {
                @Override
                public void getUrlCallBack(boolean isSuccess, String str) {
                    if (isDestroy) {
                        return;
                    }
                    if (!isSuccess) {
                        Toasty.normal(activity, "当前分享链接异常！",Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty smsto: target opens the composer with no recipient; the invite
                        // text goes in the sms_body extra and ends with the fetched link.
                        Uri uri = Uri.parse("smsto:");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("sms_body", "身边人，身边事，本地人自己的手机APP!\n" +
                                "立刻点击下载，来\"" + activity.getString(R.string.app_name) + "\"找我\n" + str);
                        intent.setType("vnd.android-dir/mms-sms");
                        activity.startActivityForResult(intent, 1002);
                    }
                }
            });
        }
    }


    public void share(final String type) {
        // Storage permission is requested under request code 1 before sharing; the share itself
        // runs only from the granted callback.
        MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Rechecked here because the permission result can arrive after the owner has been
                // destroyed.
                if (!isDestroy) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    ShareUtils.getInstance().goSingleShare(type,
                            userName, 21,
                            "立刻点击下载，来\"" + activity.getString(R.string.app_name) + "\"找我",
                            "身边人，身边事，本地人自己的手机APP!", null, activity);
                }
            }

            @Override
            public void onPermissionDenied() {
                if (!isDestroy) {
                    // On denial a tips dialog is shown instead of sharing.
                    MPermissionUtils.showTipsDialog(activity);
                }
            }
        });
    }

    public void clipBoard() {
        // Copies the stored invite code as plain text; unlike the other actions this does not
        // check isDestroy.
        String code = (String) AppContext.getApp().getConValue("code");
        ClipData clip = ClipData.newPlainText("share_code_copy", code);
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(clip);
        Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Call this from the owner's onDestroy so that later permission callbacks and share requests
     * are skipped.
     */
    public void onDestroy() {
        isDestroy = true;
    }

}

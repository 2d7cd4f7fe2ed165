// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served here): builds one share. open() shows the share board as a list dialog and reports the tapped entry; share() can reach no WeChat/QQ client here, so the listener gets onStart and then onError, as the SDK reports a missing client.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;
    private final List<SnsPlatform> boardItems = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA media : platforms) {
            boardItems.add(media.toSnsPlatform());
        }
        return this;
    }

    /** A custom board button; showWord may name a string resource. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform item = new SnsPlatform();
        int resId = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
        item.mShowWord = resId != 0 ? activity.getString(resId) : showWord;
        item.mKeyword = keyword;
        item.mIcon = icon;
        item.mGrayIcon = grayIcon;
        boardItems.add(item);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * The config argument is ignored in this stub, and the board is a plain list dialog of entry
     * names; the UMeng SDK lays out a styled board using the config's position, indicator, item
     * shape and cancel-button settings.
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[boardItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = boardItems.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform item = boardItems.get(which);
                if (boardListener != null) {
                    boardListener.onclick(item, item.mPlatform);
                } else if (item.mPlatform != null) {
                    new ShareAction(activity).setPlatform(item.mPlatform).withMedia(web).setCallback(callback).share();
                }
            }
        }).show();
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new Throwable("2008 没有安装应用"));
            }
        });
    }
}

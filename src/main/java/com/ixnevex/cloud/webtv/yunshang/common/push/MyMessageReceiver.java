/*
 * Receives events from the Alibaba push SDK. Arriving notifications, in-app notifications and
 * pass-through messages are only logged; tapping a notification is the one path that acts.
 * onNotificationOpened parses the extra JSON with Gson into a PushParametersBean and asks skip()
 * for a detail-screen Intent chosen by the bean's type string. It starts that Intent above
 * HomeActivity, but only when isAppAlive finds a running process named exactly like the package;
 * otherwise nothing is started.
 */
package com.ixnevex.cloud.webtv.yunshang.common.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.entity.PushParametersBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextActivity;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义接收消息器,重写相关方法
 */
public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * Logs every extra key and value, or a fixed line when the map is null; the title is logged in
     * both cases and the summary is not used.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            Set<Map.Entry<String, String>> entrySet = extraMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                Log.e(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value="
                        + entry.getValue());
            }
        } else {
            Log.e(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.e(REC_TAG, "收到一条推送通知 ： " + title);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity,
                                               String openUrl) {
        // Concatenation prints extraMap through its toString, and any null argument appears as the
        // text null.
        Log.e(REC_TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * 推送消息
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception from reading the message, such as a null cPushMessage, is turned into a
        // log line instead of leaving the receiver.
        try {
            Log.e(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.e(REC_TAG, e.toString());
        }
    }

    /**
     * 处理推送通知的点击事件
     */
    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.e("onNotificationOpened", String.valueOf(s2));
        // s2 carries the extra JSON. A null string gives a null bean, for which skip() returns
        // null, while malformed JSON throws here and is not caught.
        final PushParametersBean bean = new Gson().fromJson(s2, PushParametersBean.class);
        if (isAppAlive(context, context.getPackageName())) {
            Log.e("NotificationReceiver", "the app process is alive");
            Intent skipIntent = skip(bean, context);
            Intent intent = new Intent(context, HomeActivity.class);
            // Only the base intent gets FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
            // context that is not an Activity requires. startActivities stacks the array in order,
            // so the detail screen sits on top and Back returns to HomeActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (skipIntent != null) {
                context.startActivities(new Intent[]{intent, skipIntent});
            } else {
                // Types 6 and 7, an empty type or a null bean land here and open only
                // HomeActivity.
                context.startActivity(intent);
            }
        } else {
            Log.e("NotificationReceiver", "the app process is dead");
        }
    }

    /**
     * 判断应用进程是否存活
     */
    public boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // Matching uses equals on the whole process name, so a process such as "<package>:push"
        // does not count; the first exact match ends the loop.
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据不同参数进入不同的Activity
     */
    private Intent skip(PushParametersBean bean, Context context) {
        // Starts as null and stays null for types 6 and 7, whose cases set nothing.
        Intent appIntent = null;
        Bundle params = new Bundle();
        if (bean != null && StringUtils.isNotEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "1":
                    //图文
                    appIntent = new Intent(context, NormalNewsActivity.class);
                    params.putString("id", bean.getNewID());
                    break;
                case "2":
                    //组图
                    appIntent = new Intent(context, PictureNewsActivity.class);
                    params.putString("id", bean.getNewID());
                    params.putString("section", bean.getSectionID());
                    break;
                case "3":
                    //直播
                    appIntent = new Intent(context, LiveNormalActivity.class);
                    params.putString("id", bean.getNewID());
                    params.putString("liveType", bean.getLiveType());
                    break;
                case "5":
                    //视频
                    appIntent = new Intent(context, VideoNewsActivity.class);
                    params.putString("id", bean.getNewID());
                    break;
                case "6":
                    break;
                case "7":
                    break;
                case "8":
                    //互动直播
                    appIntent = new Intent(context, RoomActivity.class);
                    // Types 8 and 9 store the id as an int, so an id of "42" becomes 42 under
                    // "roomId" or "id". A non-numeric or null id throws NumberFormatException,
                    // which nothing here catches.
                    params.putInt("roomId", Integer.parseInt(bean.getNewID()));
                    break;
                case "9":
                    //爆料
                    appIntent = new Intent(context, ScoopDetailActivity.class);
                    params.putInt("id", Integer.parseInt(bean.getNewID()));
                    break;
                case "10":
                    //图文直播
                    appIntent = new Intent(context, TeleTextActivity.class);
                    params.putString("id", bean.getNewID());
                    break;
                case "101":
                    //云拍
                    appIntent = new Intent(context, CatchNewsActivity.class);
                    params.putString("id", bean.getNewID());
                    break;
                case "102":
                    //秒拍
                    appIntent = new Intent(context, SmallVideoDetailActivity.class);
                    // Stored under "newsId" rather than "id", unlike the other string ids.
                    params.putString("newsId", bean.getNewID());
                    break;
                default:
                    // Any other non-empty type, for example "4", gives a HomeActivity intent, so
                    // HomeActivity is started both as the base and on top.
                    appIntent = new Intent(context, HomeActivity.class);
                    break;
            }
            // Guards putExtras for the two types that leave appIntent null.
            if (appIntent != null) {
                appIntent.putExtras(params);
            }
            return appIntent;
        } else {
            return null;
        }
    }
}

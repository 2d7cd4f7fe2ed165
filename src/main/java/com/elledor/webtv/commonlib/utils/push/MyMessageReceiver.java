/*
 * Receives push SDK callbacks and turns them into app events. A custom message posts its content
 * as a ShopTopRefresh event, and notifications whose extra map has Type "11" post a
 * LiveForecastRefresh carrying their NewId. Opening a notification parses its extra JSON into
 * PushParametersBean. If the app's process is running and the type is not "11", it then navigates
 * to the home route with the bean and posts a pushSkip event on arrival.
 */
package com.elledor.webtv.commonlib.utils.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyMessageReceiver extends MessageReceiver {
    public static final String pushSource = "MPS";

    /**
     * Searches the running-process list for a process whose name equals the given string;
     * onNotificationOpened passes the package name.
     */
    public boolean isProcessRunning(Context context, String pid) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (int i = 0; i < runningApps.size(); i++) {
            if (runningApps.get(i).processName.equals(pid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            // The message content is passed on unparsed; any exception from posting is caught
            // here.
            BusFactory.getBus().post(new Event.ShopTopRefresh(cPushMessage.getContent()));
            final String ret = "收到一条推送消息 ： " + cPushMessage.getTitle();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    protected void onNotification(final Context context, String title, String summary, Map<String, String> map) {
        if (null != map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                final String key = "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue();
            }
        }
        final String ret = "收到一条推送通知 ： " + title;
        //直播预告动态刷新列表
        if (null != map && Objects.equals(map.get("Type"), "11")) {
            BusFactory.getBus().post(new Event.LiveForecastRefresh(map.get("NewId")));
        }

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
    }

    @Override
    protected void onNotificationOpened(final Context context, String title, String summary, String extraMap) {
        Gson gson = new Gson();
        // Gson returns null for a null extra string, and the check below allows for a null bean.
        final PushParametersBean bean = gson.fromJson(extraMap, PushParametersBean.class);
        //点击打开时当前进程如果不存在则不进行跳转
        if (isProcessRunning(context, context.getPackageName())) {
            if (bean != null && Objects.equals(bean.getType(), "11")) {
                return;
            }
            // CLEAR_TOP brings an existing home activity to the top, clearing activities above it.
            // The bean travels as the "msg" extra, and pushSkip is posted only once navigation
            // arrives.
            ARouter.getInstance().build("/home/homeAct").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withSerializable("msg", bean).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    BusFactory.getBus().post(new Event.pushSkip(bean));
                }
            });

        }

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        final String ret = "onNotificationReceivedInApp ：  : " + s + " : " + s1 + "  " + map + " : " + i + " : " + s2 + " : " + s3;
        //直播预告动态刷新列表
        if (null != map && Objects.equals(map.get("Type"), "11")) {
            // Posts the same Type "11" refresh as onNotification does, for this callback.
            BusFactory.getBus().post(new Event.LiveForecastRefresh(map.get("NewId")));
        }

    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {

    }

    @Override
    public void onNotificationReceivedWithoutShow(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        // Defers fully to the SDK's default handling.
        super.onNotificationReceivedWithoutShow(context, s, s1, map, i, s2, s3);
    }


}

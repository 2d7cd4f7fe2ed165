/*
 * Records user actions as log entries kept in Hawk storage until they are read and cleared.
 * onEvent, doShare and the onResume/onPause pair each build an entry through getAction, add their
 * own fields and pass it to saveData, which appends it to the list stored under ACTION_KEY.
 * getActionData returns that list and clearData deletes it. onResume must run before the matching
 * onPause, because onPause compares against the scene and start time that onResume stored in this
 * shared instance.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

import android.app.Activity;
import android.os.Build;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActionLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionLogUtils {
    private static ActionLogUtils actionLogUtils = new ActionLogUtils();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mNowScene;
    private long sTime;
    public static String ACTION_KEY = "ACTION_KEY";
    private String mActName;
    /**
     * Set from outside this class and copied into every entry by getAction.
     */
    public static String deviceId;
    public static int netWork;

    private ActionLogUtils() {
    }

    public static ActionLogUtils getInstance() {
        return actionLogUtils;
    }

    /**
     * 点击事件
     *
     * @param actionName 事件的对象
     */
    public void onEvent(String actionName) {
        ActionLogBean actionBean = getAction();
        actionBean.setAction(actionName);
        saveData(actionBean);
    }

    /**
     * 点击事件
     *
     * @param actionName 事件的对象
     * @param nowScene   来源场景
     * @param toScene    要去的场景
     */
    public void onEvent(String actionName, String nowScene, String toScene) {
        ActionLogBean actionBean = getAction();
        actionBean.setAction(actionName);
        actionBean.setNowScene(nowScene);
        actionBean.setToScene(toScene);
        saveData(actionBean);
    }

    /**
     * share
     */
    public void doShare(String title, String type, String proId) {
        ActionLogBean actionBean = getAction();
        actionBean.setAction("share");
        actionBean.setTitle(title);
        actionBean.setProId(proId);
        actionBean.setType(type);
        saveData(actionBean);
    }

    /**
     * 开始页面计时
     */
    public void onResume(Activity activity, String actName) {
        sTime = System.currentTimeMillis();
        mNowScene = actName;

    }

    /**
     * 结束页面计时
     */
    public void onPause(Activity activity, String actName) {
        long stop = System.currentTimeMillis();
        //如果离开的页面同onResume相同，记录数据
        if (actName.equals(mNowScene) && stop - sTime > 1000 && stop - sTime < 120000) {
            ActionLogBean mBean = getAction();
            mBean.setNowScene(actName);
            mBean.setAction("visitPage");
            mBean.setDuration((int) (stop - sTime));
            saveData(mBean);
        }
    }

    /**
     * Reads the whole stored list, appends one entry and writes the list back, so each call
     * rewrites every saved entry.
     */
    public void saveData(ActionLogBean logBean) {
        List<ActionLogBean> logBeans = null;
        if (Hawk.contains(ACTION_KEY)) {
            logBeans = Hawk.get(ACTION_KEY);
        } else {
            logBeans = new ArrayList<>();
        }
        logBeans.add(logBean);
        Hawk.put(ACTION_KEY, logBeans);
    }

    public void clearData() {
        if (Hawk.contains(ACTION_KEY)) {
            Hawk.delete(ACTION_KEY);
        }
    }

    /**
     * Returns null, not an empty list, when nothing has been saved yet or after clearData.
     */
    public List<ActionLogBean> getActionData() {
        if (Hawk.contains(ACTION_KEY)) {
            return Hawk.get(ACTION_KEY);
        }
        return null;
    }

    /**
     * Fills the fields shared by every entry: the current time as yyyy-MM-dd HH:mm:ss, site id
     * 189, user name from AppContext, OS version, brand plus model, device id and app version.
     */
    private ActionLogBean getAction() {
        ActionLogBean actionBean = new ActionLogBean();
        actionBean.setStartTime(simpleDateFormat.format(new Date()));
        actionBean.setSiteId(189);
        actionBean.setUserName((String) AppContext.getApp().getConValue("userName"));
        actionBean.setSystemVersion(getSystemVersion());
        actionBean.setPhoneBrand(getDeviceBrand() + " " + getSystemModel());
        actionBean.setPhoneType("Android");
        actionBean.setDeviceId(deviceId);
        // A netWork value of 1 maps to WIFI and 0 to 4G; any other value leaves the network state
        // unset.
        if (netWork == 1) {
            actionBean.setNetWorkState("WIFI");
        } else if (netWork == 0) {
            actionBean.setNetWorkState("4G");
        }
        actionBean.setAppVersion("5.2.3");
        return actionBean;
    }


    /**
     * 获取系统版本号
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public String getDeviceBrand() {
        return Build.BRAND;
    }

}

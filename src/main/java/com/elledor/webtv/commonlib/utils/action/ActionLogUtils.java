/*
 * Builds ActionLogBean events and appends each one to a single list that Hawk stores under
 * ACTION_LOG_KEY. Every event is stamped with time, site, user phone, device and network state.
 * getLogs reads the stored list back and clearLogs deletes it. A timed page visit needs
 * onPageStart and then logPageVisit with the same page name. The single instance is created when
 * the class loads, and its constructor injects UserService through ARouter, so the injection
 * depends on ARouter being ready at that moment.
 */
package com.elledor.webtv.commonlib.utils.action;

import android.app.Activity;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionLogUtils {
    /**
     * The key is static but not final, so reassigning it sends later reads and writes to a
     * different Hawk entry.
     */
    public static String ACTION_LOG_KEY = "ACTION_KEY";
    /**
     * deviceId and networkType are static fields assigned from outside this class. buildLogBean
     * copies whatever they hold when each event is built.
     */
    public static String deviceId = null;
    // 1 为 WIFI，0 为移动网络
    public static int networkType;
    @Autowired(name = "/user/userInfo")
    UserService userService;
    /**
     * The instance is created eagerly, so the ARouter injection runs on first access to the class.
     */
    private static ActionLogUtils instance = new ActionLogUtils();
    private String lastAction = null;
    private String currentPage;
    private long pageStartTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ActionLogUtils() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Builds the fields common to every event. startTime is taken at build time, so it records
     * when the event was logged, not when it began.
     */
    private ActionLogBean buildLogBean() {

        ActionLogBean logBean = new ActionLogBean();

        logBean.setStartTime(dateFormat.format(new Date()));
        logBean.setSiteId(CommonUtils.getInstance().getSiteId());
        logBean.setUserName(userService.getUserPhone());
        logBean.setSystemVersion(getSystemVersion());
        logBean.setPhoneBrand(getBrand() + " " +
                getModel());
        logBean.setPhoneType("Android");
        logBean.setDeviceId(deviceId);
        // Because an int field defaults to 0, an unset networkType reports "4G".
        if (networkType == 1) {
            logBean.setNetWorkState("WIFI");
        } else if (networkType == 0) {
            logBean.setNetWorkState("4G");
        }
        return logBean;
    }

    public static ActionLogUtils getInstance() {
        return instance;
    }


    public void clearLogs() {
        if (Hawk.contains(ACTION_LOG_KEY)) {
            Hawk.delete(ACTION_LOG_KEY);
        }
    }


    public void logShareAction(String title, String type, String proId) {

        ActionLogBean logBean = buildLogBean();
        logBean.setAction(ActionConstant.ACTION_SHARE);
        logBean.setTitle(title);
        logBean.setProId(proId);
        logBean.setType(type);
        saveLog(logBean);
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must check for null.
     */
    public List<ActionLogBean> getLogs() {
        if (Hawk.contains(ACTION_LOG_KEY)) {
            return Hawk.get(ACTION_LOG_KEY);
        }
        return null;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getUserPhone() {
        return userService.getUserPhone();
    }


    public void logAction(String action) {
        ActionLogBean logBean = buildLogBean();
        logBean.setAction(action);
        saveLog(logBean);
    }


    public void logShopAction(String action, int id) {
        ActionLogBean logBean = buildLogBean();
        logBean.setAction(action);
        logBean.setShopId(id);
        saveLog(logBean);
    }

    public void logAdvertiseAction(String action, int spaceId, int putId) {
        ActionLogBean logBean = buildLogBean();
        logBean.setAction(action);
        logBean.setAdvertiseSpaceId(spaceId);
        logBean.setAdvertisePutId(putId);
        saveLog(logBean);
    }

    public void logSceneChange(String action, String nowScene, String toScene) {
        ActionLogBean logBean = buildLogBean();
        logBean.setAction(action);
        logBean.setNowScene(nowScene);
        logBean.setToScene(toScene);
        saveLog(logBean);
    }


    /**
     * Logs only when the page name matches the last onPageStart and more than 1 s but less than 2
     * min have passed. For example, a visit started at t and logged at t+5000 saves 5000, while
     * t+500 or t+130000 saves nothing.
     */
    public void logPageVisit(Activity activity, String currentPage) {
        long now = System.currentTimeMillis();
        if (currentPage.equals(this.currentPage) && now - pageStartTime > 1000 && (now - pageStartTime) < 1000 * 60 * 2) {
            ActionLogBean logBean = buildLogBean();
            logBean.setNowScene(currentPage);
            logBean.setAction(ActionConstant.ACTION_VISIT_PAGE);
            logBean.setDuration((int) (now - pageStartTime));
            saveLog(logBean);
        }
    }

    /**
     * Must be called before logPageVisit. A later onPageStart overwrites the page name and start
     * time, so only the most recent page can be timed.
     */
    public void onPageStart(Activity activity, String currentPage) {
        pageStartTime = System.currentTimeMillis();
        this.currentPage = currentPage;
    }


    /**
     * Each save reads the whole stored list, appends one bean and writes the whole list back, so
     * the list grows without limit until clearLogs runs.
     */
    public void saveLog(ActionLogBean logBean) {
        List<ActionLogBean> logBeans;
        if (Hawk.contains(ACTION_LOG_KEY)) {
            logBeans = Hawk.get(ACTION_LOG_KEY);
        } else {
            logBeans = new ArrayList<>();
        }
        logBeans.add(logBean);
        Hawk.put(ACTION_LOG_KEY, logBeans);
    }

}

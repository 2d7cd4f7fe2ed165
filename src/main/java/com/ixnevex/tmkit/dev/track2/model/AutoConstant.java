/*
 * Holds string constants for automatically collected events: the event type, page-view and
 * button-click action names, app lifecycle action names, fully qualified names of some library
 * Activity and Fragment classes, and three integer mode values.
 */
package com.ixnevex.tmkit.dev.track2.model;

/**
 * 自动采集的常量.
 *
 */
public class AutoConstant {

    // 事件类型
    public static final String EVENT_TYPE = "event";

    // Action
    public static final String VIEW_PAGE_ACTION = "ViewPage";
    public static final String CLICK_BUTTON_ACTION = "ClickButton";

    // Lifecycle
    public static final String START_ACTION = "start";
    /**
     * The start and terminate values match Constant.ACTION_START and Constant.ACTION_TERMINATE
     * character for character.
     */
    public static final String TERMINATE_ACTION = "terminate";
    public static final String ENTER_FOREGROUND_ACTION = "enterForeground";
    public static final String ENTER_BACKGROUND_ACTION = "enterBackground";
    public static final String HEART_BEAT_ACTION = "heartBeat";

    // 第三方 Activity / Fragment 类名
    public static final String PERMISSION_ACTIVITY_CLASS = "com.yanzhenjie.permission.PermissionActivity";
    public static final String RX_PERMISSIONS_FRAGMENT_CLASS = "com.tbruyelle.rxpermissions2.RxPermissionsFragment";
    public static final String GLIDE_REQUEST_FRAGMENT_CLASS = "com.bumptech.glide.manager.SupportRequestManagerFragment";
    public static final String P_SUBJECT_FRAGMENT_CLASS = "com.tenma.ventures.navigation.PSubjectFragment";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_EXTENDED = 2;
}

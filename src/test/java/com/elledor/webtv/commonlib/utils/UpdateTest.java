/*
 * Drives the update flow end to end against the local server. It stubs the version check and the
 * APK, and stores the configuration and user name that HomeActivity and the action log read. It
 * then starts the home screen through ARouter and follows the dialog, the service and the install
 * intent. Each network step is asynchronous, so the test waits first for the dialog and then for
 * the install activity before checking the recorded requests and the newest action log entry.
 */
package com.elledor.webtv.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.home.HomeActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.CommonTestSupport;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.service.VersionService;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/**
 * App update: once the home screen is up it asks the server for the current version; a newer one
 * is offered in the update dialog, and "download now" starts the download service, which fetches
 * the APK from the server and hands it to the installer. The download is recorded in the action log.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void newerVersionIsOfferedDownloadedAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // Built on the app's base URL so that the download goes to the local server.
        String apk = CommonUtils.getInstance().getBaseUrl() + "download/webtv-3.1.0.apk";
        server.reply("GET", "App_Config/version/check", "{\"code\":200,\"data\":{\"code\":99,\"versionName\":\"3.1.0\","
                + "\"url\":\"" + apk + "\",\"isForceUpgrade\":0,\"downloadLead\":\"New version\",\"detail\":\"Faster lists\"}}");
        server.reply("GET", "download/webtv-3.1.0.apk", "APK-CONTENT");
        // the configuration the splash screen stores: one tab
        Hawk.put("config", new Gson().fromJson("{\"tabMenus\":[{\"typeId\":20,\"menuName\":\"首页\",\"menuIcon\":\"\",\"menuIconPre\":\"\"}]}", AppConfigBean.class));
        // The user name stored here is the one the action log entry carries at the end.
        AppConfigUtil.getInstance().put("userName", "13800000001");
        CommonTestSupport.routeFromThisApp();
        ARouter.getInstance().build("/home/homeAct").navigation();
        // The intent ARouter started is used to build the activity, so the home screen sees the
        // extras the route put on it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, CommonTestSupport.nextStarted()).setup();
        // The version check runs after the home screen is set up and answers asynchronously.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        StubServer.Recorded check = server.last("App_Config/version/check");
        assertNotNull(check);
        // The check names the app's site, 1 here, which the log entry also carries.
        assertTrue(check.query, check.query.contains("siteId=1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("3.1.0", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        assertEquals("Faster lists", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        TextView download = dialog.findViewById(R.id.dialog_positive);
        assertEquals("立即下载", download.getText().toString());
        download.performClick();
        // Robolectric records started services without running them, so the next one is taken here
        // and driven by hand below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VersionService.class.getName(), service.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run the service's download.
        Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1);
        // The installer activity is started only after the APK has been fetched.
        LocalServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(200, server.last("download/webtv-3.1.0.apk").status);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("the downloaded APK is offered for install", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        List<ActionLogBean> logs = ActionLogUtils.getInstance().getLogs();
        // The download's entry is the newest one in the log.
        ActionLogBean last = logs.get(logs.size() - 1);
        assertEquals("update", last.getAction());
        assertEquals("13800000001", last.getUserName());
        assertEquals(1, last.getSiteId());
        // Takes the home screen through the rest of its lifecycle.
        home.pause().stop().destroy();
    }
}

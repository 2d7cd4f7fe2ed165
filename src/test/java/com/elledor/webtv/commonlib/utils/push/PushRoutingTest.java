/*
 * Sends the push SDK's broadcasts to the application, or starts PopupPushActivity directly, and
 * follows the intents that result. The first is the home screen, carrying the payload as a
 * PushParametersBean under "msg"; once HomeActivity is built from that intent, the payload's own
 * screen follows. The forecast test instead listens on the shared event bus and checks that a Type
 * 11 push refreshes lists and starts nothing. Each test sets up routing first, because both the
 * receiver and the home screen navigate through ARouter.
 */
package com.elledor.webtv.commonlib.utils.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elledor.module_home.home.HomeActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.CommonTestSupport;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.module_news.news.picturenews.PictureNewsActivity;

import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Push routing: an opened push notification (the Aliyun broadcast MyMessageReceiver listens to)
 * brings the home screen forward with the payload, and the home screen routes the payload
 * (RouterManager.navigateByPush) to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void openedNotificationStartsThePictureNewsOfItsPayload() {
        CommonTestSupport.routeFromThisApp();
        Application app = RuntimeEnvironment.getApplication();
        // the running app holds its configuration (stored by the splash screen): one tab
        Hawk.put("config", new Gson().fromJson("{\"tabMenus\":[{\"typeId\":20,\"menuName\":\"首页\",\"menuIcon\":\"\",\"menuIconPre\":\"\"}]}", AppConfigBean.class));
        // setPackage keeps the broadcast inside this app, where the receiver for the opened action
        // picks it up; extraMap holds the payload as a JSON string.
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName())
                .putExtra("title", "Town photos")
                .putExtra("summary", "New pictures from the fair")
                .putExtra("extraMap", "{\"Type\":\"2\",\"newID\":\"42\",\"sectionID\":\"7\"}"));

        // The first started activity is the home screen, not the payload's screen.
        Intent home = CommonTestSupport.nextStarted();
        assertNotNull("the home screen is brought forward", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The payload's newID reaches the home screen unchanged.
        assertEquals("42", ((PushParametersBean) home.getSerializableExtra("msg")).getNewID());

        // Building the home screen from the push intent is what triggers routing to the payload.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();

        // With Type 2 the home screen opens PictureNewsActivity, passing newID as "id" and
        // sectionID as "section".
        Intent target = CommonTestSupport.nextStarted();
        // The home screen is torn down before the assertions, so it is released even when one of
        // them fails.
        homeScreen.pause().stop().destroy();
        assertNotNull("the payload's screen is started", target);
        assertEquals(PictureNewsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("42", target.getStringExtra("id"));
        assertEquals("7", target.getStringExtra("section"));
    }

    @Test
    public void openedNotificationWithoutTypeStillBringsHome() {
        CommonTestSupport.routeFromThisApp();
        Application app = RuntimeEnvironment.getApplication();
        // An empty object and an empty string both lack Type; neither may stop the home screen
        // from opening.
        for (String extras : new String[]{"{}", ""}) {
            app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                    .putExtra("title", "News").putExtra("summary", "Read more").putExtra("extraMap", extras));

            // nextStarted takes the intent off the queue, so the second round sees only its own.
            Intent home = CommonTestSupport.nextStarted();
            assertNotNull("the home screen is brought forward for extras " + extras, home);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        }
    }

    /**
     * Public, with a public subscriber method, so that the event bus can find and call it; MAIN
     * mode delivers on the main looper.
     */
    public static class ForecastListener {
        final List<String> refreshed = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRefresh(Event.LiveForecastRefresh event) {
            // Records the forecast value that each refresh event carries.
            refreshed.add(event.getForecast());
        }
    }

    @Test
    public void liveForecastNotificationRefreshesListsAndOpensNothing() {
        CommonTestSupport.routeFromThisApp();
        Application app = RuntimeEnvironment.getApplication();
        ForecastListener lists = new ForecastListener();
        // Registered on the bus the app posts to, and removed in finally so that it does not
        // outlive this test.
        BusFactory.getBus().register(lists);
        try {
            // First the push arrives as a received message with Type 11.
            app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("title", "Tonight live").putExtra("summary", "Starts at 8")
                    .putExtra("extraMap", "{\"Type\":\"11\",\"NewId\":\"5\"}"));
            // Then the same push is opened.
            app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                    .putExtra("title", "Tonight live").putExtra("summary", "Starts at 8")
                    .putExtra("extraMap", "{\"Type\":\"11\",\"newID\":\"5\"}"));
            // Delivers the MAIN-mode events posted by the two broadcasts.
            ShadowLooper.idleMainLooper();

            // Across both broadcasts there is exactly one refresh, carrying "5".
            assertEquals(Collections.singletonList("5"), lists.refreshed);
            // nextStarted gives null when nothing was started.
            assertNull("a forecast push opens no screen", CommonTestSupport.nextStarted());
        } finally {
            BusFactory.getBus().unregister(lists);
        }
    }

    @Test
    public void vendorChannelNotificationBringsHomeWithThePayload() {
        CommonTestSupport.routeFromThisApp();
        // On the vendor channel the payload reaches PopupPushActivity as plain extras rather than
        // as a broadcast.
        Intent opened = new Intent().putExtra("title", "Town photos").putExtra("summary", "New pictures")
                .putExtra("extraMap", "{\"Type\":\"5\",\"newID\":\"77\"}");

        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, opened).setup().get();

        // The popup starts home from its own context, so its shadow is polled instead of the
        // application's.
        LocalServer.waitFor(() -> shadowOf(popup).peekNextStartedActivity() != null);
        Intent home = shadowOf(popup).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        PushParametersBean msg = (PushParametersBean) home.getSerializableExtra("msg");
        assertEquals("5", msg.getType());
        assertEquals("77", msg.getNewID());
        // The popup finishes after starting home.
        assertTrue("the popup closes once home is reached", popup.isFinishing());
    }
}

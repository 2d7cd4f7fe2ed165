package com.elledor.webtv.commonlib.utils.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_news.news.picturenews.PictureNewsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push routing: an opened push notification (the Aliyun broadcast MyMessageReceiver listens to)
 * brings the home screen forward with the payload, and the payload's route starts its screen.
 * The home screen (module_home, /home/homeAct) is not in the build: the test stands in for it
 * with a route for /home/homeAct and HomeActivity's pushSkip handler (RouterManager.navigateByPush).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    public static class HomeStandIn {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void pushMessage(Event.pushSkip event) {
            RouterManager.navigateByPush(event.getPushParams(), RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void openedNotificationStartsThePictureNewsOfItsPayload() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/home/homeAct",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/home/homeAct", "home", -1, Integer.MIN_VALUE)));
        HomeStandIn home = new HomeStandIn();
        BusFactory.getBus().register(home);
        try {
            app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                    .setPackage(app.getPackageName())
                    .putExtra("title", "Town photos")
                    .putExtra("summary", "New pictures from the fair")
                    .putExtra("extraMap", "{\"Type\":\"2\",\"newID\":\"42\",\"sectionID\":\"7\"}"));

            List<Intent> started = new ArrayList<>();
            LocalServer.waitFor(() -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    started.add(i);
                }
                return started.size() >= 2;
            });

            assertEquals(2, started.size());
            PushParametersBean msg = (PushParametersBean) started.get(0).getSerializableExtra("msg");
            assertEquals("42", msg.getNewID());
            assertEquals(PictureNewsActivity.class.getName(), started.get(1).getComponent().getClassName());
            assertEquals("42", started.get(1).getStringExtra("id"));
            assertEquals("7", started.get(1).getStringExtra("section"));
        } finally {
            BusFactory.getBus().unregister(home);
        }
    }
}

package com.ixnevex.tmkit.dev.track2;

import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.main.MainActivity;
import com.elledor.webtv.app.Device;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * The tracking kit as the app starts it: the manifest's AutoTrackerContentProvider starts it as the process starts,
 * with the app id of the manifest's meta-data (the settings' SiteId the app was built with). On site 227, after the
 * user agreed to the privacy terms, the screens the user opens and the taps reach the tracking server (TrackUrl).
 */
@RunWith(Device.Runner.class)
public class AutoTrackerPushTest {
    private static final String UPLOAD = "track/bd/Action/insertActionAll";

    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    @Test
    public void pagesAndTapsReachTheTrackingServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        siteId("227");
        SpfManager.getInstance(app).putBoolean("privacy", false);   // as the privacy dialog's "agree" stores it
        server.reply("POST", UPLOAD, "{\"code\":200}");
        MainActivity main = HomeScreens.openMainWithAdvert(server);
        TextView skip = main.findViewById(R.id.skip_btn);
        click(skip);
        HomeScreens.start(nextStarted(null));
        for (int round = 0; round < 2 && !uploaded(); round++) {   // the kit uploads every 40 s
            ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
            LocalServer.waitFor(this::uploaded);
        }

        assertTrue(received().toString(), uploaded());
        String appId = StubServer.settings(Paths.get("src/main/assets/settings.properties")).getProperty("SiteId");
        for (JsonObject action : received()) {
            assertEquals(appId, action.get("app_id").getAsString());
        }
    }

    /** Whether the server got the views of both screens and the tap on the advert's skip button. */
    private boolean uploaded() {
        List<JsonObject> sent = received();
        return has(sent, "ViewPage", "MainActivity") && has(sent, "ViewPage", "HomeActivity")
                && has(sent, "ClickButton", MainActivity.class.getName() + "/");
    }

    /** The actions the tracking server received. */
    private List<JsonObject> received() {
        List<JsonObject> actions = new ArrayList<>();
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals(UPLOAD)) {
                for (JsonElement action : JsonParser.parseString(request.body).getAsJsonArray()) {
                    actions.add(action.getAsJsonObject());
                }
            }
        }
        return actions;
    }

    private static boolean has(List<JsonObject> actions, String eventId, String label) {
        for (JsonObject action : actions) {
            if (action.has("event_id") && eventId.equals(action.get("event_id").getAsString())
                    && action.get("event_label").getAsString().contains(label)) {
                return true;
            }
        }
        return false;
    }

    /** The site of the app's settings (the settings service reads them once, from assets/settings.properties). */
    private static void siteId(String id) throws ReflectiveOperationException {
        ChannelConfigService settings = (ChannelConfigService) ARouter.getInstance().build("/app/config").navigation();
        java.lang.reflect.Field values = settings.getClass().getDeclaredField("settings");
        values.setAccessible(true);
        ((Properties) values.get(settings)).setProperty("SiteId", id);
    }
}

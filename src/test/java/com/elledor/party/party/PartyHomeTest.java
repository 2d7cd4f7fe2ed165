/*
 * Robolectric tests of the party-building home route. The route needs an app login, set up by
 * loggedIn, before it logs in to the party server with the user's phone. A successful party login
 * leads to the member centre request and the tabs. A login answered with code 201 sends the user
 * to the supplement form and closes the home. A stale app token stops the route before any party
 * request is sent. The party token from the login reply is handed on in the extras of the screens
 * the home starts.
 */
package com.elledor.party.party;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.party.party.supplement.PartySupplementActivity;
import com.elledor.party.party.test.challenge.PartyChallengeActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.party.PartyScreens.click;
import static com.elledor.party.PartyScreens.fail;
import static com.elledor.party.PartyScreens.loggedIn;
import static com.elledor.party.PartyScreens.nextStarted;
import static com.elledor.party.PartyScreens.ok;
import static com.elledor.party.PartyScreens.open;
import static com.elledor.party.PartyScreens.routeFromThisApp;
import static com.elledor.party.PartyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party-building home ("/party/party_building_home"): party-server login with the user's phone, then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class PartyHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void logsInWithThePhoneAndShowsTheMembersTabs() {
        // loggedIn stores the app token and phone and answers the token check, which the home
        // needs before it sends the party login.
        loggedIn(server, "13000001234");
        server.reply("POST", "party/user/app/login", ok("{\"authorization\":\"Bearer t1\",\"userInfo\":{\"name\":\"Li Lei\"}}"));
        // One centre reply feeds both the title-bar score (integral 88) and the quiz tab's counts
        // (7, 3 and 2) checked below.
        server.reply("POST", "party/user/center", ok("{\"name\":\"Li Lei\",\"integral\":88,\"bestPassCount\":7,\"pkCorrectCount\":3,\"pkWrongCount\":2}"));
        server.reply("GET", "party/home/catalog", ok("[]"));

        PartyHomeActivity home = open(ARouter.getInstance().build("/party/party_building_home"));
        // The score view may not exist until the layout is inflated, hence the null check before
        // reading its text.
        LocalServer.waitFor(() -> home.findViewById(R.id.score) != null && "88".equals(text(home, R.id.score)));

        assertEquals("88", text(home, R.id.score));
        String login = server.last("party/user/app/login").body;
        // The body is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(login, login.contains("phone=13000001234"));

        // the quiz tab shows the member's results and starts the pass challenge with the party token
        click(home.findViewById(R.id.test));
        LocalServer.waitFor(() -> home.findViewById(R.id.best_count) != null);
        assertEquals("7", text(home, R.id.best_count));
        assertEquals("3", text(home, R.id.win_count));
        assertEquals("2", text(home, R.id.lose_count));
        click(home.findViewById(R.id.challenge_btn));
        Intent challenge = nextStarted();
        assertEquals(PartyChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        // The challenge screen gets the authorization value from the login reply as its token, and
        // bestPassCount 7 as bestCount.
        assertEquals("Bearer t1", challenge.getStringExtra("token"));
        assertEquals(7, challenge.getIntExtra("bestCount", 0));
    }

    @Test
    public void anUnregisteredMemberIsSentToTheForm() {
        loggedIn(server, "13000005678");
        // fail builds the error shape with code 201 and null data; the home treats this as a phone
        // with no member record.
        server.reply("POST", "party/user/app/login", fail(201, "no member"));

        PartyHomeActivity home = open(ARouter.getInstance().build("/party/party_building_home"));
        Intent form = nextStarted();

        assertEquals(PartySupplementActivity.class.getName(), form.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing; the form must open
        // with isEdit false, in registration mode.
        assertFalse(form.getBooleanExtra("isEdit", true));
        assertEquals("请补充资料！", ShadowToast.getTextOfLatestToast());
        LocalServer.waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
        // Once the party login has failed, no centre request is sent.
        assertNull(server.last("party/user/center"));
    }

    @Test
    public void aLoggedOutUserIsStoppedBeforeTheHome() {
        // The app token is stale, and below the token check is answered with a raw 401 body that
        // is not wrapped by ok.
        Hawk.delete("login");
        AppConfigUtil.getInstance().put("loginToken", "old-token");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");
        routeFromThisApp();
        // A one-element array lets the anonymous callback record the interrupt, since it can only
        // use effectively final locals.
        boolean[] interrupted = {false};
        // Navigating with a callback lets the test observe the route being interrupted instead of
        // an activity start.
        ARouter.getInstance().build("/party/party_building_home").navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted[0] = true;
            }
        });
        LocalServer.waitFor(() -> interrupted[0]);

        assertTrue(interrupted[0]);
        // No activity was started and no party login was sent, so the route was stopped before the
        // home ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.last("party/user/app/login"));
    }
}

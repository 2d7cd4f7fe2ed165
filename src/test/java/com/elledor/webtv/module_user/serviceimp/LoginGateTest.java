/*
 * Tests the user service that other modules get through the /user/userInfo route. It covers
 * after-login navigation, the interceptor that guards routes, and how login checks share or repeat
 * the decodeUserInfo request. loggedOut builds a user who still has a token but whom the server
 * refuses with 401. UserScreens.loggedIn sets up a logged-in user with a token of the form
 * token-<phone>. Requests are counted on LocalServer to show how many checks reached the server.
 */
package com.elledor.webtv.module_user.serviceimp;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.problem.ProblemActivity;
import com.elledor.webtv.module_user.report.UserReportActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user service (/user/userInfo) other parts use: login check, the login gate of routes, after-login navigation. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    private static final String PHONE = "13900001111";

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        UserScreens.routeFromThisApp();
    }

    /**
     * Fetched through ARouter on every call, the way other modules obtain the service.
     */
    private static UserService users() {
        return (UserService) ARouter.getInstance().build("/user/userInfo").navigation();
    }

    /**
     * A stale token stays in AppConfigUtil while Hawk loses the user, so a check sees a token yet
     * the server answers 401.
     */
    private void loggedOut() {
        Hawk.delete("login");
        AppConfigUtil.getInstance().put("loginToken", "old-token");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");
    }

    @Test
    public void afterLoginNavigationLeadsAUserToTheScreenOrToLogin() {
        loggedOut();
        // Not logged in, so the login screen is started instead of the report screen.
        RouterManager.navigateToPathAfterLogin(RuntimeEnvironment.getApplication(), "/users/report");
        assertEquals(NewLoginActivity.class.getName(), nextStarted(null).getComponent().getClassName());

        UserScreens.loggedIn(server, PHONE, "Gus");
        RouterManager.navigateToPathAfterLogin(RuntimeEnvironment.getApplication(), "/users/report");
        assertEquals(UserReportActivity.class.getName(), nextStarted(null).getComponent().getClassName());
        // The check sends the stored token in the query, token-<phone> after loggedIn.
        assertEquals("token=token-" + PHONE, server.last("App_Config/user/decodeUserInfo").query);
        assertEquals(PHONE, users().getUserPhone());
    }

    @Test
    public void theLoginInterceptorStopsALoggedOutUserAtAGuardedRoute() {
        loggedOut();
        // An array so the anonymous callback can change the flag.
        boolean[] interrupted = {false};
        ARouter.getInstance().build("/users/report").navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted[0] = true;
            }
        });
        // The interceptor answers asynchronously, so the test polls before asserting.
        LocalServer.waitFor(() -> interrupted[0]);
        assertTrue(interrupted[0]);
        // Nothing was started for the guarded route.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An unguarded route still opens while logged out; the FAQ screen loads its help page in
        // the WebView.
        Intent faq = navigate(ARouter.getInstance().build("/users/commonProblem"));
        ProblemActivity problems = start(faq);
        assertEquals("http://help.example/introduceIndex/indexIn.html",
                shadowOf((WebView) problems.findViewById(R.id.wv_problem)).getLastLoadedUrl());
    }

    @Test
    public void checksAskedTogetherShareOneRequest() {
        UserScreens.loggedIn(server, PHONE, "Gus");
        List<Boolean> answers = new ArrayList<>();
        UserService.LoginCallBack callBack = new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                answers.add(isLogin);
            }
        };
        users().checkUserLogin(callBack);
        users().checkUserLogin(callBack);
        users().checkUserLogin(callBack);
        LocalServer.waitFor(() -> answers.size() == 3);

        assertEquals(3, answers.size());
        assertEquals(Boolean.TRUE, answers.get(2));
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("App_Config/user/decodeUserInfo")).count());
    }

    @Test
    public void aCheckAnsweredWithAPageInsteadOfDataIsAnErrorAndTheNextCheckAsksAgain() {
        UserScreens.loggedIn(server, PHONE, "Gus");
        // A login page in place of JSON, as a captive network would return, makes the check call
        // onError.
        server.reply("GET", "App_Config/user/decodeUserInfo", "<html><body>Please sign in to the Wi-Fi</body></html>");
        List<String> errors = new ArrayList<>();
        List<Boolean> answers = new ArrayList<>();
        UserService.LoginCallBack callBack = new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                errors.add(msg);
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                answers.add(isLogin);
            }
        };
        users().checkUserLogin(callBack);
        LocalServer.waitFor(() -> errors.size() == 1);
        assertEquals(1, errors.size());

        // loggedIn registers a good reply again; the failed check left nothing reused, so a second
        // request is made and succeeds.
        UserScreens.loggedIn(server, PHONE, "Gus");
        users().checkUserLogin(callBack);
        LocalServer.waitFor(() -> answers.size() == 1);
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("App_Config/user/decodeUserInfo")).count());
    }
}

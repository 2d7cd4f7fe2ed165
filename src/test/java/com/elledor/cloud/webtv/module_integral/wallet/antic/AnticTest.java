/*
 * Drives the earn-coins screen under Robolectric against a local stub server. After a login it
 * opens the screen by its route and checks the URL its WebView last loaded. It then taps the
 * exchange control and checks which activity was started next. The expected URL joins the gold
 * base URL from CommonUtils with a fixed coin-list name, site id 1 and the logged-in user, so a
 * change to any of these breaks the test.
 */
package com.elledor.cloud.webtv.module_integral.wallet.antic;

import com.elledor.webtv.commonlib.common.CommonUtils;
import android.content.Intent;
import android.webkit.WebView;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.wallet.WalletActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.click;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The earn-coins page (/inter/antic): the gold web page for this site and user, and the way to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class AnticTest {
    /**
     * JUnit makes a fresh instance of the class for every test method, so each test gets a new
     * LocalServer rule.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void earnCoinsPageLoadsTheUsersCoinList() {
        // The login comes first because the expected URL carries USER as its username parameter.
        login();
        AnticActivity screen = open("/inter/antic", null);

        WebView page = screen.findViewById(R.id.web_view);
        // The whole URL string is compared, so the order name, siteId, username matters as well as
        // each value.
        assertEquals(CommonUtils.getInstance().getGoldUrl() + "?name=newsCoinList&siteId=1&username=" + USER,
                shadowOf(page).getLastLoadedUrl());

        click(screen, R.id.exchangegold);
        // Robolectric records started intents instead of launching them, so the started wallet
        // screen is read off the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
    }
}

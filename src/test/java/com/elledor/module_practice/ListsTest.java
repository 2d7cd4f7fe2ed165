/*
 * Opens each list screen of the practice module by its route, scripts the server's list reply, and
 * checks that the items appear. One test recreates a list screen through an ActivityController and
 * expects the items to stay. Others follow a brand into its detail page through the started intent
 * and check the intent the new donation page starts. Screens that need no server data are opened
 * with no replies registered.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_practice.activity.PracticeActActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.nextStarted;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.swipeUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice part's list screens, opened by their routes, show what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * A fresh server per test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void activityListShowsTheActivities() {
        // Two activities are returned. The second is expected only after the list is swiped up.
        server.reply("GET", "civilized/act/listByStatus", ok("[{\"id\":3,\"name\":\"Clean the Park\",\"address\":\"River Road 1\",\"score\":\"5\",\"status\":\"RECRUIT\",\"endTime\":\"2026-05-01 09:00:00\",\"registrationStart\":\"2026-05-02 09:00:00\",\"registrationDeadline\":\"2026-05-02 12:00:00\"},"
                + "{\"id\":4,\"name\":\"Read to Kids\",\"address\":\"Library\",\"score\":\"3\",\"status\":\"RECRUIT\",\"endTime\":\"2026-05-03 09:00:00\",\"registrationStart\":\"2026-05-02 09:00:00\",\"registrationDeadline\":\"2026-05-02 12:00:00\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_activity_list").withString("title", "Volunteer Acts"));
        LocalServer.waitFor(() -> shows(list, "Clean the Park"));
        assertTrue(shows(list, "Clean the Park"));
        // The address shows with its prefix label.
        assertTrue(shows(list, "地址：River Road 1"));
        swipeUp(list.findViewById(R.id.recycle_view));
        assertTrue(shows(list, "Read to Kids"));
        // The regex keeps only the page number. A query containing page=1 becomes "1", so the last
        // recorded list request asked for page 1.
        assertEquals("1", server.last("civilized/act/listByStatus").query.replaceAll(".*page=(\\d+).*", "$1"));
    }

    /** Turning the phone re-creates the page around the restored list, which stays on screen. */
    @Test
    public void activityListStaysAfterTheScreenIsRecreated() {
        server.reply("GET", "civilized/act/listByStatus", ok("[{\"id\":3,\"name\":\"Clean the Park\",\"address\":\"River Road 1\",\"score\":\"5\",\"status\":\"RECRUIT\",\"endTime\":\"2026-05-01 09:00:00\",\"registrationStart\":\"2026-05-02 09:00:00\",\"registrationDeadline\":\"2026-05-02 12:00:00\"}]"));
        // The screen is reached by route and shown through a controller, so it can be recreated.
        PracticeScreens.routeFromThisApp();
        ARouter.getInstance().build("/practice/practice_activity_list").withString("title", "Volunteer Acts").navigation();
        ActivityController<PracticeActActivity> screen = PracticeScreens.show(PracticeActActivity.class, nextStarted());
        LocalServer.waitFor(() -> shows(screen.get(), "Clean the Park"));
        // After recreate, get returns the new activity instance, so list is taken only after
        // recreation.
        screen.recreate();
        Activity list = screen.get();
        LocalServer.waitFor(() -> shows(list, "Clean the Park"));
        assertTrue(shows(list, "Clean the Park"));
    }

    @Test
    public void pointsShopShowsItsItems() {
        // receipt 4 on the first item renders as "4人已兑换".
        server.reply("GET", "civilized/shop/list", ok("[{\"id\":9,\"itemName\":\"Tea Cup\",\"point\":30,\"receipt\":4},{\"id\":10,\"itemName\":\"Umbrella\",\"point\":50,\"receipt\":2}]"));
        Activity shop = open(ARouter.getInstance().build("/practice/practice_score_shop"));
        LocalServer.waitFor(() -> shows(shop, "Tea Cup"));
        assertTrue(shows(shop, "Tea Cup"));
        assertTrue(shows(shop, "4人已兑换"));
        assertTrue(shows(shop, "Umbrella"));
    }

    @Test
    public void donationListShowsTheDonationPoints() {
        server.reply("GET", "civilized/don/listBySite", ok("[{\"id\":2,\"name\":\"Clothes Bank\",\"phone\":\"5550100\",\"address\":\"Main St 7\"},{\"id\":3,\"name\":\"Book Bank\",\"phone\":\"5550102\",\"address\":\"Main St 8\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_donate_list"));
        LocalServer.waitFor(() -> shows(list, "Clothes Bank"));
        assertTrue(shows(list, "Clothes Bank"));
        // The phone shows after its label, a full-width colon and a space.
        assertTrue(shows(list, "电话： 5550100"));
        assertTrue(shows(list, "Book Bank"));
    }

    @Test
    public void brandListShowsTheBrands() {
        server.reply("GET", "civilized/ins/brandList", ok("[{\"id\":4,\"brandName\":\"Green Hands\"},{\"id\":5,\"brandName\":\"Warm Hearts\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_brand_list").withString("title", "Brands"));
        LocalServer.waitFor(() -> shows(list, "Green Hands"));
        assertTrue(shows(list, "Green Hands"));
        assertTrue(shows(list, "Warm Hearts"));
    }

    @Test
    public void aBrandOpensItsDetailWithItsText() {
        // The brand's info is HTML, which the detail page renders in a WebView.
        server.reply("GET", "civilized/ins/brandList", ok("[{\"id\":4,\"brandName\":\"Green Hands\",\"info\":\"<p>Planting since 2010</p>\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_brand_list").withString("title", "Brands"));
        LocalServer.waitFor(() -> shows(list, "Green Hands"));
        RecyclerView brands = list.findViewById(R.id.recycleView);
        // Clicking the first cell starts the detail screen. nextStarted then captures its intent.
        click(brands.getChildAt(0));

        Intent intent = nextStarted();
        // The detail screen is built from that intent, so it receives exactly the extras the list
        // sent.
        Activity detail = Robolectric.buildActivity(com.elledor.module_practice.brand.PracticeBrandDetailActivity.class, intent).setup().get();
        assertTrue(shows(detail, "Green Hands"));
        WebView page = detail.findViewById(R.id.webview);
        // The HTML is read from the last loadDataWithBaseURL call, so it must have been loaded
        // that way to be found.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Planting since 2010"));
    }

    @Test
    public void theNewDonationPageOpensTheCharitysPage() {
        // No replies are registered; the page needs no server data to offer the charity link.
        Activity page = open(ARouter.getInstance().build("/practice/practice_donate_new"));
        // The second image is the one that opens the charity page.
        click(page.findViewById(R.id.image_two));
        Intent charity = nextStarted();
        assertEquals("贺兰慈善总会", charity.getStringExtra("title"));
        assertTrue(charity.getStringExtra("url").endsWith("/HeLanDonate/indexDetail.html"));
        // The charity page opens in the news module's AdvertisementActivity with its title and url
        // extras.
        assertEquals("com.elledor.webtv.module_news.news.adv.AdvertisementActivity", charity.getComponent().getClassName());
    }
}

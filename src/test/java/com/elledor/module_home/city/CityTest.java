/*
 * Tests the city services screen against the local server. One test serves a menu payload and
 * opens the screen with a title extra. It checks that top menus, groups and items render and that
 * the site id goes into the query, then taps a top menu and checks which activity starts. The
 * other test serves no menus and checks the error text and the default title. Every screen opened
 * with open or start is destroyed after each test.
 */
package com.elledor.module_home.city;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static com.elledor.module_home.HomeScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** City services (/home/city, the page of tab type 3): the city menus from the server and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // Pauses, stops and destroys every screen HomeScreens.start recorded and clears that list,
        // so no screen from this test stays alive into the next.
        HomeScreens.closeAll();
    }

    @Test
    public void cityMenusAreShownAndTheDirectoryEntryOpensThePhoneBook() {
        server.reply("GET", "App_Config/menuGroup/city", ok("{\"topMenus\":[{\"typeId\":21,\"menuName\":\"Hotlines\",\"menuImg\":\"\"},"
                + "{\"typeId\":18,\"menuName\":\"Town life\",\"menuImg\":\"\"}],\"menuItems\":[{\"groupName\":\"Daily services\","
                + "\"groupId\":1,\"menuItems\":[{\"itemId\":1,\"itemType\":21,\"itemName\":\"Utilities\",\"itemImg\":\"\"}]}]}"));

        CityActivity city = open(ARouter.getInstance().build("/home/city").withString("title", "City desk"));

        assertTrue(awaitText(city, "Daily services"));
        assertTrue(shows(city, "City desk"));
        assertTrue(shows(city, "Town life"));
        assertTrue(shows(city, "Utilities"));
        assertTrue(server.last("App_Config/menuGroup/city").query.contains("siteId=1"));

        // Hotlines carries typeId 21, and the assertion below expects this tap to start
        // BestoneActivity.
        tapRow(city, "Hotlines");
        Intent next = nextStarted(null);

        assertTrue(next.getComponent().getClassName().endsWith("BestoneActivity"));
    }

    @Test
    public void failedMenuLoadShowsTheErrorAndDefaultTitle() {
        CityActivity city = open(ARouter.getInstance().build("/home/city"));   // no menus on the server

        assertTrue(awaitText(city, "数据加载出错，请重新尝试！"));
        assertTrue(shows(city, "城事"));
    }
}

/*
 * Drives the phone directory screens through the local server: the category list, a category's
 * number list opened from it, and searching. Each test stubs only the endpoints it needs. An
 * endpoint left without a reply is how a load or search failure is produced, and a reply added
 * later lets a retry succeed. Views are found by their shown text and tapped as a user would. Each
 * asynchronous load is awaited with awaitText before asserting.
 */
package com.elledor.module_home.city.bestone;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.city.bestone.ontype.BestoneTypeActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static com.elledor.module_home.HomeScreens.start;
import static com.elledor.module_home.HomeScreens.tapRow;
import static com.elledor.module_home.HomeScreens.texts;
import static com.elledor.module_home.HomeScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Phone directory: categories (/home/bestoneType), a category's numbers in pinyin order (/home/bestoneTypeList), search. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDirectoryTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    @Test
    public void categoryOpensItsNumbersSortedByPinyinWithDigitsLast() {
        // Ids 7 and 8 let the assertions tell which category's id was passed on.
        server.reply("GET", "App_Config/phone/typeList", ok("[{\"id\":7,\"typeName\":\"便民服务\",\"typeImage\":\"\"},"
                + "{\"id\":8,\"typeName\":\"医疗卫生\",\"typeImage\":\"\"}]"));
        // The response order (Y, digit, P) differs from the expected order (P, then Y, then the
        // title starting with a digit), so the assertions only pass if the screen sorts.
        server.reply("GET", "App_Config/phone/listByType", ok("[{\"title\":\"医院急诊\",\"phone\":\"0551-120\"},"
                + "{\"title\":\"110报警\",\"phone\":\"110\"},{\"title\":\"派出所\",\"phone\":\"0551-110\"}]"));

        BestoneActivity directory = open(ARouter.getInstance().build("/home/bestoneType"));
        assertTrue(awaitText(directory, "医疗卫生"));

        // The tap only yields an Intent. Its typeid extra must be the tapped category's id as a
        // string, and the list screen then sends it as typeId.
        tapRow(directory, "便民服务");
        Intent list = nextStarted(null);
        assertEquals("7", list.getExtras().getString("typeid"));
        BestoneTypeActivity numbers = start(list);

        assertTrue(awaitText(numbers, "派出所"));
        assertTrue(server.last("App_Config/phone/listByType").query.contains("typeId=7"));
        // Texts are taken only from the list view, so indexOf ranks rows and is not confused by
        // the category title shown elsewhere.
        List<String> shown = texts(numbers.findViewById(R.id.alllist));
        assertTrue(shows(numbers, "便民服务"));
        assertTrue(shown.indexOf("派出所") < shown.indexOf("医院急诊"));      // P before Y
        assertTrue(shown.indexOf("医院急诊") < shown.indexOf("110报警"));     // "#" after the letters
    }

    @Test
    public void aSearchWithMatchesAfterOneWithoutShowsThem() {
        server.reply("GET", "App_Config/phone/listByType", ok("[{\"title\":\"派出所\",\"phone\":\"0551-110\"},"
                + "{\"title\":\"医院急诊\",\"phone\":\"0551-120\"}]"));
        BestoneTypeActivity numbers = open(ARouter.getInstance().build("/home/bestoneTypeList")
                .withString("typeid", "7").withString("title", "便民服务"));
        assertTrue(awaitText(numbers, "派出所"));
        EditText box = numbers.findViewById(R.id.searchText);

        // The first search matches nothing, and the second must still show its match, so a search
        // with no results must not leave the list stuck.
        box.setText("邮局");
        click(numbers.findViewById(R.id.gosearch));
        box.setText("医院");
        click(numbers.findViewById(R.id.gosearch));

        assertTrue(shows(numbers, "0551-120"));
    }

    @Test
    public void clearingTheSearchBoxKeepsTheRetryOfAListThatFailedToLoad() {
        BestoneTypeActivity numbers = open(ARouter.getInstance().build("/home/bestoneTypeList")
                .withString("typeid", "7").withString("title", "便民服务"));   // the server has no numbers
        // No listByType reply is set, so the load fails and the error text shows.
        assertTrue(awaitText(numbers, "网络繁忙，请稍后再试"));
        EditText box = numbers.findViewById(R.id.searchText);

        // Typing and then clearing the box must not replace the failed-load error with the list.
        box.setText("派出所");
        box.setText("");

        assertTrue(shows(numbers, "网络繁忙，请稍后再试"));
    }

    @Test
    public void searchAsksTheServerAndShowsTheMatches() throws Exception {
        server.reply("GET", "App_Config/phone/typeList", ok("[{\"id\":7,\"typeName\":\"便民服务\",\"typeImage\":\"\"}]"));
        server.reply("GET", "App_Config/phone/search", ok("[{\"title\":\"自来水公司\",\"phone\":\"0551-96566\"}]"));
        BestoneActivity directory = open(ARouter.getInstance().build("/home/bestoneType"));
        assertTrue(awaitText(directory, "便民服务"));

        ((EditText) directory.findViewById(R.id.searchText)).setText("自来水");
        click(directory.findViewById(R.id.gosearch));

        assertTrue(awaitText(directory, "自来水公司"));
        assertTrue(shows(directory, "0551-96566"));
        // The query arrives URL-encoded, so it is decoded before looking for the search term as
        // the content parameter.
        assertTrue(java.net.URLDecoder.decode(server.last("App_Config/phone/search").query, "UTF-8").contains("content=自来水"));
    }

    @Test
    public void retryAfterAFailedSearchSearchesAgain() {
        server.reply("GET", "App_Config/phone/typeList", ok("[{\"id\":7,\"typeName\":\"便民服务\",\"typeImage\":\"\"}]"));
        BestoneActivity directory = open(ARouter.getInstance().build("/home/bestoneType"));
        assertTrue(awaitText(directory, "便民服务"));
        ((EditText) directory.findViewById(R.id.searchText)).setText("自来水");
        click(directory.findViewById(R.id.gosearch));                      // the server has no search yet
        assertTrue(awaitText(directory, "网络繁忙，请稍后再试"));

        // The search is served only after the failure, so the match can only appear if the retry
        // sends a new request.
        server.reply("GET", "App_Config/phone/search", ok("[{\"title\":\"自来水公司\",\"phone\":\"0551-96566\"}]"));
        // viewWithText skips hidden views, so this finds the retry text only while it is visible.
        click(viewWithText(directory.getWindow().getDecorView(), "点击重试~~"));

        assertTrue(awaitText(directory, "自来水公司"));
    }
}

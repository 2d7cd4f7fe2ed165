/*
 * Drives the classic programme screens under Robolectric against a local stub server. Each test
 * registers canned replies for the endpoints a screen calls, opens the screen by its route through
 * MicroTestSupport, and waits until the expected text shows. It then checks the query or body of
 * the last recorded request. The detail tests also post a question and a like, and check that an
 * empty question is refused. The home and news-list tests check that a catalog's contentId becomes
 * the InnerCode of the news request, including after a refresh and a recreate.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_microvideo.MicroTestSupport;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.shortvideo.classic.detail.ClassicDetailActivity;
import com.elledor.webtv.module_microvideo.shortvideo.classic.detail.ClassicDetailNewActivity;
import com.elledor.webtv.module_microvideo.shortvideo.classic.list.ClassicListActivity;
import com.elledor.webtv.module_microvideo.shortvideo.classic.news.ClassicHomeNewsActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.data;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.list;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Classic programmes (微直播): home, category list, programme detail with notices, Q&A and guest, programme news. */
@RunWith(RobolectricTestRunner.class)
public class ClassicProgrammeTest {
    /**
     * JUnit builds a new test instance, and so a new server object, for every test method.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Programme fixture shared by the list, detail and question tests: id 21 is what the list
     * row's intent extra and the detail's proId must carry, hits 250 is the number in the awaited
     * learner text, and the name, desc and teacher fields are strings later awaited on screen.
     */
    static final String PROGRAMME = "{\"id\":21,\"name\":\"Tea farming today\",\"cover\":\"\",\"desc\":\"Spring harvest on the terraces\","
            + "\"status\":\"1\",\"hits\":250,\"love\":3,\"isNotice\":1,\"isDesc\":1,\"isQuestions\":1,"
            + "\"teacherName\":\"Dr. Mei\",\"teacherAvatar\":\"\",\"teacherDesc\":\"Agronomist\"}";

    /**
     * Builds one news item with capitalised keys; only id and title vary, so a first load's item
     * can be told from a later reload's item by its title.
     */
    static String news(String id, String title) {
        return "{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\",\"Summary\":\"\",\"CatalogName\":\"Programmes\",\"Type\":\"1\"}";
    }

    @Test
    public void homeShowsCategoriesAndTheCatalogsNews() {
        // Home reply with one top, one cate and one catalog entry; the catalog's contentId 77 is
        // what the follow-up homeNews request must send as InnerCode.
        server.reply("GET", "microvideo/program/QXhome", data("{\"top\":[{\"id\":1,\"name\":\"Top story\",\"cover\":\"\",\"type\":\"1\",\"contentId\":21}],"
                + "\"cate\":[{\"id\":2,\"name\":\"Farming\",\"cover\":\"\",\"type\":\"2\",\"contentId\":2}],"
                + "\"catalog\":[{\"id\":3,\"name\":\"Village news\",\"cover\":\"\",\"type\":\"3\",\"contentId\":77}]}"));
        server.reply("GET", "App_Config/app/homeNews", list(news("501", "New road to the tea hills")));
        // Opened with an empty bundle, since the home screen is given no extras here.
        ClassicHomeActivity home = MicroTestSupport.open("/micro/classic_home", new android.os.Bundle(), ClassicHomeActivity.class);
        View root = home.getWindow().getDecorView();
        // Waiting for the news title as well as the catalog name means the homeNews request, whose
        // InnerCode comes from the home reply, has also been answered.
        MicroTestSupport.awaitShown(root, server, "New road to the tea hills", "Village news");
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=77"));
    }

    @Test
    public void categoryListShowsItsProgrammesAndOpensOne() {
        // The list reply holds only PROGRAMME, so the row titled with its name maps to id 21.
        server.reply("GET", "microvideo/program/list", list(PROGRAMME));
        // cateId 2 matches the Farming cate in the home fixture and must reach the list request's
        // query.
        ClassicListActivity list = MicroTestSupport.open("/micro/classic_list", extras("cateId", "2", "title", "Farming"), ClassicListActivity.class);
        View root = list.getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "Tea farming today", "Spring harvest on the terraces");
        assertTrue(server.last("microvideo/program/list").query.contains("cateId=2"));
        // Tapping the row starts ClassicDetailActivity, not the ClassicDetailNewActivity used
        // below, with the programme's numeric id 21 passed as the string "21".
        MicroTestSupport.clickRow(root, "Tea farming today");
        Intent next = MicroTestSupport.nextStarted();
        assertEquals(ClassicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("id"));
        // Presses the back control in the title bar to check it is wired; nothing is asserted
        // afterwards.
        Screens.tapBack(list, R.id.title_bar);
    }

    @Test
    public void programmeDetailShowsNoticesQuestionsAndGuestAndTakesAQuestion() throws Exception {
        // Logs in first, because the question body must carry the logged-in phone.
        MicroTestSupport.logIn(server, "13800000002");
        server.reply("GET", "microvideo/program/detail", data(PROGRAMME));
        server.reply("GET", "microvideo/program/notice", list("{\"id\":31,\"title\":\"Episode 1: planting\",\"desc\":\"\",\"type\":\"1\",\"url\":\"\",\"startTime\":\"\",\"endTime\":\"\"}"));
        server.reply("GET", "microvideo/program/questions", list("{\"userName\":\"Gao\",\"question\":\"When to prune?\",\"createTime\":\"2026-12-01 10:00:00\","
                + "\"answer\":{\"answer\":\"After the harvest\",\"createTime\":\"2026-12-02 10:00:00\"}}"));
        // The question is a POST whose form body is checked, while the like is a GET whose query
        // is checked.
        server.reply("POST", "microvideo/program/putQues", MicroTestSupport.OK);
        server.reply("GET", "microvideo/program/love", MicroTestSupport.OK);
        ClassicDetailNewActivity detail = MicroTestSupport.open("/micro/classic_detail_new", extras("id", "21", "title", "Tea farming today"),
                ClassicDetailNewActivity.class);
        View root = detail.getWindow().getDecorView();
        // The four strings come from three separate replies (detail, notice and questions), so
        // waiting on all of them ensures every load has landed before the pager is moved.
        MicroTestSupport.awaitShown(root, server, "250人学习", "Episode 1: planting", "When to prune?", "After the harvest");
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        // After the pager moves to its third page, the guest's name and description from PROGRAMME
        // must show.
        MicroTestSupport.awaitShown(root, server, "Dr. Mei", "Agronomist");
        // The detail request is keyed by proId, taken from the id extra 21.
        assertTrue(server.last("microvideo/program/detail").query.contains("proId=21"));

        ((EditText) detail.findViewById(R.id.comment)).setText("Which variety is best?");
        // Sending is asynchronous, so the test polls for the recorded POST before reading it.
        detail.findViewById(R.id.send_btn).performClick();
        LocalServer.waitFor(() -> server.last("microvideo/program/putQues") != null);
        // The form body is URL-decoded as UTF-8 so the contains checks compare plain field values.
        String body = java.net.URLDecoder.decode(server.last("microvideo/program/putQues").body, "UTF-8");
        assertTrue(body, body.contains("proId=21") && body.contains("phone=13800000002") && body.contains("question=Which"));

        // The follow button sends the like request, which is also keyed by proId.
        detail.findViewById(R.id.followBtn).performClick();
        LocalServer.waitFor(() -> server.last("microvideo/program/love") != null);
        assertTrue(server.last("microvideo/program/love").query.contains("proId=21"));
    }

    @Test
    public void emptyQuestionIsRefusedWithItsMessage() {
        // Only the detail reply is registered, so no question request is expected.
        server.reply("GET", "microvideo/program/detail", data(PROGRAMME));
        ClassicDetailNewActivity detail = MicroTestSupport.open("/micro/classic_detail_new", extras("id", "21", "title", "Tea farming today"),
                ClassicDetailNewActivity.class);
        View root = detail.getWindow().getDecorView();
        // Waits for the learner count so the screen has its programme before send is tapped.
        LocalServer.waitFor(() -> shows(root, "250人学习"));
        // Send is tapped with the comment box left empty.
        detail.findViewById(R.id.send_btn).performClick();
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入您的提问！", ShadowToast.getTextOfLatestToast());
        // No question request may be recorded: the refusal happens before any network call.
        assertNull(server.last("microvideo/program/putQues"));
    }

    @Test
    public void programmeNewsListShowsTheCatalogsNews() {
        // Here the catalog id arrives through the id extra rather than from a home reply, and 77
        // must still reach the query as InnerCode.
        server.reply("GET", "App_Config/app/homeNews", list(news("601", "Harvest festival dates")));
        ClassicHomeNewsActivity news = MicroTestSupport.open("/micro/new_list", extras("id", "77", "title", "Village news"), ClassicHomeNewsActivity.class);
        View root = news.getWindow().getDecorView();
        // The catalog name that is awaited comes from the title extra.
        MicroTestSupport.awaitShown(root, server, "Harvest festival dates", "Village news");
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=77"));
        // On this screen back sits in toolbar_layout, unlike the list screen's title_bar.
        Screens.tapBack(news, R.id.toolbar_layout);
    }

    @Test
    public void homeRefreshShowsTheNewCatalogsNews() {
        // The first home reply holds only a catalog entry, with contentId 77.
        server.reply("GET", "microvideo/program/QXhome", data("{\"catalog\":[{\"id\":3,\"name\":\"Village news\",\"cover\":\"\",\"type\":\"3\",\"contentId\":77}]}"));
        server.reply("GET", "App_Config/app/homeNews", list(news("501", "New road to the tea hills")));
        ClassicHomeActivity home = MicroTestSupport.open("/micro/classic_home", new android.os.Bundle(), ClassicHomeActivity.class);
        View root = home.getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "New road to the tea hills", "Village news");

        // The replies registered again are what the refresh's requests receive, so the screen
        // should then show the Market entry and its news.
        server.reply("GET", "microvideo/program/QXhome", data("{\"catalog\":[{\"id\":4,\"name\":\"Market news\",\"cover\":\"\",\"type\":\"3\",\"contentId\":88}]}"));
        server.reply("GET", "App_Config/app/homeNews", list(news("502", "Market opens on Sunday")));
        // Calling autoRefresh on the screen's refresh view reloads the home data and then the
        // news.
        home.refresh.autoRefresh();
        MicroTestSupport.awaitShown(root, server, "Market news", "Market opens on Sunday");
        // InnerCode 88 shows that the news request was rebuilt from the new catalog and not reused
        // from the first load.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=88"));
    }

    @Test
    public void shareBeforeTheProgrammeLoadsDoesNothing() {
        // No detail reply is registered here, so the tap below comes before any programme data is
        // shown.
        ClassicDetailNewActivity detail = MicroTestSupport.open("/micro/classic_detail_new", extras("id", "21", "title", "Tea farming today"),
                ClassicDetailNewActivity.class);
        // Waiting for the request itself, rather than shown text, places the tap after the load
        // was asked for.
        LocalServer.waitFor(() -> server.last("microvideo/program/detail") != null);
        detail.findViewById(R.id.share_btn).performClick();
        // The only check is that the tap neither finished the screen nor threw.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void programmeNewsListReloadsItsCatalogWhenRecreated() {
        server.reply("GET", "App_Config/app/homeNews", list(news("601", "Harvest festival dates")));
        MicroTestSupport.freshRun();
        // Navigates with ARouter directly and builds the started intent with Screens.show, so the
        // test holds the ActivityController that recreate needs.
        ARouter.getInstance().build("/micro/new_list").with(extras("id", "77", "title", "Village news")).navigation();
        ActivityController<ClassicHomeNewsActivity> news = Screens.show(ClassicHomeNewsActivity.class, MicroTestSupport.nextStarted());
        MicroTestSupport.awaitShown(news.get().getWindow().getDecorView(), server, "Harvest festival dates");

        // A new reply, so the recreated screen's reload can be told apart by its title.
        server.reply("GET", "App_Config/app/homeNews", list(news("602", "Tea fair moved to May")));
        // recreate rebuilds the activity, and the reload must still send id 77 as InnerCode and
        // show the title extra again.
        news.recreate();
        MicroTestSupport.awaitShown(news.get().getWindow().getDecorView(), server, "Tea fair moved to May", "Village news");
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=77"));
    }
}
